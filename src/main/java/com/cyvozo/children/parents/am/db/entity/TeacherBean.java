package com.cyvozo.children.parents.am.db.entity;

import java.io.Serializable;

/**
 * Teacher of a downloaded lesson, stored as JSON in one column by TeacherConverter.
 */
public class TeacherBean implements Serializable {
}
