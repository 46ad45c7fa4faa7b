/*
 * Part of the backend stand-in: the endpoints of the "My" tab, the student and parent info, settings
 * (switches, password, logout, account cancellation), course-hour history, customer service, shipping
 * addresses, the Tmall sign, the OSS upload and the web page's login info. Seed data: backend/my.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class MyRoutes {
    public static void register(Backend b) {
        Store s = b.store;
        // the gateway's public key, which the app's EncryptInterceptor wraps its AES key with
        System.setProperty("gateway.rsa.key", s.get("rsaPublicKey").getAsString());
        b.route("kidsApi/user/getMineInfo", call -> {
            JsonObject cfg = s.get("mineConfig").getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("inviteBanners", cfg.get("inviteBanners"));
            out.add("rainbowH5", cfg.get("rainbowH5"));
            out.add("expressCheck", cfg.get("expressCheck"));
            JsonObject user = AccountRoutes.userOrNull(s, call);
            out.addProperty("logined", user != null);
            if (user == null) {
                return out;
            }
            JsonObject p = profile(s, user);
            JsonObject student = p.getAsJsonObject("student");
            out.add("name", student.get("name"));
            out.add("avatar", student.get("avatar"));
            out.add("sex", student.get("sex"));
            out.add("rainbowPoint", p.get("rainbowPoint"));
            out.add("hasSigned", p.get("hasSigned"));
            out.add("memberGrowth", p.get("memberGrowth"));
            JsonObject remain = new JsonObject();
            remain.add("courseTypeInfoList", p.get("remainCourses"));
            out.add("kidsRemainCourse", remain);
            out.addProperty("unReadLesCount", s.find("myLessonComments", c -> owns(c, user) && !c.get("read").getAsBoolean()).size());
            out.addProperty("unEvaluateCount", s.find("myLessonComments", c -> owns(c, user) && !c.get("evaluated").getAsBoolean()).size());
            return out;
        });
        b.route("kidsApi/user/selectStudent", call -> profile(s, user(s, call)).get("student"));
        b.route("kidsApi/user/modifyStudent", call -> {
            JsonObject user = user(s, call);
            JsonObject student = profile(s, user).getAsJsonObject("student");
            if (call.body.size() == 0) {
                throw new Backend.ApiError(1, "没有要修改的内容");
            }
            if (call.body.has("gradeCode")) {
                // the grade's code with its label, as the supply of student info keeps them
                JsonObject grade = s.first("gradeSubjects", g -> g.get("code").equals(call.body.get("gradeCode")));
                if (grade == null) {
                    throw new Backend.ApiError(1, "请选择年级信息");
                }
                student.add("gradeCode", grade.get("code"));
                student.add("stuGrade", grade.get("label"));
                user.add("gradeCode", grade.get("code"));
                user.add("stuGrade", grade.get("label"));
            }
            for (Map.Entry<String, JsonElement> e : call.body.entrySet()) {
                if (!student.has(e.getKey())) {
                    throw new Backend.ApiError(1, "不能修改的字段: " + e.getKey());
                }
                student.add(e.getKey(), e.getValue());
            }
            if (call.body.has("name")) {
                user.add("name", call.body.get("name"));
            }
            return null;
        });
        b.route("kidsApi/user/selectParents", call -> {
            JsonObject out = new JsonObject();
            out.add("parentsInfo", profile(s, user(s, call)).get("parents"));
            out.add("parentEducation", s.get("parentEducation"));
            out.add("parentJob", s.get("parentJob"));
            return out;
        });
        b.route("kidsApi/user/modifyParents", call -> {
            JsonObject parents = profile(s, user(s, call)).getAsJsonObject("parents");
            for (String key : new String[]{"name", "education", "job"}) {
                String v = call.param(key);
                if (v != null) {
                    if ("name".equals(key) && v.trim().isEmpty()) {
                        throw new Backend.ApiError(1, "姓名不能为空");
                    }
                    parents.addProperty(key, v);
                }
            }
            return null;
        });
        b.route("kidsApi/user/getMsgSwitch", call -> profile(s, user(s, call)).get("msgSwitches"));
        b.route("kidsApi/user/setMsgSwitch", call -> {
            JsonArray current = profile(s, user(s, call)).getAsJsonArray("msgSwitches");
            JsonArray sent = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement e : sent) {
                JsonObject change = e.getAsJsonObject();
                for (JsonElement c : current) {
                    if (c.getAsJsonObject().get("code").equals(change.get("code"))) {
                        c.getAsJsonObject().add("toggleOpen", change.get("toggleOpen"));
                    }
                }
            }
            return null;
        });
        b.route("kidsApi/orders/getOtherRemainCourseInfo", call -> profile(s, user(s, call)).get("otherRemainCourses"));
        b.route("kidsApi/orders/getConsumeAndGainCourseInfo", call -> {
            JsonObject user = user(s, call);
            // explicit: 0 all, 1 consumed, 2 gained (type 1 or 2 on each record)
            int which = (int) num(call.param("explicit"));
            int page = Math.max(1, (int) num(call.param("currentPage")));
            int size = Math.max(1, (int) num(call.param("pageSize")));
            List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonElement e : profile(s, user).getAsJsonArray("courseRecords")) {
                if (which == 0 || e.getAsJsonObject().get("type").getAsInt() == which) {
                    all.add(e.getAsJsonObject());
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(all.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("total", all.size());
            out.addProperty("pageSize", size);
            return out;
        });
        b.route("kidsApi/customerService/customerServicePage", call -> {
            JsonObject out = s.get("customerService").getAsJsonObject().deepCopy();
            out.add("sellerInfoVO", seller(s, user(s, call)));
            return out;
        });
        b.route("kidsApi/tmallPointsMall/tmallSign", call -> {
            JsonObject user = user(s, call);
            String time = String.valueOf(System.currentTimeMillis());
            JsonObject out = new JsonObject();
            out.addProperty("encode", java.util.Base64.getEncoder().encodeToString(
                    String.valueOf(id(user)).getBytes(StandardCharsets.UTF_8)));
            out.addProperty("signature", Integer.toHexString((id(user) + ":" + time).hashCode()));
            out.addProperty("signatureMethod", "HmacSHA1");
            out.addProperty("time", time);
            return out;
        });
        b.route("kids-service/api/identity/login/info", call -> {
            JsonObject user = user(s, call);
            if (call.param("sign") == null || call.param("timestamp") == null) {
                throw new Backend.ApiError(1, "签名错误");
            }
            return user;
        });
        b.route("kidsApi/identity/logout", call -> {
            JsonObject user = user(s, call);
            user.remove("accessToken");
            return null;
        });
        b.route("app-resources/api/deviceToken/unbind", call -> {
            s.remove("deviceTokens", t -> t.get("deviceToken").getAsString().equals(String.valueOf(call.param("deviceToken"))));
            return null;
        });
        b.route("kidsApi/identity/changePassword", call -> {
            // password and credentials are the old and the new password, each encrypted with the
            // change time in front, the way the login route reads them
            JsonObject user = user(s, call);
            String time = call.param("changeTime");
            if (!reveal(call.param("password"), time).equals(user.get("password").getAsString())) {
                throw new Backend.ApiError(1, "原密码错误");
            }
            user.addProperty("password", reveal(call.param("credentials"), time));
            user.remove("accessToken");
            return null;
        });
        b.route("kidsApi/identity/sendCancelCode", call -> {
            // the code goes where the account routes keep SMS codes, for the user's mobile
            JsonObject user = user(s, call);
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", user.get("account").getAsString());
            sms.addProperty("code", String.format("%06d", (int) (Math.random() * 1000000)));
            sms.addProperty("issuedAt", System.currentTimeMillis());
            s.remove("smsCodes", c -> c.get("mobile").getAsString().equals(user.get("account").getAsString()));
            s.add("smsCodes", sms);
            return null;
        });
        b.route("kidsApi/identity/cancel", call -> {
            JsonObject user = user(s, call);
            String code = call.param("verifyCode");
            String mobile = user.get("account").getAsString();
            if (code == null || !s.remove("smsCodes", c -> c.get("mobile").getAsString().equals(mobile)
                    && c.get("code").getAsString().equals(code))) {
                throw new Backend.ApiError(1, "验证码错误");
            }
            s.remove("users", u -> u == user);
            return null;
        });
        b.route("kids/resources/api/sts/getAssumeRole", call -> {
            user(s, call);
            JsonObject oss = s.get("ossConfig").getAsJsonObject().deepCopy();
            oss.addProperty("endpoint", b.url() + "oss/upload");
            oss.addProperty("domain", b.url() + "oss/" + oss.get("bucket").getAsString());
            return oss;
        });
        b.route("oss/upload", call -> {
            // the OSS stand-in's PUT: bucket and key in the query, the file as the body
            if (call.raw.length == 0) {
                throw new Backend.ApiError(1, "empty object");
            }
            JsonObject o = new JsonObject();
            o.addProperty("bucket", call.query.get("bucket"));
            o.addProperty("key", call.query.get("key"));
            o.addProperty("size", call.raw.length);
            s.remove("ossObjects", x -> x.get("key").getAsString().equals(call.query.get("key")));
            s.add("ossObjects", o);
            return o;
        });
        b.route("kids/user/api/address/dict", call -> s.get("addressDict"));
        b.route("kids/user/api/address/list", encrypted(s, call -> {
            JsonObject user = user(s, call);
            JsonArray out = new JsonArray();
            for (JsonObject a : s.find("addresses", a -> owns(a, user) && a.get("defaulted").getAsBoolean())) {
                out.add(a);
            }
            for (JsonObject a : s.find("addresses", a -> owns(a, user) && !a.get("defaulted").getAsBoolean())) {
                out.add(a);
            }
            return out;
        }));
        b.route("kids/user/api/address/add", encrypted(s, call -> {
            JsonObject user = user(s, call);
            JsonObject a = checkedAddress(call.body);
            long next = 1;
            for (JsonElement e : s.list("addresses")) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            a.addProperty("id", next);
            a.addProperty("userId", id(user));
            if (s.find("addresses", x -> owns(x, user)).isEmpty()) {
                a.addProperty("defaulted", true);
            }
            if (a.get("defaulted").getAsBoolean()) {
                s.find("addresses", x -> owns(x, user)).forEach(x -> x.addProperty("defaulted", false));
            }
            s.add("addresses", a);
            return a;
        }));
        b.route("kids/user/api/address/modify", encrypted(s, call -> {
            JsonObject user = user(s, call);
            long addressId = (long) num(call.param("id"));
            JsonObject old = s.first("addresses", x -> owns(x, user) && x.get("id").getAsLong() == addressId);
            if (old == null) {
                throw new Backend.ApiError(1, "地址不存在");
            }
            JsonObject a = checkedAddress(call.body);
            if (a.get("defaulted").getAsBoolean()) {
                s.find("addresses", x -> owns(x, user)).forEach(x -> x.addProperty("defaulted", false));
            }
            for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                old.add(e.getKey(), e.getValue());
            }
            return null;
        }));
        b.route("kids/user/api/address/delete", call -> {
            JsonObject user = user(s, call);
            long addressId = (long) num(call.param("id"));
            if (!s.remove("addresses", x -> owns(x, user) && x.get("id").getAsLong() == addressId)) {
                throw new Backend.ApiError(1, "地址不存在");
            }
            return null;
        });
    }

    /**
     * The paths the app's EncryptInterceptor encrypts: the AES key and iv come RSA-wrapped in the
     * secret-key header, the body comes AES-encrypted, and the whole answer goes back AES-encrypted.
     * A call without the header is answered in plain.
     */
    static Backend.Handler encrypted(Store s, Backend.Handler plain) {
        return call -> {
            String wrapped = call.header("secret-key");
            if (wrapped == null) {
                return plain.handle(call);
            }
            javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA").generatePrivate(
                    new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(s.get("rsaPrivateKey").getAsString()))));
            JsonObject key = JsonParser.parseString(new String(rsa.doFinal(java.util.Base64.getDecoder().decode(wrapped)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String k = key.get("k").getAsString();
            String iv = key.get("iv").getAsString();
            String text = new String(call.raw, StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(aes(javax.crypto.Cipher.DECRYPT_MODE, text, k, iv)).getAsJsonObject();
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            try {
                Object data = plain.handle(new Backend.Call(call.method, call.path, call.query, body, call.raw, call.headers));
                answer.put("code", 0);
                answer.put("message", "success");
                answer.put("data", data);
            } catch (Backend.ApiError e) {
                answer.put("code", e.code);
                answer.put("message", e.getMessage());
            }
            return new Backend.Raw(aes(javax.crypto.Cipher.ENCRYPT_MODE, Backend.GSON.toJson(answer), k, iv));
        };
    }

    /** AES/CBC/PKCS5 over Base64 text, as the app's AesUtils does. */
    static String aes(int mode, String text, String key, String iv) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        if (mode == javax.crypto.Cipher.DECRYPT_MODE) {
            return new String(c.doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Decrypts a password the way AccountRoutes does for the login. */
    static String reveal(String cipherText, String time) throws Exception {
        java.lang.reflect.Method m = AccountRoutes.class.getDeclaredMethod("reveal", String.class, String.class);
        m.setAccessible(true);
        try {
            return (String) m.invoke(null, cipherText, time);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The address fields of an add or modify call, checked as the server does. */
    static JsonObject checkedAddress(JsonObject body) {
        String[] required = {"addressee", "mobile", "province", "city", "district", "address"};
        for (String key : required) {
            if (!body.has(key) || body.get(key).isJsonNull() || body.get(key).getAsString().trim().isEmpty()) {
                throw new Backend.ApiError(1, "请填写完整的收货地址: " + key);
            }
        }
        String mobile = body.get("mobile").getAsString();
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.ApiError(1, "手机号格式错误");
        }
        JsonObject a = new JsonObject();
        for (String key : required) {
            a.add(key, body.get(key));
        }
        a.addProperty("realMobile", mobile);
        a.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        a.addProperty("addressTxt", body.get("province").getAsString() + body.get("city").getAsString()
                + body.get("district").getAsString());
        a.addProperty("defaulted", body.has("defaulted") && body.get("defaulted").getAsBoolean());
        return a;
    }

    static JsonObject user(Store s, Backend.Call call) {
        JsonObject u = AccountRoutes.userOrNull(s, call);
        if (u == null) {
            throw new Backend.ApiError(401, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The family's own seller; a guest or a family that has none yet gets the customer service's. */
    static JsonElement seller(Store s, JsonObject user) {
        return user != null && user.has("seller") ? user.get("seller") : s.get("customerService").getAsJsonObject().get("sellerInfoVO");
    }

    static String id(JsonObject user) {
        JsonElement e = user.has("userId") ? user.get("userId") : user.get("id");
        return e == null ? "" : e.getAsString();
    }

    static boolean owns(JsonObject record, JsonObject user) {
        return record.has("userId") && record.get("userId").getAsString().equals(id(user));
    }

    /** The user's profile record, made from the "newProfile" template on first use. */
    static JsonObject profile(Store s, JsonObject user) {
        JsonObject p = s.first("myProfiles", x -> owns(x, user));
        if (p == null) {
            p = s.get("newProfile").getAsJsonObject().deepCopy();
            p.addProperty("userId", id(user));
            if (user.has("name")) {
                p.getAsJsonObject("student").add("name", user.get("name"));
            }
            s.add("myProfiles", p);
        }
        return p;
    }

    static double num(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
