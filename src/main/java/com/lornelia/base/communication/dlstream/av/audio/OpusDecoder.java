/*
 * Loads the dl_opus_dec native library when the class is initialized and declares static native
 * methods that initialize, run and end PCM encoding.
 */
package com.lornelia.base.communication.dlstream.av.audio;

public abstract class OpusDecoder {

    static {
        System.loadLibrary("dl_opus_dec");
    }

    /**
     * 初始化编码器
     *
     * @param sampleRate 采样频率
     * @param channels   通道数
     */
    public static native int pcm_en_init(int sampleRate, int channels);

    //数据编码
    public static native int pcm_encoder(byte[] input, int in_length, byte[] outBuffer, int out_length);

    //编码终止
    public static native void pcm_endestroy();
}
