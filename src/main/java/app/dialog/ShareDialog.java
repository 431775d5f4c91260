/*
 * Presents a share board that sends share data to one of several targets or copies its link, along
 * with static helpers for the storage-permission flow. onCreate inflates the layout, and initViews
 * connects each target and the close button to onClick. onClick shares through DLUMshare or copies
 * the jump URL, then dismisses. getShareData picks the app-wide ShareData or builds a default on
 * first use and keeps it. show sizes and centers the window, and does nothing when the activity is
 * missing or finishing.
 */
package app.dialog;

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

public class ShareDialog extends AlertDialog implements View.OnClickListener {
    public final Activity activity;
    public IUMShare.ShareListener shareListener;
    public ShareData shareData;

    //分享to微信
    public LinearLayout wechatLayout;
    //分享to微信朋友圈
    public LinearLayout wechatCircleLayout;
    //分享to qq
    public LinearLayout qqLayout;
    //分享to qq空间
    public LinearLayout qqZoomLayout;
    public LinearLayout linkLayout;
    public ImageView closeButton;

    public ShareDialog(Activity activity) {
        super(activity, R.style.dl_style_prompt_dialog);
        this.activity = activity;
    }

    /**
     * Returns true only when the permission is already held; in every other case it returns false.
     * On the first call, while the stored flag is still at its default of true, it shows the
     * explanation dialog and clears the flag. Later calls ask the system directly with request
     * code 101, so the answer comes back through the activity's permission callback. Any exception
     * also yields false.
     */
    public static boolean checkStoragePermission(final Activity activity) {
        try{
            if (CommonUtils.hasStoragePermission(activity)) {
                return true;
            } else {
                if (SPController.getInstance().getBooleanValue("key_storage_permission_tips_show", true)) {
                    showPermissionDialog(activity);
                    SPController.getInstance().setBooleanValue("key_storage_permission_tips_show", false);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * The message template gets one of three fill-ins: the IS_ZSWK tip when that flag is set, an
     * empty string when only the stored SDK flag is true, and the cloud PC tip otherwise. Confirm
     * dismisses and requests the permission with the same code 101 used by checkStoragePermission.
     */
    public static void showPermissionDialog(Activity activity) {
        PromptDialog promptDialog = new PromptDialog(activity);
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false) || ConstantData.IS_ZSWK) {
            if (ConstantData.IS_ZSWK) {
                promptDialog.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission), activity.getResources().getString(R.string.dl_zswk_tip)));
            } else {
                promptDialog.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission), ""));
            }
        } else {
            promptDialog.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission), activity.getResources().getString(R.string.dl_cloud_pc_tip)));
        }
        promptDialog.setCancelText(activity.getResources().getString(R.string.dl_action_cancel));
        promptDialog.setConfirmText(activity.getResources().getString(R.string.dl_to_setting));
        promptDialog.showCancelButton(true);
        promptDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        });
        promptDialog.show();
        promptDialog.showCancelButton(true);
        promptDialog.setNoTitle();
    }

    /**
     * Cached after the first call, so a later change to ConfigFromApp.SHARE_DATA is not picked up.
     * When that config is null, a default is built with a localized title and description, an
     * empty icon and a fixed jump URL. Otherwise shareData refers to the same object as the config
     * field.
     */
    public final ShareData getShareData() {
        if (shareData != null) {
            return shareData;
        }
        if (ConfigFromApp.SHARE_DATA == null) {
            shareData = new ShareData();
            shareData.setShareTitle(activity.getString(R.string.dl_default_share_title));
            shareData.setShareDesc(activity.getString(R.string.dl_default_share_desc));
            shareData.setShareIcon("");
            shareData.setJumpUrl("https://www.sharehome.example");
        } else {
            this.shareData = ConfigFromApp.SHARE_DATA;
        }

        return this.shareData;
    }


    public final void initViews() {
        // Neither a back press nor a touch outside closes the board; only the close button or a
        // target click dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        wechatLayout = (LinearLayout) findViewById(R.id.ll_share_wechat);
        qqLayout = (LinearLayout) findViewById(R.id.ll_share_qq);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.ll_share_wechat_circle);
        qqZoomLayout = (LinearLayout) findViewById(R.id.ll_share_qq_zoom);
        linkLayout = (LinearLayout) findViewById(R.id.ll_share_link);
        closeButton = (ImageView) findViewById(R.id.img_share_close);

        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        qqZoomLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        shareListener = new IUMShare.ShareListener() {
        };
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by comparing the clicked view with the stored views, and every branch
        // dismisses afterwards. Share branches call getShareData, so the data is resolved on the
        // first click.
        if (v.equals(wechatLayout)) {
            DLUMshare.getInstance().onShare(activity, "WeChat", getShareData(), shareListener);
            dismiss();
        } else if (v.equals(wechatCircleLayout)) {
            DLUMshare.getInstance().onShare(activity, "WeChatCircle", getShareData(), shareListener);
            dismiss();
        } else if (v.equals(qqLayout)) {
            DLUMshare.getInstance().onShare(activity, "QQ", getShareData(), shareListener);
            dismiss();
        } else if (v.equals(qqZoomLayout)) {
            DLUMshare.getInstance().onShare(activity, "QQZoom", getShareData(), shareListener);
            dismiss();
        } else if (v.equals(linkLayout)) {
            // The link option copies only the jump URL and confirms with a toast; the share
            // service is not called.
            CommonUtils.copyContentToClipboard(activity, getShareData().getJumpUrl());
            ToastUtil.getInstance().show(activity.getString(R.string.dl_copy_link_success));
            dismiss();
        } else if (v.equals(closeButton)) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_share_board);
        // Has to follow setContentView, because initViews looks up its views in the inflated
        // layout.
        initViews();
    }

    @Override
    public void show() {
        try{
            // Nothing is shown for a missing or finishing activity. Exceptions from showing or
            // sizing the window are swallowed.
            if (activity == null) return;
            if (activity.isFinishing()) return;
            super.show();
            // Sized after super.show, which also runs onCreate on the first show. The 345 by 227
            // dp size is converted to pixels with CommonUtils.dip2px, and the window is centered.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = CommonUtils.dip2px(activity, 345.0F);
            params.height = CommonUtils.dip2px(activity, 227.0F);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setAttributes(params);
        }catch (Exception e){

        }
    }

}
