package com.cyvozo.children.parents.am.modules.video.signal.bean.channel;

/**
 * The media channel the server picked (its name) and its room id.
 */
public class ChannelBean {
    private String name;
    private String roomId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "ChannelBean{name=" + name + ", roomId=" + roomId + "}";
    }
}
