/*
 * Captures 48 kHz stereo 16-bit PCM from the microphone, cuts each read into Opus-sized frames,
 * encodes them with the native OpusDecoder encoder and sends each packet over the NvConnection.
 * The constructor initializes the encoder once, and startRecord runs only if that returned 0.
 * startRecord puts the audio manager into in-call mode and starts a reader thread that encodes
 * while holding this object's monitor. startRecord and stopRecord hold that same lock, so a stale
 * thread sees isRecording false or a replaced AudioRecord and exits. Static helpers check for and
 * request the RECORD_AUDIO permission.
 */
package com.lornelia.pelritec.core.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lornelia.base.communication.dlstream.av.audio.OpusDecoder;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.MResource;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.utils.GSLog;

public class AudioRecordTask {
    public final String TAG = "Audio";
    public static IGamesListener mListener;
    public final int AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    //录制频率，可以为8000hz或者11025hz等，不同的硬件设备这个值不同
    public final int SAMPLE_RATE = 48000;
    public final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    public final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    public final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
    public AudioRecord mAudioRecord;
    public volatile boolean isRecording = false;
    public int offSize = 0;
    public int encodeSize = 0;
    /**
     * Bytes per sample frame: two channels times two bytes, so dividing a byte count by it gives
     * frames per channel.
     */
    public int constant = 4;
    public int payload = constant * (48000 / 1000 * 60);
    public AudioManager audioManager;//声音管理器
    public NvConnection conn;
    public Context mContext;

    public final byte[] readData = new byte[bufferSize];
    /**
     * Sized for the largest frame sent, 2880 samples: 4 × 2880 = 11520 bytes, which is 60 ms at 48
     * kHz.
     */
    public final byte[] tempBuffer = new byte[constant * (SAMPLE_RATE / 1000 * 60)];
    public final byte[] encodedBuffer = new byte[900];
    //申请Audio权限
    public static String[] PERMISSIONS_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Stays -1 until the constructor stores the native init result, and startRecord does nothing
     * unless that result is 0.
     */
    public int encodeInitRes = -1;

    public AudioRecordTask(Context context, NvConnection conn, IGamesListener listener) {
        this.conn = conn;
        this.mContext = context;
        mListener = listener;
        encodeInitRes = OpusDecoder.pcm_en_init(SAMPLE_RATE, 2);
        GSLog.info("Audio encodeInit = " + encodeInitRes);
    }

    public synchronized void startRecord() {
        if (encodeInitRes != 0) {
            return;
        }
        if (mAudioRecord != null) {
            stopRecord();
        }
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        try {
            mAudioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
            mAudioRecord.startRecording();
            isRecording = true;
            final AudioRecord record = mAudioRecord;
            // The thread reads into its own buffer outside the lock, so a blocking read does not
            // hold up stopRecord. Only the copy into readData and the encoding run under the
            // monitor.
            final byte[] data = new byte[bufferSize];
            Thread thread = new Thread() {
                @Override
                public void run() {
                    while (isRecording) {
                        int len = record.read(data, 0, bufferSize);
                        synchronized (AudioRecordTask.this) {
                            // Rechecked after the read because stopRecord or a new startRecord may
                            // have run while it blocked, and a replaced AudioRecord means this
                            // thread is stale.
                            if (!isRecording || record != mAudioRecord) {
                                break;
                            }
                            if (AudioRecord.ERROR_INVALID_OPERATION != len) {
                                if (len > 0) {
                                    System.arraycopy(data, 0, readData, 0, len);
                                    // Converts bytes to frames, e.g. 3840 bytes / 4 = 960 frames.
                                    encoder(len / constant);
                                }
                            }
                        }
                    }
                }
            };
            thread.setName("Audio Record - thread");
            thread.start();
        } catch (Exception e) {
            mListener.showToast(mContext.getString(MResource.getStringId(AppInfo.getContext(),"dl_game_audio_init_error")));
        }
    }

    /**
     * Greedily cuts len frames into the largest Opus frame sizes (2880 down to 120 samples, i.e.
     * 60 to 2.5 ms) and encodes each. For example, 1000 frames yield one 960-sample frame and the
     * remaining 40 are not encoded. A remainder below 120 ends the recursion and resets offSize to
     * 0 for the next read.
     */
    public final void encoder(int len) {
        if (len < 120) {
            offSize = 0;
            return;
        }
        if (len >= 2880) {
            pcmEncoder(tempBuffer, 2880);
            encoder(len - 2880);
        } else if (len >= 1920) {
            pcmEncoder(tempBuffer, 1920);
            encoder(len - 1920);
        } else if (len >= 960) {
            pcmEncoder(tempBuffer, 960);
            encoder(len - 960);
        } else if (len >= 480) {
            pcmEncoder(tempBuffer, 480);
            encoder(len - 480);
        } else if (len >= 240) {
            pcmEncoder(tempBuffer, 240);
            encoder(len - 240);
        } else if (len >= 120) {
            pcmEncoder(tempBuffer, 120);
            encoder(len - 120);
        }
    }

    public final void pcmEncoder(byte[] buffer, int len) {
        // offSize is the byte position in readData already consumed by earlier frames of the same
        // read.
        System.arraycopy(readData, offSize, buffer, 0, constant * len);
        encodeSize = OpusDecoder.pcm_encoder(buffer, len, encodedBuffer, encodedBuffer.length);
        if (conn != null) {
            // Sends the frame's sample count together with the encoded length and packet.
            conn.sendAudioInput(len, encodeSize, encodedBuffer);
        }
        offSize = offSize + constant * len;
    }

    public synchronized void stopRecord() {
        // Cleared first so the reader thread exits at its next check.
        isRecording = false;
        if (mAudioRecord != null) {
            if (AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                mAudioRecord.stop();
            }
            if (AudioRecord.RECORDSTATE_STOPPED == mAudioRecord.getRecordingState()) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

    public void releaseEncoder() {
        // The reader encodes only while holding this lock and after rechecking isRecording, so
        // once stopRecord returns it cannot use the encoder being destroyed.
        stopRecord();
        destroyEncoder();
    }

    public final void destroyEncoder() {
        OpusDecoder.pcm_endestroy();
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it shows the listener's
     * dialog the first time, requests the permission with code 100 and returns false; it also
     * returns false on any exception.
     */
    public static boolean verifyAudioRecordPermissions(Activity activity, IGamesListener listener) {
        try {
            // 检查权限
            if (isHasAudioRecordPermission(activity)) {
                return true;
            } else {
                // 无权限
                if (SPController.getInstance().getBooleanValue("key_audio_permission_tips_show",true)) {
                    if (listener != null) {
                        listener.showRequestAudioDlg(activity);
                    }
                    // Stored so the explanation dialog is shown only once, while the system
                    // request is made every call.
                    SPController.getInstance().setBooleanValue("key_audio_permission_tips_show", false);
                }
                // 申请权限
                ActivityCompat.requestPermissions(activity, PERMISSIONS_RECORD_AUDIO, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否有音频录制权限
     *
     * @param context 上下文参数
     * @return true | false
     */
    public static boolean isHasAudioRecordPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
