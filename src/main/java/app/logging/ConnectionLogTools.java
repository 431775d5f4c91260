/*
 * Writes connection log lines through GSLog, reached as one shared instance via getInstance. The
 * error and info methods each log two fixed progress lines, logStart logs the session parameters,
 * and reset does nothing.
 */
package app.logging;

import android.text.TextUtils;

import com.lornelia.pelritec.core.io.log.ConnectionErrorInfo;
import com.lornelia.pelritec.core.io.log.ConnectionInfo;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.concurrent.LinkedBlockingQueue;

public class ConnectionLogTools
{
    public ConnectionLogTools()
    {
        // The queue is created but never kept.
        new LinkedBlockingQueue<>();
    }

    public static ConnectionLogTools getInstance()
    {
        return SingletonHolder.getInstance();
    }

    public void logConnectionError(ConnectionErrorInfo errorInfo)
    {
        GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 0");
        GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 1");
    }

    public void logConnectionInfo(ConnectionInfo info)
    {
        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 0");
        GSLog.info("DLStreamLogTools-sendConnectionInfo--> 1");
    }

    public void logStart(String sessionKey, String innerIp, String userName)
    {
        // A non-empty sessionKey is logged as *** and an empty one as given; innerIp and userName
        // are logged unchanged.
        GSLog.info("DLStreamLogTools-startLog--> sessionKey = " + (TextUtils.isEmpty(sessionKey) ? sessionKey : "***") + " ,innerIp = " + innerIp + " ,userName = " + userName);
        TextUtils.isEmpty(sessionKey);
        TextUtils.isEmpty(innerIp);
        TextUtils.isEmpty(userName);
    }

    public void reset()
    {
    }

    public static class SingletonHolder
    {
        /**
         * Built when SingletonHolder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        public static final ConnectionLogTools instance = new ConnectionLogTools();

        public static ConnectionLogTools getInstance()
        {
            return instance;
        }
    }
}
