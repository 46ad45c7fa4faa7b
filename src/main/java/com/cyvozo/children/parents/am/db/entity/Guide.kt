package com.cyvozo.children.parents.am.db.entity

/**
 * A guide played within a chapter; authDuration is the length the author set for it.
 */
class Guide(var guideId: String? = null,
            var answerId: String? = null,
            var authDuration: Long? = null) : BaseRecord() {
    override fun playType(): PlayType {
        return PlayType.GUIDE
    }

    override fun toString(): String {
        return super.toString() + " Guide(guideId=$guideId, answerId=$answerId)"
    }
}
