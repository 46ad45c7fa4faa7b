/*
 * Copies a playback record into a new record of the same kind and sets its duration from the
 * player's current position, and turns any record into a PlayRecorder. convertRecord chooses a
 * branch by playType(). Chapter and answer copies take the current position as their duration.
 * Guide copies add the position to the current chapter's duration. Other play types return the
 * record passed in. toPlayRecorder copies the type, chapter, answer id and duration, adding the
 * answer id only for Answer and Guide records.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui

import com.cyvozo.children.parents.am.db.entity.Answer
import com.cyvozo.children.parents.am.db.entity.BaseRecord
import com.cyvozo.children.parents.am.db.entity.Chapter
import com.cyvozo.children.parents.am.db.entity.Guide
import com.cyvozo.children.parents.am.db.entity.PlayRecorder
import com.cyvozo.children.parents.am.db.entity.PlayType

fun convertRecord(aiClassManager: AiClassManager, record: BaseRecord): BaseRecord {
    // Read before the branch; only the guide branch uses it.
    val chapter = aiClassManager.currentChapter
    when(record.playType()) {
        PlayType.CHAPTER -> {
            return com.cyvozo.children.parents.am.db.entity.Chapter().also {
                it.chapterId = record.chapterId
                it.audio = record.audio
                it.duration = aiClassManager.player?.currentPosition
                it.gameEvents = record.gameEvents
                it.events = record.events
            }
        }
        PlayType.GUIDE -> {
            return Guide().also {
                // The cast throws ClassCastException if a record reports GUIDE but is not a Guide;
                // the same holds for the Answer cast below.
                val guideRecord = record as Guide
                it.chapterId = record.chapterId
                it.audio = record.audio
                it.answerId = aiClassManager.answerId
                // 引导的时长从章节时长接着累计
                it.duration = chapter?.duration?.plus(aiClassManager.player.currentPosition)
                it.gameEvents = record.gameEvents
                it.guideId = guideRecord.guideId
                it.events = record.events
            }
        }
        PlayType.ANSWER -> {
            return Answer().also {
                val answerRecord = record as Answer
                it.chapterId = record.chapterId
                it.answerId = answerRecord.answerId
                it.audio = record.audio
                // 当前时间重置
                it.duration = aiClassManager.player?.currentPosition
                it.gameEvents = record.gameEvents
                it.events = record.events
            }
        }
    }
    return record
}

fun BaseRecord.toPlayRecorder(): PlayRecorder {
    return PlayRecorder().also {
        it.playType = playType()
        it.chapterId = chapterId
        // Both branches read answerId from the record's own subtype, so other record types leave
        // the PlayRecorder's answerId unset.
        if (this is Answer) {
            it.answerId = answerId
        } else if (this is Guide) {
            it.answerId = answerId
        }
        it.duration = duration
    }
}
