/*
 * An IOException subtype that carries an integer error code for stream-connection failures and a
 * message chosen when the exception is built. The two shorter constructors pass empty strings into
 * the three-argument one, which does all of the work. That constructor first stores the caller's
 * message. With an app context, it swaps in a string resource for known codes; without one, it
 * uses a string built from the code. The override of getMessage makes that stored text, not the
 * IOException detail, what callers see.
 */
package com.lornelia.base.communication.dlstream.exception;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;


import com.lornelia.base.util.MResource;

import java.io.IOException;

public class NvConnException extends IOException {

    /**
     * The message that getMessage reports. No constructor passes a message to super, so this field
     * is the only place the text is kept.
     */
    private String mErrorMessage;

    /**
     * Set once in the constructor and read only through getErrorCode.
     */
    private int mErrorCode;

    /**
     * Codes are grouped by hundreds: 1xx enet transport, 2xx verification, 3xx decoder, 4xx audio,
     * 5xx control stream, 6xx input, 7xx video, 8xx mouse, 9xx reconnect or repair, 10xx
     * connection and RTSP stages, and 2000 for an address. Only some of them have a resource
     * lookup in the constructor. The others keep the caller's message when a context exists.
     */
    public static final int NV_CONN_DEFAULT_ERROR_CODE = 100;
    public static final int NV_CONN_EXCEPTION_UNABLE_CREATE_ENET_CLIENT = 101;//Failed to create enet client!
    public static final int NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT = 102;//Unable to connect to UDP port
    public static final int NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED = 103;//Enet connection failed
    public static final int NV_CONN_EXCEPTION_RECEIVE_ENET_PACKET_TOO_LARGE = 104;//Receive Enet packet is too large
    public static final int NV_CONN_EXCEPTION_FAILED_TO_RECEIVE_ENET_PACKET = 105;//Failed to receive Enet data packet
    public static final int NV_CONN_EXCEPTION_FAILED_TO_SEND_ENET_PACKET = 106;//Failed to send Enet data packet
    public static final int NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT_TEST_NETWORK = 107;//Unable to connect to UDP port
    public static final int NV_CONN_EXCEPTION_VERIFICATION_FAILED = 201;//Server verification failed
    public static final int NV_CONN_VIDEO_DECODER_FAILED_TO_INITIALIZE = 301;//Video decoder initialization failed
    public static final int NV_CONN_AUDIO_STREAM_RECEIVE = 401;//Audio stream receive exception
    public static final int NV_CONN_AUDIO_STREAM_SEND = 402;//Send audio stream with exception
    public static final int NV_CONN_MOUSE_STREAM_RECEIVE = 801;//Mouse flow Receiving Exception
    public static final int NV_CONN_MOUSE_STREAM_SEND = 802;//Mouse flow Send abnormal
    public static final int NV_CONN_MOUSE_STREAM_CONNECT = 803;//Mouse stream connection exception
    public static final int NV_CONN_CONTROL_STREAM_SEND_LOSS_STATE = 501;//Send loss status exception
    public static final int NV_CONN_CONTROL_STREAM_RESYNC = 502;//Send resync exception
    public static final int NV_CONN_CONTROL_STREAM_TEST_NETWORK_DELAY = 503;
    public static final int NV_CONN_INPUT_STREAM_SEND = 601;
    public static final int NV_CONN_VIDEO_STREAM_RECEIVE = 701;
    public static final int NV_CONN_VIDEO_STREAM_SEND = 702;
    public static final int NV_CONN_VIDEO_STREAM_TIMEOUT = 703;
    public static final int NV_CONN_CONTROL_STREAM_WORD_KEYBOARD = 504;//Soft keyboard exception
    public static final int NV_CONN_EXCEPTION_RECONNECT = 901;//Initiated a reconnection
    public static final int NV_CONN_EXCEPTION_NEED_REPAIR = 902;

