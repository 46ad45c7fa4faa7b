/*
 * Concrete subject whose change method publishes the given event to all registered observers.
 */
package com.cyvozo.media.base.listener;

/**
 * 事件订阅的发布者具体实现
 */
public class ZMMediaStateSubjectImpl extends ZMMediaStateSubject {

    public void change(ZMMediaStateEvent state) {

        onStateUpdate(state);

    }
}
