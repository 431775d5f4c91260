/*
 * Non-cancellable dialog that asks the user to open the permission settings. The close icon
 * reports false and the settings button reports true to OnOpenPermissionSettingListener, and each
 * then dismisses the dialog. setPermissionType replaces the hint text when the type supplies a
 * non-empty hint. The static helper shows the dialog before setting the type, because the hint
 * view is bound only during the first show.
 */
package com.valbevan;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.DlCallBack;
import com.lornelia.pelritec.core.R$id;
import com.lornelia.pelritec.core.R$layout;
import com.lornelia.pelritec.core.R$style;
import com.util.DlPermissionUtil;
import com.util.ScreenUtil;

public class DlPermissionSettingDialog extends DlBaseDialog {
    /**
     * The listener must be set before either button is clicked, because the clicks call it without
     * a null check.
     */
    private OnOpenPermissionSettingListener openPermissionSettingListener;
    private TextView dialogHintContent;

    public DlPermissionSettingDialog(Context context) {
        super(context, R$style.loading_dialog);
    }

    @Override
    public int getContentView() {
        return R$layout.dialog_dl_permission_setting;
    }


    @Override
    public void initSettings() {
        setCancelSetting(false, false);
        setDialogAttributes(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(mContext, 104.0F));
    }


    @Override
    public void initViewAndData() {

        // The hint view is bound here, during the first show; it stays null until then.
        dialogHintContent = (TextView) findViewById(R$id.dialog_hint_content);
        ImageView ivClose = (ImageView) this.findViewById(R$id.iv_close);
        Button btnSetting = (Button) this.findViewById(R$id.btn_open_setting);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false means the user closed the dialog without choosing settings.
                openPermissionSettingListener.onOpenPermissionSetting(false);
                dismiss();
            }
        });
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPermissionSettingListener.onOpenPermissionSetting(true);
                dismiss();

            }
        });

    }

    public void setPermissionType(DlPermissionUtil.PermissionType permissionType) {
        // A null or empty hint leaves the text that the layout already shows.
        if (permissionType.getHint() != null && !"".equals(permissionType.getHint())) {
            dialogHintContent.setText(permissionType.getHint());
        }
    }

    public void setOpenPermissionSettingListener(OnOpenPermissionSettingListener openPermissionSettingListener) {
        this.openPermissionSettingListener = openPermissionSettingListener;
    }

    public interface OnOpenPermissionSettingListener {
        void onOpenPermissionSetting(boolean isOpenSetting);
    }

    public static void showGlobalPermissionSettingDialog(Context context, DlPermissionUtil.PermissionType permissionType, DlCallBack callBack) {
        DlPermissionSettingDialog permissionHintDialog = new DlPermissionSettingDialog(context);
        // show runs first so that onCreate binds dialogHintContent before setPermissionType writes
        // to it.
        permissionHintDialog.show();
        permissionHintDialog.setPermissionType(permissionType);
        permissionHintDialog.setOpenPermissionSettingListener(new OnOpenPermissionSettingListener() {
            @Override
            public void onOpenPermissionSetting(boolean isOpenSetting) {

            }

        });
    }
}
