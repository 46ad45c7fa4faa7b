/*
 * Thin static wrapper that routes registration, posting and sticky-event calls to the default
 * EventBus, so every caller shares one bus.
 */
package com.cyvozo.lib_common.util;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {
	
	/**
	 * Captured once when the class loads, so all methods act on the same default bus.
	 */
	private static EventBus eventBus = EventBus.getDefault();
	
	public static void removeAllStickyEvents() {
		eventBus.removeAllStickyEvents();
	}

	public static void register(Object object) {
		eventBus.register(object);
	}
	
	public static void unregister(Object object) {
		eventBus.unregister(object);
	}
	
	public static void post(Object object) {
		eventBus.post(object);
	}
	
	public static void postSticky(Object object) {
		eventBus.postSticky(object);
	}

	public static <T> T getStickyEvent(Class<T> eventType) {
		return eventBus.getStickyEvent(eventType);
	}

	public static <T> void removeStickyEvent(T event) {
		eventBus.removeStickyEvent(event);
	}
}
