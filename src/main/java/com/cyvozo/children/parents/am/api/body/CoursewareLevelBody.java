package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class CoursewareLevelBody implements Serializable {
    private String brand;
    private String model;
    private long ram;
    private int screenHeight;
    private int screenWidth;
    private int networkType;

    public CoursewareLevelBody(String brand, String model, long ram, int screenHeight, int screenWidth, int networkType) {
        this.brand = brand;
        this.model = model;
        this.ram = ram;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.networkType = networkType;
    }

    public CoursewareLevelBody() {
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getRam() {
        return ram;
    }

    public void setRam(long ram) {
        this.ram = ram;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
