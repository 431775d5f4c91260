package com.huawei.saott.measure;

/**
 * Receives one batch of speed rate samples.
 */
public abstract class SpeedSampleCallback {
    /**
     * 样本就绪回调。
     *
     * @param samples 采集的速率样本数据
     */
    public abstract void onSamples(Float[] samples);
}
