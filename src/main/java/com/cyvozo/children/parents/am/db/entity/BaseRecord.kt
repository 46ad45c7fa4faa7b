package com.cyvozo.children.parents.am.db.entity

/**
 * One playable part of an AI lesson record: its chapter, audio, whiteboard events, game events and
 * duration. Paths are relative to the record's bucket until composeUrl makes them full URLs.
 */
abstract class BaseRecord(var chapterId: String? = null,
                          var audio: String? = null,
                          var events: String? = null,
                          var gameEvents: String? = null,
                          var duration: Long? = null) : ZmModel() {

    abstract fun playType(): PlayType

    /**
     * Puts the bucket in front of each relative path; full URLs and blank values stay as they are.
     */
    fun composeUrl(bucket: String?) {
        audio = compose(bucket, audio)
        events = compose(bucket, events)
        gameEvents = compose(bucket, gameEvents)
    }

    private fun compose(bucket: String?, path: String?): String? {
        if (bucket.isNullOrBlank() || path.isNullOrBlank() || path.startsWith("http")) {
            return path
        }
        return bucket.trimEnd('/') + "/" + path.trimStart('/')
    }

    override fun toString(): String {
        return "BaseRecord(chapterId=$chapterId, audio=$audio, events=$events, gameEvents=$gameEvents, duration=$duration)"
    }
}
