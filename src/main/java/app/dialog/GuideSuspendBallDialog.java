/*
 * Shows a one-time guide image for the suspension ball. Tapping the image passes the tap to the
 * listener, closes the dialog and saves a preference flag under "key_guide_suspension_ball_view".
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;

import base.BaseDialog2;

public class GuideSuspendBallDialog extends BaseDialog2 {

    public final SuspendBallClickListener listener;

    public GuideSuspendBallDialog(@NonNull Context context, SuspendBallClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_suspendball_zswk);
        bindBallClick();
    }

    public final void bindBallClick() {
        findViewById(R.id.dl_guide_suspendball_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the tapped view before dismiss. A null listener still
                // closes the dialog and sets the flag.
                if (listener != null) {
                    listener.onBallClick(view);
                }
                dismiss();
                // Remember that the guide has been shown
                SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view",true);
            }
        });
    }


    public interface SuspendBallClickListener {
        void onBallClick(View view);
    }
}
