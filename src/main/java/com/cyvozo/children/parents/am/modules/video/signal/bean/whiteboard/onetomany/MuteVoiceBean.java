/*
 * Carries one user's mute state, keyed by the mobile string as in the sample above. It can be
 * built filled through the two-argument constructor, or empty and filled later through the
 * setters.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany;

public class MuteVoiceBean {
//  {"mobile":3667,"ismuted":false}
  private boolean ismuted;
  private String mobile;

  public MuteVoiceBean(boolean ismuted, String mobile) {
    this.ismuted = ismuted;
    this.mobile = mobile;
  }

  public String getMobile() {
    // A null mobile reads as an empty string here, but toString prints the raw field, so there it
    // shows null.
    return mobile != null ? mobile:"";
  }

  public boolean isIsmuted() {
    return ismuted;
  }

  public void setIsmuted(boolean ismuted) {
    this.ismuted = ismuted;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  @Override
  public String toString() {
    return "MuteVoiceBean{" +
        "ismuted=" + ismuted +
        ", mobile='" + mobile + '\'' +
        '}';
  }

  /**
   * Leaves ismuted false and mobile null until the setters run.
   */
  public MuteVoiceBean() {

  }
}
