/*
 * Non-cancellable dialog that explains the permissions being requested, one title and description
 * pair for each permission. The first show runs onCreate, which binds the llPermission container.
 * setPermissions then maps a permission key to a pair of string resources and appends a bold title
 * TextView and a content TextView to that container. Because llPermission is assigned in
 * initViewAndData, setPermissions has to run after show. Each call appends more views, so calling
 * it again with the same type shows that entry twice.
 */
package com.valbevan;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R$color;
import com.lornelia.pelritec.core.R$id;
import com.lornelia.pelritec.core.R$layout;
import com.lornelia.pelritec.core.R$string;
import com.lornelia.pelritec.core.R$style;
import com.util.DisplayUtil;
import com.util.DlPermissionUtil;
import com.util.ScreenUtil;

public class DlPermissionDialog extends DlBaseDialog {


    /**
     * Container for the permission texts; it stays null until initViewAndData runs during the
     * first show.
     */
    private LinearLayout llPermission;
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
        // Neither the back key nor an outside touch closes this dialog.
        setCancelSetting(false, false);
        setDialogAttributes(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(mContext, 104.0F));
    }


    @Override
    public void initViewAndData() {

        // The dialog's own findViewById is used here, which works because onCreate has already set
        // the content view.
        llPermission = (LinearLayout) findViewById(R$id.ll_permission);

        Button btnAgree = (Button) findViewById(R$id.btn_agree);
        Button btnDisagree = (Button) findViewById(R$id.btn_disagree);

        // agreePermissionListener is never assigned, so the button clicks end here
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw null;
            }
        });

        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw null;
            }
        });


    }


    /**
     * The key is compared with the Manifest permission strings; an unlisted key adds nothing, and
     * a null key throws NullPointerException from the String switch.
     */
    public void setPermissions(DlPermissionUtil.PermissionType type) {
        Resources resources = mContext.getResources();
        switch (type.getKey()) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                initPermissionTv(resources.getString(R$string.permission_window_title), resources.getString(R$string.permission_window_content));
                break;
            case Manifest.permission.CAMERA:
                initPermissionTv(resources.getString(R$string.permission_camera_title), resources.getString(R$string.permission_camera_content));
                break;
            case Manifest.permission.READ_PHONE_STATE:
                initPermissionTv(resources.getString(R$string.permission_phone_title), resources.getString(R$string.permission_phone_content));
                break;
            case Manifest.permission.RECORD_AUDIO:
                initPermissionTv(resources.getString(R$string.permission_radio_title), resources.getString(R$string.permission_radio_content));
                break;

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                initPermissionTv(resources.getString(R$string.permission_storage_title), resources.getString(R$string.permission_storage_content));
                break;
        }
    }

    /**
     * Appends the title and then the content, so each entry appears as a heading above its
     * description.
     */
    private void initPermissionTv(String title, String content) {

        TextView tvTitle = new TextView(mContext);
        tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        setText(tvTitle, title);
        // These params are not null only because setText has already added the view to the
        // LinearLayout, which gives it LinearLayout params; the 12dp top margin then separates
        // entries.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        params.topMargin = DisplayUtil.dip2px(mContext, 12.0F);

        TextView tvContent = new TextView(mContext);
        setText(tvContent, content);

    }

    /**
     * Every text gets 14sp size and the cl_99 colour, and it is appended to llPermission, so this
     * method needs the container bound.
     */
    private void setText(TextView textView, String str) {
        textView.setTextSize(14);
        textView.setTextColor(getColor(R$color.cl_99));
        textView.setText(str);
        llPermission.addView(textView);
    }

    public void setAgreePermissionListener(OnAgreePermissionListener agreePermissionListener) {
    }

    public interface OnAgreePermissionListener {
    }
}
