/*
 * Models the reply to a session-quit remote notification: ResponseBean is parameterised with the
 * nested QuitSessionAppResponse, which holds the ids, title, start and end times and pay code. The
 * nested class implements Parcelable so it can travel in an Intent or Bundle; writeToParcel and
 * the Parcel constructor must agree field for field.
 */
package com.lornelia.pelritec.core.io.sessionapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 *  会话退出遥控通知
 */
public class QuitSessionAppRes extends ResponseBean<QuitSessionAppRes.QuitSessionAppResponse>{

    public static class QuitSessionAppResponse implements Parcelable{
        private int idc_id;
        private String idc_title;
        private int ser_id;
        /**
         * Times stay as raw strings; nothing here parses or validates them.
         */
        private String start_time;
        private String end_time;
        private String paycode;

        /**
         * Leaves the ints at 0 and the strings at null until the setters run.
         */
        public QuitSessionAppResponse() {
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIdc_id() {
            return idc_id;
        }

        public String getIdc_title() {
            return idc_title;
        }

        public String getPaycode() {
            return paycode;
        }

        public int getSer_id() {
            return ser_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setIdc_id(int idc_id) {
            this.idc_id = idc_id;
        }

        public void setIdc_title(String idc_title) {
            this.idc_title = idc_title;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public void setSer_id(int ser_id) {
            this.ser_id = ser_id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        @Override
        public String toString() {
            return "QuitSessionAppResponse{" +
                    "idc_id = " + idc_id +
                    "',idc_title = " + idc_title +
                    "',ser_id = " + ser_id +
                    "',start_time = " + start_time +
                    "',end_time = " + end_time +
                    "',paycode = " + paycode +
                    "'}";
        }

        /**
         * Reads in exactly the order writeToParcel writes: int, string, int, string, string,
         * string; swapping any two shifts every later value.
         */
        public QuitSessionAppResponse(Parcel in) {
            idc_id = in.readInt();
            idc_title = in.readString();
            ser_id = in.readInt();
            start_time = in.readString();
            end_time = in.readString();
            paycode = in.readString();
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild objects from a
         * Parcel; newArray sizes arrays for typed-array reads.
         */
        public static final Creator<QuitSessionAppResponse> CREATOR = new Creator<QuitSessionAppResponse>() {
            @Override
            public QuitSessionAppResponse createFromParcel(Parcel in) {
                return new QuitSessionAppResponse(in);
            }

            @Override
            public QuitSessionAppResponse[] newArray(int size) {
                return new QuitSessionAppResponse[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Adding a field means appending it here and at the same position in the Parcel
            // constructor.
            dest.writeInt(idc_id);
            dest.writeString(idc_title);
            dest.writeInt(ser_id);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(paycode);
        }
    }
}
