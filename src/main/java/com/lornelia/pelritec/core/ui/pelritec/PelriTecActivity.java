/*
 * Hosts the streaming GameView. launch checks a GStreamApp's connection parameters, which may
 * first be replaced by a stored ip_test_bean object. It then starts this activity with the app as
 * a parcelable extra; if any parameter is missing it shows a toast and starts nothing. onCreate
 * forces an English locale, resets shared ConstantData flags and sizes GameView to the full
 * display before the base onCreate runs. findViews reads the extra back and initialises the
 * GameView. After that the activity forwards focus, key, permission and teardown events to the
 * GameView and finishes itself whenever it stops.
 */
package com.lornelia.pelritec.core.ui.pelritec;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.IpTestBean;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.QueueFlowLog;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.google.android.material.navigation.l_2;

import java.util.Locale;

public class PelriTecActivity extends BaseActivity{

    public static final int DEFAULT_VALUE;
    /** Set for the vest-bag build; the floating speed ball then uses its own art. */
    public static boolean IS_VB = false;
    public GameView gameView;

    static {
        DEFAULT_VALUE = 0;
    }

    public static void launch(Context context, GStreamApp gStreamApp) {
        GSLog.info("--launchForPelriTecActivity-> " + gStreamApp.toString());
        // When a stored test bean exists, its host and every port replace the values in
        // gStreamApp, together with fixed session, tourist and user fields, before validation
        // runs.
        IpTestBean object = Tool.getObject(context, "ip_test_bean", IpTestBean.class);
        if (object != null){
            gStreamApp.setHost(object.getHost());
            gStreamApp.setInnerip(object.getInnerip());
            gStreamApp.setVideoPort(object.getVideoport());
            gStreamApp.setAudioPort(object.getAudioport());
            gStreamApp.setTestNetDelayPort(object.getTestnetdelayport());
            gStreamApp.setHttpcentport(object.getHttpcentport());
            gStreamApp.setMousePort(object.getMouseport());
            gStreamApp.setToolPort(object.getToolport());
            gStreamApp.setTcpvideoport(object.getTcpvideoport());
            gStreamApp.setControlPort(object.getControlport());
            gStreamApp.setWssToken("YOUR_WSS_TOKEN");
            gStreamApp.setSessionKey("YOUR_SESSION_KEY");
            gStreamApp.setTourists("0");
            gStreamApp.setUserName("hahahahaha");
        }
        // A zero audio, video, control or delay-test port, an empty session key, host or user
        // name, or a game id of 0 stops the launch with a toast, and no activity starts.
        if (gStreamApp.getAudioPort() == 0 || gStreamApp.getVideoPort() == 0
                || gStreamApp.getControlPort() == 0 || gStreamApp.getTestNetDelayPort() == 0 ||
                TextUtils.isEmpty(gStreamApp.getSessionKey()) ||
                TextUtils.isEmpty(gStreamApp.getHost()) || TextUtils.isEmpty(gStreamApp.getUserName()) ||
                gStreamApp.getGameId() == 0
        ) {
            ToastUtil.getInstance().show(context.getResources().getString(R.string.dl_exception_missing_parameters));
            return;
        }
        gStreamApp.getStartMode();
        Intent intent = new Intent(context, PelriTecActivity.class);
        // The key must match the one findViews uses with getParcelableExtra, or the GameView gets
        // a null app.
        intent.putExtra("com.lornelia.pelritec.KEY_GSTREAM_KEY", gStreamApp);

        QueueFlowLog.event("GAME_ACTIVITY_START_REQUEST", "context=" + context.getClass().getSimpleName());
        // A failed start is logged and then rethrown, so the caller still sees the exception.
        try {
            context.startActivity(intent);
            QueueFlowLog.event("GAME_ACTIVITY_START_RETURNED");
        } catch (RuntimeException e) {
            QueueFlowLog.error("GAME_ACTIVITY_START_THROW", e);
            throw e;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        QueueFlowLog.event("GAME_ACTIVITY_CREATE");
        // The locale, the flag resets and the GameView size below are all set before
        // super.onCreate runs.
        Tool.setAppLanguage(this, new Locale("en", "EN"));
        DLInteractiveApp.getInstance().finishWebView();
        ConstantData.DL_IS_SMALL_SCREEN = false;
        //重置userType为0
        ConstantData.DL_USER_TYPE = 0;
        DisplayMetrics dis = new DisplayMetrics();
        // From API 28 the real display metrics are used, which count areas such as the navigation
        // bar; earlier versions use the application display metrics.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dis);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dis);
        }
        GameView.setSize(dis.widthPixels, dis.heightPixels, false);
        super.onCreate(savedInstanceState);
    }


    @Override
    public final void findViews() {
        //关闭直播间
        DLInteractiveApp.getInstance().closeVideoView();
        // Reads back the GStreamApp that launch stored under the same key.
        final GStreamApp gstreamApp = (GStreamApp) getIntent().getParcelableExtra("com.lornelia.pelritec.KEY_GSTREAM_KEY");
        gameView = (GameView) findViewById(R.id.gameView);
        // Passes the activity, the stream parameters, the fragment manager and the window's
        // content root, so the GameView can attach its own UI.
        gameView.initGameView(this, gstreamApp, getSupportFragmentManager(), findViewById(android.R.id.content));
        gameView.setOnGameViewListener(new l_2(this, 26));
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.dl_activity_pelritec;
    }

    @Override
    public final View getLoadingTargetView() {
        return null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Resources are released and the activity finishes every time it stops, so leaving the
        // foreground ends the stream session.
        gameView.releaseResourse();
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameView.onCallerWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The floating pop window is released only after the base onDestroy has run.
        gameView.relasePopFloatingWindow();
    }

    @Override
    public final void onResume() {
        QueueFlowLog.event("GAME_ACTIVITY_RESUME");
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the GameView alone, and its return value decides whether they are
        // consumed; the base activity key handling is never called here.
        return gameView.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return gameView.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return gameView.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The GameView sees the permission result before the base activity does.
        gameView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
