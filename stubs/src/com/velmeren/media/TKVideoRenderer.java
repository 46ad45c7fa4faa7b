// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media;

import org.tkwebrtc.VideoRenderer;

/** A renderer that remembers its callbacks. */
public class TKVideoRenderer extends VideoRenderer {
    private final Callbacks callbacks;

    public TKVideoRenderer(Callbacks callbacks) {
        super(callbacks);
        this.callbacks = callbacks;
    }

    public Callbacks getCallbacks() {
        return callbacks;
    }
}
