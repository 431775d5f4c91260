/*
 * Supplies pages from the fragments list held in a public field; until that list is assigned, the
 * adapter reports zero pages.
 */
package keyboard;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class KeyboardPagerAdapter extends FragmentPagerAdapter {

    public ArrayList fragments;
    public final FragmentManager fragmentManager;
    public final Context context;

    public KeyboardPagerAdapter(Context context, FragmentManager fm) {
        super(fm, 0);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments ==null?0: fragments.size();
    }


    @Override
    public Fragment getItem(int position) {
        // Casts the stored element; the position must fall within the list assigned to fragments.
        return  (Fragment) fragments.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return  -2;
    }



}
