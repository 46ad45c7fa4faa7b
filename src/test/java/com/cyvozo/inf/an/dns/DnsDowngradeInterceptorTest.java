package com.cyvozo.inf.an.dns;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/** DNS downgrade: on the app's API client, a host that does not resolve is retried on the backup host the config service names. */
public class DnsDowngradeInterceptorTest extends AppTest {

    @Test
    public void unresolvableHostIsRetriedOnItsBackup() {
        OkHttpClient client = ZmChildParentsApplication.getAppComponent().httpClient();
        Request request = new Request.Builder()
                .url("http://app-gateway.unresolvable.invalid:" + HttpUrl.get(backend.url()).port() + "/zmGateway/client/ip")
                .build();
        waitFor(() -> {
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful();
            } catch (UnknownHostException e) {
                return false; // the config is still on its way
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // the fetched config is kept for the next start
        assertTrue(new File(DnsConfigManager.getInstance().getContext().getFilesDir(), "dns.config").exists());
    }
}
