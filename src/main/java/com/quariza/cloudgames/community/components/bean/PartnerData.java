/*
 * Mutable holder for a set of partner and app fields, read and written only through getters and
 * setters, with no checks and no derived values. Object fields start null, cloudbean starts at 0
 * and ismember at false until a setter changes them.
 */
package com.quariza.cloudgames.community.components.bean;

public class PartnerData {

    private String partner_code;
    /**
     * appKey and appkey are separate fields with separate accessors (getAppKey versus getAppkey),
     * so setting one leaves the other unchanged.
     */
    private String appKey;
    /**
     * Likewise, appVersion and app_version are stored independently, and callers must use the
     * accessor that matches the field they mean.
     */
    private String appVersion;
    private String partnalId;
    private String appkey;
    /**
     * This class stores the channel as channelId, while PartnerParam keeps channel_code, so moving
     * a value between the two needs an explicit assignment.
     */
    private String channelId;
    private String uname;
    private String app_version;
    private String membershiplevel;
    private String phonenumber;
    /**
     * This is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int cloudbean;
    private String app_alter;
    private String app_platform;
    private boolean ismember;
    private String register_channel;


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPartnalId() {
        return partnalId;
    }

    public void setPartnalId(String partnalId) {
        this.partnalId = partnalId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getMembershiplevel() {
        return membershiplevel;
    }

    public void setMembershiplevel(String membershiplevel) {
        this.membershiplevel = membershiplevel;
    }

    public String getApp_alter() {
        return app_alter;
    }

    public void setApp_alter(String app_alter) {
        this.app_alter = app_alter;
    }

    public String getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

    /**
     * The boolean getter uses the is prefix, so the bean property it exposes is named ismember.
     */
    public boolean isIsmember() {
        return ismember;
    }

    public void setIsmember(boolean ismember) {
        this.ismember = ismember;
    }

    public String getRegister_channel() {
        return register_channel;
    }

    public void setRegister_channel(String register_channel) {
        this.register_channel = register_channel;
    }

    public String getPartner_code() {
        return partner_code;
    }

    public void setPartner_code(String partner_code) {
        this.partner_code = partner_code;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public int getCloudbean() {
        return cloudbean;
    }

    public void setCloudbean(int cloudbean) {
        this.cloudbean = cloudbean;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
