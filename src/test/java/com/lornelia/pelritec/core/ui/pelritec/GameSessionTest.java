package com.lornelia.pelritec.core.ui.pelritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.merchants.IPelriTecListener;
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.quariza.standin.StandInHosts;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.session.dialog.RechargeDialog;
import app.websocket.WebSocketManager;
import com.lornelia.pelritec.core.websocket.WebSocketHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The game screen's session: the push socket and the prompts it raises, the floating menu over the control channel. */
@RunWith(RobolectricTestRunner.class)
public class GameSessionTest {
    private static StandInHosts hosts;
    private ActivityController<PelriTecActivity> game;

    @BeforeClass
    public static void up() {
        hosts = StandInHosts.install();
        PelriTecActivityTest.up();
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The host app's SDK login (InitSdk's MerchantsServiceHelper.init): it keeps the push token. */
    static String logIn(String uid) throws Exception {
        MerchantsServiceHelper.init(RuntimeEnvironment.getApplication(), uid, "standin-app", "standin-token", new IPelriTecListener<Object>() {
            public void onPelriTecSuccess(Object o) {
            }

            public void onPelriTecFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await("the SDK login", () -> !SPController.getInstance().getString("key_wss_token", "").isEmpty());
        return SPController.getInstance().getString("key_wss_token", "");
    }

    @After
    public void leave() {
        if (game != null) game.pause().stop().destroy();
    }

    /** The game screen launched as the SDK launches it. */
    private ActivityController<PelriTecActivity> launch(GStreamApp app) {
        PelriTecActivityTest.deviceForStreaming();
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        PelriTecActivity.launch(context, app);
        return game = Robolectric.buildActivity(PelriTecActivity.class, shadowOf(context).getNextStartedActivity()).setup();
    }

    /** The server's exhausted-balance push reaches the open game screen as the recharge prompt, whose OK leaves the game. */
    @Test
    public void exhaustedBalancePushShowsTheRechargePromptWhoseOkLeavesTheGame() throws Exception {
        // the SDK keeps one push socket per process: none is left from an earlier session
        WebSocketHelper.instance().disconnect();
        WebSocketHelper.instance().setRemoteLogin(false);
        String token = logIn("93");
        launch(PelriTecActivityTest.connectInfo());
        JsonObject push = JsonParser.parseString("{\"type\":\"exhausted_balance_message\",\"message\":\"balance\","
                + "\"data\":{\"message\":\"Your balance is used up.\"}}").getAsJsonObject();
        await("the screen's push socket", () -> hosts.push.push(token, push));
        await("the recharge prompt", () -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Your balance is used up.", ((TextView) prompt.findViewById(R.id.tv_prompt_content)).getText().toString());

        // the same token signing in on another device kicks the screen's socket ("invalid"): the SDK stops reconnecting
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder().url("wss://ws.example/?token=" + token).build(), new WebSocketListener() {
        });
        await("the kick", () -> WebSocketHelper.instance().isRemoteLogin() && !WebSocketManager.INSTANCE.isActive);
        other.close(1000, null);
        WebSocketHelper.instance().setRemoteLogin(false);

        prompt.findViewById(R.id.tv_prompt_action_ok).performClick();
        await("leaving the game", () -> game.get().isFinishing());
    }

    /** The row of the floating menu whose label is mark (null until it is laid out). */
    private static View row(RecyclerView list, String mark) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.item_floating_window_tv_text);
            if (label != null && mark.contentEquals(label.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the network ball and waits for the floating menu's rows (its items come from the SDK backend). */
    private static RecyclerView openFloatingMenu(GameView gameView) throws InterruptedException {
        View ball = gameView.findViewById(R.id.network_float_ball);
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        await("the floating menu", () -> gameView.getMPopFloatingWindowUtils().getMFloatingPop().isShowing());
        RecyclerView menu = gameView.getMPopFloatingWindowUtils().getMFloatingPop().getContentView()
                .findViewById(R.id.pop_floating_window_recyclerview_options);
        await("the menu rows", () -> row(menu, "Graphic Setting") != null);
        return menu;
    }

    /** A tap on the network ball opens the floating menu (its items from the SDK backend); "Low" under
     *  Graphic Setting sends that quality's bitrate over the control channel to the game host. */
    @Test
    public void lowQualityInTheFloatingMenuChangesTheBitrateAtTheHost() throws Exception {
        GStreamApp app = PelriTecActivityTest.connectInfo();
        GameView gameView = launch(app).get().gameView;
        PelriTecActivityTest.surfaceUp(gameView);
        JsonObject session = hosts.gameHost.sessions.get(app.getSessionKey());
        await("the control channel", () -> session.has("clientId") && gameView.getMConnectHelper().mConn != null);

        RecyclerView menu = openFloatingMenu(gameView);
        row(menu, "Graphic Setting").findViewById(R.id.item_floating_window_tv_text_bg).performClick();
        await("the quality choices", () -> ((RecyclerView) row(menu, "Graphic Setting").findViewById(R.id.item_floating_window_ll_quality)).getChildCount() == 5);
        int before = session.get("bitrate").getAsInt();
        ((RecyclerView) row(menu, "Graphic Setting").findViewById(R.id.item_floating_window_ll_quality)).getChildAt(1)
                .findViewById(R.id.item_quality_tv).performClick();

        assertEquals(0, SPController.getInstance().getBitrateGrade());
        int low = SPController.getInstance().getBitrate();
        assertTrue(before + " -> " + low, before != low);
        await("the host's bitrate " + low, () -> session.get("bitrate").getAsInt() == low);
    }

    /** In auto quality, the host's switch to 8000 is named as the ultra clear quality. */
    @Test
    public void anAutoQualitySwitchTo8000IsNamedUltraClear() {
        SPController.getInstance().setBooleanValue(SPController.id.KEY_IS_AUTO_QUALITY, true);
        assertEquals("Network is good, quality raised to Ultra clear quality",
                SPController.getInstance().getBitrateGradeStrTip(RuntimeEnvironment.getApplication(), 8000));
    }

    /** The text keyboard's paste key, before the user has agreed to clipboard use, asks first: nothing of the
     *  clipboard reaches the game host. */
    @Test
    public void pasteKeyWithoutClipboardConsentAsksAndSendsNothing() throws Exception {
        SPController.getInstance().setBooleanValue("key_use_clipboard", false);
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "not for the host"));
        GStreamApp app = PelriTecActivityTest.connectInfo();
        GameView gameView = launch(app).get().gameView;
        PelriTecActivityTest.surfaceUp(gameView);
        JsonObject session = hosts.gameHost.sessions.get(app.getSessionKey());
        await("the control channel", () -> session.has("clientId") && gameView.getMConnectHelper().mConn != null);

        gameView.findViewById(R.id.word_keyboard).findViewById(R.id.ll_paste).performClick();
        await("the clipboard prompt", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(1000); // time for a clipboard message to have reached the host
        assertEquals("", session.get("clipboard").getAsString());
    }

    /** "Exit" in the floating menu asks first with the server's message; Quit releases the server
     *  (which closes the host's session) and leaves the game. */
    @Test
    public void exitInTheFloatingMenuAsksThenReleasesTheServerAndLeaves() throws Exception {
        logIn("91");
        GStreamApp app = PelriTecActivityTest.connectInfo();
        RecyclerView menu = openFloatingMenu(launch(app).get().gameView);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        await("the Exit row", () -> row(menu, "Exit") != null);
        row(menu, "Exit").findViewById(R.id.item_floating_window_tv_text_bg).performClick();
        await("the quit prompt", () -> ShadowDialog.getLatestDialog() instanceof RechargeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to leave the game?", ((TextView) prompt.findViewById(R.id.tv_prompt_content)).getText().toString());
        assertTrue(hosts.gameHost.sessions.containsKey(app.getSessionKey()));

        prompt.findViewById(R.id.tv_prompt_action_ok).performClick();
        await("leaving the game", () -> game.get().isFinishing());
        assertFalse("the host's session is closed", hosts.gameHost.sessions.containsKey(app.getSessionKey()));
    }

    /** The stream's back key opens the settings menu (FloatMenuLayout); Operation -> Mouse speed's bar sets the
     *  stream connection's mouse speed; Cursor Mode -> Touch in the floating menu leaves mouse mode. */
    @Test
    public void backKeyOpensTheSettingsMenuWhoseMouseSpeedReachesTheConnection() throws Exception {
        GameView gameView = launch(PelriTecActivityTest.connectInfo()).get().gameView;
        PelriTecActivityTest.surfaceUp(gameView);
        await("the connection", () -> gameView.getMConnectHelper() != null);
        FloatMenuLayout settings = gameView.findViewById(R.id.float_ball_menu);
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 1, 158));
        await("the settings menu", () -> settings.getVisibility() == View.VISIBLE);

        settings.operationView.findViewById(R.id.mouse_speed).performClick();
        assertEquals(settings.mouseSpeedView, settings.viewFlipper.getChildAt(settings.viewFlipper.getChildCount() - 1));
        float before = gameView.getMConnectHelper().mConn.mouseSpeed;
        settings.mouseSpeedView.speedSeekBar.setProgress(9);
        assertEquals(9, SPController.getInstance().getIntValue("key_mouse_speed_index", 5));
        assertTrue(before != gameView.getMConnectHelper().mConn.mouseSpeed);
        assertEquals(SPController.getInstance().getMouseSpeed(), gameView.getMConnectHelper().mConn.mouseSpeed, 0f);

        SPController.getInstance().setBooleanValue("key_mouse_mode", true);
        RecyclerView menu = openFloatingMenu(gameView);
        for (int at = 1; row(menu, "Cursor Mode") == null; at++) {
            assertTrue("no Cursor Mode row", at < menu.getAdapter().getItemCount());
            menu.scrollToPosition(at);
            ShadowLooper.idleMainLooper();
        }
        row(menu, "Cursor Mode").findViewById(R.id.item_floating_window_tv_text_bg).performClick();
        await("the mode choices", () -> row(menu, "Cursor Mode").findViewById(R.id.item_floating_window_ll_mouse_mode).getVisibility() == View.VISIBLE);
        row(menu, "Cursor Mode").findViewById(R.id.item_floating_window_mouse_mode_touch).performClick();
        assertFalse(SPController.getInstance().getBooleanValue("key_mouse_mode", true));
        assertFalse(gameView.getMPopFloatingWindowUtils().getMFloatingPop().isShowing());
    }

    /** Once the stream has connected, the mouse is captured for it. */
    @Test
    public void theConnectedStreamCapturesTheMouse() throws Exception {
        GameView gameView = launch(PelriTecActivityTest.connectInfo()).get().gameView;
        PelriTecActivityTest.surfaceUp(gameView);
        await("the connection's start", gameView::getHasFirstShowUseTip);
        ShadowLooper.idleMainLooper();
        assertTrue(gameView.getMInputHelper().mInputCaptureProvider.isCapturingEnabled());
    }

    /** The settings menu opened by the back key counts the online time from the server's; its Leave hands the
     *  session to the desktop: the game screen finishes. */
    @Test
    public void leaveInTheSettingsMenuFinishesTheGameScreen() throws Exception {
        GameView gameView = launch(PelriTecActivityTest.connectInfo()).get().gameView;
        PelriTecActivityTest.surfaceUp(gameView);
        FloatMenuLayout settings = gameView.findViewById(R.id.float_ball_menu);
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 1, 158));
        await("the settings menu", () -> settings.getVisibility() == View.VISIBLE);

        // the menu's online-time counter starts from the server's use time and ticks each second
        TextView online = settings.titleBtnView.findViewById(R.id.tv_online_duration);
        await("the online time", () -> online.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        String first = online.getText().toString();
        await("the counter's tick", () -> !first.equals(online.getText().toString()));

        settings.titleBtnView.findViewById(R.id.btn_leave).performClick();
        await("leaving the game", () -> game.get().isFinishing());
    }
}
