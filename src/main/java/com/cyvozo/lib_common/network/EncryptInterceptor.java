/*
 * OkHttp interceptor that encrypts calls to a fixed list of paths with AES and leaves every other
 * request alone. The constructor creates one random AES key and IV, puts them in a small JSON
 * object and RSA-encrypts it into secretKey. For a listed path, intercept sends secretKey in the
 * secret-key header, encryptRequest replaces the body with its AES ciphertext, and decryptResponse
 * decrypts the body of a successful reply. The key, IV and secretKey are shared by every request
 * that passes through one instance.
 */
package com.cyvozo.lib_common.network;

import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.crypto.AesUtils;
import com.cyvozo.lib_common.util.crypto.RsaUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class EncryptInterceptor implements Interceptor {
    /**
     * K为AES秘钥
     * Iv为AES密钥初始化Iv
     */
    private final String KEY_FIELD = "k";
    private final String IV_FIELD = "iv";
    private final String SECRET_KEY_HEADER = "secret-key";
    /**
     * RSA ciphertext of the key/IV JSON; it stays null if encryption throws in the constructor,
     * and intercept then fails every listed request.
     */
    private String secretKey;
    private JSONObject keyJson;
    /**
     * aesKey and aesIv are 16-character random strings made once per instance; the server can only
     * decrypt if it recovers them from secretKey.
     */
    private String aesKey;
    private String aesIv;
    /**
     * 需要加密的接口路径，其余请求不做处理
     */
    HashMap<String, Boolean> encryptPaths = new HashMap();

    {
        // Only the presence of a key matters, because intercept tests each lookup for null and
        // never reads the stored true.
        encryptPaths.put("/kids/user/api/address/list", true);
        encryptPaths.put("/kids/user/api/address/add", true);
        encryptPaths.put("/kids/user/api/address/modify", true);
        // Stored without the leading slash. It still matches because intercept also looks up the
        // path minus its first character, so "/kids/user/api/app/express/detail" is found on the
        // second lookup.
        encryptPaths.put("kids/user/api/app/express/detail", true);

    }

    /**
     * Builds {"k": aesKey, "iv": aesIv} and RSA-encrypts its text with the public key taken from
     * the gateway.rsa.key system property, or a fixed default string when that property is unset.
     * Any exception is printed and leaves secretKey null.
     */
    public EncryptInterceptor() {
        aesKey = StringUtils2.getRandomString(16);
        aesIv = StringUtils2.getRandomString(16);
        keyJson = new JSONObject();
        try {
            keyJson.putOpt(KEY_FIELD, aesKey);
            keyJson.putOpt(IV_FIELD, aesIv);
            // RSA公钥
            // the gateway's public key comes from the gateway.rsa.key setting
            secretKey = RsaUtils.encrypt(keyJson.toString(), System.getProperty("gateway.rsa.key", "RSA_PUBLIC_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the whole body into a buffer and decodes it with the charset from its content type,
     * or UTF-8 when none is given. It then AES-encrypts the text and returns a copy of the request
     * with the same method and content type. A request without a body is returned unchanged.
     */
    private Request encryptRequest(Request request) throws IOException {

        RequestBody body = request.body();

        if (body != null) {

            //原始请求参数
            Buffer oldBuffer = new Buffer();
            body.writeTo(oldBuffer);

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            //加密请求参数
            String decryptedJsonReq = AesUtils.encrypt(oldBuffer.readString(charset), aesKey, aesIv);
            //用加密后的内容创建新的请求体
            RequestBody encryptedBody = RequestBody.create(contentType, decryptedJsonReq);

            // The copy keeps the secret-key header because intercept added it before calling this
            // method.
            return request.newBuilder().method(request.method(), encryptedBody).build();
        }
        return request;
    }

    /**
     * Only 2xx responses are decrypted. Any other response, such as an error page, is returned as
     * it arrived.
     */
    private Response decryptResponse(Response response) throws IOException {
        //判断请求是否成功
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            //获取响应的源
            BufferedSource source = body.source();
            //缓冲整个响应体
            source.request(Long.MAX_VALUE);
            //获取缓冲区域
            Buffer buffer = source.buffer();

            // Unlike encryptRequest, the fallback here is the platform default charset, not UTF-8.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            // Reading a clone leaves the source buffer unconsumed. The caller still receives a
            // rebuilt response that carries only the decrypted body.
            String decryptedJsonResponse = AesUtils.decrypt(buffer.clone().readString(charset), aesKey, aesIv);

            //用解密后的内容创建新的响应体
            ResponseBody decryptedBody = ResponseBody.create(contentType, decryptedJsonResponse);

            return response.newBuilder().body(decryptedBody).build();
        }
        return response;

    }

    /**
     * Looks up the encoded path as given and again without its first character; if both lookups
     * miss, the request goes through untouched. A listed request gets the secret-key header and an
     * encrypted body, and its response is decrypted before it is returned.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String requestPath = request.url().encodedPath();
        Boolean toReplace1 = encryptPaths.get(requestPath);
        Boolean toReplace2 = null;
        // A path of a single "/" skips the second lookup, because stripping it would leave an
        // empty string.
        if (requestPath.length() > 1) {
            /** 去掉开头字符 / */
            toReplace2 = encryptPaths.get(requestPath.substring(1));
        }

        // 不在加密列表中的请求直接放行
        if (toReplace1 == null && toReplace2 == null) {

            return chain.proceed(request);
        }
        Request.Builder requestBuilder = request.newBuilder();
        // Throws instead of sending a listed request unencrypted when the constructor failed to
        // produce secretKey.
        if (secretKey == null) {
            throw new IOException("secret key unavailable");
        }
        //请求添加头部参数，携带加密后的秘钥
        requestBuilder.header(SECRET_KEY_HEADER, secretKey);
        //请求加密
        Request encryptedRequest = encryptRequest(requestBuilder.build());
        Response res = chain.proceed(encryptedRequest);
        //响应结果解密
        return decryptResponse(res);
    }
}
