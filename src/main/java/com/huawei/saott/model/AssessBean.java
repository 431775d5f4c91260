/*
 * Holds one timestamped measurement of delay and bandwidth in public fields that the constructor
 * sets.
 */
package com.huawei.saott.model;

public class AssessBean {
    public long timestamp;
    public int delay;
    public float bandwidth;


    public AssessBean(long timestamp, int delay, float bandwidth) {
        this.timestamp = timestamp;
        this.delay = delay;
        this.bandwidth = bandwidth;
    }
}
