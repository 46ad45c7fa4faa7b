// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.signaling;

/** Events of the room's signaling connection. */
public interface RoomListener {
    void onRoomConnected();

    void onRoomConnectionError(Object[] args);

    void onRoomDisconnected(String reason);

    void onRoomConnectionLost();

    void onRoomNotification(String name, Object[] args);

    void onRoomReconnectAttempt(Object[] args);

    void onRoomResponse(String name, Object[] args, Object userData);
}
