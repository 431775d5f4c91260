/*
 * Click handler for the guide dialog. It opens the game view's control panel through the
 * GameViewClickListener the dialog holds, when one is set, closes the guide, and records
 * key_guide_suspension_ball_view as true whether or not a callback existed.
 */
package app.session.dialog;

import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.ui.gameview.GameViewClickListener;

import guide.GuideDialog;

public final class GuideBallClickListener implements View.OnClickListener {
    public final GuideDialog dialog;

    public GuideBallClickListener(GuideDialog guideDialog) {
        this.dialog = guideDialog;
    }

    @Override
    public final void onClick(View view) {
        GuideDialog guideDialog = this.dialog;
        GameViewClickListener callback = (GameViewClickListener) guideDialog.data;
        if (callback != null) {
            callback.getController().getGameView().openControlPanel();
        }
        guideDialog.dismiss();
        SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true);
    }
}
