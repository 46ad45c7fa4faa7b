/*
 * Keeps a list of observers and delivers each published event to all of them in registration
 * order. Null registrations and duplicate registrations are ignored.
 */
package com.cyvozo.media.base.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件订阅的发布者
 * 参考观察者模式实现
 */
public abstract class ZMMediaStateSubject {

    private List<ZMMediaStateObserver> listeners = new ArrayList<>();

    /**
     * 添加监听
     */
    public void addObserver(ZMMediaStateObserver observer) {

        if (observer == null) return;
        // The duplicate check uses equals, so an observer that is already registered still
        // receives each event only once.
        if (listeners.contains(observer)) return;
        listeners.add(observer);
    }

    /**
     * 移除监听
     */
    public void removeObserver(ZMMediaStateObserver observer) {
        if (observer == null) return;
        if (listeners.contains(observer)) {
            listeners.remove(observer);
        }
    }

    public void removeAllObserver() {
        if (listeners == null) return;
        listeners.clear();
    }

    /**
     * 通知所有监听者
     */
    public void onStateUpdate(ZMMediaStateEvent state) {
        // Iterates the live list. An observer that adds or removes observers inside update will
        // make the loop throw ConcurrentModificationException.
        for (ZMMediaStateObserver listener : listeners) {
            listener.update(state);
        }
    }
}
