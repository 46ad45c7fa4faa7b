package com.cyvozo.lib_common.network;

import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.crypto.AesUtils;
import com.cyvozo.lib_common.util.crypto.RsaUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import k.c0;
import k.e0;
import k.w;
import k.x;

import org.json.JSONObject;

public class EncryptInterceptor implements w {
    /**
     * K为AES秘钥
     * Iv为AES密钥初始化Iv
     */
    private final String KEY_FIELD = "k";
    private final String IV_FIELD = "iv";
    private final String SECRET_KEY_HEADER = "secret-key";
    private String secretKey;
    private JSONObject keyJson;
    private String aesKey;
    private String aesIv;
    /**
     * 需要加密的接口路径，其余请求不做处理
     */
    HashMap<String, Boolean> encryptPaths = new HashMap();

    {
        encryptPaths.put("/kids/user/api/address/list", true);
        encryptPaths.put("/kids/user/api/address/add", true);
        encryptPaths.put("/kids/user/api/address/modify", true);
        encryptPaths.put("kids/user/api/app/express/detail", true);

    }

    public EncryptInterceptor() {
        aesKey = StringUtils2.getRandomString(16);
        aesIv = StringUtils2.getRandomString(16);
        keyJson = new JSONObject();
        try {
            keyJson.putOpt(KEY_FIELD, aesKey);
            keyJson.putOpt(IV_FIELD, aesIv);
            // RSA公钥
            secretKey = RsaUtils.encrypt(keyJson.toString(), "RSA_PUBLIC_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private c0 encryptRequest(c0 request) throws IOException {

        k.d0 body = request.a();

        if (body != null) {

            //原始请求参数
            l.c_2 oldBuffer = new l.c_2();
            body.writeTo(oldBuffer);

            Charset charset = Charset.forName("UTF-8");
            x contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.a(charset);
            }
            //加密请求参数
            String decryptedJsonReq = AesUtils.encrypt(oldBuffer.a(charset), aesKey, aesIv);
            //用加密后的内容创建新的请求体
            k.d0 encryptedBody = k.d0.create(contentType, decryptedJsonReq);

            return request.f().a(request.e(), encryptedBody).a();
        }
        return request;
    }

    private e0 decryptResponse(e0 response) throws IOException {
        //判断请求是否成功
        if (response.i()) {
            k.f0 body = response.a();
            //获取响应的源
            l.e_2 source = body.source();
            //缓冲整个响应体
            source.b(Long.MAX_VALUE);
            //获取缓冲区域
            l.c_2 buffer = source.p();

            Charset charset = Charset.defaultCharset();
            x contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.a(charset);
            }
            String decryptedJsonResponse = AesUtils.decrypt(buffer.clone().a(charset), aesKey, aesIv);

            //用解密后的内容创建新的响应体
            k.f0 body2 = k.f0.create(contentType, decryptedJsonResponse);

            return response.l().a(body2).a();
        }
        return response;

    }

    @Override
    public e0 intercept(w.a_2 chain) throws IOException {
        c0 request = chain.request();
        String requestPath = request.h().c();
        Boolean toReplace1 = encryptPaths.get(requestPath);
        Boolean toReplace2 = null;
        if (requestPath.length() > 1) {
            /** 去掉开头字符 / */
            toReplace2 = encryptPaths.get(requestPath.substring(1));
        }

        // 不在加密列表中的请求直接放行
        if (toReplace1 == null && toReplace2 == null) {

            return chain.proceed(request);
        }
        c0.a_2 requestBuilder = request.f();
        //请求添加头部参数，携带加密后的秘钥
        requestBuilder.b(SECRET_KEY_HEADER, secretKey);
        //请求加密
        c0 encryptedRequest = encryptRequest(requestBuilder.a());
        e0 res = chain.proceed(encryptedRequest);
        //响应结果解密
        return decryptResponse(res);
    }
}
