package com.cyvozo.children.parents.am.util;

import android.content.Context;

import com.cyvozo.lib_common.constants.ApiConfig;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Measures the network delay of the device check: the time in milliseconds to open a connection to
 * a host, reported once on a worker thread (onError when the host cannot be reached).
 */
public class NetworkSpeedChecker {

    public interface SpeedCallback {
        void onSpeed(long speed);

        void onError();
    }

    private static final int TIMEOUT_MS = 5000;

    private final String host;
    private final SpeedCallback callback;
    private volatile boolean stopped;

    public NetworkSpeedChecker(Context context, String host, SpeedCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public void start() {
        stopped = false;
        new Thread(() -> {
            long speed = -1;
            try (Socket socket = new Socket()) {
                InetSocketAddress address = target();
                long begin = System.nanoTime();
                socket.connect(address, TIMEOUT_MS);
                speed = Math.max(1, (System.nanoTime() - begin) / 1_000_000);
            } catch (Exception ignored) {
                // unreachable: reported below
            }
            if (!stopped) {
                if (speed > 0) {
                    callback.onSpeed(speed);
                } else {
                    callback.onError();
                }
            }
        }, "NetworkSpeedChecker").start();
    }

    public void stop() {
        stopped = true;
    }

    /** The host on port 80; when the gateway.url property is set, the gateway's host and port instead. */
    private InetSocketAddress target() {
        if (System.getProperty("gateway.url") != null) {
            URI gateway = URI.create(ApiConfig.getGatewayUrl());
            return new InetSocketAddress(gateway.getHost(), gateway.getPort() > 0 ? gateway.getPort() : 80);
        }
        return new InetSocketAddress(host, 80);
    }
}
