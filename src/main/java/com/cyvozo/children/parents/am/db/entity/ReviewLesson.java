package com.cyvozo.children.parents.am.db.entity;

/**
 * Entity of a reviewed lesson; its table is kept across upgrades by DbOpenHelper.
 */
public class ReviewLesson {
    private Long id;

    public ReviewLesson(Long id) {
        this.id = id;
    }

    public ReviewLesson() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
