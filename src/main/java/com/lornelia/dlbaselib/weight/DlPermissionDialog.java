/*
 * Pre-request dialog that explains one permission and asks whether to go ahead. It cannot be
 * cancelled by the back key or an outside touch. A tap on btn_agree reports true and a tap on
 * btn_disagree reports false to the OnAgreePermissionListener, and either tap then dismisses.
 * setPermissions maps a permission key to a title and description pair and appends two TextViews
 * to ll_permission, so it must run after show has triggered onCreate, which looks up that layout.
 */
package com.lornelia.dlbaselib.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.dlbaselib.R$color;
import com.lornelia.dlbaselib.R$id;
import com.lornelia.dlbaselib.R$layout;
import com.lornelia.dlbaselib.R$string;
import com.lornelia.dlbaselib.R$style;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.DlPermissionUtil;
import com.lornelia.dlbaselib.util.ScreenUtil;

/**
 * 申请权限Dialog
 */
public class DlPermissionDialog extends DlBaseDialog {


    /**
     * Container that setPermissions fills; it is null until initViewAndData runs.
     */
    private LinearLayout llPermission;
    /**
     * Must be set before any button is tapped, since both click handlers call it without a null
     * check.
     */
    private OnAgreePermissionListener agreePermissionListener;


    public DlPermissionDialog(Context context) {
        super(context, R$style.loading_dialog);
    }

    @Override
    public int getContentView() {
        return R$layout.dialog_dl_permission;
    }


    @Override
    public void initSettings() {
        setCancelFalse();
        setDialogAttributes(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(mContext, 104));
    }


    @Override
    public void initViewAndData() {
        llPermission = findViewById(R$id.ll_permission);
        // The btn_agree view is held as cancelButton and reports true; btn_disagree, held as
        // okButton, reports false.
        Button cancelButton = findViewById(R$id.btn_agree);
        Button okButton = findViewById(R$id.btn_disagree);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreePermissionListener.onPermissionAgree(true);
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreePermissionListener.onPermissionAgree(false);
                dismiss();
            }
        });

    }

    public void setPermissions(DlPermissionUtil.PermissionType permissionType) {
        Resources resources = mContext.getResources();
        // A String switch compares with equals, so an unlisted key falls to default and adds no
        // text, and a null key would throw.
        switch (permissionType.getKey()) {
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                String storageTitle = resources.getString(R$string.permission_storage_title);
                String storageContent = resources.getString(R$string.permission_storage_content);
                initPermissionTv(storageTitle, storageContent);
                break;
            case "android.permission.READ_PHONE_STATE":
                String phoneTitle = resources.getString(R$string.permission_phone_title);
                String phoneContent = resources.getString(R$string.permission_phone_content);
                initPermissionTv(phoneTitle, phoneContent);
                break;
            case "android.permission.CAMERA":
                String cameraTitle = resources.getString(R$string.permission_camera_title);
                String cameraContent = resources.getString(R$string.permission_camera_content);
                initPermissionTv(cameraTitle, cameraContent);
                break;
            case "android.permission.SYSTEM_ALERT_WINDOW":
                String windowTitle = resources.getString(R$string.permission_window_title);
                String windowContent = resources.getString(R$string.permission_window_content);
                initPermissionTv(windowTitle, windowContent);
                break;
            case "android.permission.RECORD_AUDIO":
                String audioTitle = resources.getString(R$string.permission_radio_title);
                String audioContent = resources.getString(R$string.permission_radio_content);
                initPermissionTv(audioTitle, audioContent);
                break;
            default:
                break;
        }
    }

    /**
     * 需求里只有两个文案style，现在是动态添加权限文本
     */
    private void initPermissionTv(String title, String content) {
        // Each call adds a bold title followed by its description, so calling setPermissions twice
        // stacks both pairs in order.
        TextView tv1 = new TextView(mContext);
        tv1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        setText(tv1, title);
        // getLayoutParams is non-null only after setText has added the view, because
        // LinearLayout.addView assigns default LinearLayout params; moving this line earlier would
        // throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv1.getLayoutParams();
        // The 12dp top margin spaces this title below any earlier pair.
        layoutParams.topMargin = DisplayUtil.dip2px(mContext, 12);

        TextView tv2 = new TextView(mContext);
        setText(tv2, content);
    }

    private void setText(TextView tv, String content) {
        // Size 14 is in scaled pixels, the unit this setTextSize overload uses.
        tv.setTextSize(14);
        tv.setTextColor(getColor(R$color.cl_99));
        tv.setText(content);
        // The view is added last, so it is fully styled before it enters ll_permission.
        llPermission.addView(tv);
    }


    public void setAgreePermissionListener(OnAgreePermissionListener agreePermissionListener) {
        this.agreePermissionListener = agreePermissionListener;
    }

    public interface OnAgreePermissionListener {

        /**
         * 用户选择是否同意申请对应的权限
         */
        void onPermissionAgree(boolean isAgree);
    }

}
