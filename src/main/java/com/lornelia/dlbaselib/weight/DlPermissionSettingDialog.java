/*
 * Non-cancellable dialog that points the user to permission settings: the close icon reports false
 * and btn_open_setting reports true to OnOpenPermissionSettingListener, and each then dismisses.
 * Its hint text view exists only after onCreate, so setPermissionType must follow show, which is
 * the order showGlobalPermissionSettingDialog uses.
 */
package com.lornelia.dlbaselib.weight;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.dlbaselib.R$id;
import com.lornelia.dlbaselib.R$layout;
import com.lornelia.dlbaselib.R$style;
import com.lornelia.dlbaselib.base.DlCallBack;
import com.lornelia.dlbaselib.util.DlPermissionUtil;
import com.lornelia.dlbaselib.util.ScreenUtil;

/**
 * 权限设置Dialog
 */
public class DlPermissionSettingDialog extends DlBaseDialog {


    /**
     * Null until initViewAndData runs; setPermissionType writes to it.
     */
    private TextView dialogHintContent;
    /**
     * Both click handlers call this without a null check, so it must be set before any tap.
     */
    private OnOpenPermissionSettingListener openPermissionSettingListener;

    public DlPermissionSettingDialog(Context context) {
        super(context, R$style.loading_dialog);
    }

    @Override
    public int getContentView() {
        return R$layout.dialog_dl_permission_setting;
    }


    @Override
    public void initSettings() {
        setCancelFalse();
        setDialogAttributes(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(mContext, 104));
    }


    @Override
    public void initViewAndData() {
        dialogHintContent = findViewById(R$id.dialog_hint_content);
        ImageView ivClose = findViewById(R$id.iv_close);
        Button openButton = findViewById(R$id.btn_open_setting);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPermissionSettingListener.onOpenPermissionSetting(false);
                dismiss();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPermissionSettingListener.onOpenPermissionSetting(true);
                dismiss();
            }
        });
    }

    public void setPermissionType(DlPermissionUtil.PermissionType permissionType) {
        // A null or empty hint keeps the layout's own text.
        if (permissionType.getHint() != null && !"".equals(permissionType.getHint())) {
            dialogHintContent.setText(permissionType.getHint());
        }
    }


    public void setOpenPermissionSettingListener(OnOpenPermissionSettingListener openPermissionSettingListener) {
        this.openPermissionSettingListener = openPermissionSettingListener;
    }

    public interface OnOpenPermissionSettingListener {

        /**
         * 用户选择是否开启对应的权限
         */
        void onOpenPermissionSetting(boolean isOpenSetting);

    }

    /**
     * Builds and shows a settings dialog for the given type, showing it first so the hint view
     * exists before setPermissionType fills it.
     */
    public static void showGlobalPermissionSettingDialog(Context context, DlPermissionUtil.PermissionType permissionType, final DlCallBack callBack) {
        final DlPermissionSettingDialog dlPermissionSettingDialog = new DlPermissionSettingDialog(context);
        dlPermissionSettingDialog.show();
        dlPermissionSettingDialog.setPermissionType(permissionType);
        // A listener is attached because both buttons call it unconditionally; the dialog still
        // dismisses after either tap.
        dlPermissionSettingDialog.setOpenPermissionSettingListener(new OnOpenPermissionSettingListener() {
            @Override
            public void onOpenPermissionSetting(boolean isOpenSetting) {

            }
        });
    }
}
