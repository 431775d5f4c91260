/*
 * Drives a full-screen image gallery. It installs the view's toolbar as the action bar, reads an
 * image list and a start position from the launching intent, and hands them to a pager adapter. A
 * tap on a page toggles the system UI, and the visibility listener fades and slides the toolbar to
 * match. Page callbacks keep the current index and the "(n/total)" title in step, and show a toast
 * when the user drags against the first or last image. onCreate must run before
 * getCurrentImageUrl, since it fills the list and its size.
 */
package com.lornelia.pelritec.core.ui.gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.systemuihelper.SystemUiHelper;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.R;
import app.floatingmenu.GalleryPagerAdapter;

import java.util.ArrayList;

public class GalleryActPresenter implements IActivityPresenter {
    public final GalleryActivity mActivity;
    public final IGalleryActView mIView;

    public SystemUiHelper mSystemUiHelper;
    /**
     * Raw list filled from the intent's string-array extra; getCurrentImageUrl casts its entries
     * back to String.
     */
    public ArrayList mImageList;
    /**
     * Zero-based; it starts at the intent position and is then updated in onPageSelected.
     */
    public int mCurrentPageIndex;//当前显示的是第几页
    public int mImageListSize;//总的页数

    /**
     * Lights-out动画时间
     */
    public final int mToolbarHideDuration;

    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING, so edge toasts come from finger
     * drags and not from settling scrolls.
     */
    public boolean mIsDrag = false;//是否拖动
    /**
     * Gate against repeated edge toasts; it is set when one fires and cleared 2000 ms later.
     */
    public boolean mIsShowTip = false;//是否显示Toast

    public GalleryActPresenter(GalleryActivity activity, IGalleryActView iView) {
        mActivity = activity;
        mIView = iView;
        // Duration of the toolbar fade and slide animations, read once at construction.
        mToolbarHideDuration = ViewUtils.getMediumAnimTime(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must happen before any getSupportActionBar call, so that the title updates below have a
        // bar to write to.
        mActivity.setSupportActionBar(mIView.getToolbar());
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mSystemUiHelper = new SystemUiHelper(mActivity, 3, 2, new SystemUiHelper.OnVisibilityChangeListener() {

            @Override
            public void onVisibilityChange(boolean visible) {
                if (visible) {
                    mIView.getToolbar().animate()
                            .alpha(1f)
                            .translationY(0)
                            .setDuration(mToolbarHideDuration)
                            .setInterpolator(new FastOutSlowInInterpolator()).start();
                } else {
                    mIView.getToolbar().animate()
                            .alpha(0f)
                            .translationY(-mIView.getToolbar().getBottom())
                            .setDuration(mToolbarHideDuration)
                            .setInterpolator(new FastOutSlowInInterpolator()).start();
                }
            }
        });

        // Starts with the system UI shown, so the toolbar begins visible.
        mSystemUiHelper.show();

        mImageList = mActivity.getIntent().getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_LIST);
        // Falls back to page 0 when the extra is absent.
        int mPosition = mActivity.getIntent().getIntExtra(GalleryActivity.EXTRA_IMAGE_POSITION, 0);
        mIView.initContainer(new GalleryPagerAdapter(mImageList, new GalleryPagerAdapter.TapListener() {
            @Override
            public void onTap() {
                mSystemUiHelper.toggle();
            }
        }), mPosition);
        // Read after initContainer; onPageScrolled and updateTitle both depend on it.
        mImageListSize = mImageList.size();
        mIView.getVpGallery().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mImageListSize > 1 && mIsDrag)
                    if (positionOffsetPixels == 0) {
                        if (!mIsShowTip) {
                            mIsShowTip = true;
                            // Only the edge pages get a message; a middle page still sets the flag
                            // and schedules its reset.
                            if (position == 0) {
                                //首页 往左滑动
                                mIView.showToast(mActivity.getString(R.string.dl_tip_first_image));
                            } else if (position == mImageListSize - 1) {
                                //末页
                                mIView.showToast(mActivity.getString(R.string.dl_tip_last_image));
                            }
                            // Posted on the pager, so the flag clears on the UI thread two seconds
                            // later, allowing at most one toast per two seconds.
                            mIView.getVpGallery().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsShowTip = false;
                                }
                            }, 2000L);
                        }
                    }
            }

            @Override
            public void onPageSelected(int position) {
                // The title is one-based: selecting position 2 of 5 images gives "(3/5)".
                updateTitle(position + 1);
                mCurrentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIsDrag = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
        // Sets the index and title for the starting page directly instead of waiting for
        // onPageSelected.
        mCurrentPageIndex = mPosition;
        updateTitle(mPosition + 1);
    }

    public final void updateTitle(int curPosition) {
        // With one image or none, the title is left unchanged, so no "(1/1)" counter appears.
        if (mImageListSize > 1 && mActivity != null && mActivity.getSupportActionBar() != null)
            mActivity.getSupportActionBar().setTitle(mActivity.getString(R.string.dl_gallery_title) + "(" + curPosition + "/" + mImageListSize + ")");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void releaseResouse() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestory() {

    }

    public String getCurrentImageUrl() {
        // Indexes the list by the position last set from the intent or from onPageSelected.
        return (String) mImageList.get(mCurrentPageIndex);
    }
}
