/*
 * A Fragment that shows a guide layout, stretches its selected-keyboard row to a width passed at
 * creation, and sends taps on the finish image to one listener. getInstance puts the width into
 * the arguments. onCreateView inflates the layout once, caches it in mContentView, and calls init
 * only then. On later calls it removes the cached view from any old parent before returning it.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

public class OfficalKeyboardGuideZswkFragment extends Fragment {
    private static final String KEY_WIDTH = "key_width";
    /**
     * The width is in pixels, since init writes it directly into LayoutParams.width. Values of 0
     * or less leave the row at its layout size.
     */
    public static OfficalKeyboardGuideZswkFragment getInstance(int width){
        OfficalKeyboardGuideZswkFragment fragment = new OfficalKeyboardGuideZswkFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_WIDTH, width);
        fragment.setArguments(args);
        return fragment;
    }
    private View mContentView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.dl_guide_offical_keyboard_zswk, container, false);
            init(mContentView);
        } else {
            // A View can be attached to only one parent, so the reused view is detached here
            // before the framework adds it again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void init(View mContentView) {
        // This is 0 if the arguments were built without the key, which skips the resize below.
        int width = getArguments().getInt(KEY_WIDTH);

        ImageView mImageView = (ImageView) mContentView.findViewById(R.id.iv_offical_keyboard_finish);
        LinearLayout mLlSelectedKeyboard = (LinearLayout) mContentView.findViewById(R.id.ll_selected_keyboard);
        // Taps go through OnNoDoubleClickListener, whose onNoDoubleClick forwards to the listener
        // if one is set.
        mImageView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onClicked();
                }
            }
        });
        if (width>0){
            // This casts to RelativeLayout params, so the row's parent in this layout must be a
            // RelativeLayout, unlike the LinearLayout-parented row of the non-Zswk guide.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlSelectedKeyboard.getLayoutParams();
            layoutParams.width = width;
            mLlSelectedKeyboard.setLayoutParams(layoutParams);
        }
        // Returning true consumes every touch not taken by a child, so nothing underneath the
        // guide receives it.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The handler looks this up when the tap occurs, so late registration works. While it is null,
     * taps are ignored.
     */
    private OnOfficalKeyboardGuideZswkListener mListener;
    public interface OnOfficalKeyboardGuideZswkListener{
        void onClicked();
    }

    public void setOnOfficalKeyboardGuideZswkListener(OnOfficalKeyboardGuideZswkListener listener) {
        this.mListener =listener;
    }
}
