/*
 * Runs one account step picked by action: 0 and 1 push the device clipboard text over the stream
 * connection, 2 tells the games listener a connection has started, and any other value builds a
 * JSON config, encrypts it and starts sending it to the tool port of the configured host. The
 * first two steps do nothing when the connection or listener is null.
 */
package app.pelritec.task;

import app.stream.LoginAssistantHandler;
import app.stream.connection.StreamConnection;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.ConfigInfo;
import com.lornelia.pelritec.core.task.SendGameAccountToServer;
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
                // With ConfigInfo present, its JSON has gameArchiveId, language and diskToken
                // entries removed when their value is null, empty or the string null; each pattern
                // starts with a comma, so such an entry stays if it is the first key. For example
                // {"a":1,"language":null} becomes {"a":1}.
                Object objectBean = configInfo != null ? GsonUtil.ToJsonString(configInfo).replaceAll(",\"gameArchiveId\":null", "").replaceAll(",\"gameArchiveId\":\"\"", "").replaceAll(",\"gameArchiveId\":\"null\"", "").replaceAll(",\"language\":null", "").replaceAll(",\"language\":\"\"", "").replaceAll(",\"language\":\"null\"", "").replaceAll(",\"diskToken\":null", "").replaceAll(",\"diskToken\":\"\"", "").replaceAll(",\"diskToken\":\"null\"", "") : new JSONObject();
                // Without ConfigInfo a fresh JSONObject is filled, with the user name stored under
                // uuid, then turned into a string so both branches end as a String.
                if (configInfo == null) {
                    try {
                        ((JSONObject) objectBean).put("diskToken", accountAssistant.gStreamApp.getDiskToken());
                        ((JSONObject) objectBean).put("uuid", accountAssistant.gStreamApp.getUserName());
                        ((JSONObject) objectBean).put("language", accountAssistant.gStreamApp.getLanguage());
                    } catch (JSONException e) {
                        // A failed put is only printed; the payload still goes out with whatever
                        // keys were set.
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
                // The handler given to the sender gets the activity, games listener, the constant
                // 3, startMode, desktop background and this assistant.
                LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 3, startMode, accountAssistant.gStreamApp.getDesktopBg(), accountAssistant);
                // The typed sender sends the first packet as 0x0A02 (2562) and uses the same type
                // for its heartbeat header.
                new SendGameAccountToServer(host, toolPort, (short) 2562, encryptAES, handler).start();
                return;
        }
    }
}
