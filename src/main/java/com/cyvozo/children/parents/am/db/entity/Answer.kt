package com.cyvozo.children.parents.am.db.entity

/**
 * The part played after the child answers: which answer it belongs to, whether that answer is
 * right, and whether it is the default one.
 */
class Answer(var answerId: String? = null,
             var right: Boolean = false,
             var isDefault: Boolean = false) : BaseRecord() {
    override fun playType(): PlayType {
        return PlayType.ANSWER
    }

    override fun toString(): String {
        return super.toString() + " Answer(answerId=$answerId, right=$right, isDefault=$isDefault)"
    }
}
