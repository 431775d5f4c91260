/*
 * Carries five strings used for sharing (title, description, jump URL, icon and statistics type)
 * through an Android Parcel, with no logic beyond plain accessors.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.BeanCreator;

public class ShareData implements  Parcelable, INoProguard {

    private String shareTitle;
    private String shareDesc;
    private String jumpUrl;
    private String shareIcon;
    private String statisticsType;


    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, description, jump URL, icon and statistics type in that order. All five
        // are strings, so reordering these writes without matching the reads in ShareData(Parcel)
        // would silently swap values, and no type check would catch it.
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.shareIcon);
        dest.writeString(this.statisticsType);
    }

    /**
     * Leaves all five fields null until the setters are called.
     */
    public ShareData() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them.
     */
    public ShareData(Parcel in) {
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.jumpUrl = in.readString();
        this.shareIcon = in.readString();
        this.statisticsType = in.readString();
    }

    /**
     * The CREATOR Android looks up to unparcel a ShareData, taken from BeanCreator with the
     * argument 8.
     */
    public static final Parcelable.Creator<ShareData> CREATOR = (Parcelable.Creator) new BeanCreator(8);
}
