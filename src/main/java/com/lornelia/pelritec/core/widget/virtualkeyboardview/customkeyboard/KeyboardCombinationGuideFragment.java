/*
 * Shows a two-page guide overlay. onCreateView inflates the layout once and init wires two
 * buttons. The next-step button hides page 1 and shows page 2. The final button hides page 2,
 * calls the optional exit listener and stores false under key_combination_guide. The inflated view
 * is cached in a field, so a recreated view reuses the same hierarchy and page state.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;

public class KeyboardCombinationGuideFragment extends Fragment implements View.OnClickListener{
    private View mContentView;
    private ViewGroup mGuide1;
    private ViewGroup mGuide2;
    private IGuideExitListener mGuideExitListener;

    public static KeyboardCombinationGuideFragment newInstance() {
        return new KeyboardCombinationGuideFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and wiring happen only on the first call. Later calls reuse the cached view
        // and detach it from its old parent first, because a view with a parent cannot be added to
        // a new container.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.dl_gkeyboard_combination_guide, container, false);
            init();
        } else {
            if (null != mContentView.getParent()) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
        }
        return mContentView;

    }

    private void init() {
        mGuide1 = mContentView.findViewById(R.id.layout_guide1);
        mGuide2 = mContentView.findViewById(R.id.layout_guide2);

        mContentView.findViewById(R.id.tv_guide11_next_step).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_i_know).setOnClickListener(this);
        // Only page 1 is shown here; page 2 becomes visible only through the next-step click.
        mGuide1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_guide11_next_step) {
            mGuide1.setVisibility(View.GONE);
            mGuide2.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_i_know) {
            mGuide2.setVisibility(View.GONE);
            if (null != mGuideExitListener) {
                mGuideExitListener.onGuideExit();
            }

            // The false value is written only from the final button, so leaving the guide any
            // other way leaves the stored flag unchanged.
            SPController.getInstance().setBooleanValue("key_combination_guide", false);
        }
    }

    public void setGuideExitListener(IGuideExitListener mGuideExitListener) {
        this.mGuideExitListener = mGuideExitListener;
    }

}
