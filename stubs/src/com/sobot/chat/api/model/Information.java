// Stand-in for the Sobot SDK's Information (vendor SDK, not served): the visitor data the app
// hands to the chat screen.
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.Map;

public class Information implements Serializable {
    private String uid;
    private String skillSetId;
    private String uname;
    private String realname;
    private String tel;
    private String email;
    private String face;
    private String qq;
    private String remark;
    private String visitTitle;
    private String visitUrl;
    private Map<String, String> customInfo;
    private int initModeType;
    private String appkey;
    private boolean artificialIntelligence;
    private int artificialIntelligenceNum;
    private boolean useVoice;

    public void setUid(String uid) { this.uid = uid; }
    public String getUid() { return uid; }
    public void setSkillSetId(String skillSetId) { this.skillSetId = skillSetId; }
    public void setUname(String uname) { this.uname = uname; }
    public String getUname() { return uname; }
    public void setRealname(String realname) { this.realname = realname; }
    public void setTel(String tel) { this.tel = tel; }
    public void setEmail(String email) { this.email = email; }
    public void setFace(String face) { this.face = face; }
    public void setQq(String qq) { this.qq = qq; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setVisitTitle(String visitTitle) { this.visitTitle = visitTitle; }
    public void setVisitUrl(String visitUrl) { this.visitUrl = visitUrl; }
    public void setCustomInfo(Map<String, String> customInfo) { this.customInfo = customInfo; }
    public void setInitModeType(int initModeType) { this.initModeType = initModeType; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public void setArtificialIntelligence(boolean on) { this.artificialIntelligence = on; }
    public void setArtificialIntelligenceNum(int num) { this.artificialIntelligenceNum = num; }
    public void setUseVoice(boolean useVoice) { this.useVoice = useVoice; }
}
