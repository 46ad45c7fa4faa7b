/*
 * Holds a single integer, codeNumbers, with a plain getter and setter.
 */
package com.cyvozo.children.parents.am.api.bean;

public class GetVerifyCodeBean {

    private int codeNumbers;

    public int getCodeNumbers() {
        return codeNumbers;
    }

    public void setCodeNumbers(int codeNumbers) {
        this.codeNumbers = codeNumbers;
    }
}
