/*
 * Holds one record's chapters, each with guide and answer lists, and derives play-time totals and
 * media lists from them. refactor sorts the chapters by numeric id, stamps each guide and answer
 * with its chapter's id, builds URLs from bucket through composeUrl, and overwrites each guide's
 * duration with authDuration. duration() and durationAll() read those guide durations, so their
 * results depend on whether refactor has already run.
 */
package com.cyvozo.children.parents.am.db.entity

import com.cyvozo.children.parents.am.util.LogUtils

data class RecordBaseInfo(var docId: String? = "",
                          var bucket: String? = "", var chapterList: MutableList<Chapter?>? = mutableListOf()) : ZmModel() {
    fun chapterSize() = chapterList?.size ?: 0

    /**
     * Counts each chapter plus only its first guide and first answer. For example, a chapter of 10
     * with guides of 3 and 4 and an answer of 5 gives 18.
     */
    fun duration():Long{
        val chapters = chapterList
        var result: Long = 0
        chapters?.forEach{
            result+=it?.duration!!
            result+=(it?.guideList?.firstOrNull()?.duration?:0)
            result+=(it?.answerList?.firstOrNull()?.duration?:0)
        }
        return result
    }

    /**
     * Sums every guide and every answer, and a null duration counts as 0. The same example gives
     * 22.
     */
    fun durationAll():Long{
        val chapters = chapterList
        var result: Long = 0
        chapters?.forEach{
            result+=it?.duration?:0
            it?.guideList?.forEach { guideList ->
                result += guideList?.duration?:0
            }
            it?.answerList?.forEach { answerList ->
                result += answerList?.duration?:0
            }
        }
        return result
    }

    fun refactor(){
        // 章节排序
        chapterList?.sortWith(Comparator { o1, o2 ->
            val i1 = o1?.chapterId?.toInt() ?: 0
            val i2 = o2?.chapterId?.toInt() ?: 0
            // Sorts in ascending numeric order, so "10" comes after "9", and a null id sorts as 0.
            when {
                i1 > i2 -> {
                    1
                }
                i1 < i2 -> {
                    -1
                }
                else -> {
                    0
                }
            }
        })

        chapterList?.forEach {
            it?.composeUrl(bucket)
            it?.answerList?.forEach { answerList ->
                answerList?.chapterId = it.chapterId
                answerList?.composeUrl(bucket)
            }
            it?.guideList?.forEach { guideList ->
                guideList?.chapterId = it.chapterId
                guideList?.composeUrl(bucket)
                // A guide's playable length becomes its authDuration, which may be null.
                guideList?.duration = guideList?.authDuration
            }
        }
        // Any error while computing or logging the totals is ignored, so the sorting and URL steps
        // stay applied.
        try {
            LogUtils.logObject("basejson duration:${duration()}")
            LogUtils.logObject("basejson all duration:${durationAll()}")
        }catch (e:Exception){

        }
    }
    /**
     * Per chapter, collects the chapter's audio, then its guides', then its answers'. Blank
     * entries are skipped and duplicates are kept.
     */
    fun videoList():List<String>{
        val result = mutableListOf<String>()
        chapterList?.forEach {
            if(!it?.audio.isNullOrBlank()){
                result.add(it?.audio!!)
            }
            it?.guideList?.forEach { guideList ->
                if(!guideList?.audio.isNullOrBlank()){
                    result.add(guideList?.audio!!)
                }
            }
            it?.answerList?.forEach { answerList ->
                if(!answerList?.audio.isNullOrBlank()){
                    result.add(answerList?.audio!!)
                }
            }
        }
        return result
    }
    /**
     * Collects events strings in the same order and with the same blank-skipping as videoList.
     */
    fun whiteBoardList():List<String>{
        val result = mutableListOf<String>()
        chapterList?.forEach {
            if(!it?.events.isNullOrBlank()){
                result.add(it?.events!!)
            }
            it?.guideList?.forEach { guideList ->
                if(!guideList?.events.isNullOrBlank()){
                    result.add(guideList?.events!!)
                }
            }
            it?.answerList?.forEach { answerList ->
                if(!answerList?.events.isNullOrBlank()){
                    result.add(answerList?.events!!)
                }
            }
        }
        return result
    }
}
