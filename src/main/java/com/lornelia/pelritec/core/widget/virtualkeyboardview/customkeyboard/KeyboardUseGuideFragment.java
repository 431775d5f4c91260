/*
 * Runs a guide for using the keyboard across up to four pages. init computes bitmap decode options
 * from the content size and wires each page's button. On page 1, onClick moves to page 2 while
 * key_is_first_use_gkeyboard is true (default true) and otherwise exits right away. Pages 2 and 3
 * advance and recolour their tip texts through ShowColorText. The page-4 button stores false under
 * that key, so later runs end after page 1. It also hides page 4 and calls the optional exit
 * listener. The inflated view is cached across onCreateView calls.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.BitmapLoader;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.ShowColorText;

public class KeyboardUseGuideFragment extends Fragment implements View.OnClickListener {
    private View mContentView;

    private ViewGroup mGuide1;
    private ViewGroup mGuide2;
    private ViewGroup mGuide3;
    private ViewGroup mGuide4;
    private TextView mGuide3Text1;
    private TextView mGuide3Text2;
    private TextView mGuide4Text;
    private IGuideExitListener mGuideExitListener;
    /**
     * Decode options filled in init from the content width and height, and used by getDrawable
     * when decoding resource bitmaps.
     */
    private BitmapFactory.Options options;

    public static KeyboardUseGuideFragment newInstance() {
        return new KeyboardUseGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and wire only once; later calls detach the cached view from its old parent and
        // return it with its current page state.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.dl_gkeyboard_use_introduce, container, false);
            init(mContentView);
        } else {
            if (null != mContentView.getParent()) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void init(View view) {
        // Computed before any page is shown, so getDrawable never sees null options after init.
        options = BitmapLoader.getInstence().getOptions(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);

        mGuide1 = view.findViewById(R.id.dl_gkeyboard_course_use_1);

        mGuide2 = view.findViewById(R.id.dl_gkeyboard_course_use_2);
        mGuide3 = view.findViewById(R.id.dl_gkeyboard_course_use_3);
        mGuide4 = view.findViewById(R.id.dl_gkeyboard_course_use_4);

        mGuide3Text1 = view.findViewById(R.id.dl_gkeyboard_course_3_tips1);
        mGuide3Text2 = view.findViewById(R.id.dl_gkeyboard_course_3_tips2);
        mGuide4Text = view.findViewById(R.id.dl_gkeybaord_course_4_tips);
        // Only page 1 is made visible here; every later page is revealed by the preceding page's
        // button.
        mGuide1.setVisibility(View.VISIBLE);
        view.findViewById(R.id.dl_gkeyboard_course_1_iknow).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_2_next).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_3_next).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_4_iknow).setOnClickListener(this);
    }

    public void setGuideExitListener(IGuideExitListener mGuideExitListener) {
        this.mGuideExitListener = mGuideExitListener;
    }

    /**
     * Decodes the resource with the shared options and wraps the bitmap in a BitmapDrawable built
     * on the given view's resources. options is null until init has run.
     */
    private Drawable getDrawable(ViewGroup imageView, int resId) {
        return new BitmapDrawable(imageView.getResources(), BitmapLoader.getInstence().decodeBitmapResource(imageView.getResources(), resId, options));
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_gkeyboard_course_1_iknow) {
            // A missing value reads as true, so the full guide runs first. Once the page-4 button
            // stores false, this branch exits straight after page 1.
            if (SPController.getInstance().getBooleanValue("key_is_first_use_gkeyboard", true)) {
                mGuide1.setVisibility(View.GONE);
                mGuide2.setVisibility(View.VISIBLE);
            } else {
                mGuide1.setVisibility(View.GONE);

                if (null != mGuideExitListener) {
                    mGuideExitListener.onGuideExit();
                }
            }
        } else if (id == R.id.dl_gkeyboard_course_2_next) {
            mGuide2.setVisibility(View.GONE);
            mGuide3.setVisibility(View.VISIBLE);

            // Tips are recoloured each time page 3 opens, not at init, with the same two colours
            // and the fixed index arguments shown.
            ShowColorText.showColorText(mGuide3Text1, "#00ffc7", "#ff6161", 2, 4, 9, 11);
            ShowColorText.showColorText(mGuide3Text2, "#00ffc7", "#ff6161", 2, 4, 7, 9);
        } else if (id == R.id.dl_gkeyboard_course_3_next) {
            mGuide3.setVisibility(View.GONE);
            mGuide4.setVisibility(View.VISIBLE);
            // Page 4's tip is recoloured on arrival in the same way, with its own fixed index
            // arguments.
            ShowColorText.showColorText(mGuide4Text, "#00ffc7", "#ff6161", 2, 6, 11, 13);
        } else if (id == R.id.dl_gkeyboard_course_4_iknow) {
            //引导页完不在显示
            SPController.getInstance().setBooleanValue("key_is_first_use_gkeyboard", false);
            // The flag is stored before the page is hidden and the listener runs.
            mGuide4.setVisibility(View.GONE);

            if (null != mGuideExitListener) {
                mGuideExitListener.onGuideExit();
            }
        }
    }


    /**
     * A null guide or null background is ignored. Otherwise the bitmap is recycled only when the
     * background is a BitmapDrawable, and the background is cleared in either case. Clearing it
     * stops the view from drawing a recycled bitmap, which would throw.
     */
    private void releasePic(ViewGroup guide) {
        if (null != guide && null != guide.getBackground()) {
            if (guide.getBackground() instanceof BitmapDrawable) {
                Bitmap bit = ((BitmapDrawable) guide.getBackground()).getBitmap();
                bit.recycle();
            }
            guide.setBackground(null);
        }

    }
}
