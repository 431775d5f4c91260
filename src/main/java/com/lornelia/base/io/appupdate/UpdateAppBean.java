/*
 * Holds the details of an offered app update (download URL, file name, version, changelog, size,
 * MD5, target path and a force-update flag) as a mutable bean, and flattens it to and from an
 * Android Parcel so it can be passed between components. writeToParcel and the Parcel constructor
 * must handle the same nine fields in the same order, because a Parcel gives values back by
 * position, not by name.
 */
package com.lornelia.base.io.appupdate;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateAppBean implements Parcelable {
    private String updateLog; //更新日志
    private String fileName;  //文件名
    private String apkFileUrl; //更新apk下载地址
    private String newVesion;   //最新版本
    private String update;   //是否有更新
    /**
     * Kept as a raw byte so it goes through writeByte and readByte unchanged.
     */
    private byte forceUpdate;
    private String targetSize;  //文件大小
    private String newMd5;  //文件md5
    private String targetPath;

    /**
     * Leaves every String field null and forceUpdate at zero until the setters run.
     */
    public UpdateAppBean() {
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public byte getForceUpdate() {
        return forceUpdate;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public String getNewVesion() {
        return newVesion;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public String getUpdate() {
        return update;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setForceUpdate(byte forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }

    public void setNewVesion(String newVesion) {
        this.newVesion = newVesion;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setTargetSize(String targetSize) {
        this.targetSize = targetSize;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fileName, update, newVesion, apkFileUrl, updateLog, targetSize,
        // forceUpdate, newMd5, targetPath; a new field must be added at the same position here and
        // in the Parcel constructor. Null strings are allowed and read back as null.
        dest.writeString(fileName);
        dest.writeString(update);
        dest.writeString(newVesion);
        dest.writeString(apkFileUrl);
        dest.writeString(updateLog);
        dest.writeString(targetSize);
        dest.writeByte(forceUpdate);
        dest.writeString(newMd5);
        dest.writeString(targetPath);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel wrote; one mismatch shifts every later value into
     * the wrong field.
     */
    public UpdateAppBean(Parcel parcel) {
        this.fileName = parcel.readString();
        this.update = parcel.readString();
        this.newVesion = parcel.readString();
        this.apkFileUrl = parcel.readString();
        this.updateLog = parcel.readString();
        this.targetSize = parcel.readString();
        this.forceUpdate = parcel.readByte();
        this.newMd5 = parcel.readString();
        this.targetPath = parcel.readString();
    }

    /**
     * Android finds this public static field by its exact name CREATOR when rebuilding the object
     * from a Parcel.
     */
    public static final Parcelable.Creator<UpdateAppBean> CREATOR = new Parcelable.Creator<UpdateAppBean>() {
        @Override
        public UpdateAppBean createFromParcel(Parcel source) {
            return new UpdateAppBean(source); //使用这个parcel构造器，获取对象
        }

        @Override
        public UpdateAppBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel's typed-array reads.
            return new UpdateAppBean[size];
        }
    };
}
