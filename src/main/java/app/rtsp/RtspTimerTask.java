/*
 * Timer task that drives one RTSP connection in one of two modes fixed at construction. Mode 0 is
 * a periodic heartbeat: it either sends the session key or, if the retry time has not been
 * refreshed for over 15 seconds, marks the connection with error 1013 and starts a reconnect. Any
 * other mode performs the reconnect itself: it closes the socket, sets error 1014, tells the
 * stream layer the connection ended, and posts a game-view task. It then resets the connection to
 * stage 1 with a connecting message. All state it reads and writes lives on the shared
 * RtspConnection.
 */
package app.rtsp;

import app.pelritec.task.AssistantListener;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.ui.gameview.GameViewTask;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.GSLog;

import app.stream.connection.ConnectionContext;
import app.stream.connection.StreamConnection;
import app.util2.GeneralUtils;

import java.util.TimerTask;

import rtsp.RtspConnectionListener;

public final class RtspTimerTask extends TimerTask {
    /**
     * Zero selects the heartbeat branch; every other value, not only 1, selects the reconnect
     * branch.
     */
    public final int mode;
    public final RtspConnection connection;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                GSLog.info("send heartbeat");
                long millis = System.currentTimeMillis();
                RtspConnection rtspConnection = this.connection;
                // Strictly greater than: with lastRetryTime 15000 ms ago the heartbeat is still
                // sent, while at 15001 ms the reconnect starts and no heartbeat goes out.
                if (millis - rtspConnection.lastRetryTime > 15000) {
                    GSLog.info("HeartBeat timeout ");
                    rtspConnection.errorCode = 1013;
                    GSLog.info("RtspConnection conn conn Rtsp\u91cc\u89e6\u53d1\u91cd\u8fde\u56de\u8c039");
                    RtspConnection.startReconnect(rtspConnection);
                    return;
                }
                rtspConnection.sendMessage(rtspConnection.sessionKey);
                return;
            default:
                RtspConnection rtspConnection2 = this.connection;
                rtspConnection2.closeSocket();
                GSLog.info("RtspConnection in doReconnect closeSocket----------");
                rtspConnection2.errorCode = 1014;
                if (rtspConnection2.rtspListener != null) {
                    GSLog.info("RtspConnection conn conn Rtsp\u91cc\u89e6\u53d1\u91cd\u8fde\u56de\u8c03");
                    // Tell the stream connection that the link dropped and let the game view restart it
                    RtspConnectionListener listener = rtspConnection2.rtspListener;
                    int errorCode = rtspConnection2.errorCode;
                    // The listener is cast to StreamConnection, so only that implementation can be
                    // registered on the connection for this path to work.
                    StreamConnection streamConnection = (StreamConnection) listener;
                    // These flags are static, so they are set for every StreamConnection, not just
                    // this listener.
                    StreamConnection.reconnecting = true;
                    StreamConnection.stopping = true;
                    GSLog.info("-reconnect-> 0");
                    ConnectionContext connectionContext = streamConnection.connectionContext;
                    if (connectionContext != null && connectionContext.listener != null) {
                        GSLog.info("conn conn NvConnection\u91cc \u56de\u8c03connectionTerminated");
                        ((StreamConnectionController) connectionContext.listener).connectionTerminated(errorCode);
                    }
                    GSLog.info("-DLStreamBridge-stopConnection-> 0");
                    GSLog.info("-reconnect-> 1");
                    if (connectionContext != null) {
                        AssistantListener assistantListener = connectionContext.listener;
                        if (assistantListener != null) {
                            StreamConnectionController controller = (StreamConnectionController) assistantListener;
                            HandlerHelper.getInstance().post(new GameViewTask(controller, 2));
                        }
                    }
                }
                // Runs whether or not a listener exists, so the stage and timestamp are always
                // reset after the socket is closed.
                rtspConnection2.connectTimestamp = System.currentTimeMillis();
                rtspConnection2.currentStage = 1;
                GSLog.info("RtspConnection in doReconnect closeSocket++++++++++");
                rtspConnection2.onStageChanged(AppInfo.getContext().getString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_connect")));
                return;
        }
    }

    public RtspTimerTask(RtspConnection rtspConnection, int i) {
        super();
        this.mode = i;
        this.connection = rtspConnection;
    }
}
