/*
 * Reports a queue cancel outcome; onFail still carries a success flag and text.
 */
package com.quariza.cloudgames.community.components.callback;

public interface OnCancelQueListener {

    void onSuccess(String res);

    void onFail(boolean success, String res);
}
