/*
 * An InterruptedException that carries an int code naming which audio, control, input, video or
 * mouse stream thread was interrupted, so a catcher can tell the source apart.
 */
package com.lornelia.base.communication.dlstream.exception;

public class NvInterruptedException extends InterruptedException {
    /**
     * 音频线程Errorcode
     */
    public static final int ERROR_CODE_AUDIO_STREAM_DECODE_THREAD = 1;

    public static final int ERROR_CODE_AUDIO_STREAM_UDP_PING_THREAD = 2;

    /**
     * 控制通道线程errorcode
     */
    public static final int ERROR_CODE_CONTROL_STREAM_SEND_LOSS_STATE = 3;

    public static final int ERROR_CODE_CONTROL_STREAM_RESYNC_THREAD = 4;

    public static final int ERROR_CODE_CONTROL_STREAM_TEST_NETWORK_DELAY_THREAD = 5;
    /**
     * Codes are unique but not numbered by group: 9 and 10 sit among lower control and input
     * codes.
     */
    public static final int ERROR_CODE_CONTROL_STREAM_SEND_WORD_KEYBOARD = 9;

    /**
     * 输入通道线程errorcode
     */
    public static final int ERROR_CODE_INPUT_STREAM_THREAD = 6;
    public static final int ERROR_CODE_CONTROL_STREAM_WORD_KEYBOARD_THREAD = 10;

    /**
     * 视频通道errorcode
     */
    public static final int ERROR_CODE_VIDEO_UDP_PING_THREAD = 7;

    public static final int ERROR_CODE_MOUSE_STREAM_PING_THREAD = 8;

    /**
     * Any int is accepted; it is not checked against the constants above.
     */
    private int errorCode;

    /**
     * The implicit super() leaves the detail message null, so the code is the only identifying
     * data.
     */
    public NvInterruptedException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
