/*
 * Shows a minute picker with cancel and OK buttons for a custom timed-shutdown value, and reports
 * the choice to ixreLorMenu on the SettingMenuLayout registered as listener. Cancel hides
 * the layer and passes 0; OK passes the picked minute.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.NumberScrollPickerViewNew;

public class IxreLorCustomSelectLayer extends LinearLayout implements View.OnClickListener{
    public TextView cancelButton;
    public TextView okButton;
    public NumberScrollPickerViewNew minutePicker;
    /**
     * Cast to SettingMenuLayout on each click, so it must be that type.
     */
    public IxreLorCustomListener listener;

    public IxreLorCustomSelectLayer(Context context) {
        super(context);
        initView(context);
    }

    public IxreLorCustomSelectLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IxreLorCustomSelectLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.dl_layout_timed_shutdown_custom,this);
        cancelButton = findViewById(R.id.tv_action_cancel);
        okButton = findViewById(R.id.tv_action_ok);
        minutePicker = findViewById(R.id.nspv_hung_up_time);
        cancelButton.setOnClickListener(this);
        // Only the two buttons are clickable; the picker is read when needed.
        okButton.setOnClickListener(this);
    }

    public void setOnIxreLorCustomListener(IxreLorCustomListener listener){
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if(v.equals(cancelButton)){
            setVisibility(GONE);
            ((SettingMenuLayout)listener).ixreLorMenu.setCustom(0);
        }
        else if(v.equals(okButton)){
            if(listener != null){
                // Read at click time, so the value is whatever the picker shows when OK is tapped;
                // this branch does not change the layer's visibility.
                int selectedMinute = minutePicker.getMinute();
                ((SettingMenuLayout)listener).ixreLorMenu.setCustom(selectedMinute);
            }
        }
    }
}
