/*
 * Shows a skill-circle guide. A demo key view gets a fixed key config and has its skill circle
 * toggled. A tap anywhere on the root layout notifies the listener and stores false under the
 * key_skill_circle_guide preference. The root view is cached and reused, so initViews runs only on
 * the first inflation.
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
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;

import callback.GuideListener;

public class SkillGuideFragment extends Fragment {
    public View rootView;
    public CustomKeyViewNew keyView;
    public GuideListener listener;

    public SkillGuideFragment() {
        // Required empty public constructor
    }

    public static SkillGuideFragment newInstance() {
        return new SkillGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_skill_guide, container, false);
            initViews();
        } else {
            // A reused root that is still attached to an earlier parent is removed from it, so it
            // can be returned and attached again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }
    public final void initViews() {
        rootView.findViewById(R.id.llt_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFinish();
                }
                //将新手引导已经看过赋值
                SPController.getInstance().setBooleanValue("key_skill_circle_guide", false);
            }
        });
        keyView = rootView.findViewById(R.id.customKey);
        // The numeric shape, style, combo index and mode are passed to the key view as they stand.
        KeyConfig keyConfig = new KeyConfig();
        keyConfig.setKeyName("K");
        keyConfig.setKeyShape(2);
        keyConfig.setKeyStyle(0);
        keyConfig.setComboIndex(1);
        keyConfig.setKeyMode(1);
        keyView.setKeyConfig(keyConfig);
        // Toggled once, on this freshly found view, after its config has been applied.
        keyView.toggleSkillCircle();
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }
}
