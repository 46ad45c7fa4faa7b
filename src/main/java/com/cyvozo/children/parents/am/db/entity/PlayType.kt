package com.cyvozo.children.parents.am.db.entity

/**
 * Which kind of record is playing: a chapter, a guide of a chapter or an answer to it.
 */
enum class PlayType {
    CHAPTER, GUIDE, ANSWER
}
