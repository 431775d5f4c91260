/*
 * A click listener for several screens, chosen by kind:
 * - 2, the "become a member" bar of GameViewManager: the charge button opens recharge (source "7",
 *   VIP offer when the bar was shown for buying), the close button hides the bar and tracks it.
 * - 6, the three-finger hint of ShowTextKeyboardGuideDialog: reports the hint click to the
 *   dialog's callback and closes the dialog (which stops its animations).
 * - 7, the finish image of OfficalKeyboardZswkGuideFragment: tells the fragment's listener.
 * - 8, the close image of MonitorView: tells the view's close listener.
 * - 10, the image of GuideDialog's text keyboard guide: tells the dialog's listener and closes it.
 * - 11, the "I know" text of OfficalKeyboardGuideFragment: tells the fragment's listener.
 */
package app.menu;

import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameViewManager;
import com.lornelia.pelritec.core.utils.CommonTaskUtils;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.MonitorView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.GuideShowTextKeyboardZswkDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.OfficalKeyboardGuideZswkFragment;

import guide.GuideAnimationListener;
import guide.GuideDialog;
import guide.OfficalKeyboardGuideFragment;
import guide.OfficalKeyboardZswkGuideFragment;
import guide.ShowTextKeyboardGuideDialog;
import ui.MonitorCloseListener;

public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                GameViewManager manager = (GameViewManager) owner;
                if (view.getId() == R.id.btn_charge) {
                    CommonTaskUtils.doRecharge(manager.getActivity(), "7", manager.getApp().getProductCode(),
                            manager.getApp().getAbPage(), manager.isVip());
                } else if (view.getId() == R.id.img_close) {
                    manager.getMemberView().setVisibility(View.GONE);
                    TrackUtil.trackRadioAd("4", "2", manager.getActivity().getString(R.string.dl_recharge_anasy_title), manager.getApp());
                }
                return;
            }
            case 6: {
                ShowTextKeyboardGuideDialog dialog = ((GuideAnimationListener) owner).dialog;
                if (dialog.callback != null) {
                    dialog.callback.onConfirm();
                }
                dialog.dismiss();
                return;
            }
            case 7: {
                OfficalKeyboardGuideZswkFragment.OnOfficalKeyboardGuideZswkListener listener =
                        ((OfficalKeyboardZswkGuideFragment) owner).listener;
                if (listener != null) {
                    listener.onClicked();
                }
                return;
            }
            case 10: {
                GuideDialog dialog = (GuideDialog) owner;
                GuideShowTextKeyboardZswkDialog.OnGuideShowTextKeyboardClickListener listener =
                        (GuideShowTextKeyboardZswkDialog.OnGuideShowTextKeyboardClickListener) dialog.data;
                if (listener != null) {
                    listener.onClicked(view);
                }
                dialog.dismiss();
                return;
            }
            case 11: {
                OfficalKeyboardGuideFragment fragment = (OfficalKeyboardGuideFragment) owner;
                if (fragment.listener != null) {
                    fragment.listener.onClicked();
                }
                return;
            }
            default: {
                MonitorCloseListener listener = ((MonitorView) owner).onCloseListener;
                if (listener != null) {
                    listener.onClose();
                }
            }
        }
    }
}
