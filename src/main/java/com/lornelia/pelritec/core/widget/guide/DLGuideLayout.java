/*
 * Inflates a guide panel with a touch section and a mouse section, and switches between them when
 * one of the two mode images is tapped. Every constructor runs initView, which binds the views,
 * gives the main container its background and sends clicks from both buttons and both images to
 * onClick. onClick reads the shared section and image fields. The tapped mode's section slides in
 * from above while the other is animated and hidden, and the two images swap their pressed and
 * normal drawables.
 */
package com.lornelia.pelritec.core.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.pelritec.core.R;

import listeners.GuideViewListener;

public class DLGuideLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Stored by initView so that onClick can later load animations and drawables from it.
     */
    public Context context;
    public LinearLayout touchLayout;
    public LinearLayout mouseLayout;
    public ImageView touchModeImage;
    public ImageView mouseModeImage;

    public DLGuideLayout(Context context) {
        super(context);
        initView(context);
    }

    public DLGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DLGuideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnGuideViewListener(final GuideViewListener guideViewListener) {
    }

    /**
     * Every constructor calls this after super. Inflating into this adds the layout as children,
     * so the findViewById calls below search that tree.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dl_item_guide_content, this);

        LinearLayout guideMainLayout = (LinearLayout) this.findViewById(R.id.ly_guide_main);
        mouseLayout = (LinearLayout) this.findViewById(R.id.ly_mouse);
        touchLayout = (LinearLayout) this.findViewById(R.id.ly_touch);

        touchModeImage = (ImageView) findViewById(R.id.img_touch_mode);
        mouseModeImage = (ImageView) findViewById(R.id.img_mouse_mode);

        Button useTouchModeButton = (Button) this.findViewById(R.id.btn_use_touch);
        Button useMouseModeButton = (Button) this.findViewById(R.id.btn_use_mouse);

        //蒙层
        guideMainLayout.setBackgroundResource(R.color.dl_mengceng);

        // Both buttons and both images report to onClick, which tells them apart by view id.
        useTouchModeButton.setOnClickListener(this);
        useMouseModeButton.setOnClickListener(this);
        touchModeImage.setOnClickListener(this);
        mouseModeImage.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

        int id = v.getId();
        if (id == R.id.img_touch_mode) {
                // Acts only while the touch section is hidden, so tapping the touch image when it
                // is already active does nothing.
                if (touchLayout.getVisibility() == View.GONE) {
                    //鼠标模式退出
                    Animation aa = AnimationUtils.loadAnimation(context, R.anim.dl_anim_enter_alpha);
                    // The animation starts on the outgoing mouse section right before it is set to
                    // GONE.
                    mouseLayout.startAnimation(aa);
                    mouseLayout.setVisibility(View.GONE);
                    //触屏模式进入
                    Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                    // The Y offset runs from -1 to 0 of the section's own height over 500 ms, so
                    // the section slides down into place from one full height above; X stays at 0.
                    translateAnimation.setDuration(500);
                    // The section is made visible before the animation starts so that the slide is
                    // drawn.
                    touchLayout.setVisibility(View.VISIBLE);
                    touchLayout.startAnimation(translateAnimation);
                    // The touch image gets its pressed drawable and the mouse image its normal
                    // one, marking touch as the active mode.
                    touchModeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.dl_touch_press));
                    mouseModeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.dl_mouse_nomal));
                }
        } else if (id == R.id.img_mouse_mode) {
                // Mirror of the touch branch with the two sections and images swapped, so mouse
                // becomes the active mode.
                if (mouseLayout.getVisibility() == View.GONE) {
                    //触屏模式退出
                    Animation aa = AnimationUtils.loadAnimation(context, R.anim.dl_anim_enter_alpha);
                    touchLayout.startAnimation(aa);
                    touchLayout.setVisibility(View.GONE);
                    //鼠标模式进入
                    Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                    translateAnimation.setDuration(500);
                    mouseLayout.setVisibility(View.VISIBLE);
                    mouseLayout.startAnimation(translateAnimation);
                    mouseModeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.dl_mouse_press));
                    touchModeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.dl_touch_nomal));
                }
        }
    }

}
