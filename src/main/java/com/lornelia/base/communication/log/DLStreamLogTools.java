/*
 * Keeps one shared set of session details (session key, inner IP, user name) for stream connection
 * logging, and sends connection and error events to GSLog. The fields start as empty strings until
 * startLog sets them.
 */
package com.lornelia.base.communication.log;

import android.text.TextUtils;

import com.lornelia.pelritec.core.io.log.ConnectionErrorInfo;
import com.lornelia.pelritec.core.io.log.ConnectionInfo;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.concurrent.LinkedBlockingQueue;

public class DLStreamLogTools {

    public final LinkedBlockingQueue connectionInfos = new LinkedBlockingQueue();
    public String sessionKey = "";
    public String innerIp = "";
    public String userName = "";

    /**
     * Every caller gets the same instance, which the holder class creates, so values set through
     * startLog are visible everywhere.
     */
    public static DLStreamLogTools getInstance() {
        return DLStreamLogToolsHolder.INSTANCE;
    }

    public void startLog(String sessionKey, String innerIp, String userName) {
        GSLog.info("DLStreamLogTools-startLog--> sessionKey = " + sessionKey + " ," + "innerIp = "
                + innerIp + " ," + "userName = " + userName);
        if (!TextUtils.isEmpty(sessionKey)) {
            this.sessionKey = sessionKey;
        }
        if (!TextUtils.isEmpty(innerIp)) {
            this.innerIp = innerIp;
        }
        if (!TextUtils.isEmpty(userName)) {
            this.userName = userName;
        }
    }

    public void sendConnectionInfo(ConnectionInfo connectionInfo) {
        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 0");
        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 1");
    }

    public void sendConnectionErrorInfo(ConnectionErrorInfo connectionErrorInfo) {
        GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 0");
        GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 1");
    }

    public void destroy() {
    }

    /**
     * The class is loaded on the first getInstance call, and the JVM initializes it only once.
     */
    public static abstract class DLStreamLogToolsHolder {
        public static final DLStreamLogTools INSTANCE = new DLStreamLogTools();

    }
}
