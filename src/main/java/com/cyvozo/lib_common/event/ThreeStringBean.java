/*
 * Serializable bean holding three strings, set by the constructor or the setters; each getter
 * turns a null field into an empty string.
 */
package com.cyvozo.lib_common.event;

public class ThreeStringBean extends BaseBean2 {

    /**
     * first and third are package-private, so code in the same package can read them directly and
     * get null where the getters would give "".
     */
    String first;
    private String second;
    String third;

    public ThreeStringBean(String one, String two, String three) {
        first = one;
        second = two;
        third = three;
    }

    public String getFirst() {
        return first == null ? "" : first;
    }

    public String getThird() {
        return third == null ? "" : third;
    }

    public String getSecond() {
        return second == null ? "" : second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setSecond(String second) {
        this.second = second;
    }

}
