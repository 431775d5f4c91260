package app.pelritec.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.parcel.AdLog;
import app.stream.AccountPacket;
import app.stream.LoginAssistantHandler;
import listener.OverlayListener;
import metrics.MetricsTimer;
import overlay.OverlayView;
import state.OverlayState;
import util.ThreadChecks;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.NetworkSpeedView;
import com.google.android.gms.ads.nonagon.signalgeneration.c0_2;
import com.google.android.gms.internal.ads.in1;
import com.google.android.gms.internal.ads.iq_2;
import com.google.android.gms.internal.ads.kl0;
import com.google.android.gms.internal.ads.m70;
import com.google.android.gms.internal.ads.n60;
import com.google.android.gms.internal.ads.pf1;
import com.google.android.gms.internal.ads.se_2;
import com.google.android.gms.internal.ads.yb0;
import com.google.android.gms.internal.ads.z0;
import com.google.android.gms.measurement.internal.g1_2;
import com.google.android.gms.measurement.internal.l0;
import com.google.android.gms.measurement.internal.s1;

import java.util.List;
import java.util.Map;

public final class GameAccountTask implements Runnable {
    public final Object payload;
    public final boolean flag;
    public final int action;

    public GameAccountTask(int action, Object payload, boolean flag) {
        this.action = action;
        this.payload = payload;
        this.flag = flag;
    }

    public void run() {
        switch (this.action) {
            case 0:
                AccountAssistant accountAssistant = (AccountAssistant) this.payload;
                List gameAccountInfos = accountAssistant.gStreamApp.getGameAccountInfos();
                GStreamAppSub appSub = accountAssistant.gStreamApp;
                GameAccountInfo gameAccountInfo = appSub.getGameAccountInfo();
                int startMode = appSub.getStartMode();
                boolean flag = this.flag;
                if (gameAccountInfo != null) {
                    gameAccountInfo.setProductCode(null);
                    if (gameAccountInfo.getStartmode() != 10 && gameAccountInfo.getStartmode() != 11) {
                        gameAccountInfo.setSteamArgs(null);
                        gameAccountInfo.setSteamGameArgs(null);
                    } else {
                        gameAccountInfo.setSteamArgs(TextUtils.isEmpty(gameAccountInfo.getSteamArgs()) ? "" : gameAccountInfo.getSteamArgs());
                        gameAccountInfo.setSteamGameArgs(TextUtils.isEmpty(gameAccountInfo.getSteamGameArgs()) ? "" : gameAccountInfo.getSteamGameArgs());
                    }
                }
                if ((startMode != -1 && startMode != 0) || !flag) {
                    if (startMode != 1 && startMode != 2 && startMode != 8 && startMode != 4 && startMode != 5 && startMode != 12) {
                        AccountAssistant.sendAccountInfo(accountAssistant, gameAccountInfo, !appSub.isFirstLogin() || !flag, startMode);
                        return;
                    } else {
                        GSLog.info("account startmode = " + startMode + " , ");
                        AccountAssistant.sendAccountInfo(accountAssistant, gameAccountInfo, !appSub.isFirstLogin() || !flag, startMode);
                        return;
                    }
                }
                if ((gameAccountInfos == null || gameAccountInfos.size() == 0) && gameAccountInfo == null) {
                    if (!TextUtils.isEmpty(appSub.getDesktopBg())) {
                        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                        gsonBuilder.j = false;
                        String gsonObject = gsonBuilder.create().toJson(new TypeAccountData(0, startMode, appSub.getDesktopBg(), ""));
                        GSLog.info("account INFO 0000 ,startmode = " + startMode);
                        String host = appSub.getHost();
                        int toolPort = appSub.getToolPort();
                        String encrypted = EncryptUtil.encryptAES(gsonObject, "YOUR_AES_KEY");
                        LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 0, startMode, appSub.getDesktopBg(), accountAssistant);
                        handler.needsLogin = true;
                        handler.host = appSub.getHost();
                        handler.port = appSub.getToolPort();
                        handler.accountInfo = null;
                        new AccountPacket(host, toolPort, encrypted, handler).send();
                        return;
                    }
                    return;
                }
                if (gameAccountInfo != null) {
                    com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                    gsonBuilder.j = false;
                    String gsonObject = gsonBuilder.create().toJson(new TypeAccountData(0, startMode, appSub.getDesktopBg(), gameAccountInfos));
                    GSLog.info("account INFO 0 ,startmode = " + startMode);
                    String host = appSub.getHost();
                    int toolPort = appSub.getToolPort();
                    String encrypted = EncryptUtil.encryptAES(gsonObject, "YOUR_AES_KEY");
                    LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 0, startMode, appSub.getDesktopBg(), accountAssistant);
                    handler.needsLogin = true;
                    handler.host = appSub.getHost();
                    handler.port = appSub.getToolPort();
                    handler.accountInfo = gameAccountInfo;
                    new AccountPacket(host, toolPort, encrypted, handler).send();
                    return;
                }
                com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                gsonBuilder.j = false;
                String gsonObject = gsonBuilder.create().toJson(new TypeAccountData(0, startMode, appSub.getDesktopBg(), gameAccountInfos));
                GSLog.info("account INFO 00 ,startmode = " + startMode);
                String host = appSub.getHost();
                int toolPort = appSub.getToolPort();
                String encrypted = EncryptUtil.encryptAES(gsonObject, "YOUR_AES_KEY");
                LoginAssistantHandler handler = new LoginAssistantHandler(accountAssistant.activity, accountAssistant.gamesListener, 0, startMode, appSub.getDesktopBg(), accountAssistant);
                handler.needsLogin = false;
                new AccountPacket(host, toolPort, encrypted, handler).send();
                return;

