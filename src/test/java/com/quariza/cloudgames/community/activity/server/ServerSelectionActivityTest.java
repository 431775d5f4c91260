/*
 * Checks the server selection screen against the backend's IDC list. After logging in, the test
 * waits for the rows and runs the latency test from the refresh button. It compares the measured
 * delays of the two rows, picks the row that is not yet the default, and reads the default back
 * through NetWorkUtils. logIn is shared with SettingsTest, and SettingsTest's laidOut lays out the
 * list again after the pick.
 */
package com.quariza.cloudgames.community.activity.server;

import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.settings.SettingsTest;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.bean.ServerBean;
import com.quariza.cloudgames.community.net.NetWorkUtils;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The IDC list of the stand-in shows, a latency test against its UDP echo fills the delays (Virginia, 60 ms round trip in
 *  the seed, measures above Frankfurt, 24 ms), a pick is stored. */
@RunWith(RobolectricTestRunner.class)
public class ServerSelectionActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /** E-mail login at the stand-in; the token is stored as EmailLoginPresenter stores it. */
    public static void logIn() throws Exception {
        // The platform creates the manifest's providers at process start (utilcode's calls Utils.init); Robolectric leaves them out.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));
        // Fails here if the login did not leave a stored session, rather than in a later screen.
        assertTrue(SPUtilsUser.INSTANCE.isLogin());
    }

    @Test
    public void idcListShowsMeasuredLatencyAndPickIsStored() throws Exception {
        logIn();
        ServerSelectionActivity activity = Robolectric.buildActivity(ServerSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServerSelectionActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_servers);
        await("IDC rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.btn_refresh).performClick();
        // Runs the click's queued main-thread work, so the test flag reads 1 while the latency
        // test is in progress; it returns to 0 once the test ends.
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getMIsTest());
        await("latency test", () -> activity.getMIsTest() == 0);
        List<ServerBean> rows = ((ServerSelectionAdapter) rv.getAdapter()).getData();
        for (ServerBean row : rows) {
            assertTrue(row.getDisplay_name() + " delay " + row.getDelay(), row._dealy() > 0);
        }
        // Frankfurt is the row at index 0 if its display name matches, else index 1; the other
        // row's index comes from XOR with 1, so 0 gives 1 and 1 gives 0.
        ServerBean frankfurt = rows.get("Frankfurt".equals(rows.get(0).getDisplay_name()) ? 0 : 1), virginia = rows.get(rows.indexOf(frankfurt) ^ 1);
        assertTrue(frankfurt.getDelay() + " ms vs " + virginia.getDelay() + " ms", virginia._dealy() >= frankfurt._dealy() + 10);
        // Measured and laid out at 1080 by 1920 so the rows exist as child views whose text can be
        // read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView ping = rv.getChildAt(0).findViewById(R.id.tv_ping);
        assertTrue(ping.getText().toString(), ping.getText().toString().contains(rows.get(0).getDelay()));

        // Picks the row that is not the default: row 1 if row 0 already is, otherwise row 0, so
        // the tap must change the stored default.
        int pick = rows.get(0).is_default_server() ? 1 : 0;
        rv.getChildAt(pick).performClick();
        await("default server stored", () -> rows.get(pick).is_default_server());
        // the picked row is marked: its check shows on its background, the other row's doesn't
        View picked = SettingsTest.laidOut(activity, R.id.rv_servers).getChildAt(pick);
        ImageView check = picked.findViewById(R.id.iv_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertNotNull(check.getDrawable());
        assertTrue(picked.findViewById(R.id.cr_bg).getHeight() > 0);
        assertEquals(View.GONE, rv.getChildAt(1 - pick).findViewById(R.id.iv_check).getVisibility());

        // An AtomicReference gives the callback a holder it can set, as a lambda can't assign a
        // local; the callback must return a value, hence null.
        AtomicReference<Object> stored = new AtomicReference<>();
        NetWorkUtils.getDefaultServer(s -> { stored.set(s); return null; });
        await("default server read", () -> stored.get() != null);
        assertEquals(rows.get(pick).getIdc_id(), ((ServerBean) stored.get()).getIdc_id());
    }
}
