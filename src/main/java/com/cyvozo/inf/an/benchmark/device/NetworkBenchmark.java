/*
 * Measures network throughput for a benchmark. Download speed comes from streaming a file with
 * OkHttp and timing it. Upload speed comes from POSTing an asset's bytes through a custom
 * RequestBody that reports progress as it writes. The public speed getters check connectivity
 * through NetworkHelper first, and both endpoints switch on the gateway.url system property. Each
 * measurement keeps its start time and its last progress point in a small holder object, then
 * converts bytes and milliseconds into KB/s rounded to one decimal. run builds a text summary
 * instead and leaves the download measurement to BenchmarkUtils.
 */
package com.cyvozo.inf.an.benchmark.device;

import android.content.Context;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.inf.an.benchmark.utils.BenchmarkUtils;
import com.cyvozo.inf.an.benchmark.utils.NetworkHelper;
import com.cyvozo.inf.an.benchmark.utils.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import javax.annotation.Nullable;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Sink;

public class NetworkBenchmark{
    private static final String TAG = "NetworkBenchmark";
    /**
     * Plain HTTP download target, used only while the gateway.url system property is unset.
     */
    private static final String DOWNLOAD_URL = "http://issuecdn.baidupcs.com/issue/netdisk/MACguanjia/BaiduNetdisk_mac_2.2.3.dmg";
    /**
     * Ends in the uptime= query key, so the timestamp the caller appends becomes that parameter's
     * value and each upload URL differs.
     */
    private static final String UPLOAD_API = "https://graph.baidu.com/upload?uptime=";

    /**
     * When the gateway.url property is set, the network test downloads and uploads through the
     * gateway instead.
     */
    private static String downloadUrl() {
        if (System.getProperty("gateway.url") != null) {
            return ApiConfig.getGatewayUrl() + "benchmark/download";
        }
        return DOWNLOAD_URL;
    }

    /**
     * Same switch as downloadUrl; both branches end in "uptime=" because getUploadSpeed and
     * testUpload append System.currentTimeMillis() directly.
     */
    private static String uploadApi() {
        if (System.getProperty("gateway.url") != null) {
            return ApiConfig.getGatewayUrl() + "benchmark/upload?uptime=";
        }
        return UPLOAD_API;
    }

    /**
     * Holds one download measurement. start and time stay at -1 until they are set, and a time
     * that never becomes positive leaves the computed speed at 0.
     */
    private class DownloadInfo {

        long start = -1;
        long downloadedLength;
        long time = -1;

        DownloadInfo(){

        }
    }

    /**
     * Holds one upload measurement. uploadedLength and time stay at -1 until the progress callback
     * first fires.
     */
    private class UploadInfo {

        long start = -1;
        long uploadedLength = -1;
        long time = -1;

        UploadInfo(){

        }
    }



    /**
     * Checks only connectivity, not ping, then uploads the asset gpu_stress_test.esys. Returns 0
     * when offline or when getNetworkUploadOkHttp cannot measure.
     */
    public float getUploadSpeed() {
        float speed = 0f;
        if(NetworkHelper.isNetworkConnected()) {
            String url = uploadApi() + System.currentTimeMillis();
            speed = getNetworkUploadOkHttp(url, "gpu_stress_test.esys");
        }

        return speed;
    }

    public float getDownloadSpeed() {
        float speed = 0f;
        // Ping runs only once connectivity is confirmed, and if either check fails no request is
        // made and 0 is returned.
        if(!NetworkHelper.isNetworkConnected() || !BenchmarkUtils.ping()) {
            return speed;
        }

        ZLog.d(TAG, "getDownloadSpeed: downloading.....");
        speed = getNetworkDownloadOkHttp(downloadUrl());
        ZLog.d(TAG, "getDownloadSpeed: getNetworkDownloadOkHttp, speed = " + speed);
        return speed;
    }

    public String getNetworkType() {
        return NetworkHelper.networkType();
    }

