/*
 * Builds the pages of a view pager from a list of tab titles, one VirtualKeyboardFragment per
 * title that matches one of four localized names. setTabs rebuilds the page list: it first removes
 * any fragments it created earlier from the FragmentManager, then creates new fragments with an
 * integer argument chosen by the title, and finally calls notifyDataSetChanged. getItemPosition
 * returns POSITION_NONE, so that notification makes the pager drop every current page and fetch
 * all pages again. getCount and getItem read the same list, which stays null until setTabs is
 * first called.
 */
package keyboard.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lornelia.pelritec.core.R;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.VirtualKeyboardFragment;

public class KeyboardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null until the first setTabs call, and getCount treats null as zero pages. It holds only
     * fragments for titles that matched, so its size can be smaller than the tab list.
     */
    public List<Fragment> fragments;
    public final FragmentManager fragmentManager;
    public final Context context;

    public KeyboardPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marking every page as stale forces a full reload from the rebuilt list each time setTabs
        // notifies.
        return POSITION_NONE;
    }

    public void setTabs(List<String> tabs) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            // 清空原有的Fragments，管理他们的生命周期
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                if(f != null)
                    fragmentTransaction.remove(f);
            }
            // The removal is committed even if state was already saved. The next line runs it at
            // once, so FragmentPagerAdapter's lookup by tag cannot find and reattach the old
            // fragments, and it asks getItem for the new ones.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragments.clear();
        // A null tab list is treated as empty, which leaves the pager with zero pages.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        for (String tabName : tabs) {
            Fragment fragment = null;
            // Titles are compared with the context's localized strings. A title matching none of
            // the four is skipped, and duplicate titles each get their own fragment.
            if (tabName.equals(context.getString(R.string.dl_virtual_keyboard_configlist))) {
                fragment = VirtualKeyboardFragment.newInstance(
                        6);
            } else if (tabName.equals(context.getString(R.string.dl_virtual_keyboard_collectlist))) {
                fragment = VirtualKeyboardFragment.newInstance(
                        2);
            } else if (tabName.equals(context.getString(R.string.dl_virtual_keyboard_mine))) {
                fragment = VirtualKeyboardFragment.newInstance(
                        3);
            } else if (tabName.equals(context.getString(R.string.dl_virtual_keyboard_recent))) {
                fragment = VirtualKeyboardFragment.newInstance(
                        4);
            }
            // Only matched titles add a page, so page positions follow the order of the matched
            // titles.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
