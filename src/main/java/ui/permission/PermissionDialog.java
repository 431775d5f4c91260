/*
 * A non-cancelable, centered permission prompt built on AlertDialog. onCreate inflates the layout,
 * sizes the window and wires the agree and disagree buttons to PermissionButtonListener, which
 * reports the choice through agreeListener and dismisses. addMessage appends heading and body text
 * to the container that onCreate finds, so onCreate must run first. show and dismiss skip the call
 * while the host activity is finishing, and onStateChanged dismisses the dialog when an observed
 * lifecycle owner is destroyed.
 */
package ui.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lornelia.dlbaselib.R;

import com.lornelia.pelritec.core.utils.CommonUtils;

public final class PermissionDialog extends AlertDialog implements LifecycleEventObserver {
    public View contentView;
    /**
     * Set through setAgreePermissionListener and read by PermissionButtonListener on every button
     * click.
     */
    public PermissionAgreeListener agreeListener;
    /**
     * Assigned in onCreate from ll_permission and null until then, so addMessage cannot be used
     * earlier.
     */
    public LinearLayout messageContainer;
    public final Activity activity;

    public PermissionDialog(Activity activity) {
        super(activity, R.style.loading_dialog);
        this.activity = activity;
    }

    /**
     * Each call adds two TextViews, both 14sp in cl_99: title in bold as a heading, then message as
     * plain text below it.
     */
    public final void addMessage(String title, String message) {
        Context context = this.activity;
        TextView titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setTextSize(14.0f);
        titleView.setTextColor(getContext().getColor(R.color.cl_99));
        titleView.setText(title);
        this.messageContainer.addView(titleView);
        // 12dp converted to pixels
        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = (int) (12.0f
                * context.getResources().getDisplayMetrics().density + 0.5f);
        TextView messageView = new TextView(context);
        messageView.setTextSize(14.0f);
        messageView.setTextColor(getContext().getColor(R.color.cl_99));
        messageView.setText(message);
        this.messageContainer.addView(messageView);
    }

    @Override
    public final void dismiss() {
        try {
            // Dismissed only while the host activity is not finishing (the dialog's own context is
            // a themed wrapper, so the activity field is checked). Any exception is printed and
            // swallowed.
            if (!this.activity.isFinishing()) {
                super.dismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = this.activity;
        if (R.layout.dialog_dl_permission != 0) {
            setContentView(this.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_dl_permission, null));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window width is the screen width less 104dp. For example, if dp2px returns 312 on a
        // 1080 px screen, the window is 768 px wide.
        int width = getContext().getResources().getDisplayMetrics().widthPixels - CommonUtils.dp2px(activity, 104.0f);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = width;
            // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the window fits its content
            // vertically and sits mid-screen.
            attributes.height = -2;
            getWindow().setGravity(17);
            getWindow().setAttributes(attributes);
        }
        this.messageContainer = (LinearLayout) findViewById(R.id.ll_permission);
        Button button = (Button) findViewById(R.id.btn_agree);
        View view = (Button) findViewById(R.id.btn_disagree);
        button.setOnClickListener(new PermissionButtonListener(this, 0));
        view.setOnClickListener(new PermissionButtonListener(this, 1));
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // On ON_DESTROY the dialog stops observing the owner's lifecycle and then dismisses
        // itself; all other events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            super.dismiss();
        }
    }

    public void setAgreePermissionListener(PermissionAgreeListener permissionAgreeListener) {
        this.agreeListener = permissionAgreeListener;
    }

    @Override
    public final void show() {
        try {
            // Same rule as dismiss: the call is skipped for a finishing host activity, and
            // exceptions are printed and swallowed.
            if (!this.activity.isFinishing()) {
                super.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
