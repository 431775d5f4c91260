/*
 * Shows a non-cancelable ad pop-up over an Activity. showAd checks the ad, stores it, shows the
 * dialog, loads the banner image and sizes the window to 438 x 252 dp. Tapping the image runs
 * doAdClicked, which picks an action from the ad's click type, records a tracking event and
 * dismisses. Tapping close dismisses and records a different event. The click handlers read the ad
 * stored by showAd, and dismiss only acts while the Activity is still available.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lornelia.base.util.ActivityUtil;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.AdBean;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.utils.CommonTaskUtils;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.util.GsonUtil;

public class AdDialog extends AlertDialog implements View.OnClickListener {

    public ImageView mImgAd;
    public Activity mActivity;
    public AdBean mAdBean;
    public String mProductCode;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here. The
     * Activity is kept for availability checks and for launching jump links.
     */
    public AdDialog(Context context, String productCode) {
        super(context, R.style.dl_style_prompt_dialog);
        mActivity = (Activity) context;
        mProductCode = productCode;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_ad);
        mImgAd = (ImageView) findViewById(R.id.img_ad);
        mImgAd.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.img_ad) {
            doAdClicked();
        } else if (vId == R.id.img_close) {
            AdDialog.this.dismiss();
            TrackUtil.trackRadioAd("4", "1" ,mAdBean.getInfo().getBanner_name() ,null);
        }
    }

    /**
     * With no stored ad or ad info, this only dismisses. Click type 1 records its event and
     * returns without dismissing. Type 2 opens the jump link in the web view. Type 3 launches the
     * link, unwrapping the web view prefix first. Any other type takes no action but still tracks
     * and dismisses.
     */
    public final void doAdClicked() {
        if(mAdBean != null && mAdBean.getInfo()!=null){
            int clickType = mAdBean.getInfo().getClick_type();
            if (1 == clickType) {
                TrackUtil.trackRadioAd("0", "1" ,mAdBean.getInfo().getBanner_name() ,null);
                return;
            }else if(2 == clickType){
                DLInteractiveApp.getInstance().startWebViewActivity(mAdBean.getInfo().getShare_title(),mAdBean.getInfo().getJump_link(), mAdBean.getInfo().getIs_share()==1,mProductCode);
            } else if(3 == clickType){
                // For a link made of the prefix plus "page&x=1", removing the prefix leaves
                // "page&x=1", and splitting on "&" keeps "page" as the web view URL. If nothing
                // follows the prefix, or what follows starts with "&", the first part is empty and
                // the whole link goes to ActivityUtil.
                if(!TextUtils.isEmpty(mAdBean.getInfo().getJump_link()) && mAdBean.getInfo().getJump_link().startsWith("dalong://webview?webViewActUrl=")){
                    String str = mAdBean.getInfo().getJump_link().replace("dalong://webview?webViewActUrl=","");
                    GSLog.info("adadad str = " + str);
                    String[] str1 = str.split("&");
                    if(str1 != null && !TextUtils.isEmpty(str1[0])){
                        GSLog.info("adadad str1 = " + str1[0]);
                        DLInteractiveApp.getInstance().startWebViewActivity(mAdBean.getInfo().getShare_title(),str1[0], mAdBean.getInfo().getIs_share()==1,mProductCode);
                    }else{
                        ActivityUtil.startActivity(mActivity, mAdBean.getInfo().getJump_link());
                    }
                }else{
                    ActivityUtil.startActivity(mActivity, mAdBean.getInfo().getJump_link());
                }
            }
            TrackUtil.trackRadioAd("0", "2" ,mAdBean.getInfo().getBanner_name() ,null);
            // 支付宝充值来源统计
            if(!TextUtils.isEmpty(mAdBean.getInfo().getJump_link()) && mAdBean.getInfo().getJump_link().contains("alipay.php?mod=addmoney")){
                CommonTaskUtils.doRechargeTrackOnly("9");
            }
            // Dismissal comes after tracking, so every click type except 1 closes the dialog.
            AdDialog.this.dismiss();

        }else{
            AdDialog.this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The Activity is checked first and any exception from closing the window is swallowed.
        // Dismissing after the Activity is gone is therefore silently skipped.
        if(ActivityUtil.isActivityAvailable(mActivity)){
            try {
                super.dismiss();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public void showAd(AdBean adBean) {
        // Returns without showing when the Activity is unavailable or the ad, its info or its
        // banner image is missing, and in that case any earlier stored ad stays.
        if (!ActivityUtil.isActivityAvailable(mActivity) || adBean == null || adBean.getInfo()==null|| TextUtils.isEmpty(adBean.getInfo().getBanner_image())) {
            return;
        }

        GSLog.info("adadad showAd = " + GsonUtil.ToJsonString(adBean));
        mAdBean = adBean;

        try {
            // super.show() must run before the image load, because showing triggers onCreate,
            // which inflates the layout and assigns mImgAd. The window attributes are set
            // afterwards so they apply to the created window.
            super.show();
            DLImageLoader.getInstance().displayImage(mImgAd, adBean.getInfo().getBanner_image());
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = CommonUtils.dip2px(getContext(), 438);
            attributes.height = CommonUtils.dip2px(getContext(), 252);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setAttributes(attributes);
        } catch (Exception e) {
            //ignore
        }
    }

}
