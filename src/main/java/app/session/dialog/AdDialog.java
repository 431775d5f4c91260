/*
 * Shows an ad image with a close button and routes taps on the image by the ad's click type. The
 * caller must assign adBean before the image is tapped; onCreate binds both views to onClick.
 * Every path that navigates also reports a tracking event and dismisses, and dismiss proceeds only
 * when ActivityUtil.isActivityAvailable(activity) returns true, swallowing any exception.
 */
package app.session.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.base.util.ActivityUtil;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.AdBean;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.utils.CommonTaskUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.TrackUtil;

public final class AdDialog extends AlertDialog implements View.OnClickListener {
    public ImageView adImage;
    public AdBean adBean;
    public final Activity activity;
    public final String source;

    public AdDialog(Context context, String str) {
        super(context, R.style.dl_style_prompt_dialog);
        // The context is cast to Activity, so only an Activity may be passed.
        this.activity = (Activity) context;
        this.source = str;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void dismiss() {
        if (ActivityUtil.isActivityAvailable(this.activity)) {
            try {
                super.dismiss();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // share carries the share flag: it starts true and is cleared when is_share is anything other
        // than 1.
        boolean share = true;
        if (view.getId() == R.id.img_ad) {
            AdBean adBean = this.adBean;
            // Without ad data the tap only closes the dialog, and nothing is tracked.
            if (adBean == null || adBean.getInfo() == null) {
                dismiss();
                return;
            }
            int click_type = this.adBean.getInfo().getClick_type();
            // Type 1 only records a track event; it neither navigates nor dismisses.
            if (1 == click_type) {
                TrackUtil.trackRadioAd("0", "1", this.adBean.getInfo().getBanner_name(), null);
                return;
            }
            String source = this.source;
            // Type 2 opens the jump link in the web view activity with the share title, share flag
            // and source.
            if (2 == click_type) {
                String share_title = this.adBean.getInfo().getShare_title();
                String jump_link = this.adBean.getInfo().getJump_link();
                if (1 != this.adBean.getInfo().getIs_share()) {
                    share = false;
                }
                DLInteractiveApp.getInstance().startWebViewActivity(share_title, jump_link, share, source);
            } else if (3 == click_type) {
                // Type 3 unwraps links that carry the webview prefix: prefix + "page&a=1" loses
                // the prefix, is split on "&", and only "page" is opened in the web view. Links
                // without the prefix, or with an empty first piece, go whole to ActivityUtil.startActivity.
                if (!TextUtils.isEmpty(this.adBean.getInfo().getJump_link()) && this.adBean.getInfo().getJump_link().startsWith("exampleapp://webview?webViewActUrl=")) {
                    String unwrapped = this.adBean.getInfo().getJump_link().replace("exampleapp://webview?webViewActUrl=", "");
                    GSLog.info("adadad str = " + unwrapped);
                    String[] split = unwrapped.split("&");
                    if (split != null && !TextUtils.isEmpty(split[0])) {
                        String page = split[0];
                        GSLog.info("adadad str1 = " + page);
                        DLInteractiveApp dLInteractiveApp = DLInteractiveApp.getInstance();
                        String share_title = this.adBean.getInfo().getShare_title();
                        if (1 != this.adBean.getInfo().getIs_share()) {
                            share = false;
                        }
                        dLInteractiveApp.startWebViewActivity(share_title, page, share, source);
                    } else {
                        ActivityUtil.startActivity(this.activity, this.adBean.getInfo().getJump_link());
                    }
                } else {
                    ActivityUtil.startActivity(this.activity, this.adBean.getInfo().getJump_link());
                }
            }
            // Reached for type 2, type 3 and any other value; other types skip navigation but are
            // still tracked and closed.
            TrackUtil.trackRadioAd("0", "2", this.adBean.getInfo().getBanner_name(), null);
            // Links that contain the recharge path also trigger the recharge tracking call with
            // "9".
            if (!TextUtils.isEmpty(this.adBean.getInfo().getJump_link()) && this.adBean.getInfo().getJump_link().contains("alipay.php?mod=addmoney")) {
                CommonTaskUtils.doRechargeTrackOnly("9");
            }
            dismiss();
            return;
        }
        if (view.getId() == R.id.img_close) {
            // The dialog closes first; the close event is tracked only when ad data exists.
            dismiss();
            if (this.adBean != null && this.adBean.getInfo() != null) {
                TrackUtil.trackRadioAd("4", "1", this.adBean.getInfo().getBanner_name(), null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dl_dialog_ad);
        this.adImage = findViewById(R.id.img_ad);
        this.adImage.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }
}
