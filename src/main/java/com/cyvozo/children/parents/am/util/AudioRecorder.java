package com.cyvozo.children.parents.am.util;

import android.media.MediaRecorder;
import android.util.Log;

import com.cyvozo.children.parents.am.ZmChildParentsApplication;

import java.io.File;

/**
 * A non-null recorder means a recording is in progress.
 */
public class AudioRecorder {
    private static final String LOG_TAG = "MY_TAG";
    private String fileName;
    private String filePath;
    private MediaRecorder recorder;

    private long startTime;
    private long duration;

    public String getFilePath() {
        return filePath;
    }

    /**
     * stopRecording dereferences recorder, so it is called only while one exists.
     */
    public void stopIfRecording(){
        if(recorder != null) {
            stopRecording();
        }
    }

    public String createOutputFile(){
        try {
            // Names are unique only down to the millisecond.
            fileName = "_"+System.currentTimeMillis()+".mp4";
            filePath = ZmChildParentsApplication.getAppComponent().getContext().getCacheDir().getAbsolutePath() + "/deviceCheck/";
            File newDir = new File(filePath);
            if(!newDir.exists()){
                newDir.mkdirs();
            }
            filePath += fileName;
            File file = new File(filePath);
            if(!file.exists()){
                file.createNewFile();
            }
            return filePath;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String startRecording() {
        // This local shadows the field. createOutputFile has already set the field to the same
        // path.
        String filePath = createOutputFile();

        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then output file and encoder,
            // then prepare before start.
            recorder.reset();
            // 设置从麦克风采集声音
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式为mp4
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置音频保存的路径
            recorder.setOutputFile(filePath);
            // 设置音频编码
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 设置音频声道 单声道
            recorder.setAudioChannels(1);
            // 设置音频采样率
            recorder.setAudioSamplingRate(44100);
            // 设置音频编码比特率
            recorder.setAudioEncodingBitRate(192000);


            recorder.prepare();
            recorder.start();

            startTime = System.currentTimeMillis();
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "prepare() failed :");
        }
        return null;
    }

    public void stopRecording() {
        try {
            recorder.stop();
            // Milliseconds from start until stop is called.
            duration = System.currentTimeMillis() - startTime;
            recorder.release();
            recorder=null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
