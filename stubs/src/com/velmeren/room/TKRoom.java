// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** Result codes of the room requests. */
public class TKRoom {
    public static final int ROOM_ERR_NOT_FOUND = 4007;
}
