// Stand-in for TK's WebRTC fork org.tkwebrtc (native, not served): only the members the TK SDK calls; no media runs.
package org.tkwebrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private State state = State.CONNECTING;

    public DataChannel(String label) {
        this.label = label;
    }

    public void close() {
        state = State.CLOSED;
    }
}
