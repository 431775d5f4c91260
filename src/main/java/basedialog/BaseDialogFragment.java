/*
 * A dialog fragment whose content is the layout whose id its arguments hold under the key "". Once
 * the content is inflated it is handed to the InitViewListener. dismiss plays a slide-out on the
 * content first; the DispatchingAnimationListener of that animation finishes the fragment through
 * onAnimationDone and then reports to the listener. isAnimating is set while the slide-out runs, so
 * a second dismiss during it does nothing.
 */
package basedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.internal.d;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.settingmenu.DispatchingAnimationListener;

public class BaseDialogFragment extends DialogFragment {
    public InitViewListener dismissListener;
    public boolean isAnimating;

    public void setInitViewListener(InitViewListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(requireArguments().getInt(""), container, false);
        if (dismissListener != null) {
            dismissListener.initView(rootView);
        }
        return rootView;
    }

    @Override
    public void dismiss() {
        if (isAnimating) {
            return;
        }
        View rootView = getView();
        if (rootView == null) {
            onAnimationDone(this);
            return;
        }
        isAnimating = true;
        Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.dl_slide_bottom_exit);
        animation.setAnimationListener(new DispatchingAnimationListener(new d(this, 4), 4));
        rootView.startAnimation(animation);
    }

    /** Closes the fragment once its slide-out has ended. */
    public static void onAnimationDone(BaseDialogFragment panel) {
        panel.dismissAllowingStateLoss();
    }
}
