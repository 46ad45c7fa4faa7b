/*
 * Singleton list of received socket event names. Pushing is allowed once the lesson-start name has
 * been added, until onDestroy clears the list.
 */
package com.cyvozo.media.base;

import java.util.ArrayList;

public class ZMMediaSocketStore {
    public static final String SOCKET_LESSON_START = "lesson start";

    private static final String TAG = "socketStore";

    private static volatile ZMMediaSocketStore instance;

    private ArrayList<String> sockets;

    private ZMMediaSocketStore() {
        sockets = new ArrayList<>();
        Dog.i(TAG, "init");
    }

    public static ZMMediaSocketStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaSocketStore.class){
                if (instance == null) {
                    instance = new ZMMediaSocketStore();
                }
            }
        }
        return instance;
    }

    public void add(String socket) {
        // Duplicates are kept; canPushStrem needs only one match by equals.
        sockets.add(socket);
    }

    public boolean canPushStrem() {
        return sockets.contains(SOCKET_LESSON_START);
    }

    public void onDestroy() {
        // After clearing, canPushStrem returns false until lesson start is added again.
        sockets.clear();
    }
}
