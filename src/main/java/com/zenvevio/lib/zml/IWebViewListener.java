/*
 * Abstracts a web view the zml code drives: URL loading, background, visibility and layout, resume
 * and pause, cache clearing, and named handlers that are registered, unregistered or called with a
 * callback.
 */
package com.zenvevio.lib.zml;

import android.view.ViewGroup;

import com.zenvevio.lib.zml.impl.IWebView;

public interface IWebViewListener {
	void loadUrl(String url);
	void setBackgroundColor(int color);
	void setVisibility(int visibility);
	void onResume();
	void onPause();
	void callHandler(String name, String s, CallBackFunction callback);
	void registerHandler(String s, BridgeHandler bridgeHandler);
	void unregisterHandler(String triggerFullScreen);
	void clearCache(boolean includeDiskFiles);
	void setLayoutParams(ViewGroup.LayoutParams layoutParams);
	void setWebListener(IWebView.Listener listener);
}
