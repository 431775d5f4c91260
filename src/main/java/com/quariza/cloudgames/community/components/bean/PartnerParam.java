/*
 * Mutable parameter holder whose String fields all start as the empty string, with the boolean at
 * false and the int at 0, so a freshly built object can be read without null checks. A value
 * becomes null only if a caller passes null to a setter, since no setter checks its argument.
 */
package com.quariza.cloudgames.community.components.bean;

public class PartnerParam {

    private String partner_code = "";
    private String appkey = "";
    /**
     * The channel is kept here as channel_code, where PartnerData uses channelId.
     */
    private String channel_code = "";
    private String uname = "";
    private String app_version = "";
    /**
     * The field is spelled memmbershiplevel, but its accessors are getMembershiplevel and
     * setMembershiplevel. Anything that matches by field name therefore sees a different key from
     * anything that matches by accessor name.
     */
    private String memmbershiplevel = "";
    private String app_alter = "";
    private String app_platform = "";
    private boolean ismember = false;
    private String register_channel = "";
    private int cloudbean = 0;
    private String phonenumber = "";
    /**
     * version_code has no counterpart in PartnerData and is kept as a String, so a value such as
     * "12" is stored as text and is not checked to be numeric.
     */
    private String version_code = "";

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

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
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
        return memmbershiplevel;
    }

    public void setMembershiplevel(String memmbershiplevel) {
        this.memmbershiplevel = memmbershiplevel;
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

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }
}
