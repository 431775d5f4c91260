/*
 * Holds eleven configuration values (ten strings and the int isStartGame) plus one nested
 * ThirdPartyGame, and moves them through an Android Parcel. writeToParcel and the Parcel
 * constructor form a matched pair that must handle the fields in the same order. CREATOR is the
 * hook Android uses to rebuild an instance on the receiving side. The 11-argument constructor and
 * the setters are the only other ways the fields get values.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.BeanCreator;

/**
 * 配置信息
 */
public class ConfigInfo implements Parcelable, INoProguard {
    /**
     * 合作商码
     */
    private String partnerCode;
    /**
     * 云平台 key
     */
    private String appkey;
    /**
     * 渠道号
     */
    private String channel;
    /**
     * app uuid
     */
    private String uuid;
    /**
     * 应用的版本
     */
    private String appVersion;
    /**
     * 会员等级
     */
    private String memberShipLevel;
    /**
     * 产品码
     */
    private String productCode;
    /**
     * 是否开游戏
     */
    private int isStartGame;

    /**
     * The only field the 11-argument constructor leaves unset, so it stays null until
     * setThirdPartyGame is called. It is also the only field parceled as a nested Parcelable
     * rather than as a string or int.
     */
    private ThirdPartyGame thirdPartyGame;
    /**
     * 存档
     */
    private String gameArchiveId;
    /**
     * 多语言
     */
    private String language;
    /**
     * diskToken
     */
    private String diskToken;


    public String getAppVersion() {
        return appVersion;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getChannel() {
        return channel;
    }

    public String getDiskToken() {
        return diskToken;
    }

    public String getGameArchiveId() {
        return gameArchiveId;
    }

    public int getIsStartGame() {
        return isStartGame;
    }

    public String getLanguage() {
        return language;
    }

    public String getMemberShipLevel() {
        return memberShipLevel;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public ThirdPartyGame getThirdPartyGame() {
        return thirdPartyGame;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDiskToken(String diskToken) {
        this.diskToken = diskToken;
    }

    public void setGameArchiveId(String gameArchiveId) {
        this.gameArchiveId = gameArchiveId;
    }

    public void setIsStartGame(int isStartGame) {
        this.isStartGame = isStartGame;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMemberShipLevel(String memberShipLevel) {
        this.memberShipLevel = memberShipLevel;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setThirdPartyGame(ThirdPartyGame thirdPartyGame) {
        this.thirdPartyGame = thirdPartyGame;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a fixed sequence: seven strings, the int isStartGame, the nested ThirdPartyGame,
        // then three strings. A Parcel stores no field names, so the Parcel constructor must read
        // in exactly this order. Moving or inserting a write without the matching read shifts
        // every later value; for example, swapping appkey and channel here would silently swap
        // their values on the other side.
        dest.writeString(this.partnerCode);
        dest.writeString(this.appkey);
        dest.writeString(this.channel);
        dest.writeString(this.uuid);
        dest.writeString(this.appVersion);
        dest.writeString(this.memberShipLevel);
        dest.writeString(this.productCode);
        dest.writeInt(this.isStartGame);
        // writeParcelable records a null marker when thirdPartyGame is unset, so a ConfigInfo
        // built by the 11-argument constructor still parcels and comes back with a null
        // thirdPartyGame. The caller's flags are passed on to the nested object.
        dest.writeParcelable(this.thirdPartyGame, flags);
        dest.writeString(this.gameArchiveId);
        dest.writeString(this.language);
        dest.writeString(this.diskToken);
    }

    /**
     * Sets every field except thirdPartyGame. A caller that needs it must call setThirdPartyGame
     * afterwards, before the object is parceled.
     */
    public ConfigInfo(String partnerCode, String appkey, String channel, String uuid, String appVersion, String memberShipLevel, String productCode, int isStartGame, String gameArchiveId, String language, String diskToken) {
        this.partnerCode = partnerCode;
        this.appkey = appkey;
        this.channel = channel;
        this.uuid = uuid;
        this.appVersion = appVersion;
        this.memberShipLevel = memberShipLevel;
        this.productCode = productCode;
        this.isStartGame = isStartGame;
        this.gameArchiveId = gameArchiveId;
        this.language = language;
        this.diskToken = diskToken;
    }

    /**
     * Android requires this public static CREATOR field to unparcel a ConfigInfo. The instance
     * here comes from BeanCreator with the argument 3.
     */
    public static final Parcelable.Creator<ConfigInfo> CREATOR = (Parcelable.Creator) new BeanCreator(3);

    /**
     * Reads the values back purely by position, one read for each write in writeToParcel and in
     * the same order. Any string read here may be null if null was written.
     */
    public ConfigInfo(Parcel in) {
        this.partnerCode = in.readString();
        this.appkey = in.readString();
        this.channel = in.readString();
        this.uuid = in.readString();
        this.appVersion = in.readString();
        this.memberShipLevel = in.readString();
        this.productCode = in.readString();
        this.isStartGame = in.readInt();
        // The nested object's class is resolved through the current thread's context class loader,
        // so the result depends on which thread does the unparceling. A null marker written for an
        // unset field yields null here.
        this.thirdPartyGame = in.readParcelable(Thread.currentThread().getContextClassLoader());
        this.gameArchiveId = in.readString();
        this.language = in.readString();
        this.diskToken = in.readString();
    }

    /**
     * Returns 0 because the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
