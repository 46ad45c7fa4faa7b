/*
 * Fixed download description built from a URL, target directory, file name and id; tag is always
 * null and type always 0.
 */
package com.zaldetec.download;

public class DownloadParamsImpl implements DownloadParams {
    private final String baseUrl;
    private final String dicPath;
    private final String name;
    private final String taskId;


    public DownloadParamsImpl(String baseUrl, String dicPath, String name, String taskId) {
        // A null URL is replaced with a fixed default.
        this.baseUrl = baseUrl == null ? "http://baidu.com" : baseUrl;
        this.dicPath = dicPath;
        this.taskId = taskId;
        this.name = name;
    }


    @Override
    public String dic() {
        // Plain concatenation, so dicPath must end with a separator: "dl/" and "a.zip" give
        // "dl/a.zip".
        return dicPath + fileName();
    }

    @Override
    public String fileName() {
        return name;
    }

    @Override
    public String id() {
        return taskId;
    }

    @Override
    public String parentDic() {
        return dicPath;
    }

    @Override
    public String url() {
        return baseUrl;
    }

    @Override
    public String tag() {
        return null;
    }

    @Override
    public int type() {
        return 0;
    }
}
