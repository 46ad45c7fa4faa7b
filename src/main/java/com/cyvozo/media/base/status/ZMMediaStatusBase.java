package com.cyvozo.media.base.status;

/**
 * A status report about one user of the room.
 */
public class ZMMediaStatusBase {
    public String uid;
}
