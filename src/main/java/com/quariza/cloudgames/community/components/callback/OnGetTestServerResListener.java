/*
 * Delivers one test-server result: a success flag, the TestServerRes and a message.
 */
package com.quariza.cloudgames.community.components.callback;

import com.quariza.cloudgames.community.components.bean.TestServerRes;

public interface OnGetTestServerResListener {

    void onGetTestServer(boolean success, TestServerRes res, String msg);
}
