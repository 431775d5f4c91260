/*
 * Shows a two-step key-combination guide. The first panel is made visible on creation, and its
 * next-step button swaps it for the second panel. The second panel's confirm button hides it,
 * notifies the listener and stores false under the key_combination_guide preference. The inflated
 * root view is kept in a field, so a recreated view reuses it instead of inflating and wiring
 * again.
 */
package app.keyboard.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;

import callback.GuideListener;

public class KeyboardGuideFragment extends Fragment implements View.OnClickListener {

    public ViewGroup guide1;
    public ViewGroup guide2;
    public View rootView;
    public GuideListener listener;
    public static KeyboardGuideFragment newInstance() {
        return new KeyboardGuideFragment();
    }

    public KeyboardGuideFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_guide11_next_step) {
            guide1.setVisibility(View.GONE);
            guide2.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_i_know) {
            guide2.setVisibility(View.GONE);
            // The listener is optional; the preference below is written whether or not one is set.
            if(listener != null){
                listener.onFinish();
            }
            //将新手引导已经看过赋值
            SPController.getInstance().setBooleanValue("key_combination_guide", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated and wired only once. On later calls the cached view is first
        // detached from its previous parent, because a view that still has a parent cannot be
        // added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_combination_guide, container, false);
            initViews();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    public final void initViews() {
        guide1 = rootView.findViewById(R.id.layout_guide1);
        guide2 = rootView.findViewById(R.id.layout_guide2);
        rootView.findViewById(R.id.tv_guide11_next_step).setOnClickListener(this);
        rootView.findViewById(R.id.tv_i_know).setOnClickListener(this);
        guide1.setVisibility(View.VISIBLE);
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }
}
