/*
 * Holds a single slideHash string behind a plain getter and setter, with no default value or
 * validation.
 */
package com.cyvozo.children.parents.am.api.bean;

/**
 *    Description :    录播上传文件
 */
public class UploadFileStudentBean {
    private String slideHash;

    public String getSlideHash() {
        return slideHash;
    }

    public void setSlideHash(String slideHash) {
        this.slideHash = slideHash;
    }
}
