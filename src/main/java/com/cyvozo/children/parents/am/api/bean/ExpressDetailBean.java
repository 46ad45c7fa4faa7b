package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExpressDetailBean implements Serializable {
    private String expLogo;
    private String expName;
    private String expNumber;
    private String expStatus;
    private String receiverAddress;
    private List<ExpressDeliveryItemBean> list;

    public String getExpLogo() {
        return expLogo;
    }

    public void setExpLogo(String expLogo) {
        this.expLogo = expLogo;
    }

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public String getExpNumber() {
        return expNumber;
    }

    public void setExpNumber(String expNumber) {
        this.expNumber = expNumber;
    }

    public String getExpStatus() {
        return expStatus;
    }

    public void setExpStatus(String expStatus) {
        this.expStatus = expStatus;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public List<ExpressDeliveryItemBean> getList() {
        return list;
    }

    public void setList(List<ExpressDeliveryItemBean> list) {
        this.list = list;
    }
}
