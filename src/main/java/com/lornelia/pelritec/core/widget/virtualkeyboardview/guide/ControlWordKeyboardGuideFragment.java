/*
 * A Fragment that shows a guide screen, resizes its guide image to a width passed at creation,
 * places the next-step block relative to that width, and reports taps on the image to one
 * registered listener. getInstance stores the width in the arguments Bundle. onCreateView inflates
 * the layout once and calls init, which reads the width back and wires the tap and touch handlers.
 * The inflated view is kept in mContentView and returned again whenever the view is recreated.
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
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

public class ControlWordKeyboardGuideFragment extends Fragment {
    /**
     * Inflated only on the first onCreateView and then reused, so init and its handlers run once
     * per fragment instance.
     */
    private View mContentView;
    private static final String KEY_WIDTH = "key_width";
    /**
     * The width is stored in pixels, because init assigns it straight to LayoutParams.width. A
     * value of 0 or less leaves the sizes from the layout untouched.
     */
    public static ControlWordKeyboardGuideFragment getInstance(int width){
        ControlWordKeyboardGuideFragment fragment = new ControlWordKeyboardGuideFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_WIDTH, width);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.dl_guide_control_text_keyboard, container, false);
            init(mContentView);
        } else {
            // A View can have only one parent. The cached view is detached from its old container
            // here so that the framework can attach it again without throwing.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void init(View mContentView) {
        // getInt returns 0 when the key is absent, and the width > 0 check below treats that as
        // "keep the layout's own size".
        int width = getArguments().getInt(KEY_WIDTH);
        ImageView mImageView = (ImageView) mContentView.findViewById(R.id.img_guide_text_keyboard);
        LinearLayout mLlNextStep = (LinearLayout) mContentView.findViewById(R.id.ll_next_step);
        mImageView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onClicked();
                }
            }
        });
        // Returning true consumes every touch that reaches the root and that no child handles, so
        // those touches never reach the views beneath this guide.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (width > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.width = width;
            mImageView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLlNextStep.getLayoutParams();
            // The block's left edge is set to the image width minus 50 dp, as converted by
            // CommonUtils.dip2px. For example, a width of 600 px with a conversion of 100 px gives
            // 500. setMargins below then fixes left at that value, top at 110 dp, and right and
            // bottom at 0.
            layoutParams1.setMarginStart(width - CommonUtils.dip2px(this.getContext(),50));
            layoutParams1.setMarginEnd(0);
            layoutParams1.setMargins(width - CommonUtils.dip2px(this.getContext(),50), CommonUtils.dip2px(this.getContext(), 110), 0, 0);
            mLlNextStep.setLayoutParams(layoutParams1);
        }
    }
    /**
     * Read when the tap happens, so it may be set before or after the view exists. Taps while it
     * is null do nothing.
     */
    private ControlWordKeyboardListener mListener;
    public interface ControlWordKeyboardListener{
        void onClicked();
    }

    public void setControlWordKeyboardListener(ControlWordKeyboardListener listener) {
        this.mListener = listener;
    }
}
