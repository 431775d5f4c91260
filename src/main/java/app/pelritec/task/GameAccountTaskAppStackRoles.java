/* The lines that left GameAccountTask with its app-stream-stack roles (see the header of GameAccountTask.java):
 * those roles use the app's own stream stack, which stays out of the build; kept here unchanged, out too. */
import android.text.TextUtils;

import com.lornelia.pelritec.core.task.SendGameAccountToServer;
import app.stream.LoginAssistantHandler;

import com.google.gson.GsonBuilder;
import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import java.util.List;

            /**
             * Case 0 sends the stream app's game account data to the server. It first prepares the
             * single GameAccountInfo: the product code is cleared, and the Steam arguments are
             * kept only for start modes 10 and 11. When the start mode is not -1 or 0, or flag is
             * false, it hands the data to AccountAssistant.sendAccountInfo. Otherwise it builds a
             * TypeAccountData as JSON, encrypts it with EncryptUtil.encryptAES and starts a
             * SendGameAccountToServer thread. A LoginAssistantHandler configured per branch goes
             * with that thread.
             */
            case 0:
                /**
                 * The payload must be an AccountAssistant here; the list and the single info both
                 * come from its gStreamApp.
                 */
                AccountAssistant accountAssistant = (AccountAssistant) this.payload;
                List gameAccountInfos = accountAssistant.gStreamApp.getGameAccountInfos();
                GStreamAppSub appSub = accountAssistant.gStreamApp;
                GameAccountInfo gameAccountInfo = appSub.getGameAccountInfo();
                int startMode = appSub.getStartMode();
                boolean flag = this.flag;
                if (gameAccountInfo != null) {
                    gameAccountInfo.setProductCode(null);
                    // Start modes 10 and 11 keep their Steam arguments, with null or empty ones
                    // turned into "", while any other mode sets both to null.
                    if (gameAccountInfo.getStartmode() != 10 && gameAccountInfo.getStartmode() != 11) {
                        gameAccountInfo.setSteamArgs(null);
                        gameAccountInfo.setSteamGameArgs(null);
                    } else {
                        gameAccountInfo.setSteamArgs(TextUtils.isEmpty(gameAccountInfo.getSteamArgs()) ? "" : gameAccountInfo.getSteamArgs());
                        gameAccountInfo.setSteamGameArgs(TextUtils.isEmpty(gameAccountInfo.getSteamGameArgs()) ? "" : gameAccountInfo.getSteamGameArgs());
                    }
                }
                /**
                 * The direct server path below runs only when startMode is -1 or 0 and flag is
                 * true; for example, startMode 3, or flag false, goes to sendAccountInfo, whose
                 * third argument is false only for a first login with flag true.
                 */
                if ((startMode != -1 && startMode != 0) || !flag) {
                    // Both branches make the same call; start modes 1, 2, 4, 5, 8 and 12 only log
                    // the mode first.
                    if (startMode != 1 && startMode != 2 && startMode != 8 && startMode != 4 && startMode != 5 && startMode != 12) {
                        AccountAssistant.sendAccountInfo(accountAssistant, gameAccountInfo, !appSub.isFirstLogin() || !flag, startMode);
                        return;
                    } else {
                        GSLog.info("account startmode = " + startMode + " , ");
                        AccountAssistant.sendAccountInfo(accountAssistant, gameAccountInfo, !appSub.isFirstLogin() || !flag, startMode);
                        return;
                    }
                }
                /**
                 * With no account list and no single info, a request goes out only when a desktop
                 * background is set, and the JSON then carries "" where the account list would be.
                 */
                if ((gameAccountInfos == null || gameAccountInfos.size() == 0) && gameAccountInfo == null) {
                    if (!TextUtils.isEmpty(appSub.getDesktopBg())) {
                        String gsonObject = new GsonBuilder().disableHtmlEscaping().create().toJson(new TypeAccountData(0, startMode, appSub.getDesktopBg(), ""));
                        GSLog.info("account INFO 0000 ,startmode = " + startMode);
                        String host = appSub.getHost();
                        int toolPort = appSub.getToolPort();
                        String encrypted = EncryptUtil.encryptAES(gsonObject, "YOUR_AES_KEY");
                        LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 0, startMode, appSub.getDesktopBg(), accountAssistant);
                        handler.autoRetry = true;
                        handler.host = appSub.getHost();
                        handler.port = appSub.getToolPort();
                        // No single account goes with this request, so the handler keeps no
                        // accountInfo, though it still gets host, port and autoRetry true.
                        handler.accountInfo = null;
                        new SendGameAccountToServer(host, toolPort, encrypted, handler).start();
                        return;
                    }
                    return;
                }
                /**
                 * A single info takes this branch whether or not the list is filled: the JSON
                 * carries the list, and the handler keeps the info with autoRetry true.
                 */
                if (gameAccountInfo != null) {
                    String gsonObject = new GsonBuilder().disableHtmlEscaping().create().toJson(new TypeAccountData(0, startMode, appSub.getDesktopBg(), gameAccountInfos));
                    GSLog.info("account INFO 0 ,startmode = " + startMode);
                    String host = appSub.getHost();
                    int toolPort = appSub.getToolPort();
                    String encrypted = EncryptUtil.encryptAES(gsonObject, "YOUR_AES_KEY");
                    LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 0, startMode, appSub.getDesktopBg(), accountAssistant);
                    handler.autoRetry = true;
                    handler.host = appSub.getHost();
                    handler.port = appSub.getToolPort();
                    handler.accountInfo = gameAccountInfo;
                    new SendGameAccountToServer(host, toolPort, encrypted, handler).start();
                    return;
                }
                String gsonObject = new GsonBuilder().disableHtmlEscaping().create().toJson(new TypeAccountData(0, startMode, appSub.getDesktopBg(), gameAccountInfos));
                GSLog.info("account INFO 00 ,startmode = " + startMode);
                String host = appSub.getHost();
                int toolPort = appSub.getToolPort();
                String encrypted = EncryptUtil.encryptAES(gsonObject, "YOUR_AES_KEY");
                LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 0, startMode, appSub.getDesktopBg(), accountAssistant);
                /**
                 * The list without a single info: the handler gets autoRetry false and, unlike the
                 * two branches above, no host, port or accountInfo.
                 */
                handler.autoRetry = false;
                new SendGameAccountToServer(host, toolPort, encrypted, handler).start();
                return;

