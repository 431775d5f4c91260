/*
 * Holds the mode menu and the two guide pages and switches between them. Tapping the mouse or
 * touch item hides the menu, shows that mode's guide and hides the other one. initView binds the
 * views and gives each guide a callback that wraps this layer. The guides' back buttons use that
 * callback to reach menuLayout and each other.
 */
package com.lornelia.pelritec.core.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;

import app.cast.DelegateHolder;

import guide.MouseModeLayerGuideCallback;

import listeners.MouseModeLayerListener;

public class MouseModeLayer extends LinearLayout implements View.OnClickListener {
    
    public LinearLayout menuLayout;
    public LinearLayout mouseModeButton;
    public LinearLayout touchScreenModeButton;

    public MouseModeGuideLayer mouseModeGuide;
    public TouchScreenModeGuideLayer touchScreenModeGuide;
    
    public MouseModeLayerListener listener;
    
    public MouseModeLayer(Context context) {
        super(context);
        initView(context);
    }

    public MouseModeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MouseModeLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnMouseModeLayerListener(MouseModeLayerListener listener) {
        this.listener = listener;
    }

    /**
     * Layer的初始化工作
     * 
     * @param context
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dl_mouse_mode_layer, this);

        menuLayout = (LinearLayout) findViewById(R.id.ll_mouse_mode_menu);
        mouseModeButton = (LinearLayout) findViewById(R.id.ll_mouse_mode_);
        touchScreenModeButton = (LinearLayout) findViewById(R.id.ll_touch_screen_mode);
        // The inflated layout must contain a MouseModeGuideLayer and a TouchScreenModeGuideLayer
        // with these ids, or these casts or the listener calls below fail.
        mouseModeGuide = (MouseModeGuideLayer) findViewById(R.id.mouse_mode_guide);
        touchScreenModeGuide = (TouchScreenModeGuideLayer) findViewById(R.id.touch_screen_mode_guide);
        
        mouseModeButton.setOnClickListener(this);
        touchScreenModeButton.setOnClickListener(this);
        // Each guide's onClick casts its listener back to exactly these wrapper types to reach
        // this layer, so the two types must stay paired with their guides.
        mouseModeGuide.setOnMouseModeGuideListener(new MouseModeLayerGuideCallback(this));
        touchScreenModeGuide.setOnTouchScreenModeGuideListener(new DelegateHolder(this));
    }

    @Override
    public final void onClick(View v) {
        if (v.equals(mouseModeButton)) {
            menuLayout.setVisibility(GONE);
            // Showing one guide starts its countdown, and hiding the other cancels its timer and
            // resets its label to 10.
            mouseModeGuide.setVisible(true);
            touchScreenModeGuide.setVisible(false);
        } else if (v.equals(touchScreenModeButton)) {
            menuLayout.setVisibility(GONE);
            mouseModeGuide.setVisible(false);
            touchScreenModeGuide.setVisible(true);
        }
    }
}
