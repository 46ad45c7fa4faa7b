package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class UserDetailBean implements Serializable {
    private String name;
    private String avatar;
    private int sex;
    private String stuGrade;
    private String stuProv;
    private String stuCity;
    private String stuArea;
    private String stuSchool;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    public String getStuProv() {
        return stuProv;
    }

    public void setStuProv(String stuProv) {
        this.stuProv = stuProv;
    }

    public String getStuCity() {
        return stuCity;
    }

    public void setStuCity(String stuCity) {
        this.stuCity = stuCity;
    }

    public String getStuArea() {
        return stuArea;
    }

    public void setStuArea(String stuArea) {
        this.stuArea = stuArea;
    }

    public String getStuSchool() {
        return stuSchool;
    }

    public void setStuSchool(String stuSchool) {
        this.stuSchool = stuSchool;
    }
}