    /**
     * Builds a body that streams content in 2048-byte chunks and calls the callback with the
     * cumulative byte count at 5% step boundaries.
     */
    private RequestBody createUploadRequestBody(@Nullable final MediaType mediaType, final byte[] content, final UploadProgressInterface uploadProgressInterface) {
        return new RequestBody() {
            BufferedSink bufferedSink = null;

            private Sink sinkWrapper(Sink sink) {
                return new ForwardingSink(sink) {
                    long bytesWritten = 0L;
                    long contentLength = 0L;
                    @Override public void write(Buffer source, long byteCount)
                        throws IOException {
                        super.write(source, byteCount);
                        if (contentLength == 0) {
                            //获得contentLength的值，后续不再调用
                            contentLength = contentLength();
                        }

                        //增加当前写入的字节数
                        bytesWritten += byteCount;
                        ZLog.d(TAG, "write: bytesWritten = " + bytesWritten);

                        if (bytesWritten == contentLength) {
                            if (uploadProgressInterface != null) {
                                uploadProgressInterface.uploadProgress(contentLength);
                            }
                        }
                    }
                };

            }

            @Nullable @Override public MediaType contentType() {
                return mediaType;
            }

            @Override public long contentLength() throws IOException {
                return content.length;
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                ZLog.d(TAG, "writeTo: start");
                int offset = 0;
                int byteCount = 2048;
                // progress is only reported once per 5% step
                boolean traced = false;
                // Trace for 5000 bytes: the chunks are 2048, 2048 and 904. At 40% no report is
                // made because traced is still false; 81% sets traced; at 100% the callback gets
                // 5000.
                while (offset < total) {
                    //长度不一定能被整除，最后一次直接写入剩余的长度
                    long remian = total - offset;
                    if (remian < byteCount) {
                        byteCount = (int)remian;
                    }
                    sink.write(content, offset, byteCount);
                    offset += byteCount;
                    // The percentage is truncated to an int, so a chunk reaching 99.9% counts as
                    // 99 and only an exact full write gives 100.
                    int progress = (int)(offset * 1.0f / total * 100);
                    // Reports only on the first chunk that lands on a multiple of 5 after at least
                    // one chunk that did not. A run of chunks that all land on multiples, such as
                    // a first chunk at 40%, therefore stays silent.
                    if (progress % 5 == 0) {
                        if (!traced) {
                            continue;
                        }

                        ZLog.d(TAG, "getNetworkUploadOkHttp: progress = " + progress + ", offset = " + offset);
                        uploadProgressInterface.uploadProgress(offset);
                        traced = false;
                    } else {
                        traced = true;
                    }
                }
                ZLog.d(TAG, "writeTo: end..");
            }
        };
    }

