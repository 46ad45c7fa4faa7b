/*
 * Holds the whiteboard toolbar's current choices: tool type, sub-type, stroke size, text size,
 * eraser size and colour. Each field starts null and is set on its own through its setter, so null
 * means no choice has been made yet. clear() returns every field to that state, and the nested
 * enums list the values each choice can take.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * Description : This is the whiteboard tool button click data binding . We can get the current choose value by the get method
 */

public class WhiteBoardToolBean {
    private Tpye tpye;
    private SubTpye subTpye;
    private Size size;
    private TextSize textSize;
    private EraserSize eraserSize;
    private Color color;

    /**
     * Resets all six selections at once, so every getter can return null afterwards.
     */
    public void clear() {
        tpye = null;
        subTpye = null;
        size = null;
        textSize = null;
        eraserSize = null;
        color = null;
    }

    public Color getColor() {
        return color;
    }

    public EraserSize getEraserSize() {
        return eraserSize;
    }

    public Size getSize() {
        return size;
    }

    public SubTpye getSubTpye() {
        return subTpye;
    }

    public TextSize getTextSize() {
        return textSize;
    }

    public Tpye getTpye() {
        return tpye;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setEraserSize(EraserSize eraserSize) {
        this.eraserSize = eraserSize;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public void setSubTpye(SubTpye subTpye) {
        this.subTpye = subTpye;
    }

    public void setTextSize(TextSize textSize) {
        this.textSize = textSize;
    }

    public void setTpye(Tpye tpye) {
        this.tpye = tpye;
    }

    /*public classes*/

    public enum Tpye {
        PEN,
        LINE,
        CIRCLE,
        RECT,
        TRIANGLE,
        TEXT,
        ERASER,
        RECT_ERASER,
        /**
         * NO_ACTION is an ordinary constant, so a null tpye after clear() and NO_ACTION are
         * different states.
         */
        NO_ACTION,
    }

    public enum SubTpye {
        LINE,
        ARROW,

        CIRCLE_EMPTY,
        CIRCLE_SINCERE,

        RECT_EMPTY,
        RECT_SINCERE,

        RIGHT_TRIANGLE,
        ISOSCELES_TRIANGLE
    }


    /**
     * Size, TextSize and EraserSize share constant names but are distinct types, so a value of one
     * cannot be assigned to another's field.
     */
    public enum Size {
        SMALL,
        MIDDLE,
        BIG
    }

    public enum TextSize {
        SMALL,
        MIDDLE,
        BIG
    }

    public enum EraserSize {
        SMALL,
        MIDDLE,
        BIG
    }

    public enum Color {
        RED,
        ORANGE,
        BLUE,
        GREEN,
        BLACK,
        WHITE
    }


}
