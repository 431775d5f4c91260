/*
 * The prompt dialog's two hand-driven animations; kind picks the target. 0: the dialog's overlay
 * fade-out, which lowers the window's alpha from 1 to 0. 1: the success tick of a SuccessTickView,
 * drawn in three phases: both bars grow (0.54-0.7), the short bar shrinks back to its minimum while
 * the long bar keeps growing (0.7-0.84), then both settle to their resting lengths (0.84-1).
 */
package promptanim;

import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.ui.dialog.prompt.SuccessTickView;

public final class PromptAnimation extends Animation {
    public final Object target;
    public final int kind;

    public PromptAnimation(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (kind == 0) {
            Window window = ((PromptDialog) target).getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1 - interpolatedTime;
            window.setAttributes(attributes);
            return;
        }
        SuccessTickView view = (SuccessTickView) target;
        if (0.54f < interpolatedTime && interpolatedTime <= 0.7f) {
            view.mirrored = true;
            view.startLength = view.tickRight * ((interpolatedTime - 0.54f) / 0.16f);
            if (0.65f < interpolatedTime) {
                view.endLength = view.tickOffset * ((interpolatedTime - 0.65f) / 0.19f);
            }
            view.invalidate();
        } else if (0.7f < interpolatedTime && interpolatedTime <= 0.84f) {
            view.mirrored = false;
            view.startLength = Math.max(view.strokeWidth, view.tickRight * (1 - ((interpolatedTime - 0.7f) / 0.14f)));
            view.endLength = view.tickOffset * ((interpolatedTime - 0.65f) / 0.19f);
            view.invalidate();
        } else if (0.84f < interpolatedTime && interpolatedTime <= 1f) {
            view.mirrored = false;
            view.startLength = view.strokeWidth + (view.shortTickLength - view.strokeWidth) * ((interpolatedTime - 0.84f) / 0.16f);
            view.endLength = view.longTickLength + (view.tickOffset - view.longTickLength) * (1 - ((interpolatedTime - 0.84f) / 0.16f));
            view.invalidate();
        }
    }
}
