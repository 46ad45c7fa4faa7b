/*
 * Observer contract: each registered observer is handed every event the subject publishes.
 */
package com.cyvozo.media.base.listener;

/**
 * 事件订阅的接口，参考观察者模式
 */
public interface ZMMediaStateObserver {

    void update(ZMMediaStateEvent state);

}
