package com.cyvozo.media.net;

/**
 * The answer of the media config request.
 */
public interface ZMMediaConfigListener {
    void onSuccess(String result);

    void onFailure(String msg);
}
