/*
 * Records microphone audio to a file path as AMR narrow-band and reports the live input level to a
 * listener. startRecord sets up and starts a MediaRecorder, takes audio focus through
 * AudioManagerUtils, and begins polling the peak amplitude on a Handler every SPACE milliseconds.
 * stopRecord tears the recorder down, gives focus back, cancels the polling and returns the
 * elapsed whole seconds. The recorder enforces MAX_LENGTH itself and reports it through onInfo,
 * which stops recording and then forwards the event to an optional outside listener.
 */
package com.study.ansteroid.audio;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class AudioRecoderUtils implements MediaRecorder.OnInfoListener {
    /**
     * 70 000 ms, passed to setMaxDuration, so a recording ends after 70 seconds.
     */
    public final static int MAX_LENGTH = 70 * 1000;// 最大录音时长
    private final String TAG = "MediaRecord";

    private static int SAMPLE_RATE_IN_HZ = 8000;
    private MediaRecorder mMediaRecorder;

    private String filePath;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    private long startTime;
    private long endTime;
    private boolean isStop = true;
    /**
     * Created without a Looper argument, so it posts to the constructing thread's Looper and the
     * amplitude polling runs there.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };
    private MediaRecorder.OnInfoListener onInfoListener;
    private int SPACE = 100;// 间隔取样时间


    public AudioRecoderUtils() {
        // With no path, output goes to /dev/null, so levels are still reported but no audio is
        // kept.
        filePath = "/dev/null";
    }

    public AudioRecoderUtils(File filePath) {
        this.filePath = filePath.getAbsolutePath();
    }

    public AudioRecoderUtils(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 开始录音 使用amr格式
     *
     * @return 是否成功开始录音
     */
    public boolean startRecord() {
        // stopRecord nulls the recorder, so each new recording after a stop builds a fresh
        // MediaRecorder.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            AudioManagerUtils.getInstance().requestAudioFocus(); // 请求音频焦点
            //设置音频采集方式
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置输出文件的格式：THREE_GPP/MPEG-4/RAW_AMR/Default
            //THREE_GPP(3gp格式，H263视频/ARM音频编码)、MPEG-4、RAW_AMR(只支持音频且音频编码要求为AMR_NB)
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置音频数据编码:DEFAULT/AMR_NB/AMR_WB/AAC
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 8 kHz and 12200 bit/s are the AMR narrow-band codec's sample rate and its highest
            // bit rate.
            mMediaRecorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
            mMediaRecorder.setAudioEncodingBitRate(12200);  //音频编码比特率
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // isStop turns false only once start has succeeded, and the info listener is attached
            // after that.
            isStop = false;
            mMediaRecorder.setOnInfoListener(this);
            startTime = System.currentTimeMillis();
            // Takes the first level sample at once; updateMicStatus schedules each later one
            // itself.
            updateMicStatus();
            return true;

        } catch (Exception e) {
            // Any setup failure goes through stopRecord, so the recorder is reset and released and
            // focus is given back before returning false.
            stopRecord();
            return false;
        }
    }


    /**
     * 得到语音的时长毫秒数
     */
    public long getDuration() {
        // Counts from startTime to now, so it gives the running length only while recording.
        return System.currentTimeMillis() - startTime;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * 停止录音
     *
     * @return s length of voice
     */
    public long stopRecord() {
        // Returns 0 when nothing was started or it was already stopped, so a second stop does
        // nothing.
        if (mMediaRecorder == null)
            return 0L;
        endTime = System.currentTimeMillis();
        try {
            // stop can throw, for example when no audio was captured; finally still resets and
            // releases the recorder.
            mMediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMediaRecorder.reset();
            mMediaRecorder.release();
        }
        mMediaRecorder = null;
        AudioManagerUtils.getInstance().abandonAudioFocus();
        isStop = true;

        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        // The long difference is divided by 1000 as an integer before rounding, so 2500 ms yields
        // 2.
        return Math.round((endTime - startTime) / 1000);
    }


    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Stops first, so the outside listener sees the recording already ended when it receives
        // the event.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) { //录音超时 限制录音时长
            stopRecord();
        }

        if (onInfoListener != null) {
            onInfoListener.onInfo(mr, what, extra);
        }
    }

    public void setOnInfoListener(MediaRecorder.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 更新话筒状态
     */
    private void updateMicStatus() {
        // Polling ends by itself once stopRecord has nulled the recorder or when no listener is
        // set.
        if (mMediaRecorder != null) {
            if (audioStatusUpdateListener != null) {
                // getMaxAmplitude gives the peak since the previous call. A false return schedules
                // the next sample SPACE ms later; true ends the polling.
                if (!audioStatusUpdateListener.onUpdate(mMediaRecorder.getMaxAmplitude())) {
                    mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
                }
            }
        }
    }

    /**
     * 录音监听事件
     */
    public interface OnAudioStatusUpdateListener {
        /**
         * Return true to stop further updates, false to keep receiving them.
         */
        boolean onUpdate(int voiceValue);

    }

}
