/*
 * Maps the msg part of the zmlExecAction scrollTop message shown above: the sender uid, a scroll
 * ratio and an object kept as a raw org.json JSONObject. Nothing here reads the ratio out of that
 * object, so scrollRatio and object are filled separately by whoever builds the bean.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.zml;

import org.json.JSONObject;

public class ScrollTopBean {

//    "action": "zmlExecAction",
//            "msg": {
//        "uid": 1461204,
//                "action": "scrollTop",
//                "object": [
//        {
//            "iframeId": "",
//                "scrollRatio": 0.0100803818124
//        }
//        ]
//    }

  private int uid;
  /**
   * A fraction, as in the sample, so it is kept as a double.
   */
  private double scrollRatio;
  private JSONObject object;

  public JSONObject getObject() {
    return object;
  }

  public double getScrollRatio() {
    return scrollRatio;
  }

  public int getUid() {
    return uid;
  }

  public void setObject(JSONObject object) {
    this.object = object;
  }

  public void setScrollRatio(double scrollRatio) {
    this.scrollRatio = scrollRatio;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

}
