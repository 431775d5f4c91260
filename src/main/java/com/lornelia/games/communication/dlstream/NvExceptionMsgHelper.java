/*
 * Turns numeric connection error codes into localized message text. A static table, filled once
 * when the class is first used, maps each code to a string resource id that GeneralUtils looks up
 * by name through AppInfo.getContext(). getExceptionMsg reads that table and resolves the id with
 * the context's resources at call time.
 */
package com.lornelia.games.communication.dlstream;

import android.util.SparseIntArray;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.bean.INoProguard;

import app.util2.GeneralUtils;

public class NvExceptionMsgHelper implements INoProguard {

    /**
     * Maps error code to resource id. SparseIntArray returns 0 for a key that is absent, and
     * getExceptionMsg takes 0 to mean no message.
     */
    private final static SparseIntArray mExceptionCodes = new SparseIntArray();

    // Maps connection error codes to string resource ids
    static {
        // The resource names are looked up only this once, so every later call uses the ids found
        // when the class was first used.
        mExceptionCodes.put(101, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
        mExceptionCodes.put(102, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_unable_to_connection_udp_port"));
        mExceptionCodes.put(103, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_enet_connection_failed"));
        mExceptionCodes.put(104, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_receive_enet_packet_too_large"));
        mExceptionCodes.put(105, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_failed_to_recieve_enet_packet"));
        mExceptionCodes.put(106, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_failed_to_send_enet_packet"));
        mExceptionCodes.put(201, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_verification_failed"));
        mExceptionCodes.put(301, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_video_decoder_failed_to_initialize_tip"));
        mExceptionCodes.put(401, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_audio_recive_failed"));
        mExceptionCodes.put(701, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
        // 701 and 702 share one message, and 801 below reuses the message of 101.
        mExceptionCodes.put(702, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
        //视频接收超时
        mExceptionCodes.put(703, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_video_recive_timeout"));

        mExceptionCodes.put(801, GeneralUtils.getStringResourceId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
    }

    /**
     * Returns an empty string when the code is not in the table (the lookup gives 0) or when there
     * is no context. Example: 703 yields the video timeout text, while 999 yields an empty string.
     */
    public static String getExceptionMsg(int exceptionCode) {
        int msgResId = mExceptionCodes.get(exceptionCode);
        if (AppInfo.getContext() == null || msgResId == 0) {
            return "";
        }
        return AppInfo.getContext().getResources().getString(msgResId);
    }
}
