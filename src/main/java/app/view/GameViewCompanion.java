/*
 * The page transformer the picture gallery's pager is given. Pages keep the plain sliding of the
 * pager: transformPage changes nothing.
 */
package app.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class GameViewCompanion implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
