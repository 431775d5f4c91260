/*
 * Shows a timed-shutdown picker with four preset delays, a custom option, OK and cancel, and sends
 * the chosen delay through SiteApi.setTimeOff. onCheckedChanged records the choice in
 * selectedIndex and seconds. The OK handler and setCustom send the request and show the owning
 * SettingMenuLayout's loading frame, while cancel only hides the menu. Choosing the custom option
 * opens the owner's custom-time layer, and a custom value arrives through setCustom. Pending
 * requests are cancelled by tag when the view is detached.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.utils.ToastUtil;

import app.shared.TaskHost;

/**
 * 定时关机的菜单
 */

public class IxreLorMenu extends LinearLayout implements RadioButton.OnCheckedChangeListener,View.OnClickListener {
    /**
     * Preset choices that onCheckedChanged maps to selectedIndex 0 to 3 and to 15, 30, 45 or 60
     * seconds; radioCustom maps to index 4 and keeps the current seconds.
     */
    public RadioButton radioSecond15;
    public RadioButton radioSecond30;
    public RadioButton radioSecond45;
    public RadioButton radioSecond60;
    public RadioButton radioCustom;
    public ImageView okButton;
    public ImageView cancelButton;

    /**
     * 当前选中的radioButton 下标 4:表示自定义
     */
    public int selectedIndex;
    /**
     * Stays 0 until a preset is checked or setCustom stores a value, and both the OK handler and
     * setCustom treat 0 as nothing chosen.
     */
    public int seconds;
    /**
     * Its owner is reached by casting to TaskHost and then to SettingMenuLayout, to show the
     * loading frame or the custom layer; every use checks it for null first.
     */
    public TaskHost listener;
    /**
     * The toString values of both objects serve as request tags that onDetachedFromWindow cancels;
     * shutdownCallback is also passed to every setTimeOff call.
     */
    public androidx.appcompat.app.w_2 shutdownRequestTag;
    public TaskHost shutdownCallback;

    public IxreLorMenu(Context context) {
        super(context);
        initView(context);
    }

    public IxreLorMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IxreLorMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Inflates the layout into this view, so the ids looked up below must exist in it. Only the
     * custom radio, OK and cancel get click listeners here, and the two tag objects are created
     * per instance.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dl_item_setting_menu_timed_shutdown, this);
        radioSecond15 = (RadioButton) findViewById(R.id.rbtn_second_15);
        radioSecond30 = (RadioButton) findViewById(R.id.rbtn_second_30);
        radioSecond45 = (RadioButton) findViewById(R.id.rbtn_second_45);
        radioSecond60 = (RadioButton) findViewById(R.id.rbtn_second_60);
        radioCustom = (RadioButton) findViewById(R.id.rbtn_second_custom);
        radioCustom.setOnClickListener(this);
        okButton = (ImageView) findViewById(R.id.iv_timed_shutdown_ok);
        cancelButton = (ImageView) findViewById(R.id.iv_timed_shutdown_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shutdownRequestTag = new androidx.appcompat.app.w_2(this , 17);
        shutdownCallback = new TaskHost(this, 22);
    }

    public void setOnIxreLorMenuListener(TaskHost listener) {
        this.listener = listener;
    }

    // 定时关机点击回调
    public void setCustom(int seconds){
        // Stores the value first so that a later OK press sees it. With 0, no request is sent and
        // the loading frame stays hidden. The request carries the current selectedIndex, which is
        // 4 once the custom option was checked.
        this.seconds = seconds;
        if (seconds != 0 ){
            SiteApi.getInstance().setTimeOff(null , null ,String.valueOf(selectedIndex),String.valueOf(this.seconds),shutdownCallback);
            if (listener != null) {
                ((SettingMenuLayout)((TaskHost)listener).owner).loadingFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Events for a button becoming unchecked are ignored; only the button that becomes checked
        // updates the choice.
        if (isChecked) {
            if (buttonView.getId() == R.id.rbtn_second_15){
                selectedIndex = 0;
                seconds = 15;
            } else if (buttonView.getId() == R.id.rbtn_second_30) {
                selectedIndex = 1;
                seconds = 30;
            } else if (buttonView.getId() == R.id.rbtn_second_45) {
                selectedIndex = 2;
                seconds = 45;
            } else if (buttonView.getId() == R.id.rbtn_second_60) {
                selectedIndex = 3;
                seconds = 60;
            } else if (buttonView.getId() == R.id.rbtn_second_custom){
                // The custom option leaves seconds as it was and shows the custom layer so that a
                // value can be entered.
                selectedIndex = 4;
            }
            if (selectedIndex == 4) {
                if (listener != null) {
                    ((SettingMenuLayout)((TaskHost)listener).owner).ixreLorCustomLayer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // A click on the custom radio opens the layer even when it is already checked, a case in
        // which no checked-change event fires.
        if (v.equals(radioCustom)) {
            if (listener != null) {
                ((SettingMenuLayout)((TaskHost)listener).owner).ixreLorCustomLayer.setVisibility(View.VISIBLE);
            }
        } else {
            if (v.equals(cancelButton)) {
                setVisibility(GONE);
            } else if (v.equals(okButton)) {
                // For presets, seconds of 0 means nothing was picked, for example OK right after
                // opening, so the menu just closes; otherwise the loading frame is shown before
                // the request.
                if (selectedIndex < 4 ){
                    if (seconds != 0) {
                        if (listener != null) {
                            ((SettingMenuLayout)((TaskHost)listener).owner).loadingFrame.setVisibility(View.VISIBLE);
                        }
                        SiteApi.getInstance().setTimeOff(null , null ,String.valueOf(selectedIndex),String.valueOf(seconds),shutdownCallback);
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    // For custom, a value of zero or below is rejected with a toast and the menu
                    // stays open.
                    if (seconds > 0) {
                        SiteApi.getInstance().setTimeOff(null , null ,String.valueOf(selectedIndex),String.valueOf(seconds),shutdownCallback);
                        if (listener != null) {
                            ((SettingMenuLayout)((TaskHost)listener).owner).loadingFrame.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.getInstance().show(getResources().getString(R.string.dl_tip_time_zore));
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shutdownRequestTag == null) {
            shutdownRequestTag = new androidx.appcompat.app.w_2(this , 17);
        }
        if (shutdownCallback == null) {
            shutdownCallback = new TaskHost(this, 22);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any requests tagged with either object and drops the references, so a second
        // detach skips the cancel.
        if (shutdownRequestTag != null) {
            SiteApi.getInstance().cancelRequestByTag(shutdownRequestTag.toString());
            shutdownRequestTag = null;
        }
        if (shutdownCallback != null) {
            SiteApi.getInstance().cancelRequestByTag(shutdownCallback.toString());
            shutdownCallback = null;
        }
    }
}
