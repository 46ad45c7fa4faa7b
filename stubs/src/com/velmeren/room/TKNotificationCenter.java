// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Posts room notifications (by number) to the whiteboard listeners registered for them. */
public class TKNotificationCenter {
    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    private static final TKNotificationCenter INSTANCE = new TKNotificationCenter();
    private final Map<Integer, List<NotificationCenterDelegate>> observers = new ConcurrentHashMap<>();

    public static TKNotificationCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) observers.put(id, list = new ArrayList<>());
        if (!list.contains(observer)) list.add(observer);
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) list.remove(observer);
    }

    public void postNotificationName(int id, Object... args) {
        List<NotificationCenterDelegate> list;
        synchronized (this) {
            List<NotificationCenterDelegate> l = observers.get(id);
            if (l == null) return;
            list = new ArrayList<>(l);
        }
        for (NotificationCenterDelegate d : list) d.didReceivedNotification(id, args);
    }
}