    public float getNetworkUploadOkHttp(String url, String uploadData) {
        ZLog.d(TAG, "getNetworkUploadOkHttp: url = " + url);
        byte[] data = null;
        InputStream open = null;
        try {
            // The buffer is sized from available() and filled with a single read call, so the
            // uploaded length equals whatever available() reported for the asset.
            open = ZMTrackerConfig.getInstance().getContext().getAssets().open(uploadData);
            data = new byte[open.available()];
            open.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // data stays null only when opening the asset or sizing the array throws; in that case no
        // request is sent.
        if (data == null) {
            return 0f;
        }
        ZLog.d(TAG, "getNetworkUploadOkHttp: okhttp, length = " + data.length);
        final UploadInfo uploadInfo = new UploadInfo();

        OkHttpClient okHttpClient = ZMBenchmarkConfig.getInstance().getOkHttpClient();
        // 自己实现的requestBody
        MediaType mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        // Each call overwrites both fields, so the last report wins and the time stays paired with
        // the byte count it was measured at.
        RequestBody requestBody = createUploadRequestBody(mediaType, data, new UploadProgressInterface() {
            @Override public void uploadProgress(long length) {
                uploadInfo.uploadedLength = length;
                uploadInfo.time = System.currentTimeMillis() - uploadInfo.start;

            }
        });

        Request build = new Request.Builder()
            .post(requestBody)
            .url(url)
            .build();

        Response response = null;
        // Stamped just before execute, so the elapsed time includes connection setup that happens
        // before writeTo runs.
        uploadInfo.start = System.currentTimeMillis();
        try {
            response = okHttpClient.newCall(build).execute();
            // execute blocks until the response arrives; the body is read in full only so it can
            // be logged before the response is closed.
            String string = response.body().string();
            ZLog.d(TAG, "getNetworkUploadOkHttp: body = " + string);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (response != null) {
                response.close();
            }
        }

        ZLog.d(TAG, "getNetworkUploadOkHttp: uploadData.length = " + data.length +", uploadInfo.uploadedLength = "+ uploadInfo.uploadedLength);
        float speed = 0f;
        if(uploadInfo.time > 0) {
            // Example: 1,000,000 bytes reported at 3000 ms gives 976.56 KB / 3 s = 325.52, which
            // times 10 is 3255.2, rounds to 3255 and becomes 325.5 KB/s.
            speed = (float)Math.round(uploadInfo.uploadedLength / 1024f / (uploadInfo.time / 1000f) * 10) / 10;
        }

        ZLog.d(TAG, "getNetworkUploadOkHttp: time = "+ uploadInfo.time +", speed = " + speed);

        return speed;
    }

    private float getNetworkDownloadOkHttp(String url) {
        ZLog.d(TAG, "getNetworkDownloadOkHttp: url = " + url);
        DownloadInfo downloadInfo = new DownloadInfo();
        // Taken before the request is built and executed, so each recorded time includes
        // connecting and receiving headers.
        downloadInfo.start = System.currentTimeMillis();

        OkHttpClient okHttpClient = ZMBenchmarkConfig.getInstance().getOkHttpClient();
        // noCache makes OkHttp validate with the server instead of serving a stored response, so
        // the bytes really cross the network.
        CacheControl build = new CacheControl.Builder().noCache().build();
        Request request = new Request.Builder()
            .cacheControl(build)
            .url(url).build();
        long length = -1;
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            // contentLength is -1 when the server sends no length, and the progress percentage is
            // derived from this value.
            length = response.body().contentLength();
            ZLog.d(TAG, "getNetworkDownloadOkHttp: code = "+ response.code() +", responseLength = "+ length);
            byte[] buffer = new byte[2048];
            int offset = 0;
            long sum = 0;
            int progress;
            // progress is only recorded once per 5% step
            boolean traced = false;
            // Reads up to 2048 bytes per call until end of stream, adding each read count to sum.
            while ((offset = response.body().byteStream().read(buffer)) != -1) {
                sum += offset;
                progress = (int)(sum * 1.0f / length * 100);
                if (progress % 5 == 0) {
                    if (!traced) {
                        continue;
                    }

                    ZLog.d(TAG, "getNetworkDownloadOkHttp: progress = " + progress + ", sum = " + sum);
                    traced = false;
                    // Time and length are recorded together only at a 5% boundary, so bytes read
                    // after the last recorded boundary do not enter the speed.
                    downloadInfo.time = System.currentTimeMillis() - downloadInfo.start;
                    downloadInfo.downloadedLength = sum;
                } else {
                    traced = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (response != null) {
                response.close();
            }
        }

        ZLog.d(TAG, "getNetworkDownloadOkHttp: info.downloadedLength = " + downloadInfo.downloadedLength + ", responseLength = " + length);
        float speed = 0f;
        if(downloadInfo.time > 0) {
            // Example: 5,242,880 bytes recorded at 2000 ms gives 5120 KB / 2 s = 2560, which times
            // 10, rounded and divided by 10 is 2560.0 KB/s.
            speed = (float)Math.round(downloadInfo.downloadedLength / 1024f / (downloadInfo.time / 1000f) * 10) / 10;
        }

        ZLog.d(TAG, "getNetworkDownloadOkHttp: info.time = "+ downloadInfo.time +", speed = " + speed);

        return speed;
    }

    private void saveFile(InputStream inputStream, final long contentLength) {
        ZLog.d(TAG, "saveFile: ");
        String fileDir = ZMBenchmarkConfig.getInstance().getContext().getFilesDir().getAbsolutePath();
        ZLog.d(TAG, "saveFile: fileDir = " + fileDir);
        byte[] by = new byte[2048];
        long sum = 0;
        int byteCount = 0;
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File file = new File(fileDir, "download.file");
        if (file.exists()) {
            BenchmarkUtils.deleteFile(file.getAbsolutePath());
        }
        try {
            while ((byteCount = inputStream.read(by)) != -1) {
                sum += byteCount;
                int progress = (int)(sum * 1.0f / contentLength * 100);
                ZLog.d(TAG, "saveFile: progress = " + progress);
            }

            ZLog.d(TAG, "saveFile: sum = " + sum);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



    }

    /**
     * Maps the whole file read-only, copies it into a new array and returns it. Returns null if
     * opening or mapping throws before the array is allocated.
     */
    public static byte[] toByteArray3(String filename) {

        FileChannel fc = null;
        byte[] data = null;
        try {
            fc = new RandomAccessFile(filename, "r").getChannel();
            // load() asks the OS to page the mapped region into memory before the copy; the
            // following line prints whether that happened.
            MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size()).load();
            System.out.println(byteBuffer.isLoaded());
            // The size is cast to int, so the array can hold files only up to Integer.MAX_VALUE
            // bytes.
            data = new byte[(int) fc.size()];
            if (byteBuffer.remaining() > 0) {
                byteBuffer.get(data, 0, byteBuffer.remaining());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public String testUpload(final Context context) {

        ZLog.d(TAG, "testUpload: ");
        String speed = "";

        String url = uploadApi() + System.currentTimeMillis();

        File file = new File("/data/data/com.cyvozo.demo.tracker/files/bigpics.jpeg");
        if (!file.exists()) {
            ZLog.d(TAG, "testUpload: file.path = " + file.getAbsolutePath());
            return speed;
        }

        ZLog.d(TAG, "testUpload: upload....");
        ZLog.d(TAG, "testUpload: upload speed = " + speed);

        return speed;
    }

    /**
     * Returns an empty string when offline. Otherwise it appends the network type and, if ping
     * succeeds, a fixed ping message and the speed text from BenchmarkUtils.
     */
    public String run(final Context context) {
        String result = "";
        if(NetworkHelper.isNetworkConnected()) {
            result += NetworkHelper.networkType();
            if(BenchmarkUtils.ping()) {
                ZLog.d(TAG, "run: downloading.....");
                result += ", ping baidu ok!";
                // The download URL follows the same gateway.url switch as getDownloadSpeed, but
                // the timing is done by BenchmarkUtils and its result string is appended as is.
                result += BenchmarkUtils.getNetworkDownloadSpeed(downloadUrl());
            }

        }

        return result;
    }

    private interface DownloadDoneInterface {
        void downloadDone(long length);
    }

    /**
     * Receives a cumulative byte count. The upload path stores it together with the elapsed time
     * since the start of the upload.
     */
    private interface UploadProgressInterface {
        void uploadProgress(long length);
    }


}
