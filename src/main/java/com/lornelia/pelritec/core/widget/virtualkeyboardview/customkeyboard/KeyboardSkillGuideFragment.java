/*
 * Shows a one-page guide with a sample key. init builds a KeyConfig named "K", applies it to a
 * CustomKeyViewNew and marks it selected. It also sets a click on the root layout that calls the
 * optional exit listener and stores false under key_skill_circle_guide. The inflated view is
 * cached, so later onCreateView calls detach and return it instead of rebuilding the sample key.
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
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;

/**
 * <p>描述：技能辅助圈引导页</p>
 */
public class KeyboardSkillGuideFragment extends Fragment {
    private View mContentView;
    private IGuideExitListener mGuideExitListener;
    private CustomKeyViewNew mCustomKey;

    public static KeyboardSkillGuideFragment newInstance() {
        return new KeyboardSkillGuideFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.dl_gkeyboard_skill_guide, container, false);
            init();
        } else {
            if (null != mContentView.getParent()) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void init() {
        // A tap anywhere on the root layout ends the guide; no separate exit button is wired.
        mContentView.findViewById(R.id.llt_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGuideExitListener) {
                    mGuideExitListener.onGuideExit();
                }

                SPController.getInstance().setBooleanValue("key_skill_circle_guide", false);
            }
        });
        mCustomKey = mContentView.findViewById(R.id.customKey);
        // Shape, style, combo index and mode are fixed values, so the sample key is configured the
        // same way on every inflation.
        KeyConfig config = new KeyConfig();
        config.setKeyName("K");
        config.setKeyShape(2);
        config.setKeyStyle(0);
        config.setComboIndex(1);
        config.setKeyMode(1);
        mCustomKey.setKeyConfig(config);
        // The config is applied before selecting, so the selected state is shown on the configured
        // key.
        mCustomKey.setSelected();
    }

    public void setGuideExitListener(IGuideExitListener mGuideExitListener) {
        this.mGuideExitListener = mGuideExitListener;
    }

}