            case 1:
                androidx.work.impl.constraints.trackers.e_2 tracker = (androidx.work.impl.constraints.trackers.e_2) this.payload;
                ThreadChecks.assertMainThread();
                com.bumptech.glide.manager.q_2 monitor = (com.bumptech.glide.manager.q_2) tracker.b;
                boolean wasConnected = monitor.c;
                monitor.c = this.flag;
                if (wasConnected != this.flag) {
                    ((com.bumptech.glide.manager.o_2) monitor.d).a(this.flag);
                    return;
                }
                return;
            case 2:
                ((c0_2) this.payload).d(this.flag, false);
                return;
            case 3:
                ((iq_2) this.payload).t(this.flag);
                return;
            case 4:
                n60 nativeAd = (n60) this.payload;
                se_2 adViewDelegate = nativeAd.w;
                if (adViewDelegate == null) {
                    AdLog.error("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    return;
                }
                View view = ((m70) adViewDelegate).r3();
                Map viewMap = ((m70) nativeAd.w).u();
                Map clickMap = ((m70) nativeAd.w).x();
                ImageView.ScaleType scaleType = nativeAd.p();
                nativeAd.n.g(null, view, viewMap, clickMap, this.flag, scaleType, 0);
                return;
            case 5:
                z0 adLoader = (z0) this.payload;
                String tag = kl0.a;
                in1 player = adLoader.b.c;
                boolean wasEnabled = player.V;
                boolean enabled = this.flag;
                if (wasEnabled != enabled) {
                    player.V = enabled;
                    pf1 event = new pf1(enabled);
                    yb0 listeners = player.p;
                    listeners.c(23, event);
                    listeners.d();
                    return;
                }
                return;
            case 6:
                s1 measurement = (s1) this.payload;
                boolean wasCollectionEnabled = ((g1_2) measurement.c).f();
                boolean previousDefault = ((g1_2) measurement.c).C != null && ((g1_2) measurement.c).C.booleanValue();
                ((g1_2) measurement.c).C = Boolean.valueOf(this.flag);
                if (previousDefault == this.flag) {
                    l0 logger = ((g1_2) measurement.c).k;
                    g1_2.e(logger);
                    logger.p.c(Boolean.valueOf(this.flag), "Default data collection state already set to");
                }
                if (((g1_2) measurement.c).f() != wasCollectionEnabled && ((g1_2) measurement.c).f() == (((g1_2) measurement.c).C != null && ((g1_2) measurement.c).C.booleanValue())) {
                    measurement.L1();
                    return;
                } else {
                    l0 warningLogger = ((g1_2) measurement.c).k;
                    g1_2.e(warningLogger);
                    warningLogger.m.d(Boolean.valueOf(this.flag), "Default data collection is different than actual status", Boolean.valueOf(wasCollectionEnabled));
                }
                measurement.L1();
                return;
            case 7:
                OverlayView overlayView = (OverlayView) this.payload;
                OverlayState overlayState = overlayView.overlayState;
                if (overlayState != null) {
                    ((OverlayListener) overlayState).onOverlayChanged(overlayView, this.flag);
                    return;
                }
                return;
            case 8:
                NetworkSpeedView networkSpeedView = (NetworkSpeedView) this.payload;
                if (networkSpeedView.supportHevc) {
                    if (networkSpeedView.networkDelay <= 100 && !this.flag) {
                        networkSpeedView.setBackground(null);
                    } else {
                        networkSpeedView.setBackground(null);
                    }
                } else if (networkSpeedView.networkDelay <= 100 && !this.flag) {
                    networkSpeedView.setBackground(null);
                } else {
                    networkSpeedView.setBackground(null);
                }
                // Always throws after the background has been reset.
                throw null;
            default:
                boolean flagValue = this.flag;
                MetricsTimer metricsTimer = (MetricsTimer) this.payload;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    MetricsTimer.build(metricsTimer.source, metricsTimer.target, flagValue, metricsTimer.options).run();
                } catch (NullPointerException e) {
                    metricsTimer.errorReporter.report(2027, System.currentTimeMillis() - currentTimeMillis, e);
                }
        }
    }

    public GameAccountTask(OverlayView overlayView, String str, boolean flag) {
        this.action = 7;
        this.payload = overlayView;
        this.flag = flag;
    }
}
