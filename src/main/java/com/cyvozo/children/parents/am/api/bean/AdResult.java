package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class AdResult implements Serializable {
    private Boolean resultOk;
    private Boolean showFruit;
    private String fruitContent;

    public AdResult(Boolean resultOk) {
        this.resultOk = resultOk;
    }

    public AdResult(Boolean resultOk, Boolean showFruit, String fruitContent) {
        this.resultOk = resultOk;
        this.showFruit = showFruit;
        this.fruitContent = fruitContent;
    }

    public AdResult() {
    }

    public Boolean getResultOk() {
        return resultOk;
    }

    public void setResultOk(Boolean resultOk) {
        this.resultOk = resultOk;
    }

    public Boolean getShowFruit() {
        return showFruit;
    }

    public void setShowFruit(Boolean showFruit) {
        this.showFruit = showFruit;
    }

    public String getFruitContent() {
        return fruitContent;
    }

    public void setFruitContent(String fruitContent) {
        this.fruitContent = fruitContent;
    }
}
