/*
 * Shows a modal permission prompt with agree and disagree buttons, reports the choice to an
 * optional listener as a button-type constant and then closes itself. The buttons are looked up
 * and wired in onCreate, so a listener set before show() is in place by the first tap.
 */
package com.quariza.cloudgames.community.components.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quariza.cloudgames.community.R;

import java.util.HashMap;

public class PermissionHintDialog extends AlertDialog implements View.OnClickListener {

    /**
     * May be null, in which case a tap only dismisses the dialog.
     */
    private OnHintBtnClickedListener mListener;

    private Button mAgree;
    private Button mDisagree;
    /**
     * Disagree reports LEFT (1) and agree reports RIGHT (2).
     */
    public static final int TYPE_BTN_LEFT = 1;
    public static final int TYPE_BTN_RIGHT = 2;

    public PermissionHintDialog(Context context) {
        super(context, R.style.loading_dialog);

        // Back presses and outside touches cannot dismiss it, so only a button tap closes the
        // prompt.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lornelia.pelritec.core.R.layout.dialog_dl_permission);
        findViews();
    }

    private void findViews() {
        mAgree = findViewById(R.id.btn_agree);
        mDisagree = findViewById(R.id.btn_disagree);

        mAgree.setOnClickListener(this);
        mDisagree.setOnClickListener(this);
    }

    public OnHintBtnClickedListener getListener() {
        return mListener;
    }

    public void setListener(OnHintBtnClickedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mAgree)) {
            if (mListener != null)
                mListener.onHintBtnClicked(TYPE_BTN_RIGHT);
            HashMap<String, String> map = new HashMap<>(1);
            map.put("trigger_number", "6");
        } else if (v.equals(mDisagree)) {
            if (mListener != null)
                mListener.onHintBtnClicked(TYPE_BTN_LEFT);
            HashMap<String, String> map = new HashMap<>(1);
            map.put("trigger_number", "7");
        }
        // Runs after the listener call on either button, so the listener sees the dialog still
        // showing.
        dismiss();
    }

    public interface OnHintBtnClickedListener {
        void onHintBtnClicked(int type);
    }
}
