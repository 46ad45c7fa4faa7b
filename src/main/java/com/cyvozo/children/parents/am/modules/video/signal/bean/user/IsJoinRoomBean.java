package com.cyvozo.children.parents.am.modules.video.signal.bean.user;

/**
 * A user who joined or left the room, with the socket's id.
 */
public class IsJoinRoomBean extends IsConnectBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
