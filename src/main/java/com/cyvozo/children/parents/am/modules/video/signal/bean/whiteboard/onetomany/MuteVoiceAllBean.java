/*
 * Carries a mute-all voice flag as a string, not a boolean, so callers compare text.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany;

public class MuteVoiceAllBean {
  private String voice;//true false

  public String getVoice() {
    // A null voice reads as an empty string, which is neither of the two expected words.
    return voice!=null?voice:"";
  }

  public void setVoice(String voice) {
    this.voice = voice;
  }

  @Override
  public String toString() {
    return "MuteVoiceAllBean{" +
        "voice='" + voice + '\'' +
        '}';
  }

}
