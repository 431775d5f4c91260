/*
 * A single server entry with address, queue and delay values held as text, made sortable by
 * compareTo. Ordering uses feequeue_num ascending and breaks ties by delay ascending. A null or
 * empty number counts as Integer.MAX_VALUE, so for ordinary counts such an entry goes after
 * entries that have a value. The queue_num, expqueue_num and netFluctuate fields play no part in
 * the ordering.
 */
package com.quariza.cloudgames.community.components.bean;

import static java.lang.Integer.MAX_VALUE;
import static java.lang.Integer.parseInt;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * The raw Comparable lets Collections.sort on a List of these use compareTo, which takes Object
 * and casts it.
 */
public class TestServerInfo implements Comparable {
    private String id;
    private String title;
    private String ip;
    private String port;
    private String queue_num;
    private String mark;
    private String delay;
    private String feequeue_num; //收费等待数
    private String expqueue_num; //体验等待数
    private boolean is_default;
    private String resid;
    /**
     * A double that is 0.0 until set, and compareTo does not read it.
     */
    private double netFluctuate;

    public double getNetFluctuate() {
        return netFluctuate;
    }

    public void setNetFluctuate(double netFluctuate) {
        this.netFluctuate = netFluctuate;
    }

    public String getFeequeue_num() {
        return feequeue_num;
    }

    public void setFeequeue_num(String feequeue_num) {
        this.feequeue_num = feequeue_num;
    }

    public String getExpqueue_num() {
        return expqueue_num;
    }

    public void setExpqueue_num(String expqueue_num) {
        this.expqueue_num = expqueue_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getQueue_num() {
        return queue_num;
    }

    public void setQueue_num(String queue_num) {
        this.queue_num = queue_num;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    /**
     * The boolean getter is named is_default() here, unlike isIs_default() in IdcListBean.
     */
    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast throws ClassCastException if the argument is not a TestServerInfo, and parseInt
        // below throws NumberFormatException for text that is not an integer.
        String str_time2 = ((TestServerInfo) o).getFeequeue_num();
        int time2 = MAX_VALUE;
        if (!TextUtils.isEmpty(str_time2)) {
            time2 = parseInt(str_time2);
        }
        // Same MAX_VALUE fallback for this entry, so two entries without a fee queue compare equal
        // here and fall through to delay.
        int time1 = MAX_VALUE;
        if (!TextUtils.isEmpty(this.getFeequeue_num())) {
            time1 = parseInt(this.getFeequeue_num());
        }
        // Delay decides only when both fee queues parse to the same number, or both are empty.
        if (time1 == time2) {
            // delay1 belongs to the other entry and delay2 to this one, so delay2 - delay1 puts the smaller
            // delay first. Example: delays "40" and "25" give 15, so this entry sorts after.
            String str_delay1 = ((TestServerInfo) o).getDelay();
            int delay1 = MAX_VALUE;
            if (!TextUtils.isEmpty(str_delay1)) {
                delay1 = parseInt(str_delay1);
            }
            int delay2 = MAX_VALUE;
            if (!TextUtils.isEmpty(this.getDelay())) {
                delay2 = parseInt(this.getDelay());
            }
            return delay2 - delay1;
        }
        // Ascending by fee queue. For example, this "3" and other "7" give 3 - 7 = -4, so this
        // entry sorts first; this empty and other "4" give MAX_VALUE - 4, so it sorts after.
        return time1 - time2;
    }
}
