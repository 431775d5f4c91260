/*
 * A non-cancelable guide dialog that shows the keyboard image and a three-finger hint, which
 * alternates between a translate and an alpha animation. onCreate loads both animations, links
 * them through GuideAnimationListener, hides the hint icon, and posts GuidePanelRunnable work to
 * lay out both icons. dismiss reports the checkbox state and stops the animations.
 */
package guide;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;

import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmAction;

public final class ShowTextKeyboardGuideDialog extends BaseFullScreenDialog {
    public final ConfirmAction callback;
    public ImageView threeFingersIcon;
    public ImageView showKeyboardIcon;
    public CheckBox notPromptCheckBox;
    public Animation translateAnimation;
    public Animation alphaAnimation;
    /**
     * Set by GuideAnimationListener after the first translate pass, so that its click handler is
     * attached only once.
     */
    public boolean hintShown;

    public ShowTextKeyboardGuideDialog(FragmentActivity activity, ConfirmAction callback) {
        super(activity);
        this.callback = callback;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_control_panel_show_text_keyboard);
        // Back presses and outside touches do not close the dialog; it has to be closed by a call
        // to dismiss.
        setCancelable(false);
        this.translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_translate);
        this.alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_alpha);
        // The listener modes matter. Mode 0 on the translate animation starts the alpha animation
        // when it ends, and mode 1 on the alpha animation restarts the translate.
        this.translateAnimation.setAnimationListener(new GuideAnimationListener(this, 0));
        this.alphaAnimation.setAnimationListener(new GuideAnimationListener(this, 1));
        this.showKeyboardIcon = findViewById(R.id.iv_show_text_keyboard);
        this.threeFingersIcon = findViewById(R.id.iv_three_fingers);

        this.threeFingersIcon.setVisibility(View.INVISIBLE);
        this.threeFingersIcon.post(new GuidePanelRunnable(this, 0));
        this.showKeyboardIcon.post(new GuidePanelRunnable(this, 1));

        notPromptCheckBox = findViewById(R.id.cb_not_prompt);
        notPromptCheckBox.setOnCheckedChangeListener(new NotPromptCheckListener());
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Tracking happens only while the checkbox is visible. It sends "1" as the first argument
        // and "1" or "0" for the checked state.
        if (notPromptCheckBox != null && notPromptCheckBox.getVisibility() == View.VISIBLE) {
            TrackUtil.trackControlGuidance("1", notPromptCheckBox.isChecked() ? "1" : "0");
        }

        if (this.threeFingersIcon != null) {
            this.threeFingersIcon.clearAnimation();
            // Dropping the drawable along with the animations releases the image once the dialog
            // is gone.
            this.threeFingersIcon.setImageDrawable(null);
        }
        if (this.translateAnimation != null) {
            this.translateAnimation.cancel();
        }
        if (this.alphaAnimation != null) {
            this.alphaAnimation.cancel();
        }
    }

}
