/*
 * A Fragment that shows a guide screen. When given a positive width, it stretches the keyboard
 * image to that width and moves the tip image so that it sits just inside the image's end. Taps on
 * the keyboard image go to one listener. getInstance puts the width into the arguments.
 * onCreateView inflates the layout once, keeps it in mContentView, and runs init only on that
 * first inflation. On later calls it detaches the cached view from any old parent before returning
 * it.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

public class ControlWordKeyboardGuideZswkFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the layout and its listeners are created once per
     * fragment instance.
     */
    private View mContentView;
    private static final String KEY_WIDTH = "key_width";
    /**
     * The width is in pixels, since it is written directly into LayoutParams.width. Zero or
     * negative means no resizing.
     */
    public static ControlWordKeyboardGuideZswkFragment getInstance(int width){
        ControlWordKeyboardGuideZswkFragment fragment = new ControlWordKeyboardGuideZswkFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_WIDTH, width);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.dl_guide_control_text_keyboard_zswk, container, false);
            init(mContentView);
        } else {
            // A view may belong to only one parent, so the cached view is removed from its
            // previous container before the framework attaches it again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void init(View mContentView) {
        // This is 0 when the arguments were built without the key, which skips the resizing
        // branch.
        int width = getArguments().getInt(KEY_WIDTH);

        ImageView mImageView = (ImageView) mContentView.findViewById(R.id.iv_word_keyboard);
        ImageView mKeyboardTips = mContentView.findViewById(R.id.iv_keyboard_tip);
        if (width > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.width = width;
            mImageView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) mKeyboardTips.getLayoutParams();
            // The tip's left margin is the image width minus 75 dp, and its top margin is 10 dp.
            // For example, a width of 600 px with 75 dp converted to 150 px puts the tip at left
            // 450.
            keyboardParams.setMargins(width - CommonUtils.dip2px(getContext(), 75), CommonUtils.dip2px(getContext(), 10),0,0);
            mKeyboardTips.setLayoutParams(keyboardParams);
        }
        mImageView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onClicked();
                }
            }
        });
        // Consuming every unhandled touch on the root keeps taps from passing through to whatever
        // lies beneath the guide.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
    /**
     * The handler checks this for null at tap time, so the listener can be registered after the
     * view is created.
     */
    private OnControlWordKeyboardGuideZswkListener mListener;
    public interface OnControlWordKeyboardGuideZswkListener{
        void onClicked();
    }

    public void setOnControlWordKeyboardGuideZswkListener(OnControlWordKeyboardGuideZswkListener listener) {
        this.mListener = listener;
    }
}
