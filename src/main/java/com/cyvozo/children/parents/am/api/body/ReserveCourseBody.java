package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class ReserveCourseBody implements Serializable {
}
