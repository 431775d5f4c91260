/*
 * Reports an outcome as one object, a raw List or a failure message.
 */
package com.quariza.cloudgames.community.components.callback;

import java.util.List;

public interface CommonCallback {

    void onSuccess(Object res);

    void onSuccess(List res);

    void onFail(String msg);
}
