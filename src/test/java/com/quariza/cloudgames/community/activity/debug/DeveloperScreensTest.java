/*
 * Drives the app's developer screens under Robolectric and checks that each does its one job: the
 * debug screen's ad widgets, the IP test screen's saved game host and ports, and the play-time
 * list. StandInHosts is installed once per class, and its port map is kept in a static field so
 * the tests can type real ports into the IP screen. HostProviders is reinstalled before every
 * test. Most screens are opened through open, which builds and shows the activity and then drains
 * the main looper, so work posted during creation has run before any assertion.
 */
package com.quariza.cloudgames.community.activity.debug;

import static com.quariza.cloudgames.community.fragment.mine.MineMenuTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.IpTestAc;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.TTTActivity;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The developer screens open by their intents (under the real MyApp) and do their one thing. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
    /**
     * Port numbers keyed by host name, filled once in servers and read by the IP test. Each key
     * used there must exist, because unboxing a missing entry into an int throws
     * NullPointerException.
     */
    private static Map<String, Integer> ports;

    /**
     * Runs once before any test, so every test shares the same hosts and the same port numbers.
     */
    @BeforeClass
    public static void servers() {
        ports = StandInHosts.install().ports();
    }

    @Before
    public void providers() {
        // Runs before every test, after the class-level hosts already exist.
        HostProviders.install();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // The explicit Intent gives the activity a launch intent naming its own component, as a
        // real start would. setup runs the activity through its start-up lifecycle, and visible
        // attaches its window so views get laid out.
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
        // Runs the tasks posted to the main looper during start-up, so views that are filled later
        // are ready when the caller inspects them.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void debugScreenShowsItsAdButtonsAndTheUnityButtonLoadsAnAd() {
        // A plain Activity serves as the launcher, so DebugActivity's own launch helper builds the
        // intent, which the test then uses to start the screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DebugActivity.Companion.launch(from);
        // Robolectric records startActivity instead of performing it, so the intent is read back
        // from the launcher's shadow.
        Intent intent = shadowOf(from).getNextStartedActivity();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().visible().get();
        // Lets the ad SDK's start-up callbacks run, so the failure toast checked next has been
        // shown.
        ShadowLooper.idleMainLooper();
        // Unity Ads initialises on open (no network: the screen says so)
        assertTrue(toastText(), toastText().contains("The ad failed to Initialization"));
        FrameLayout frame = debug.findViewById(R.id.ad_frame);
        // The frame's first child being a NativeAdView shows that a native ad view was inflated
        // into the frame on open.
        assertTrue(frame.getChildAt(0) instanceof NativeAdView);
        Button unity = debug.findViewById(R.id.btnLoadUnityAd);
        assertEquals("Load unity ad", unity.getText().toString());
        unity.performClick();
        // This is checked before idling: the button is already disabled while the load is pending,
        // before the failure arrives.
        assertFalse("one load at a time", unity.isEnabled());
        // Idling delivers the load failure, which the screen reports in a toast.
        ShadowLooper.idleMainLooper();
        assertTrue(toastText(), toastText().contains("The ad failed to load"));
    }

    @Test
    public void ipTestSavesTheGameHostThatTheGameScreenThenConnectsTo() {
        IpTestAc ipTest = open(IpTestAc.class);
        // The control port goes into the HTTP and cursor boxes, and the UDP port goes into every
        // video, audio and speed box.
        int control = ports.get("host.control.ws"), udp = ports.get("host.loss.udp");
        int[] boxes = {R.id.iptest_ed_videoport, R.id.iptest_ed_audioport, R.id.iptest_ed_tcpvideoport, R.id.iptest_ed_speedport};
        ((EditText) ipTest.findViewById(R.id.iptest_ed_realip)).setText("streamhost.example");
        for (int box : boxes) ((EditText) ipTest.findViewById(box)).setText(String.valueOf(udp));
        ((EditText) ipTest.findViewById(R.id.iptest_ed_httpcentport)).setText(String.valueOf(control));
        ((EditText) ipTest.findViewById(R.id.iptest_ed_cursorport)).setText(String.valueOf(control));
        ((EditText) ipTest.findViewById(R.id.iptest_ed_toolport)).setText(String.valueOf(ports.get("host.tool.tcp")));
        // The save toast echoes the stored host, which the next assertion looks for.
        ipTest.findViewById(R.id.iptest_btn_save).performClick();
        assertTrue(toastText(), toastText().contains("host='streamhost.example'"));

        // reopened, the screen shows what was saved; the game screen's launch takes it over the server's values
        assertEquals(String.valueOf(control), ((EditText) open(IpTestAc.class).findViewById(R.id.iptest_ed_httpcentport)).getText().toString());
        // A game with only id 7 set. launch is expected to fill in the host and ports from what
        // IpTestAc saved.
        GStreamApp game = new GStreamApp();
        game.setGameId(7);
        PelriTecActivity.launch(ipTest, game);
        // The game screen's intent is captured rather than started, so its GStreamApp extra can be
        // read back.
        Intent started = shadowOf(ipTest).getNextStartedActivity();
        assertNotNull("the game screen did not start", started);
        GStreamApp sent = started.getParcelableExtra("com.lornelia.pelritec.KEY_GSTREAM_KEY");
        assertEquals("streamhost.example", sent.getHost());
        // control and udp are the numbers typed above, so matching them shows that the saved
        // values were sent.
        assertEquals(control, sent.getControlPort());
        assertEquals(udp, sent.getVideoPort());
    }

    @Test
    public void ipTestWithAnEmptyPortBoxSavesNothing() {
        // Only the IP box is filled; every port box keeps the value it opened with.
        IpTestAc ipTest = open(IpTestAc.class);
        ((EditText) ipTest.findViewById(R.id.iptest_ed_realip)).setText("streamhost.example");
        ipTest.findViewById(R.id.iptest_btn_save).performClick();
        // Reopening the screen shows the stored host. An empty box means the save persisted
        // nothing.
        assertEquals("", ((EditText) open(IpTestAc.class).findViewById(R.id.iptest_ed_realip)).getText().toString());
    }

    @Test
    public void tttScreenListsElevenPlayTimeRows() {
        // open has already idled the looper, so the adapter is filled and the rows are laid out.
        RecyclerView list = open(TTTActivity.class).findViewById(R.id.recyclerview);
        assertEquals(11, list.getAdapter().getItemCount());
        // The second child is checked, which needs at least two row views to have been laid out.
        View second = list.getChildAt(1);
        assertNotNull("no rows laid out", second);
        assertEquals("aa1", ((TextView) second.findViewById(R.id.tv_game_title)).getText().toString());
        assertEquals("1 h 40 min", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
    }
}
