package app.pelritec.task;

import app.pelritec.input.EventBus;
import app.stream.AccountPacket;
import app.stream.LoginAssistantHandler;
import app.stream.connection.StreamConnection;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.ConfigInfo;
import com.lornelia.pelritec.core.utils.CommonUtil;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSendTask implements Runnable {
    public final AccountAssistant session;
    public final int action;

    public AccountSendTask(AccountAssistant accountAssistant, int action) {
        this.action = action;
        this.session = accountAssistant;
    }

    public void run() {
        switch (this.action) {
            case 0:
            case 1:
                StreamConnection connection = this.session.streamHelper;
                if (connection != null) {
                    connection.sendClipboard(CommonUtil.getClipboardText(AppInfo.getContext()));
                    return;
                }
                return;
            case 2:
                IGamesListener iGamesListener = this.session.gamesListener;
                if (iGamesListener != null) {
                    iGamesListener.onGamesConnectionStarted();
                    return;
                }
                return;
            default:
                AccountAssistant accountAssistant = this.session;
                ConfigInfo configInfo = accountAssistant.gStreamApp.getConfigInfo();
                Object objectBean = configInfo != null ? GsonUtil.ToJsonString(configInfo).replaceAll(",\"gameArchiveId\":null", "").replaceAll(",\"gameArchiveId\":\"\"", "").replaceAll(",\"gameArchiveId\":\"null\"", "").replaceAll(",\"language\":null", "").replaceAll(",\"language\":\"\"", "").replaceAll(",\"language\":\"null\"", "").replaceAll(",\"diskToken\":null", "").replaceAll(",\"diskToken\":\"\"", "").replaceAll(",\"diskToken\":\"null\"", "") : new JSONObject();
                if (configInfo == null) {
                    try {
                        ((JSONObject) objectBean).put("diskToken", accountAssistant.gStreamApp.getDiskToken());
                        ((JSONObject) objectBean).put("uuid", accountAssistant.gStreamApp.getUserName());
                        ((JSONObject) objectBean).put("language", accountAssistant.gStreamApp.getLanguage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    objectBean = GsonUtil.ToJsonString((JSONObject) objectBean);
                } else {
                    System.out.println("cccccccccccccJ");
                }
                String host = accountAssistant.gStreamApp.getHost();
                int toolPort = accountAssistant.gStreamApp.getToolPort();
                String encryptAES = EncryptUtil.encryptAES((String) objectBean, "YOUR_AES_KEY");
                int startMode = accountAssistant.gStreamApp.getStartMode();
                LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 3, startMode, accountAssistant.gStreamApp.getDesktopBg(), accountAssistant);
                AccountPacket packet = new AccountPacket();
                packet.sendCount = 0;
                packet.receiveCount = 0;
                packet.enabled = true;
                GSLog.info("account SendGameAccountToServer new host = " + host + " ,type = 2562 ,port = " + toolPort);
                packet.host = host;
                packet.port = toolPort;
                packet.bodyLength = encryptAES.length() == 0 ? 0 : encryptAES.length() + 1;
                ByteBuffer body = ByteBuffer.wrap(encryptAES.getBytes());
                ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                packet.body = body.order(order);
                packet.handler = handler;
                LoginAssistantHandler.stopped = false;
                // Header: a zero int followed by the message type.
                (packet.header = ByteBuffer.allocate(6).order(order)).putInt(0);
                packet.header.putShort((short) 2562);
                packet.messageType = 2562;
                EventBus.getInstance().add(packet);
                packet.send();
                return;
        }
    }
}
