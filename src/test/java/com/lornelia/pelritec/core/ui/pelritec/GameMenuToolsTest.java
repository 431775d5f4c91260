package com.lornelia.pelritec.core.ui.pelritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.chart.interfaces.datasets.ILineDataSet;
import com.lornelia.base.db.SPController;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.ui.gameview.GamePresenter;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.lornelia.pelritec.core.widget.MonitorView;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.pelritec.core.widget.messageview.MarqueeView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardEditTest;
import com.quariza.standin.StandInHosts;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.session.dialog.RechargeDialog;
import stubs.robolectric.ShadowDLStreamBridge;

/** Tools of the game screen: share (copy link, behind the storage permission), the monitor charts, the
 *  microphone, the time-off timer; the settings menu's home-page rows and quit prompt, the network readout, the radio
 *  marquee, the play-time prompts and the room owner's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMenuToolsTest {
    private ActivityController<PelriTecActivity> game;

    @BeforeClass
    public static void up() {
        // the stand-in clock (a tick is a second of play) at 40 ms, so that a session's trial runs low in seconds
        System.setProperty("standin.tick.ms", "40");
        StandInHosts.install();
        PelriTecActivityTest.up();
        GameKeyboardEditTest.up();
    }

    @After
    public void leave() {
        if (game != null) game.pause().stop().destroy();
    }

    /** A finger's tap (the menu's switches act on pressed flips only). */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Starts the stream and opens the settings menu (FloatMenuLayout) with the back key. */
    private FloatMenuLayout openSettings() throws Exception {
        game = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        return backKeyOpensTheMenu();
    }

    private FloatMenuLayout backKeyOpensTheMenu() throws Exception {
        FloatMenuLayout settings = game.get().gameView.findViewById(R.id.float_ball_menu);
        back();
        PelriTecActivityTest.await("the settings menu", () -> settings.getVisibility() == View.VISIBLE);
        return settings;
    }

    private void back() {
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 1, 158));
    }

    /** Taps the home page's row of that label (its item id is what itemsHPClick reads). */
    private static void tapHomePageRow(FloatMenuLayout settings, String label) throws Exception {
        RecyclerView rows = settings.homePageView.findViewById(R.id.items);
        int row = 0;
        while (!label.equals(settings.homePageView.adapter.items.get(row).getString())) row++;
        rows.scrollToPosition(row);
        int at = row;
        PelriTecActivityTest.await("the row", () -> rows.findViewHolderForAdapterPosition(at) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item).performClick();
    }

    /** Function -> Share -> Copy link: without storage permission only the permission prompt comes; with it the session's
     *  share link is on the clipboard. */
    @Test
    public void copyLinkAsksForStorageThenPutsTheShareLinkOnTheClipboard() throws Exception {
        FloatMenuLayout settings = openSettings();
        settings.functionView.findViewById(R.id.share).performClick();
        settings.shareView.findViewById(R.id.copy_link).performClick();
        PelriTecActivityTest.await("the storage prompt", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.getContentText().contains("storage"));
        // its text and both buttons lie inside the prompt's window
        ShadowLooper.idleMainLooper();
        for (View v : new View[]{prompt.getContentTv(), prompt.getCancelBtn(), prompt.getConfirmBtn()}) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= prompt.getWindow().getDecorView().getHeight());
        }
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        settings.shareView.findViewById(R.id.copy_link).performClick();
        String link = GamePresenter.getShareData(game.get().gameView.getMPresenter()).getJumpUrl();
        assertTrue(link.startsWith("https://"));
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The room owner (identity 1, control 3, as the host hands it to DlLiveChat) opens the relay menu with the
     *  back key. */
    @Test
    public void theRoomOwnerOpensTheRelayMenu() throws Exception {
        game = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        DlLiveChat.getInstance().updateUserIdentify(1, 3);
        try {
            FloatMenuLayout settings = backKeyOpensTheMenu();
            assertEquals(View.VISIBLE, settings.anchorRelayMenu.getVisibility());
            assertEquals(settings.anchorRelayMenuInner, settings.viewFlipper.getChildAt(0));
        } finally {
            DlLiveChat.getInstance().updateUserIdentify(0, 0); // the singleton outlives this test
        }
    }

    /** Function -> Real-time monitor's switch shows MonitorView; the stream library's network report (loss, rtt, frames)
     *  lands in its packet-loss and fps charts. */
    @Test
    public void monitorSwitchShowsTheChartsFedByTheStreamReports() throws Exception {
        FloatMenuLayout settings = openSettings();
        GameView gameView = game.get().gameView;
        assertEquals(View.GONE, gameView.getMMonitorView().getVisibility());
        settings.functionView.findViewById(R.id.realtime_monitor).performClick();
        tap(settings.realTimeMonitorView.switchButton);
        MonitorView monitor = gameView.getMMonitorView();
        assertEquals(View.VISIBLE, monitor.getVisibility());
        assertTrue(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false));
        assertTrue(monitor.getParent() != null);

        DLStreamBridge.bridgeClNotifyNetworkInfo(12.5f, 40, 3);
        PelriTecActivityTest.await("the loss point", () -> monitor.packetLossChart.getLineData().getDataSetCount() == 1);
        ILineDataSet loss = monitor.packetLossChart.getLineData().getDataSetByIndex(0);
        assertEquals(12f, loss.getEntryForIndex(loss.getEntryCount() - 1).getY(), 0f);
        assertEquals("12.5%", monitor.packetLossText.getText().toString());
        PelriTecActivityTest.await("the fps point", () -> monitor.fpsChart.getLineData().getDataSetCount() == 1);
        assertEquals(61, monitor.fpsChart.getLineData().getDataSetByIndex(0).getEntryCount());

        // the panel's close button hides it and stores the choice
        monitor.findViewById(R.id.iv_close_monitor_view).performClick();
        assertFalse(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", true));
        assertEquals(View.GONE, monitor.getVisibility());
    }

    /** The system's answer to the activity's last permission request. */
    private void answerPermission(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(game.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        game.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
    }

    /** Function -> Voice: the microphone switch without the record permission shows the app's prompt and asks the system;
     *  refused, nothing is stored or sent; the prompt's confirm asks again and, allowed, the microphone's packets reach
     *  the stream library. */
    @Test
    public void microphoneSwitchRefusedOnceThenAllowedSendsAudio() throws Exception {
        FloatMenuLayout settings = openSettings();
        settings.functionView.findViewById(R.id.voice_black).performClick();
        tap(settings.voiceBlackView.recordSwitch);
        PelriTecActivityTest.await("the microphone prompt", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertFalse(SPController.getInstance().getBooleanValue("key_enable_audio_record", false));
        assertTrue(ShadowDLStreamBridge.sentAudioPackets().isEmpty());

        prompt.getConfirmBtn().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        PelriTecActivityTest.await("microphone packets", () -> !ShadowDLStreamBridge.sentAudioPackets().isEmpty());
        assertTrue(SPController.getInstance().getBooleanValue("key_enable_audio_record", false));
    }

    private static ActivityController<SelectHungUpTimeActivity> timeOff(String user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHungUpTimeActivity.class)
                .putExtra(SelectHungUpTimeActivity.KEY_USER_NAME, user);
        ActivityController<SelectHungUpTimeActivity> screen = Robolectric.buildActivity(SelectHungUpTimeActivity.class, intent).setup();
        RecyclerView list = screen.get().timeList;
        PelriTecActivityTest.await("the time rows", () -> list.getChildCount() > 2);
        return screen;
    }

    /** The time-off screen (opened by its intent: nothing in the game menu starts it): a preset time is sent to the SDK
     *  backend, and the screen opened again shows it selected from the backend's answer. */
    @Test
    public void timeOffChoiceIsSetAtTheBackendAndReadBack() throws Exception {
        ActivityController<SelectHungUpTimeActivity> screen = timeOff("94");
        RecyclerView list = screen.get().timeList;
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_select).isSelected());
        list.getChildAt(2).performClick();
        PelriTecActivityTest.await("the set-up reply", () -> screen.get().getLoadingDialog() != null
                && "Set up successfully".equalsIgnoreCase(screen.get().getLoadingDialog().getContentText()));
        screen.pause().stop().destroy();

        RecyclerView again = timeOff("94").get().timeList;
        PelriTecActivityTest.await("the stored choice", () -> again.getChildAt(2).findViewById(R.id.iv_select).isSelected());
        assertFalse(again.getChildAt(0).findViewById(R.id.iv_select).isSelected());
    }

    /** The home page's Mouse speed row (its item id 25, which itemsHPClick reads) opens the mouse speed page. */
    @Test
    public void aHomePageRowOpensItsPage() throws Exception {
        FloatMenuLayout settings = openSettings();
        tapHomePageRow(settings, "Mouse speed");
        assertEquals(settings.mouseSpeedView, settings.viewFlipper.getChildAt(settings.viewFlipper.getChildCount() - 1));
    }

    /** The {action, key} of each keyboard packet (type 5) sent after `from`. */
    private static String keys(int from) {
        StringBuilder keys = new StringBuilder();
        List<Object[]> sent = ShadowDLStreamBridge.sentInputPackets();
        for (Object[] p : sent.subList(from, sent.size())) {
            byte[] data = (byte[]) p[0];
            if (data[0] == 5) keys.append(data[1]).append(':').append(data[2]).append(' ');
        }
        return keys.toString();
    }

    /** In a fresh session (no keyboard panel shown), the home page's Switch window row (item 11) sends left Alt (0xA4) down and Tab
     *  down/up, and the Shortcuts page's Copy left Ctrl (0xA2) and C. */
    @Test
    public void shortcutRowsSendTheirKeysFromTheFirstTap() throws Exception {
        FloatMenuLayout settings = openSettings();
        int mark = ShadowDLStreamBridge.sentInputPackets().size();
        tapHomePageRow(settings, "Switch window");
        PelriTecActivityTest.await("Alt and Tab", () -> keys(mark).split(" ").length == 3);
        assertEquals("3:-92 3:9 4:9 ", keys(mark));
        settings.titleBtnView.findViewById(R.id.btn_shortcutkey).performClick(); // lets go of the held Alt
        PelriTecActivityTest.await("Alt released", () -> keys(mark).contains("4:-92 "));
        int next = ShadowDLStreamBridge.sentInputPackets().size();
        settings.shortcutKeyView.findViewById(R.id.copying).performClick();
        PelriTecActivityTest.await("Ctrl+C", () -> keys(next).split(" ").length == 4);
        assertEquals("3:-94 3:67 4:-94 4:67 ", keys(next));
    }

    /** Frame tab -> Picture quality: its five choices show their words, each in a place of its own. */
    @Test
    public void pictureQualityChoicesAreLabelledApart() throws Exception {
        FloatMenuLayout settings = openSettings();
        settings.titleBtnView.findViewById(R.id.btn_frame).performClick();
        settings.frameView.findViewById(R.id.picturequality_selection).performClick();
        View page = settings.pictureQualityView;
        PelriTecActivityTest.await("the quality page", () -> page.isShown() && page.getHeight() > 0);
        int[] ids = {R.id.quality_0, R.id.quality_1, R.id.quality_2, R.id.quality_3, R.id.quality_4};
        String[] words = {"Low", "Medium", "High", "Ultra", "Auto"};
        Rect[] at = new Rect[5];
        for (int i = 0; i < 5; i++) {
            TextView choice = page.findViewById(ids[i]);
            assertEquals(words[i], choice.getText().toString());
            at[i] = new Rect();
            choice.getHitRect(at[i]); // in the page's own (unrotated) frame
            assertTrue(choice.isShown() && !at[i].isEmpty() && at[i].bottom <= page.getHeight());
            for (int j = 0; j < i; j++) assertFalse(Rect.intersects(at[i], at[j]));
        }
    }

    /** The back key closes the settings menu it opened; opened again, the home page's Game keyboard row (item 21)
     *  shows the keyboard browser. */
    @Test
    public void backClosesTheMenuAndTheGameKeyboardRowOpensTheBrowser() throws Exception {
        FloatMenuLayout settings = openSettings();
        back();
        PelriTecActivityTest.await("the menu closed", () -> settings.getVisibility() == View.GONE);
        back();
        PelriTecActivityTest.await("the settings menu", () -> settings.getVisibility() == View.VISIBLE);
        tapHomePageRow(settings, "Game keyboard");
        GameView gameView = game.get().gameView;
        PelriTecActivityTest.await("the keyboard browser", () -> gameView.findViewById(R.id.dl_dialog_virtual_main_create) != null
                && gameView.findViewById(R.id.dl_dialog_virtual_main_create).isShown());
    }

    /** With the session's server running (the SDK backend's cancel_status), the menu's quit asks first with the
     *  server's tip; its confirm leaves the game. */
    @Test
    public void quitAsksFirstThenLeaves() throws Exception {
        // the host app's merchant login for the game's user, as MerchantsServiceHelper keeps its token
        SPController.getInstance().setStringValue("key_access_token", GameKeyboardEditTest.merchantToken(91));
        FloatMenuLayout settings = openSettings();
        View quit = settings.titleBtnView.findViewById(R.id.btn_cancel);
        // the menu's online time shows once the session's answer (cancel_status among it) is in
        PelriTecActivityTest.await("the online time", () -> settings.tvOnLineView.length() > 0);
        PelriTecActivityTest.await("the quit button", () -> quit.getVisibility() == View.VISIBLE);
        quit.performClick();
        PelriTecActivityTest.await("the quit prompt", () -> settings.logoutView.tipText.length() > 0);
        assertEquals("Your game keeps running for 2 minutes after you leave.", settings.logoutView.tipText.getText().toString());
        assertEquals(View.VISIBLE, settings.logoutView.rightButton.getVisibility());
        assertFalse(game.get().isFinishing());
        settings.logoutView.rightButton.performClick();
        PelriTecActivityTest.await("leaving the game", () -> game.get().isFinishing());
    }

    /** From the game's start: the network ball shows the speed it samples, and the game view's own push socket (to the
     *  host's inner address) brings the seed's radio message into the marquee. */
    @Test
    public void theStartShowsTheNetworkSpeedAndTheRadioMarquee() throws Exception {
        game = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        GameView gameView = game.get().gameView;
        // the ball's 2-second samples go on once the screen is laid out (set from the timer's thread, the first one there
        // would throw and end them)
        TextView unit = gameView.mNetworkSpeedView.speedUnitText;
        GameSessionTest.await("the first sample", () -> unit.length() > 0);
        unit.setText("");
        GameSessionTest.await("the next sample", () -> unit.getText().toString().endsWith("/s"));
        // the seed's two messages; one arriving while the other comes in takes its place. The push socket spreads its
        // messages out (100 ms plus 500 ms a message in the burst), so the wait moves the clock on
        List<String> seed = List.of("Thanks for joining Quariza cloud games.", "Iron Frontier is now playable.");
        MarqueeView marquee = gameView.findViewById(R.id.radio_message_view).findViewById(R.id.marquee_view);
        GameSessionTest.await("the marquee", () -> seed.contains(marquee.getText().toString()));
    }

    /** The prompt of the push socket's message of that type, once shown. */
    private static Dialog prompt(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(R.id.tv_prompt_content);
            if (d instanceof RechargeDialog && d.isShowing() && content != null && text.contentEquals(content.getText())) return d;
        }
        return null;
    }

    /** As a session's trial counts down on the stand-in clock, the push socket warns the player (insufficient balance)
     *  and then says the time is used up; that prompt's OK leaves the game. */
    @Test
    public void theTrialRunningLowAndOutShowsThePrompts() throws Exception {
        GameSessionTest.logIn("95");
        game = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo("95"));
        // the socket's messages reach the screen through delayed posts on the main looper
        GameSessionTest.await("the warning", () -> prompt("Only 3:00 of play time left.") != null);
        GameSessionTest.await("the end", () -> prompt("Your play time is used up. Top up to keep playing.") != null);
        prompt("Your play time is used up. Top up to keep playing.").findViewById(R.id.tv_prompt_action_ok).performClick();
        PelriTecActivityTest.await("leaving the game", () -> game.get().isFinishing());
    }
}
