/*
 * Carries a logout result of six fields between Android components as a Parcelable. writeToParcel
 * flattens the fields, and the Parcel constructor, reached through CREATOR, reads them back, so
 * both must use the same order and types. The only constructor takes a Parcel, so Java code can
 * build an instance only from one.
 */
package com.lornelia.pelritec.core.io.connection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Info:注销连接的提示结果
 */
public class LogoutServiceRes implements Parcelable {

    private int idc_id;
    private String idc_name;
    private int ser_id;
    private String start_time;
    private String end_time;
    private String pay_code;

    public int getIdc_id() {
        return idc_id;
    }

    public void setIdc_id(int idc_id) {
        this.idc_id = idc_id;
    }

    public String getIdc_name() {
        return idc_name;
    }

    public void setIdc_name(String idc_name) {
        this.idc_name = idc_name;
    }

    public int getSer_id() {
        return ser_id;
    }

    public void setSer_id(int ser_id) {
        this.ser_id = ser_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    /**
     * Reads int, String, int, String, String, String in that order; adding or moving a field here
     * without the same change in writeToParcel shifts every later read.
     */
    public LogoutServiceRes(Parcel in) {
        idc_id = in.readInt();
        idc_name = in.readString();
        ser_id = in.readInt();
        start_time = in.readString();
        end_time = in.readString();
        pay_code = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Creator<LogoutServiceRes> CREATOR = new Creator<LogoutServiceRes>() {
        @Override
        public LogoutServiceRes createFromParcel(Parcel in) {
            return new LogoutServiceRes(in);
        }

        @Override
        public LogoutServiceRes[] newArray(int size) {
            return new LogoutServiceRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idc_id);
        dest.writeString(idc_name);
        dest.writeInt(ser_id);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(pay_code);
    }
}
