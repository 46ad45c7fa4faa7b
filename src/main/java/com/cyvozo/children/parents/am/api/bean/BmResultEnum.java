package com.cyvozo.children.parents.am.api.bean;

public enum BmResultEnum {
    CPU, GPU, RAM, ROM, BATTERY, UPLOAD_SPEED, DOWLOAD_SPEED, NETWORK_DELAY
}
