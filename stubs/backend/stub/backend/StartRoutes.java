/*
 * Part of the backend stand-in: the endpoints of the app's start and of the main shell's start calls
 * (version check and forced update, the installation package, system configs, splash ad, courseware level, gray plans and switches, app theme).
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.List;

public class StartRoutes {
    public static void register(Backend b) {
        Store s = b.store;
        b.route("kidsApi/autoUpdate/checkUpdate", call -> {
            JsonObject latest = s.get("appVersion").getAsJsonObject().deepCopy();
            String current = call.param("versionName");
            if (compareVersions(latest.get("minForceUpdate").getAsString(), current) > 0) {
                // below the lowest version still served: code 12 with the package to install
                JsonObject forced = new JsonObject();
                forced.addProperty("code", 12);
                forced.addProperty("message", latest.get("updateLog").getAsString());
                forced.add("apkUrl", latest.get("apkUrl"));
                forced.add("newVersion", latest.get("newVersion"));
                return new Backend.Plain(forced);
            }
            latest.addProperty("update", compareVersions(latest.get("newVersion").getAsString(), current) > 0);
            return latest;
        });
        b.route("kidsApi/global/systemConfigs", call -> s.get("systemConfigs"));
        b.route("kidsApi/flickerAd", call -> {
            // the ad whose showing window holds now; none when no ad is running
            long now = Instant.now().toEpochMilli();
            List<JsonObject> running = s.find("flickerAds",
                    ad -> ad.get("startAt").getAsLong() <= now && now < ad.get("endAt").getAsLong());
            return running.isEmpty() ? null : running.get(0);
        });
        b.route("kids/lessons/v2/courseware/getCourseWareLevel", call -> {
            // the highest level whose minimum memory (MB) the device reaches
            long ram = parseLong(call.param("ram"));
            int level = 0;
            for (JsonElement e : s.list("coursewareLevels")) {
                JsonObject rule = e.getAsJsonObject();
                if (ram >= rule.get("minRam").getAsLong()) {
                    level = Math.max(level, rule.get("level").getAsInt());
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("courseWareLevel", level);
            return out;
        });
        b.route("kids/api/grayApi/toc/plan/findPlanByCodeAndParam", call -> {
            JsonObject plan = s.first("grayPlans", p -> p.get("code").getAsString().equals(call.param("code")));
            if (plan == null) {
                throw new Backend.ApiError(1, "no such plan: " + call.param("code"));
            }
            JsonObject out = new JsonObject();
            out.add("planParam", plan.get("planParam"));
            return out;
        });
        b.route("kids/api/grayApi/toc/gray/findGrayEffectByCodeAndParam", call -> {
            JsonObject gray = s.first("grayEffects", g -> g.get("code").getAsString().equals(call.param("code")));
            return gray != null && gray.get("effect").getAsBoolean();
        });
        b.route("kidsApi/init/theme", call -> s.get("appTheme"));
        // the skin files a theme pack links to, each under its own name
        for (String name : s.get("themeFiles").getAsJsonObject().keySet()) {
            b.route("skin/" + name, call -> new Backend.Raw(s.get("themeFiles").getAsJsonObject().get(name).getAsString()));
        }
        // the app's installation packages, each under its own name
        for (String name : s.get("apkFiles").getAsJsonObject().keySet()) {
            b.route("apk/" + name, call -> new Backend.Raw(s.get("apkFiles").getAsJsonObject().get(name).getAsString()));
        }
    }

    /** Compares dotted version names number by number; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i]) : 0;
            long q = i < y.length ? parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
