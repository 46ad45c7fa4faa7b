package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class CalculateEnergyVO implements Serializable {
    private Integer obtainValue;

    public Integer getObtainValue() {
        return obtainValue;
    }

    public void setObtainValue(Integer obtainValue) {
        this.obtainValue = obtainValue;
    }
}
