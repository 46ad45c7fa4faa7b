package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

/**
 * Rectangle eraser options: size and two flags.
 */
public class EraserRectangle {
    private int first;
    private int second;
    private int third;
    private String color;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
