package com.cyvozo.children.parents.am;

import com.cyvozo.children.parents.am.util.ActivityLifeCycleHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;

import com.cyvozo.children.parents.am.di.component.AppComponent;
import com.cyvozo.children.parents.am.di.component.DaggerAppComponent;
import com.cyvozo.children.parents.am.di.factory.ApplicationModule;
import com.cyvozo.children.parents.am.di.factory.NetworkModule;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.inf.an.dns.DnsConfigManager;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.tracker2.am.base.ZMTracker;
import com.liulishuo.filedownloader.FileDownloader;

import okhttp3.OkHttpClient;

/**
 * The app's Application: builds the root Dagger graph that screens and helpers reach through
 * getAppComponent(), and sets up the downloader the update service and the theme downloader use.
 */
public class ZmChildParentsApplication extends BaseApplication {

    /** The app's id in tracked events (as in its full-link parameters). */
    private static final String TRACK_APP_ID = "543";

    private static AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .networkModule(new NetworkModule())
                .build();
        // a returning user's session: SessionManager.login put the token in the headers the last time
        if (UserInfoStore.hasAccessToken()) {
            appComponent.headerStore().addHeader("accessToken", UserInfoStore.loadUserInfo().getAccessToken());
        }
        FileDownloader.setupOnApplicationOnCreate(this);
        ActivityLifeCycleHelper.registerCallback(this);
        initTracker();
        // the media SDK: the RTC channels lessons use and its server environment, set before its start-up
        ZMMediaEngine.getInstance()
                .setSupportEngine(new String[]{"agora", "tencent1", "velmeren", "zego"})
                .setServerEnv(serverType())
                .init(this);
    }

    /**
     * The two tracking SDKs (track and tracker2) and the DNS downgrade, on the servers of ApiConfig.environment.
     */
    private void initTracker() {
        int env = ApiConfig.environment;
        ZMTrackerConfig.getInstance().init(this, TRACK_APP_ID, "",
                env == 1 ? ZMTrackAgent.SERVER_FAT : env == 2 ? ZMTrackAgent.SERVER_UAT : ZMTrackAgent.SERVER_PRD);
        ZMTracker.getInstance()
                .serverType(serverType())
                .serverPath(ApiConfig.ApiPaths.kidParentLog)
                .appInfo(ZMTracker.ZM_PLATFORM.AM, TRACK_APP_ID, AppInfoUtils.getVersionName(this), "")
                .init(this);
        // the benchmark's pass marks come from the same SDK config service
        ZMBenchmarkConfig.getInstance().configServerType(env == 1 ? ZMBenchmarkConfig.SERVER_FAT
                : env == 2 ? ZMBenchmarkConfig.SERVER_UAT : ZMBenchmarkConfig.SERVER_PRD).init(this, TRACK_APP_ID);
        // the DNS downgrade's backup hosts come from the SDK config service of the same environment
        DnsConfigManager.getInstance().init(this, TRACK_APP_ID);
        DnsConfigManager.getInstance().setHttpClient(new OkHttpClient()).setEnvironment(env == 1 ? DnsConfigManager.ENV_TEST
                : env == 2 ? DnsConfigManager.ENV_UAT : DnsConfigManager.ENV_PRODUCTION);
    }

    /** The SDKs' name of ApiConfig.environment's servers. */
    private static String serverType() {
        return ApiConfig.environment == 1 ? "fat" : ApiConfig.environment == 2 ? "uat" : "prd";
    }
}
