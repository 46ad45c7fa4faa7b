/*
 * Part of the backend stand-in: the account endpoints (captcha api1 and the behaviour check, SMS codes,
 * register, password and SMS login, the one-key login, the login validity check, the grade/subject
 * dictionary, the student profile and the forgotten password). Seed data: backend/account.json.
 * SMS codes are printed to the log, as a phone would receive them.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccountRoutes {
    /** The key the app's HashUtils encrypts "time + password" with. */
    private static final String KEY = "cyvozo.parents.k";
    private static final String IV = "cyvozo.parents.v";
    private static final long CODE_LIFETIME = 10 * 60 * 1000;

    public static void register(Backend b) {
        Store s = b.store;
        b.route("kidsApi/geetest/api1", call -> {
            JsonObject captcha = new JsonObject();
            captcha.addProperty("challenge", UUID.randomUUID().toString().replace("-", ""));
            s.add("captchas", captcha);
            JsonObject out = new JsonObject();
            out.addProperty("success", 1);
            out.add("challenge", captcha.get("challenge"));
            out.add("gt", s.get("geetestId"));
            return new Backend.Plain(out);
        });
        b.route("kidsApi/identity/check", call -> {
            passCaptcha(s, call);
            Map<String, String> signed = new TreeMap<>();
            for (String k : new String[]{"geetestChallenge", "geetestValidate", "geetestSeccode", "mobile", "codeType", "timestamp"}) {
                signed.put(k, String.valueOf(call.param(k)));
            }
            StringBuilder text = new StringBuilder();
            signed.forEach((k, v) -> text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(v));
            if (!md5(text.toString()).equals(call.param("sign"))) {
                throw new Backend.ApiError(1, "签名错误");
            }
            String mobile = mobile(call.param("mobile"));
            int type = Integer.parseInt(call.param("codeType"));
            boolean registered = byMobile(s, mobile) != null;
            // a new number gets its registration code, a known one its reset code (type 3)
            if ((type == 1 && !registered) || (type == 3 && registered)) {
                issueCode(s, mobile);
            }
            return status(registered);
        });
        b.route("kidsApi/identity/sendCode", call -> {
            passCaptcha(s, call);
            String mobile = mobile(call.param("mobile"));
            int type = Integer.parseInt(call.param("codeType"));
            boolean registered = byMobile(s, mobile) != null;
            if (type == 3 && !registered) {
                throw new Backend.ApiError(1, "该手机号未注册");
            }
            if (type == 2 && registered) {
                throw new Backend.ApiError(1, "该手机号已注册");
            }
            issueCode(s, mobile);
            return status(registered);
        });
        b.route("kidsApi/identity/register", call -> {
            String mobile = mobile(call.param("mobile"));
            if (byMobile(s, mobile) != null) {
                throw new Backend.ApiError(1, "该手机号已注册");
            }
            useCode(s, mobile, call.param("checkCode"));
            String password = reveal(call.param("password"), call.param("registerTime"));
            if (password.length() < 8) {
                throw new Backend.ApiError(1, "密码格式不正确");
            }
            newUser(s, mobile, password, call.param("equipment"));
            return null;
        });
        b.route("kids/user/api/identity/login", call -> {
            String mobile = mobile(call.param("account"));
            JsonObject user = byMobile(s, mobile);
            if (user == null && "3".equals(call.param("verifyType"))) {
                // the trial booking's login (type 3): a new number is registered by its SMS code
                useCode(s, mobile, call.param("credentials"));
                user = newUser(s, mobile, "", call.param("equipment"));
                return signIn(user);
            }
            if (user == null) {
                throw new Backend.ApiError(1, "该手机号未注册");
            }
            if ("1".equals(call.param("verifyType"))) {
                if (!reveal(call.param("credentials"), call.param("loginTime")).equals(user.get("password").getAsString())) {
                    throw new Backend.ApiError(1, "密码错误");
                }
            } else {
                useCode(s, mobile, call.param("credentials"));
            }
            return signIn(user);
        });
        b.route("kids/user/api/identity/oauth", call -> {
            // tokens of the one-key sign-in service, which the stand-in SDK never issues
            JsonObject token = s.first("oauthTokens", t -> t.get("loginToken").getAsString().equals(String.valueOf(call.param("loginToken"))));
            JsonObject user = token == null ? null : byMobile(s, token.get("mobile").getAsString());
            if (user == null) {
                throw new Backend.ApiError(1, "一键登录失败，请使用其他方式登录");
            }
            s.remove("oauthTokens", t -> t == token);
            return signIn(user);
        });
        b.route("kids/user/api/identity/login/check", call -> {
            // the answer carries its own code: nonzero when this session was replaced by another login
            JsonObject user = userOrNull(s, call);
            JsonObject out = new JsonObject();
            if (user == null) {
                out.addProperty("code", 11);
                out.addProperty("message", "您的账号已在其他设备登录，请重新登录");
                return out;
            }
            for (String k : new String[]{"brand", "deviceId", "model"}) {
                user.addProperty(k, call.param(k));
            }
            out.addProperty("code", 0);
            out.addProperty("message", "");
            return out;
        });
        b.route("kidsApi/dict/gradeSubject", call -> s.get("gradeSubjects"));
        b.route("kidsApi/user/supplyStudent", call -> {
            JsonObject user = MyRoutes.user(s, call);
            String name = String.valueOf(call.param("name")).trim();
            if (name.length() < 2 || name.length() > 14) {
                throw new Backend.ApiError(1, "姓名输入不正确");
            }
            JsonObject grade = null;
            for (JsonElement g : s.get("gradeSubjects").getAsJsonArray()) {
                if (g.getAsJsonObject().get("code").getAsString().equals(call.param("gradeCode"))) {
                    grade = g.getAsJsonObject();
                }
            }
            String subject = null;
            for (JsonElement sub : grade == null ? new com.google.gson.JsonArray() : grade.getAsJsonArray("subjects")) {
                if (sub.getAsJsonObject().get("code").getAsString().equals(call.param("subjectCode"))) {
                    subject = sub.getAsJsonObject().get("label").getAsString();
                }
            }
            if (subject == null) {
                throw new Backend.ApiError(1, "请选择年级信息");
            }
            user.addProperty("name", name);
            user.addProperty("gradeCode", grade.get("code").getAsString());
            user.addProperty("stuGrade", grade.get("label").getAsString());
            user.addProperty("subjectCode", call.param("subjectCode"));
            user.addProperty("infoComplete", true);
            // the trial lesson asked for in that subject: the booking record
            JsonObject record = new JsonObject();
            record.add("userId", user.get("userId"));
            record.addProperty("appointSubject", subject);
            record.addProperty("recordTime", System.currentTimeMillis());
            s.add("appointments", record);
            return null;
        });
        b.route("kidsApi/identity/forgetPassword", call -> {
            String mobile = mobile(call.param("account"));
            JsonObject user = byMobile(s, mobile);
            if (user == null) {
                throw new Backend.ApiError(1, "该手机号未注册");
            }
            useCode(s, mobile, call.param("credentials"));
            String password = reveal(call.param("password"), call.param("forgetTime"));
            if (password.length() < 8) {
                throw new Backend.ApiError(1, "密码格式不正确");
            }
            user.addProperty("password", password);
            user.remove("accessToken");
            return null;
        });
    }

    /** A new parent account: the next user id, no student data yet. */
    private static JsonObject newUser(Store s, String mobile, String password, String channel) {
        JsonObject user = new JsonObject();
        long id = 10000;
        for (JsonObject u : s.find("users", u -> true)) {
            id = Math.max(id, u.get("userId").getAsLong());
        }
        user.addProperty("userId", id + 1);
        user.addProperty("account", mobile);
        user.addProperty("parentMobile", mobile);
        user.addProperty("password", password);
        user.addProperty("channel", channel);
        user.addProperty("name", "");
        user.addProperty("gradeCode", "");
        user.addProperty("stuGrade", "");
        user.addProperty("infoComplete", false);
        user.addProperty("paid", false);
        user.addProperty("avatar", "");
        s.add("users", user);
        return user;
    }

    static JsonObject userOrNull(Store s, Backend.Call call) {
        String token = call.header("accessToken");
        return token == null || token.isEmpty() ? null
                : s.first("users", u -> u.has("accessToken") && token.equals(u.get("accessToken").getAsString()));
    }

    /** The signed-in user; an error (401) when the call carries no valid token. */
    static JsonObject signedIn(Store s, Backend.Call call) {
        JsonObject user = userOrNull(s, call);
        if (user == null) {
            throw new Backend.ApiError(401, "请先登录");
        }
        return user;
    }

    private static JsonObject byMobile(Store s, String mobile) {
        return s.first("users", u -> mobile.equals(u.get("account").getAsString()));
    }

    private static String mobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Backend.ApiError(1, "手机号格式不正确");
        }
        return mobile;
    }

    private static JsonObject status(boolean registered) {
        JsonObject out = new JsonObject();
        out.addProperty("status", registered ? 1 : 0);
        return out;
    }

    /** The captcha answer must be for a challenge api1 gave out, used once, with the seccode of its validate. */
    private static void passCaptcha(Store s, Backend.Call call) {
        String challenge = String.valueOf(call.param("geetestChallenge"));
        String validate = String.valueOf(call.param("geetestValidate"));
        if (!s.remove("captchas", c -> c.get("challenge").getAsString().equals(challenge))
                || !validate.equals(Integer.toHexString(challenge.hashCode()))
                || !(validate + "|jordan").equals(call.param("geetestSeccode"))) {
            throw new Backend.ApiError(1, "验证失败，请重试");
        }
    }

    private static void issueCode(Store s, String mobile) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        s.remove("smsCodes", c -> c.get("mobile").getAsString().equals(mobile));
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code", code);
        sms.addProperty("issuedAt", System.currentTimeMillis());
        s.add("smsCodes", sms);
        System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code);
    }

    /** A code is good once, for its number, within its lifetime. */
    private static void useCode(Store s, String mobile, String code) {
        long now = System.currentTimeMillis();
        if (code == null || !s.remove("smsCodes", c -> c.get("mobile").getAsString().equals(mobile)
                && c.get("code").getAsString().equals(code) && now - c.get("issuedAt").getAsLong() < CODE_LIFETIME)) {
            throw new Backend.ApiError(1, "验证码错误");
        }
    }

    /** The password inside HashUtils.hash(time + password), checked against the time sent beside it. */
    static String reveal(String cipherText, String time) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            String text = new String(c.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
            if (time != null && text.startsWith(time)) {
                return text.substring(time.length());
            }
        } catch (Exception ignored) {
            // not made by the app's HashUtils
        }
        throw new Backend.ApiError(1, "密码错误");
    }

    private static JsonObject signIn(JsonObject user) {
        user.addProperty("accessToken", UUID.randomUUID().toString());
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
