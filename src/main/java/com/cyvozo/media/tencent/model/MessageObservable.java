package com.cyvozo.media.tencent.model;

import com.tencent.livesdk.ILVLiveConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the live room's text messages on to whoever observes them.
 */
public class MessageObservable implements ILVLiveConfig.ILVLiveMsgListener {
    private static final MessageObservable INSTANCE = new MessageObservable();
    private final List<ILVLiveConfig.ILVLiveMsgListener> observers = new CopyOnWriteArrayList<>();

    public static MessageObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(ILVLiveConfig.ILVLiveMsgListener observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(ILVLiveConfig.ILVLiveMsgListener observer) {
        observers.remove(observer);
    }

    @Override
    public void onNewTextMsg(String text, String senderId) {
        for (ILVLiveConfig.ILVLiveMsgListener observer : observers) {
            observer.onNewTextMsg(text, senderId);
        }
    }
}
