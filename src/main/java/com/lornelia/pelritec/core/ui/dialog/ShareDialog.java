/*
 * Share board dialog with four share channels, a copy-link action and a close button, plus static
 * helpers that check write-storage permission. onCreate inflates the layout and routes every
 * button to onClick, which passes a channel name and the ShareData from getShareData to DLUMshare,
 * then dismisses. getShareData resolves its data on first use and caches it. show() resizes the
 * window to 345 by 227 dp after the base show. The storage helpers use an SPController flag to
 * decide between showing an explanation prompt first and requesting the permission directly, both
 * with request code 101.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.lornelia.base.db.SPController;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.ShareData;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.task.DLUMshare;
import com.lornelia.pelritec.core.task.IUMShare;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.ToastUtil;

import java.util.Objects;

public class ShareDialog extends AlertDialog implements View.OnClickListener {
    public LinearLayout llWechat;// 微信
    public LinearLayout llQQ;// QQ
    public LinearLayout llWechatCircle;// 微信朋友圈
    public LinearLayout llQQzoom;// QQ空间
    public LinearLayout llLink;// 复制链接
    public ImageView imgClose;// 关闭

    public IUMShare.OnShareListener mListener;

    public final Activity mActivity;

    public ShareDialog(Activity context) {
        super(context, R.style.dl_style_prompt_dialog);
        mActivity = context;
    }

    public ShareData shareData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dl_share_board);
        init();
    }

    /**
     * findViewById only works after setContentView, which is why this runs from onCreate. Back and
     * touch-outside are disabled, so the dialog closes only through the close image or one of the
     * actions.
     */
    public final void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        llWechat = (LinearLayout) findViewById(R.id.ll_share_wechat);
        llQQ = (LinearLayout) findViewById(R.id.ll_share_qq);
        llWechatCircle = (LinearLayout) findViewById(R.id.ll_share_wechat_circle);
        llQQzoom = (LinearLayout) findViewById(R.id.ll_share_qq_zoom);
        llLink = (LinearLayout) findViewById(R.id.ll_share_link);
        imgClose = (ImageView) findViewById(R.id.img_share_close);

        llWechat.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llWechatCircle.setOnClickListener(this);
        llQQzoom.setOnClickListener(this);
        llLink.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        // The share result is ignored.
        mListener = new IUMShare.OnShareListener() {
            @Override
            public void onShareResult(boolean isSuccess, String message) {
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Each share branch passes its channel name to DLUMshare and then dismisses. The link
        // branch copies the jump URL to the clipboard and shows a toast.
        if (v.equals(llWechat)) {
            DLUMshare.getInstance().onShare(mActivity, "WeChat",getShareData(), mListener);
            dismiss();
        }else if(v.equals(llWechatCircle)){
            DLUMshare.getInstance().onShare(mActivity, "WeChatCircle",getShareData(), mListener);
            dismiss();
        }else if(v.equals(llQQ)){
            DLUMshare.getInstance().onShare(mActivity, "QQ",getShareData(), mListener);
            dismiss();
        }else if(v.equals(llQQzoom)){
            DLUMshare.getInstance().onShare(mActivity, "QQZoom",getShareData(), mListener);
            dismiss();
        }else if(v.equals(llLink)){
            CommonUtils.copyContentToClipboard(mActivity,getShareData().getJumpUrl());
            ToastUtil.getInstance().show(mActivity.getString(R.string.dl_copy_link_success));
            dismiss();
        }else if(v.equals(imgClose)){
            dismiss();
        }
    }

    /**
     * The first call prefers ConfigFromApp.SHARE_DATA; otherwise it builds defaults with localized
     * title and description, an empty icon and a fixed jump URL. Once cached, later changes to
     * SHARE_DATA are not seen by this dialog.
     */
    public final ShareData getShareData(){
        if(this.shareData!=null){
            return this.shareData;
        }
        ShareData shareDatas = ConfigFromApp.SHARE_DATA;
        if(shareDatas==null){
            this.shareData = new ShareData();
            this.shareData.setShareTitle(mActivity.getString(R.string.dl_default_share_title));
            this.shareData.setShareDesc(mActivity.getString(R.string.dl_default_share_desc));
            this.shareData.setShareIcon("");
            this.shareData.setJumpUrl("https://www.cloudgame.example");
        }else {
            this.shareData = shareDatas;
        }
        return this.shareData;
    }

    /**
     * Nothing is shown if the activity is finishing. The window attributes are read and resized
     * after super.show(), with dp converted to pixels through dip2px.
     */
    @Override
    public void show() {

        try {

            if (mActivity != null) {
                if (Objects.nonNull(mActivity) && mActivity.isFinishing()) {
                    return;
                }
                super.show();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = CommonUtils.dip2px(mActivity, 345);
                params.height = CommonUtils.dip2px(mActivity, 227);
               getWindow().setGravity(Gravity.CENTER);
                getWindow().setAttributes(params);
            }
        } catch (Exception e) {

        }
    }
    /**
     * 显示存储权限提示
     */
    public static void showRequestStorageDlg(final Activity activity) {
        // There are three text cases. With IS_ZSWK, the zswk tip is inserted into the template.
        // With only the SDK flag set, an empty string is inserted. With neither, the cloud-PC tip
        // is inserted.
        PromptDialog promptDialog = new PromptDialog(activity);
        if(SPController.getInstance().getBooleanValue("key_is_sdk",false)||ConstantData.IS_ZSWK){
            if(ConstantData.IS_ZSWK){
                promptDialog.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission),activity.getResources().getString(R.string.dl_zswk_tip)));
            }else {
                promptDialog.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission),""));
            }

        }else {
            promptDialog.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission),activity.getResources().getString(R.string.dl_cloud_pc_tip)));
        }
        promptDialog.setCancelText(activity.getResources().getString(R.string.dl_action_cancel));
        promptDialog.setConfirmText(activity.getResources().getString(R.string.dl_to_setting));
        promptDialog.showCancelButton(true);
        // Confirm closes the prompt and then requests WRITE_EXTERNAL_STORAGE; the activity
        // receives the result in its permission callback under request code 101.
        promptDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        });
        promptDialog.show();
        promptDialog.showCancelButton(true);
        promptDialog.setNoTitle();
    }
    /**
     * 检查是否有存储权限，如果没有则提示去获取权限
     *
     */
    public static boolean VerifyStroagePermission(Activity activity) {
        // Returns true only if the permission is already held; otherwise it returns false at once,
        // and any grant arrives later through the activity. The first missing-permission call
        // shows the explanation and clears the flag (default true); later calls request the
        // permission directly.
        try {
            if (CommonUtils.hasStoragePermission(activity)) {
                return true;
            }
            boolean isShow = SPController.getInstance().getBooleanValue("key_storage_permission_tips_show",true);
            if(isShow){
                showRequestStorageDlg(activity);
                SPController.getInstance().setBooleanValue("key_storage_permission_tips_show",false);//只弹一次提示
            }else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }

        } catch (Exception e) {

        }
        return false;
    }
}
