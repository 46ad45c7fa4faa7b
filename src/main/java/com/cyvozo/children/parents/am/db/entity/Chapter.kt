/*
 * Chapter is a BaseRecord carrying answer and guide lists. Equality and hashing use only
 * chapterId, so chapters with equal ids match whatever their lists hold.
 */
package com.cyvozo.children.parents.am.db.entity

data class Chapter
constructor(var answerList: List<Answer>? = listOf(),
            var guideList: List<Guide>? = listOf()) : BaseRecord() {
    override fun equals(other: Any?): Boolean = (other as? Chapter)?.chapterId == chapterId
    override fun hashCode(): Int = chapterId.hashCode()
    override fun playType(): PlayType {
        return PlayType.CHAPTER
    }

    override fun toString(): String {
        return super.toString() + " Chapter(answerList=$answerList, guide=$guideList)"
    }
}
