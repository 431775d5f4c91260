/*
 * Shows a fixed-size, non-cancelable prompt with two buttons, one to finish the experience and one
 * to open VIP, and reports the choice to an ExperienceOverListener. Each button dismisses the
 * dialog before calling its listener method. show refuses to open over a finishing Activity and
 * forces a centered window of 275 by 150 dp.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

public class ExperienceOverDialog extends AlertDialog implements View.OnClickListener {

    public final ExperienceOverListener listener;

    public ExperienceOverDialog(Context context, ExperienceOverListener listener) {
        super(context, R.style.dl_style_prompt_dialog);
        this.listener = listener;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener may be null, and the dialog still closes.
        if (id == R.id.btn_experience_finish) { // 立即结束
            dismiss();
            if (listener != null) {
                listener.onFinish();
            }
        } else if (id == R.id.btn_open_vip) { // 购买VIP
            dismiss();
            if (listener != null) {
                listener.onOpenVip();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_experience_over);

        findViewById(R.id.btn_experience_finish).setOnClickListener(this);
        findViewById(R.id.btn_open_vip).setOnClickListener(this);
    }

    @Override
    public void show() {
        try {
        	 // Skipped when the host Activity is finishing. Window attributes are set after
        	 // super.show() so the window exists, and exceptions are swallowed, so a failed show
        	 // raises no error.
        	 if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                 return;
             }
             
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = CommonUtils.dip2px(getContext(), 275.0F);
            params.height = CommonUtils.dip2px(getContext(), 150.0F);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    public interface ExperienceOverListener {
        public void onFinish();

        public void onOpenVip();
    }

}
