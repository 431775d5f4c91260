/*
 * Builds the tab bar that activity_main's binding inflates, fills it from TabBean lists and checks
 * three things: one child view per bean showing its title, a click that selects the tab and
 * reports to the listener, and removeAllTab clearing both the children and the selection. Each
 * test calls bar() for a fresh bar, so the tests share no state.
 */
package com.quariza.cloudgames.community.menubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.databinding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** MainActivity's tab bar as activity_main binds it: tabs from TabBeans, a click selects and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomizeTabLayoutTest {

    /**
     * Only the title and launch type vary. The first colour is the one a selected tab's title
     * shows, as the last check of the click test asserts.
     */
    private static TabBean tab(String title, int launchType) {
        return new TabBean(title, null, null, 0xFFFFFFFF, 0xB3FFFFFF, R.mipmap.ic_home_in,
                R.mipmap.ic_home_no, launchType, null, null, "");
    }

    private CustomizeTabLayout bar() {
        // Inflates the whole activity layout under the app's AppCompat theme, then keeps only its
        // tabLayout.
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar_Quariza);
        return ActivityMainBinding.inflate(LayoutInflater.from(ctx)).tabLayout;
    }

    @Test
    public void clickOnATabSelectsItAndReportsTheClick() {
        CustomizeTabLayout bar = bar();
        List<TabBean> tabs = new ArrayList<>();
        tabs.add(tab("Home", 1));
        tabs.add(tab("Library", 1));
        tabs.add(tab("Event", 2));
        bar.setTabDate(tabs, true);
        // The selection is set before the listener is attached, so this call puts nothing in the
        // events list.
        bar.setCurrentTab(0);
        final List<String> events = new ArrayList<>();
        bar.setmListener(new CustomizeTabLayout.OnTabSelectListener() {
            @Override public void onTabSelect(int position, boolean isOpen) { events.add("select " + position + " " + isOpen); }
            @Override public void onTabReselect(int position, boolean isOpen) { events.add("reselect " + position); }
        });

        assertEquals(3, bar.getChildCount());
        assertEquals("Library", ((TextView) bar.getChildAt(1).findViewById(R.id.tv_tab_title)).getText().toString());
        // The first click moves the selection from 0 to 2 and fires onTabSelect. The second click
        // lands on the tab that is already selected, so it fires onTabReselect instead.
        bar.getChildAt(2).performClick();
        bar.getChildAt(2).performClick();

        assertEquals(2, bar.getCurrentTab());
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        // Exactly two entries, in click order: a listener that fired twice, or not at all, would
        // change this string.
        assertEquals("[select 2 true, reselect 2]", events.toString());
        assertEquals(0xFFFFFFFF, ((TextView) bar.getChildAt(2).findViewById(R.id.tv_tab_title)).getCurrentTextColor());
    }

    @Test
    public void rebuildingTheBarDropsTheOldTabsAndSelection() {
        CustomizeTabLayout bar = bar();
        List<TabBean> tabs = new ArrayList<>();
        tabs.add(tab("A", 1));
        tabs.add(tab("B", 1));
        bar.setTabDate(tabs, false);
        bar.setCurrentTab(1);
        bar.removeAllTab();
        assertEquals(0, bar.getChildCount());
        // After removeAllTab, -1 means no tab is selected.
        assertEquals(-1, bar.getCurrentTab());
        bar.setCurrentTab(0); // no tabs: ignored
        assertEquals(-1, bar.getCurrentTab());
    }
}
