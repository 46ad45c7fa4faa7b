package com.cyvozo.media.base;

import android.content.Context;

import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;
import com.cyvozo.media.net.ZMMediaConfigListener;
import com.cyvozo.media.net.ZMMediaStatusConfigHelper;
import com.google.gson.Gson;

/**
 * The thresholds of the media timers and quality checks: defaults here, each valid value the
 * server's avs-android.json gives laid over them (ZMMediaEngine.init asks for it).
 */
public class ZMMediaConfigStore {
    private static final String HOST_FAT = "https://config-test.example";
    private static final String HOST_UAT = "https://config-uat.example";
    private static final String HOST_PRD = "https://config.example";

    private static volatile ZMMediaConfigStore instance;
    private final ZMMediaStatusConfig config = defaultConfig();

    private ZMMediaConfigStore() {
    }

    public static ZMMediaConfigStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaConfigStore.class) {
                if (instance == null) {
                    instance = new ZMMediaConfigStore();
                }
            }
        }
        return instance;
    }

    public ZMMediaStatusConfig getConfig() {
        return config;
    }

    /** Asks the config server of the environment ("fat", "uat", else production) for newer values. */
    public void updateConfig(String env, Context context) {
        String host = "fat".equals(env) ? HOST_FAT : "uat".equals(env) ? HOST_UAT : HOST_PRD;
        // When the gateway.url setting is given, the config service is reached through that gateway.
        if (System.getProperty("gateway.url") != null) {
            host = ApiConfig.getGatewayUrl().replaceAll("/$", "");
        }
        new ZMMediaStatusConfigHelper().config(host, config.version, new ZMMediaConfigListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    apply(new Gson().fromJson(result, ZMMediaStatusConfig.class));
                } catch (Exception e) {
                    Dog.e("updateConfig parse error " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                Dog.e("updateConfig error " + msg);
            }
        });
    }

    synchronized void apply(ZMMediaStatusConfig remote) {
        if (remote == null) {
            return;
        }
        if (remote.version != null) {
            config.version = remote.version;
        }
        if (remote.minSendEventInterval > 0) {
            config.minSendEventInterval = remote.minSendEventInterval;
        }
        if (remote.agora != null) {
            ZMMediaStatusConfig.copySelfToOther(remote.agora, config.agora);
        }
        if (remote.zmrtc != null) {
            ZMMediaStatusConfig.copySelfToOther(remote.zmrtc, config.zmrtc);
        }
        if (remote.zego != null) {
            ZMMediaStatusConfig.copySelfToOther(remote.zego, config.zego);
        }
        if (remote.tencentv2 != null) {
            ZMMediaStatusConfig.copySelfToOther(remote.tencentv2, config.tencentv2);
        }
        Dog.i("updateConfig " + config.toLogString());
    }

    private static ZMMediaStatusConfig defaultConfig() {
        ZMMediaStatusConfig c = new ZMMediaStatusConfig();
        c.version = "0";
        c.minSendEventInterval = 5;
        c.agora = new ZMMediaStatusConfig.AgoraConfig();
        c.agora.joinRoomTime = 10;
        c.agora.localVideoTime = 10;
        c.agora.localAudioTime = 10;
        c.agora.remoteVideoTime = 10;
        c.agora.remoteAudioTime = 10;
        c.agora.badCpuValue = 90;
        c.agora.badCpuCount = 3;
        c.agora.normalCpuCount = 3;
        c.agora.badNetworkValue = 4;
        c.agora.badNetworkCount = 3;
        c.agora.normalNetworkCount = 3;
        c.agora.badLocalVideoValue = 5;
        c.agora.badLocalVideoCount = 3;
        c.agora.normalLocalVideoCount = 3;
        c.agora.badRemoteVideoValue = 5;
        c.agora.badRemoteVideoCount = 3;
        c.agora.normalRemoteVideoCount = 3;
        c.zmrtc = new ZMMediaStatusConfig.ZMrtcConfig();
        c.zmrtc.joinRoomTime = 10;
        c.zmrtc.localVideoTime = 10;
        c.zmrtc.localAudioTime = 10;
        c.zmrtc.remoteVideoTime = 10;
        c.zmrtc.remoteAudioTime = 10;
        c.zmrtc.badCpuValue = 90;
        c.zmrtc.badCpuCount = 3;
        c.zmrtc.normalCpuCount = 3;
        c.zmrtc.badNetworkValue = 4;
        c.zmrtc.badNetworkCount = 3;
        c.zmrtc.normalNetworkCount = 3;
        c.zmrtc.badLocalVideoValue = 5;
        c.zmrtc.badLocalVideoCount = 3;
        c.zmrtc.normalLocalVideoCount = 3;
        c.zmrtc.badRemoteVideoValue = 5;
        c.zmrtc.badRemoteVideoCount = 3;
        c.zmrtc.normalRemoteVideoCount = 3;
        c.zego = new ZMMediaStatusConfig.ZegoConfig();
        c.zego.joinRoomTime = 10;
        c.zego.localVideoTime = 10;
        c.zego.localAudioTime = 10;
        c.zego.remoteVideoTime = 10;
        c.zego.remoteAudioTime = 10;
        c.zego.badLocalVideoValue = 2;
        c.zego.badLocalVideoCount = 3;
        c.zego.normalLocalVideoCount = 3;
        c.zego.badRemoteVideoValue = 2;
        c.zego.badRemoteVideoCount = 3;
        c.zego.normalRemoteVideoCount = 3;
        c.tencentv2 = new ZMMediaStatusConfig.Tencentv2Config();
        c.tencentv2.joinRoomTime = 10;
        c.tencentv2.localVideoTime = 10;
        c.tencentv2.localAudioTime = 10;
        c.tencentv2.remoteVideoTime = 10;
        c.tencentv2.remoteAudioTime = 10;
        c.tencentv2.badLocalVideoValue = 3;
        c.tencentv2.badLocalVideoCount = 3;
        c.tencentv2.normalLocalVideoCount = 3;
        c.tencentv2.badRemoteVideoValue = 3;
        c.tencentv2.badRemoteVideoCount = 3;
        c.tencentv2.normalRemoteVideoCount = 3;
        return c;
    }
}
