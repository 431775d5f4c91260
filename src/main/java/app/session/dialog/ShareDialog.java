/*
 * Share panel shown as a fixed-size, centred dialog. onCreate binds five share targets and a close
 * button to this one click handler. Each target either hands the lazily built ShareData to
 * DLUMshare or copies its link, then closes the panel. A static helper separately shows the prompt
 * asking for storage permission.
 */
package app.session.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

/**
 * Function:自定义分享面板
 *
 */
public final class ShareDialog extends AlertDialog implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public final Activity activity;

    /**
     * Cached share content; getShareData fills it on first use and keeps it for the life of the
     * dialog.
     */
    public ShareData shareData;
    /**
     * Created in onCreate and passed with every share call; it is null before the dialog is first
     * created.
     */
    public IUMShare.OnShareListener shareHelper;
    public LinearLayout wechatButton;
    public LinearLayout wechatCircleButton;
    public LinearLayout qqButton;
    public LinearLayout qqZoomButton;
    public LinearLayout linkButton;
    public ImageView closeButton;

    public ShareDialog(Activity context) {
        super(context, R.style.dl_style_prompt_dialog);
        this.activity = context;
    }

    public static void showStoragePermissionDialog(Activity activity) {
        PromptDialog promptDialog = new PromptDialog(activity);
        // When the key_is_sdk preference is false (its default) and IS_ZSWK is false, the cloud-PC
        // tip is inserted. With IS_ZSWK set, the ZSWK tip is inserted. Otherwise an empty string
        // is inserted.
        if (!SPController.getInstance().getBooleanValue("key_is_sdk", false) && !ConstantData.IS_ZSWK) {
            promptDialog.setContentText(String.format(activity.getResources()
                    .getString(R.string.dl_want_to_request_storage_permission), activity.getResources().getString(R.string.dl_cloud_pc_tip)));
        } else {
            if (ConstantData.IS_ZSWK) {
                promptDialog.setContentText(String.format(activity.getResources()
                        .getString(R.string.dl_want_to_request_storage_permission), activity.getResources().getString(R.string.dl_zswk_tip)));
            } else {
                promptDialog.setContentText(String.format(activity.getResources()
                        .getString(R.string.dl_want_to_request_storage_permission), ""));
            }
        }
        promptDialog.setCancelText(activity.getResources().getString(R.string.dl_action_cancel));
        promptDialog.setConfirmText(activity.getResources().getString(R.string.dl_to_setting));
        promptDialog.showCancelButton(true);
        // Only the confirm button gets a listener here.
        promptDialog.setConfirmListener(new StoragePermissionListener(activity));
        promptDialog.show();
        promptDialog.showCancelButton(true);
        promptDialog.setNoTitle();
    }

    /**
     * On the first call it takes the app-wide ConfigFromApp.SHARE_DATA object when present.
     * Otherwise it builds default data with the default title and description, an empty icon and a
     * fixed jump URL. A SHARE_DATA assigned after that first call is not picked up.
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
            shareData.setJumpUrl("https://www.share.example");
        } else {
            shareData = ConfigFromApp.SHARE_DATA;
        }
        return shareData;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched against the bound fields. Each share target dismisses the
        // panel right after handing off, whatever the share outcome.
        if (v.equals(wechatButton)) {
            DLUMshare.getInstance().onShare(activity, "WeChat", getShareData(), shareHelper);
            dismiss();
        } else if (v.equals(wechatCircleButton)) {
            DLUMshare.getInstance().onShare(activity, "WeChatCircle", getShareData(), shareHelper);
            dismiss();
        } else if (v.equals(qqButton)) {
            DLUMshare.getInstance().onShare(activity, "QQ", getShareData(), shareHelper);
            dismiss();
        } else if (v.equals(qqZoomButton)) {
            DLUMshare.getInstance().onShare(activity, "QQZoom", getShareData(), shareHelper);
            dismiss();
        } else if (v.equals(linkButton)) {
            // The link option copies the jump URL to the clipboard and confirms with a toast
            // instead of going through DLUMshare.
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
        // Back key and outside taps are disabled, so the close button or a share target is the
        // only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        wechatButton = findViewById(R.id.ll_share_wechat);
        qqButton = findViewById(R.id.ll_share_qq);
        wechatCircleButton = findViewById(R.id.ll_share_wechat_circle);
        qqZoomButton = findViewById(R.id.ll_share_qq_zoom);
        linkButton = findViewById(R.id.ll_share_link);
        closeButton = findViewById(R.id.img_share_close);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        qqZoomButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The share's result needs no handling here.
        shareHelper = (isSuccess, message) -> {
        };
    }

    @Override
    public void show() {
        try {
            // Showing is skipped while the activity is finishing. Any exception from showing or
            // resizing is caught and dropped, so callers never see one.
            if (activity != null && !activity.isFinishing()) {
                super.show();
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // After showing, the window is sized to 345 by 227 dp converted to pixels and
                // centred.
                lp.width = CommonUtils.dip2px(activity, 345.0F);
                lp.height = CommonUtils.dip2px(activity, 227.0F);
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(lp);
            }
        } catch (Exception ignore) {
        }
    }
}
