/*
 * Maps integer lesson states to enum constants and back: getType decodes a number and getValue
 * encodes one, using matching switch tables.
 */
package com.cyvozo.children.parents.am.api.bean;

public enum LessonStatus {
  UNKNOWN_STATE, WAIT_TO_START, WAIT_FOR_TEACHER, IN_LESSON, LESSON_CANCELED, ABSENTEEISM, LESSON_END, WAIT_FOR_STUDENT;

  /**
   * Public, static and not final, so assigning it changes what getType returns for every unmatched
   * value.
   */
  public static LessonStatus defaultType =  WAIT_TO_START;

  /**
   * Values 0 to 6 map to their constants, and anything else, such as 7 or -1, gives defaultType,
   * so getType returns UNKNOWN_STATE only if defaultType is set to it.
   */
  public static LessonStatus getType(int value) {
    LessonStatus type =  defaultType;
    switch (value) {
      case 0:
        type = WAIT_TO_START;
        break;
      case 1:
        type = WAIT_FOR_TEACHER;
        break;
      case 2:
        type = IN_LESSON;
        break;
      case 3:
        type = LESSON_END;
        break;
      case 4:
        type = ABSENTEEISM;
        break;

      case 5:
        type = LESSON_CANCELED;
        break;

      case 6:
        type = WAIT_FOR_STUDENT;
        break;


    }
    return type;
  }
  /**
   * The numbers differ from declaration order, so ordinal() cannot stand in for them: LESSON_END
   * has ordinal 6 but value 3. UNKNOWN_STATE matches no case and returns 0, which getType turns
   * back into WAIT_TO_START.
   */
  public int getValue() {
    int targetType = 0;
    switch (this) {
      case WAIT_TO_START:
        targetType = 0;
        break;
      case WAIT_FOR_TEACHER:
        targetType = 1;
        break;
      case IN_LESSON:
        targetType = 2;
        break;
      case LESSON_END:
        targetType = 3;
        break;
      case ABSENTEEISM:
        targetType = 4;
        break;
      case LESSON_CANCELED:
        targetType = 5;
        break;
      case WAIT_FOR_STUDENT:
        targetType = 6;
        break;

    }
    return targetType;
  }
}
