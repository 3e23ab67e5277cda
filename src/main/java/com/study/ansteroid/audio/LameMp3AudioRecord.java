/*
 * Records microphone audio as 8 kHz mono 16-bit PCM on a background thread and encodes it on the
 * fly with LAME into a 32 kbps mono MP3 file. startAudioRecord sets the flags and starts a worker
 * thread running startRecording, which reads and encodes while isRecording stays true. stop()
 * clears that flag and returns the elapsed seconds; cancel() also clears isCancel. When the loop
 * ends the worker either flushes the encoder, closes the file and calls CallBack.onCompleteClick,
 * or deletes the file, then frees the recorder and encoder.
 */
package com.study.ansteroid.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.format.Time;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;
import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.networklirary.base.AppCommon;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class LameMp3AudioRecord {
    private static final String EXTENSION = ".mp3";

    private AndroidLame androidLame;
    /**
     * Used as both the capture rate and the MP3 output rate, so LAME does no resampling.
     */
    private int inSamplerate = 8000;
    private FileOutputStream outputStream;
    private boolean isRecording = false;
    private AudioRecord audioRecord;
    private int minBuffer;
    private File file;
    private String filePath;
    private CallBack callBack;
    /**
     * True means keep the recording; cancel() sets it false so the worker deletes the file.
     */
    private boolean isCancel = true;
    private long startTime;

    //定义录制完成的回调
    public interface CallBack {
        void onCompleteClick();
    }


    public LameMp3AudioRecord(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 开始录制
     */
    public void startAudioRecord() {
        // A second call while recording does nothing.
        if (!isRecording) {
            // The flags are set before the thread starts, so isRecording() returns true just
            // after this call.
            isRecording = true;
            isCancel = true;
            new Thread() {
                @Override
                public void run() {
                    //开始及录制
                    startRecording();
                }
            }.start();
            startTime = new Date().getTime();
        }
    }

    /**
     * 停止录制
     */
    public int stop() {
        isRecording = false;
        // Elapsed time is truncated to whole seconds: 2500 ms gives 2.
        int seconds = (int) (new Date().getTime() - startTime) / 1000;
        Logger.d("voice", "voice recording finished. seconds:" + seconds +" file length:"+(file != null ? file.length() : 0));
        return seconds;
    }

    public void cancel() {
        // The worker sees the flag on its next loop check and deletes the file without calling the
        // callback.
        isRecording = false;
        isCancel = false;
    }

    private void startRecording() {

        // AudioRecord gets twice the minimum size to reduce the chance of overruns between reads.
        minBuffer = AudioRecord.getMinBufferSize(inSamplerate, android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, inSamplerate,
                android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT,
                minBuffer * 2);

        // Five seconds of samples: 8000 × 2 × 5 = 80000 shorts.
        short[] buffer = new short[inSamplerate * 2 * 5];
        int bytesBufferSize = buffer.length * 2;

        // LAME's worst-case output rule of 1.25 × input plus 7200: 160000 bytes give 207200.
        byte[] mp3Buffer = new byte[(int) (7200 + (bytesBufferSize * 1.25))];

        try {
            File dir = new File(AppCommon.VOICE_PATH);
            if(!dir.exists()){
                dir.mkdir();
            }
            // The name is the user's mobile followed by a timestamp to the second, so two
            // recordings in the same second share a file.
            filePath = AppCommon.VOICE_PATH + getVoiceFileName(AsteroidApplication.getMobile());
            file = new File(filePath);
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            audioRecord.release();
            isRecording = false;
            return;
        }

        androidLame = new LameBuilder()
                .setInSampleRate(inSamplerate)
                .setOutChannels(1)
                .setOutBitrate(32)
                .setOutSampleRate(inSamplerate)
                .build();

        audioRecord.startRecording();
        //read data from mic to buffer
        while (isRecording) {
            // The short overload returns a count of shorts, passed on as the sample count; the
            // mono buffer is given as both left and right channels.
            int bytesRead = audioRecord.read(buffer, 0, minBuffer);
            if (bytesRead > 0) {
                int encodedBytes = androidLame.encode(buffer, buffer, bytesRead, mp3Buffer);
                if (encodedBytes > 0) {
                    //write mp3 data to file
                    try {
                        // A failed write is logged and the loop keeps recording.
                        outputStream.write(mp3Buffer, 0, encodedBytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //如果是正常录制完成，进行flush压缩
        if (isCancel) {
            //flush and write final mp3 data
            int outputMp3buf = androidLame.flush(mp3Buffer);
            if (outputMp3buf > 0) {
                try {
                    outputStream.write(mp3Buffer, 0, outputMp3buf);
                    outputStream.close();
                    Logger.d("voice", "voice path" + filePath +" file length:"+file.length());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on the worker thread, before the recorder is stopped and released.
            callBack.onCompleteClick();

        } else {
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }

        audioRecord.stop();
        audioRecord.release();
        androidLame.close();
        // Makes the flag false at the end on every path that reaches here.
        isRecording = false;
    }

    /**
     * 状态
     * @return
     */
    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return filePath;
    }

    private String getVoiceFileName(String userid) {
        Time t = new Time();
        t.setToNow();
        // The first 15 characters of Time.toString() hold the date and time down to the second.
        String date = t.toString().substring(0, 15);
        return userid + date + EXTENSION;
    }
}
