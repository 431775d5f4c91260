/*
 * Follows the selected page of a ViewPager, chosen by kind:
 * - 1, the key-setting dialog's alias pages (BaseKeySettingDialog): the radio button of the
 *   selected page gets checked (a page without a button is left alone).
 * - 3, the picture gallery (GalleryPresenter): the title shows the 1-based page number.
 */
package app.pager;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingDialog;

import app.gallery.GalleryPresenter;

public final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final Object owner;
    public final int kind;

    public GalleryPageChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 1) {
            BaseKeySettingDialog dialog = (BaseKeySettingDialog) owner;
            if (position < dialog.getRadioGroup().getChildCount()) {
                ((RadioButton) dialog.getRadioGroup().getChildAt(position)).setChecked(true);
            }
        } else {
            ((GalleryPresenter) owner).updateTitle(position + 1);
            ((GalleryPresenter) owner).currentPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
