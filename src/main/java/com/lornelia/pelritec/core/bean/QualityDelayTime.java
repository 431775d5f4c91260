/*
 * Pairs a weight level (gear) with a delay time, and acts as a Comparator over instances.
 */
package com.lornelia.pelritec.core.bean;

import java.util.Comparator;

/**
 * 用于记录分辨率及延迟数据
 */
public class QualityDelayTime implements INoProguard, Comparator<QualityDelayTime> {
    //权重等级
    private int gear;
    //延迟数据
    private long time;

    public QualityDelayTime(int gear, long time) {
        this.gear = gear;
        this.time = time;
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    //按权重等级从低到高排序
    @Override
    public int compare(QualityDelayTime o1, QualityDelayTime o2) {
        // Sorts by gear ascending and ignores time: gears 1 and 3 give -2, so gear 1 comes first,
        // and equal gears give 0.
        return o1.getGear() - o2.getGear();
    }
}
