/*
 * Holds one record of a user's recent server-room use: last connect time, inner IP, duration in
 * seconds, room title, connect count, game name and price. All fields are strings except the long
 * duration, and each has a plain getter and setter. Only getMoney adds logic, by defaulting a
 * missing price on read.
 */
package com.quariza.cloudgames.community.components.bean;

import android.text.TextUtils;

import com.quariza.cloudgames.community.components.utils.INoProGuard;

/**
 * 用户最近使用机房相关信息
 */
public class UsedServerInfo implements INoProGuard {

    /** 最后一次连接时间 **/
    private String start_time;

    /** 云游戏的内网ip **/
    private String innerip;

    /** 最近一次连接游戏的时长(s) **/
    private long total_time=0;

    /** 机房名 **/
    private String idc_title;

    /** 连接次数 **/
    private String connect_count;

    /** 游戏名 **/
    private String subject;

    /** 价格（元） **/
    private String money;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getInnerip() {
        return innerip;
    }

    public void setInnerip(String innerip) {
        this.innerip = innerip;
    }

    /**
     * total_time starts at 0, so it reads as zero seconds until a value is set.
     */
    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public String getIdc_title() {
        return idc_title;
    }

    public void setIdc_title(String idc_title) {
        this.idc_title = idc_title;
    }

    public String getConnect_count() {
        return connect_count;
    }

    public void setConnect_count(String connect_count) {
        this.connect_count = connect_count;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * A null or empty price, or the literal text "null", is replaced by "0" and written back into
     * the field before returning. For example, after setMoney("null"), getMoney() gives "0", and
     * later reads also see "0".
     */
    public String getMoney() {
        if(TextUtils.isEmpty(money) || money.equals("null")){
            money="0";
        }
        return money;
    }

    /**
     * The value is stored unchanged; the "0" default is applied only when getMoney reads it.
     */
    public void setMoney(String money) {
        this.money = money;
    }
}
