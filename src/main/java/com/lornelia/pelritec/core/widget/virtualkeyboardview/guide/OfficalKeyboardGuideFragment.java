package com.lornelia.pelritec.core.widget.virtualkeyboardview.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.R;

public class OfficalKeyboardGuideFragment extends Fragment {
    private static final String KEY_WIDTH = "key_width";
    /**
     * The width is in pixels, because it is assigned to LayoutParams.width. Zero or negative keeps
     * the layout's own width.
     */
    public static OfficalKeyboardGuideFragment getInstance(int width){
        OfficalKeyboardGuideFragment fragment = new OfficalKeyboardGuideFragment();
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
            mContentView = inflater.inflate(R.layout.dl_guide_offical_keyboard, container, false);
            init(mContentView);
        } else {
            // The cached view has to be removed from its earlier parent, because a View with a
            // parent cannot be added to another container.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void init(View mContentView) {
        // getInt yields 0 when the arguments lack the key, so the row then keeps its layout width.
        int width = getArguments().getInt(KEY_WIDTH);

        LinearLayout mLlSelectedKeyboard = (LinearLayout) mContentView.findViewById(R.id.ll_selected_keyboard);
        TextView mTvIknow = (TextView) mContentView.findViewById(R.id.tv_i_know);
        if (width>0){
            // This cast requires the row's parent in this layout to be a LinearLayout. The layout
            // params type follows the parent, not the row.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlSelectedKeyboard.getLayoutParams();
            layoutParams.width = width;
            mLlSelectedKeyboard.setLayoutParams(layoutParams);
        }
        // This uses a plain OnClickListener, so every tap reaches the listener.
        mTvIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClicked();
                }
            }
        });
        // Consuming all unhandled touches on the root stops them from reaching views underneath
        // the guide.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Read at tap time, so it can be registered after the view is built. A null value makes taps a
     * no-op.
     */
    private OnOfficalKeyboardGuideListener mListener;
    public interface OnOfficalKeyboardGuideListener{
        void onClicked();
    }

    public void setOnOfficalKeyboardGuideListener(OnOfficalKeyboardGuideListener listener) {
        this.mListener =listener;
    }
}
