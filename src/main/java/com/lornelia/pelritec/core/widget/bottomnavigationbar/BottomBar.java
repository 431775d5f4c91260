/*
 * A bottom navigation bar: a row of BottomBarTab views in mTabLayout, each clicked through a
 * TabClickListener that reports to mListener and moves mCurrentPosition. setCurrentItem clicks a
 * tab after layout (CallbackTask kind 6). toggle slides the bar out of view or back; before the
 * first layout it waits for a pre-draw (BottomBarPreDrawListener). The current tab survives a
 * state save through SavedState.
 */
package com.lornelia.pelritec.core.widget.bottomnavigationbar;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.video.CallbackTask;

public class BottomBar extends LinearLayout {
    public static final int TRANSLATE_DURATION_MILLIS = 200;

    public boolean mVisible = true;
    public final List<BottomBarTab> mTabs = new ArrayList<>();
    public LinearLayout mTabLayout;
    public LinearLayout.LayoutParams mTabParams;
    public int mCurrentPosition = 0;
    public OnTabSelectedListener mListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(HORIZONTAL);
        addView(mTabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Every tab takes an equal share of the row.
        mTabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabParams.weight = 1;
    }

    public BottomBar addItem(BottomBarTab tab) {
        tab.setOnClickListener(new TabClickListener(this, tab));
        tab.setTabPosition(mTabLayout.getChildCount());
        tab.setLayoutParams(mTabParams);
        mTabLayout.addView(tab);
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /** Clicks the tab at position once the row has been laid out. */
    public void setCurrentItem(int position) {
        mTabLayout.post(new CallbackTask(this, position, 6));
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public BottomBarTab getItem(int index) {
        if (mTabs.size() <= index) return null;
        return mTabs.get(index);
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean anim) {
        toggle(false, anim, false);
    }

    public void show() {
        show(true);
    }

    public void show(boolean anim) {
        toggle(true, anim, false);
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Slides the bar down by its height plus bottom margin to hide it, back to 0 to show it. A
     * bar not yet measured retries on its first pre-draw.
     */
    public void toggle(final boolean visible, final boolean animate, boolean force) {
        if (mVisible != visible || force) {
            mVisible = visible;
            int height = getHeight();
            if (height == 0 && !force) {
                ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new BottomBarPreDrawListener(this, visible, animate));
                    return;
                }
            }
            int translationY = visible ? 0 : height + getMarginBottom();
            if (animate) {
                animate().setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(TRANSLATE_DURATION_MILLIS)
                        .translationY(translationY);
            } else {
                setTranslationY(translationY);
            }
        }
    }

    public int getMarginBottom() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) layoutParams).bottomMargin;
        }
        return 0;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), mCurrentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (mCurrentPosition != ss.position) {
            mTabLayout.getChildAt(mCurrentPosition).setSelected(false);
            mTabLayout.getChildAt(ss.position).setSelected(true);
        }
        mCurrentPosition = ss.position;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public int position;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.position = position;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
