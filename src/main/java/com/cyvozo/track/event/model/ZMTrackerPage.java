/*
 * Holds one tracked page record as public mutable fields, with a field-by-field copy and a
 * readable string form for logging.
 */
package com.cyvozo.track.event.model;

public class ZMTrackerPage implements Cloneable {
    public String id;
    public String name;
    public String nameSpace;
    public String linkUrl;
    public Long createAt;
    public Long duration;
    public String referId;
    public String referName;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return (ZMTrackerPage) super.clone();
    }

    /**
     * Builds a new instance and assigns all eight fields; sharing references is harmless because
     * String and Long values are immutable.
     */
    public ZMTrackerPage copy() {
        ZMTrackerPage _info = new ZMTrackerPage();
        _info.id = id;
        _info.name = name;
        _info.linkUrl = linkUrl;
        _info.createAt = createAt;
        _info.duration = duration;
        _info.referId = referId;
        _info.referName = referName;
        _info.nameSpace = nameSpace;
        return _info;
    }

    @Override
    public String toString() {
        return "ZMTrackerPage{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", nameSpace='" + nameSpace + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", createAt=" + createAt +
                ", duration=" + duration +
                ", referId='" + referId + '\'' +
                ", referName='" + referName + '\'' +
                '}';
    }
}
