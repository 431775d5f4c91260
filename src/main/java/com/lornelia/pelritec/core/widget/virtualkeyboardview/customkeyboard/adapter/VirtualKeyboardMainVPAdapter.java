/*
 * Supplies the ViewPager pages for the virtual keyboard screen from a list of tab titles, turning
 * each recognised title into a ConfigListFragment created with a matching list type. setData
 * detaches any fragments built earlier from the FragmentManager, rebuilds the list and notifies
 * the pager. getItemPosition then makes the pager drop every existing page, so the new fragments
 * are requested. Until setData is first called the adapter reports no pages.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.main.ConfigListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   :  虚拟键盘Viewpage adapter
 * </pre>
 */
public class VirtualKeyboardMainVPAdapter extends FragmentPagerAdapter {

    /**
     * Null until setData runs; after that the same list is cleared and refilled on each call.
     */
    private List<Fragment> fragments;
    private final Context mContext;
    private final FragmentManager fm;

    public VirtualKeyboardMainVPAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.fm = fm;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * 根据对应的 tab
     * 设置显示的 fragment
     */
    public void setData(List<String> tabs) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {

            // FragmentPagerAdapter looks for an existing fragment by a tag built from the
            // position-based item id and reattaches it instead of calling getItem. The old
            // fragments therefore have to be removed, and the removal carried out at once, before
            // the pager asks for pages again.
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragments.clear();
        // A null tab list is treated as empty, giving zero pages.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        String configListType;
        for (String tab : tabs) {
            ConfigListFragment target = null;
            configListType = mContext.getString(R.string.dl_virtual_keyboard_configlist);
            // Titles are compared with string resources, so tabs must use those exact strings.
            // Each recognised title picks the list type passed to newInstance (6, 2, 3 or 4).
            // Unrecognised titles add no page, so there can be fewer pages than tabs.
            if (tab.equals(configListType)) {
                target = ConfigListFragment.newInstance(6);
            } else {
                configListType = mContext.getString(R.string.dl_virtual_keyboard_collectlist);
                if (tab.equals(configListType)) {
                    target = ConfigListFragment.newInstance(2);
                } else {
                    configListType = mContext.getString(R.string.dl_virtual_keyboard_mine);
                    if (tab.equals(configListType)) {
                        target = ConfigListFragment.newInstance(3);
                    } else {
                        configListType = mContext.getString(R.string.dl_virtual_keyboard_recent);
                        if (tab.equals(configListType)) {
                            target = ConfigListFragment.newInstance(4);
                        }
                    }
                }
            }
            if (target != null) {
                fragments.add(target);
            }
        }
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public ConfigListFragment getMyConfigFragment(){
        // Returns the third page whatever it is. It is the page built for the mine tab only when
        // that title comes third in the tabs given to setData and the two titles before it were
        // both recognised.
        if(fragments!=null&&fragments.size()>2){
            return (ConfigListFragment) fragments.get(2);
        }
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 数据变化时所有页面都重新创建
        return POSITION_NONE;
    }
}
