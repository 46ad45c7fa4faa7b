package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class FindGrayBody implements Serializable {
    private String code;
    private FindGraymap param;

    public FindGrayBody(String code, FindGraymap param) {
        this.code = code;
        this.param = param;
    }

    public FindGrayBody() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FindGraymap getParam() {
        return param;
    }

    public void setParam(FindGraymap param) {
        this.param = param;
    }
}
