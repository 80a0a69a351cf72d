/*
 * Records microphone audio to AAC files in one folder and reports progress to a single listener.
 * startRecord checks permission, then configures and starts a MediaRecorder and begins a polling
 * loop; every 100 ms the loop turns the peak amplitude into decibels, and it stops the recording
 * once 60 seconds have passed. stopRecord releases the recorder and hands the elapsed time and
 * file path to the listener; cancelRecord releases it and deletes the file. The listener must be
 * set before startRecord, because onError and onStop are called without a null check.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类
 */
public class AudioRecorderUtils {

    private final String TAG = "fan";

    private MediaRecorder mMediaRecorder;
    //文件路劲
    private final String FolderPath;

    public String getFilePath() {
        return filePath;
    }

    private String filePath;

    private long startTime;
    private long endTime;

    public  static final int MAX_LENGTH = 1000 * 60;// 最大录音时长1000*60;

    /**
     * Created on the constructing thread, so that thread needs a Looper; the polling loop runs on
     * it.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Reference amplitude for the decibel formula; with 1, an amplitude of 1000 reads as 60 dB.
     */
    private final int BASE = 1;
    private final int SPACE = 100;// 间隔取样时间

    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    public AudioRecorderUtils() {
        // Default folder under the app's external files directory; the trailing slash matters
        // because file names are appended to it directly.
        this(ITourBudsApplication.getInstance().getExternalFilesDir(null)+"/im/record/");
    }


    public AudioRecorderUtils(String filePath) {

        File path = new File(filePath);
        if (!path.exists())
            path.mkdirs();

        FolderPath = filePath;

    }

    public void startRecord(Context context) {

        // When permission is missing, only onError is reported and no recorder is created.
        if (!CheckPermissionUtils.isHasPermission(context)){
            audioStatusUpdateListener.onError();
            return;
        }

        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();


        try {


            mMediaRecorder.setAudioSamplingRate(16000);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // Each recording gets a new file in the constructor's folder, named from
            // Utils.getCurrentTime().
            filePath =  FolderPath + Utils.getCurrentTime() + ".aac";

            mMediaRecorder.setOutputFile(filePath);
            // The recorder's own limit matches the 60-second check in updateMicStatus.
            mMediaRecorder.setMaxDuration(MAX_LENGTH);

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            // Starts the polling loop at once; it reschedules itself until the recorder becomes
            // null.
            updateMicStatus();
            Log.i(TAG, "startTime" + startTime);
        } catch (IllegalStateException e) {
            // Releasing and nulling the recorder lets the next startRecord begin with a fresh
            // MediaRecorder.
            mMediaRecorder.release();
            mMediaRecorder = null;
            audioStatusUpdateListener.onError();
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        } catch (IOException e) {
            mMediaRecorder.release();
            mMediaRecorder = null;
            audioStatusUpdateListener.onError();
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        }

    }


    /**
     * Returns the milliseconds from start to this call, or 0 when nothing is recording; the
     * listener gets the same value and the path before filePath is cleared.
     */
    public long stopRecord() {
        if (mMediaRecorder == null)
            return 0L;
        endTime = System.currentTimeMillis();
        mMediaRecorder.setOnErrorListener(null);
        mMediaRecorder.setPreviewDisplay(null);
        try {
            // MediaRecorder.stop throws when no valid audio has been captured yet; every exception
            // is swallowed so reset and release always run.
            mMediaRecorder.stop();
        } catch (IllegalStateException e) {
            Log.d("stopRecord", "error");
        } catch (RuntimeException e){
            Log.d("stopRecord", "error");
        }catch (Exception e) {
            Log.d("stopRecord", "error");
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        long intervalTime = endTime - startTime;
        audioStatusUpdateListener.onStop(intervalTime, filePath);
        filePath = "";
        return (endTime - startTime);
    }

    public void cancelRecord() {
        if (mMediaRecorder != null) {
            // As in stopRecord, a failing stop is caught so reset and release still run.
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.d("cancelRecord", "error");
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // Deletes the partial file; an empty path means there is nothing to remove.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = "";
        }
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 更新麦克状态
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude returns the peak since its previous call, so each sample covers
            // about one 100 ms interval.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            // Silence (amplitude 0 or 1) skips the update.
            if (ratio > 1){

                db = 20 * Math.log10(ratio);
                if (null != audioStatusUpdateListener) {
                    audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
                }
            }
            // Reaching 60000 ms stops the recording here, but only while a listener is set;
            // stopRecord nulls the recorder, so the next scheduled run does nothing and the loop
            // ends.
            if (null != audioStatusUpdateListener
                    && System.currentTimeMillis() - startTime >= MAX_LENGTH) {
                stopRecord();
            }
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * 录音回调声音接口
     */
    public interface OnAudioStatusUpdateListener {
        /**
         * 录音中...
         *
         * @param db   当前声音分贝
         * @param time 录音时长
         */
        void onUpdate(double db, long time);


        /**
         * 录音结束
         *
         * @param filePath 保存路径
         */
        void onStop(long time, String filePath);

        void onError();
    }
}
