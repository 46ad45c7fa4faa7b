package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class CreateLessonAdBody implements Serializable {
}
