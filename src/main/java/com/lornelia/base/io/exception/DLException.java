/*
 * Turns a Throwable caught during a request into a parcelable pair of error category and localized
 * message, so it can travel between Android components. getException tests the throwable against
 * network, timeout and JSON-parsing types in that order and takes the first match; anything else
 * is reported as unknown. writeToParcel and the Parcel constructor must keep the same field order,
 * type first and message second.
 */
package com.lornelia.base.io.exception;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * <p> 异常类 <p/>
 *
 * @Description {自定义异常类}
 */
public class DLException implements Parcelable {


    /**
     * 网络错误
     */
    public static final int EXCEPTION_TYPE_NET_ERROR = 0x01;


    /**
     * 网络超时
     */
    public static final int EXCEPTION_TYPE_NET_TIME_OUT = 0x02;

    /**
     * 服务器错误
     */
    public static final int EXCEPTION_TYPE_SERVER = 0x03;

    /**
     * 未知错误
     */
    public static final int EXCEPTION_TYPE_UNKNOW = 0x04;

    private String exceptionMsg;
    /**
     * A DLException built with the no-arg constructor counts as unknown until setExceptionType is
     * called.
     */
    private int exceptionType = EXCEPTION_TYPE_UNKNOW;

    public DLException() {
    }

    public static DLException getException(Context context, Throwable t){
        DLException exception = new DLException();
        // Failed DNS lookups and refused connections both map to the network-error category.
        if (t instanceof UnknownHostException||t instanceof ConnectException){
            exception.setExceptionType(EXCEPTION_TYPE_NET_ERROR);
            exception.setExceptionMsg(context.getResources().getString(R.string.dl_exception_msg_net_error));
        }else if (t instanceof SocketTimeoutException||t instanceof SocketTimeoutException){
            // A socket read or connect timeout gets its own category, so callers can offer a retry
            // rather than a connectivity hint.
            exception.setExceptionType(EXCEPTION_TYPE_NET_TIME_OUT);
            exception.setExceptionMsg(context.getResources().getString(R.string.dl_exception_msg_time_out));
        } else if (t instanceof JsonSyntaxException||t instanceof JsonParseException){//解析错误
            // A malformed or unexpected response body is treated as a server-side problem, and the
            // user sees the server-busy text.
            exception.setExceptionType(EXCEPTION_TYPE_SERVER);
            exception.setExceptionMsg(context.getResources().getString(R.string.dl_the_server_is_busy));
        }else {
            exception.setExceptionType(EXCEPTION_TYPE_UNKNOW);
            String tip = context.getResources().getString(R.string.dl_exception_msg_unknow_error);
            // In develop mode the raw message is appended to the unknown-error tip, and a null
            // message appends the text "null"; t must be non-null here, or getMessage throws. In
            // release builds users see the same server-busy text as for parse errors.
            exception.setExceptionMsg(AppInfo.isDevelopMode() ? tip+t.getMessage() : context.getResources().getString(R.string.dl_the_server_is_busy));
        }

        return exception;
    }



    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public int getExceptionType() {
        return exceptionType;
    }



    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second, and the Parcel constructor below reads them
        // back in exactly this order.
        dest.writeInt(exceptionType);
        dest.writeString(exceptionMsg);
    }

    public DLException(Parcel in){
        exceptionType = in.readInt();
        exceptionMsg = in.readString();
    }


    public static final Creator<DLException> CREATOR = new Creator<DLException>() {
        @Override
        public DLException createFromParcel(Parcel source) {
            //必须按写入顺序读取，否者数据会混乱
            return new DLException(source);
        }

        @Override
        public DLException[] newArray(int size) {
            return new DLException[size];
        }
    };
}