    public static final int CONNECT_EXCEPTION_CODE_RTSP_CONNECT = 1001;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_REQ = 1002;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_REQ_INVALID = 1003;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_NEGOTIATE = 1004;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_NEGOTIATE_INVALID = 1005;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_RESOLUTION_REQ = 1006;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_RESOLUTION_REQ_INVALID = 1007;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_RESOLUTION_CONFIRM = 1008;
    public static final int CONNECT_EXCEPTION_CODE_RTSP_RESOLUTION_CONFIRM_INVALID = 1009;
    public static final int CONNECT_EXCEPTION_CODE_CLIENT_TIMEOUT = 1010;
    public static final int CONNECT_EXCEPTION_CODE_CLIENT_TIMEOUT_INVALID = 1011;
    public static final int CONNECT_EXCEPTION_CODE_DISCONNECT = 1012;
    public static final int CONNECT_EXCEPTION_CODE_CONNECT_TIMEOUT = 1013;
    public static final int CONNECT_EXCEPTION_CODE_CONNECT_RECONNECT = 1014;
    public static final int CONNECT_EXCEPTION_CODE_CONNECTED_DISCONNECT = 1015;
    public static final int CONNECT_SERVICE_FORCE_CLOSE_CLIENT = 1016;

    public static final int CONNECT_EXCEPTION_CODE_INVALID_ADDRESS = 2000;//address invalid

    /**
     * Both strings are empty. With a context and a code that has no lookup, such as 100,
     * getMessage returns "".
     */
    public NvConnException(int errorCode) {
        this("", errorCode, "");
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Returns the stored text rather than the IOException detail, which stays unset because super
     * is never given a message.
     */
    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    /**
     * Passes an empty detail, so nothing is appended even in develop mode.
     */
    public NvConnException(String errorMessage, int errorCode) {
        this(errorMessage, errorCode, "");
    }

    /**
     * Known codes get a localized message from the string resources when a context is available,
     * otherwise the message is just the code. In develop mode the extra detail is appended.
     */
    public NvConnException(String errorMessage, int errorCode, String globalExceptions) {
        // Assigned before the lookup so that, with a context present, codes missing from the
        // if-chain still report the caller's text.
        mErrorMessage = errorMessage;
        mErrorCode = errorCode;
        // The context is read again for each getResources call. The branch taken depends on
        // whether a context exists when the exception is constructed.
        if (AppInfo.getContext() != null) {
            if (NV_CONN_EXCEPTION_UNABLE_CREATE_ENET_CLIENT == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
            } else if (NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_to_connection_udp_port"));
            } else if (NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT_TEST_NETWORK == errorCode) {
                // Code 107 looks up the same resource name as 102, so both codes produce the same
                // text.
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_to_connection_udp_port"));
            } else if (NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_enet_connection_failed"));
            } else if (NV_CONN_EXCEPTION_RECEIVE_ENET_PACKET_TOO_LARGE == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_receive_enet_packet_too_large"));
            } else if (NV_CONN_EXCEPTION_FAILED_TO_RECEIVE_ENET_PACKET == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_recieve_enet_packet"));
            } else if (NV_CONN_EXCEPTION_FAILED_TO_SEND_ENET_PACKET == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_send_enet_packet"));
            } else if (NV_CONN_EXCEPTION_VERIFICATION_FAILED == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_verification_failed"));
            } else if (NV_CONN_VIDEO_DECODER_FAILED_TO_INITIALIZE == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_video_decoder_failed_to_initialize_tip"));
            } else if (NV_CONN_AUDIO_STREAM_RECEIVE == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_audio_recive_failed"));
            } else if (NV_CONN_VIDEO_STREAM_RECEIVE == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
            } else if (NV_CONN_VIDEO_STREAM_TIMEOUT == errorCode) {
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_timeout"));
            } else if (NV_CONN_MOUSE_STREAM_RECEIVE == errorCode) {
                // The mouse-receive code looks up the same resource name as code 101.
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
            } else if (NV_CONN_CONTROL_STREAM_WORD_KEYBOARD == errorCode) {
                // The soft-keyboard code also looks up the resource name used for code 101.
                mErrorMessage = AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
            }
        } else {
            // Without a context, the caller's message is thrown away. For example, new
            // NvConnException("x", 105) reports text built from "Code: " and 105 instead of "x".
            mErrorMessage = "Code: " + errorCode;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a null detail skips this step.
        // The detail is appended to whichever message was chosen above, whether a resource string,
        // the caller's text or the code string.
        if (AppInfo.isDevelopMode() && !TextUtils.isEmpty(globalExceptions)) {
            // A new StringBuilder is passed on each call, so no buffer is shared between
            // exceptions.
            mErrorMessage = new StringBuilder().append(mErrorMessage).append(globalExceptions).toString();
        }
    }
}
