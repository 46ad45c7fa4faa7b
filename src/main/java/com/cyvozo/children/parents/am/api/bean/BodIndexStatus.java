/*
 * Maps the bodyIndex string to one of three display modes and back.
 */
package com.cyvozo.children.parents.am.api.bean;

public enum BodIndexStatus {
    COURSE_CARDS, SELLER, BODYBANNER;
    /**
     * Public and mutable, so reassigning it changes what getType returns for null and unrecognized
     * input.
     */
    public static BodIndexStatus defaultType = COURSE_CARDS;

    /**
     * Exact, case-sensitive match: "seller" gives SELLER, while "Seller" or null gives
     * defaultType.
     */
    public static BodIndexStatus getType(String data) {
        BodIndexStatus type = defaultType;
        if (data == null) {
            return type;
        }
        switch (data) {
            case "courseCards":
                type = COURSE_CARDS;
                break;
            case "seller":
                type = SELLER;
                break;
            case "bodyBanner":
                type = BODYBANNER;
                break;
        }
        return type;
    }

    /**
     * Inverse of getType for the three known strings, so getType(SELLER.getValue()) returns
     * SELLER.
     */
    public String getValue() {
        String value = "courseCards";
        switch (this) {
            case COURSE_CARDS:
                value = "courseCards";
                break;
            case SELLER:
                value = "seller";
                break;
            case BODYBANNER:
                value = "bodyBanner";
                break;
        }
        return value;
    }
}
