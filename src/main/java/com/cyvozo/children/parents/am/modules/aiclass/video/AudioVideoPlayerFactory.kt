/*
 * Turns a MediaType into a player from AudioVideoPlayer.create, passing video as a flag and
 * passing autoplay through.
 */
package com.cyvozo.children.parents.am.modules.aiclass.video

internal object AudioVideoPlayerFactory {

    fun createPlayer(url: String, type: MediaType, autoPlay: Boolean = true): AudioVideoPlayer {
        return when (type) {
            MediaType.AUDIO -> {
                newPlayer(false, url, autoPlay)
            }
            MediaType.VIDEO -> {
                newPlayer(true, url, autoPlay)
            }
        }
    }

    private fun newPlayer(isVideo:Boolean, url: String, autoPlay: Boolean): AudioVideoPlayer {
        // The other three flags are false for every player built here.
        return AudioVideoPlayer.create(isVideo, url, false, false, autoPlay, false)
    }
}
