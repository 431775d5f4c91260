package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;

/**
 * Result of liking or disliking a layout (en/api/keyboard/like/{keyId}).
 */
public interface OnLikeListener {

    /** The server took the like or dislike. */
    void onSuccess(int type, int status, boolean isForce, String msg);

    /** Code 202: the request's id, type and status come back with the server message. */
    void onStatusFail(int code, String keyId, int type, int status, String msg);

    /** Code 201: the layout's current like state, to refresh the view only. */
    void onRefreshOnly(LikeOrStepStatus status, String msg);

    void onSimpleFail(String msg);
}
