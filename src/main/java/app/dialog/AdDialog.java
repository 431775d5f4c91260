/*
 * Shows a fixed-size, non-cancelable image advertisement described by an AdBean and acts on taps.
 * Callers build it with an Activity context and call showAd. showAd stores the ad, shows the
 * window and loads the banner image into the view that onCreate binds. A tap on the image goes
 * through handleAdClick, which picks a destination by click type, records tracking events and
 * dismisses. The close view dismisses and records its own event. Both showing and dismissing first
 * check that the host Activity is still valid.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.AdBean;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.utils.CommonTaskUtils;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.TrackUtil;

import json.JsonUtils;
import util.ActivityUtils;

public class AdDialog extends AlertDialog implements View.OnClickListener {

    public Activity activity;
    public ImageView adImage;
    public AdBean ad;
    public String source;

    public AdDialog(Context context, String source) {
        super(context, R.style.dl_style_prompt_dialog);

        // The context must be an Activity, because any other Context fails this cast; the stored
        // Activity is later used for validity checks and for opening jump links.
        activity = (Activity) context;
        this.source = source;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_ad) { // 广告图片
            handleAdClick();
        } else if (id == R.id.img_close) { // 关闭
            dismiss();
            TrackUtil.trackRadioAd("4", "1", ad.getInfo().getBanner_name(), null);
        }
    }

    public final void handleAdClick() {
        if(ad == null || ad.getInfo() == null){
            dismiss();
            return;
        }
        // Click type 1 only records a track event and leaves the dialog open. Type 2 opens the
        // jump link in the in-app web view. Type 3 handles the webview deep-link form or passes
        // the link to ActivityUtils. Any other type skips navigation but still tracks and
        // dismisses.
        int clickType = ad.getInfo().getClick_type();
        if (1 == clickType) {
            TrackUtil.trackRadioAd("0", "1", ad.getInfo().getBanner_name(), null);
            return;
        }
        if (2 == clickType) { // 链接地址
            DLInteractiveApp.getInstance().startWebViewActivity(ad.getInfo().getShare_title(), ad.getInfo().getJump_link(), 1 == ad.getInfo().getIs_share() ? true : false, source);
        } else if (3 == clickType) {
            // For a link with this prefix, the prefix is removed and everything from the first '&'
            // on is dropped, so prefix + "page&k=v" gives "page". If the first piece is empty
            // (nothing after the prefix, or a leading '&'), the whole original link is opened
            // instead.
            if (!TextUtils.isEmpty(ad.getInfo().getJump_link()) && ad.getInfo().getJump_link().startsWith("dalong://webview?webViewActUrl=")) {
                String replace = ad.getInfo().getJump_link().replace("dalong://webview?webViewActUrl=", "");
                GSLog.info("adadad str = " + replace);
                String[] split = replace.split("&");
                if (split != null && !TextUtils.isEmpty(split[0])) {
                    GSLog.info("adadad str1 = " + split[0]);
                    DLInteractiveApp.getInstance().startWebViewActivity(ad.getInfo().getShare_title(), split[0], 1 == ad.getInfo().getIs_share() ? true : false, source);
                } else {
                    ActivityUtils.openJumpLink(activity, ad.getInfo().getJump_link());
                }
            } else {
                ActivityUtils.openJumpLink(activity, ad.getInfo().getJump_link());
            }
        }
        TrackUtil.trackRadioAd("0", "2", ad.getInfo().getBanner_name(), null);
        // Links containing the recharge path also trigger a recharge track call after the click
        // event.
        if (!TextUtils.isEmpty(ad.getInfo().getJump_link()) && ad.getInfo().getJump_link().contains("alipay.php?mod=addmoney")) {
            CommonTaskUtils.doRechargeTrackOnly("9");
        }
        dismiss();
    }

    public void showAd(AdBean ad) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        if (ad == null || ad.getInfo() == null || TextUtils.isEmpty(ad.getInfo().getBanner_image())) {
            return;
        }
        GSLog.info("adadad showAd = " + JsonUtils.toJson(ad));
        // Stored before showing so the click handlers read this ad.
        this.ad = ad;
        try {
            // On first display show() runs onCreate, which assigns adImage, so the image load must
            // come after it. The window is then sized to 438 by 252 dp and centered. Any exception
            // here is swallowed, and the dialog stays as far as it got.
            super.show();
            DLImageLoader.getInstance().displayImage(adImage, ad.getInfo().getBanner_image());
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = CommonUtils.dip2px(getContext(), 438.0F);
            params.height = CommonUtils.dip2px(getContext(), 252.0F);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Does nothing once the host Activity is no longer valid; exceptions from the framework
        // dismiss are swallowed.
        if (!ActivityUtils.isActivityValid(activity)) return;
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_ad);
        adImage = (ImageView) findViewById(R.id.img_ad);
        adImage.setOnClickListener(this);

        findViewById(R.id.img_close).setOnClickListener(this);
    }

}
