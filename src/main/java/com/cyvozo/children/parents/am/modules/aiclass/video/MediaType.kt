/*
 * Tells AudioVideoPlayerFactory whether to build an audio player or a video player.
 */
package com.cyvozo.children.parents.am.modules.aiclass.video

internal enum class MediaType {
    AUDIO,
    VIDEO
}
