/*
 * Plays a looping hint animation over a text-keyboard illustration until the user taps it.
 * initViews loads the illustration at its measured size, hooks the checkbox to a stored
 * preference, and posts two steps: first it resizes and anchors the three-finger image, then 500
 * ms later it shows that image and starts the translate animation. initAnimations chains the
 * translate and alpha animations so that the end of each one starts the other. The first completed
 * translate pass sets notPrompt, which unlocks the click on the image's parent; that click calls
 * ActionListener.onHintClick and stops the loop, and onDestroy also stops it.
 */
package keyboard.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

import app.pelritec.keyicon.ImageAnimationHelper;

/**描述: 控制文本键盘的引导
 */
public class ShowTextKeyboardGuideFragment extends Fragment {

    private View rootView;
    private ImageView showTextKeyboardImage;
    private ImageView threeFingersImage;
    private Animation translateAnim;
    private Animation alphaAnim;
    /**
     * Set after the first translate pass ends; until then, clicks on the hint area are ignored.
     */
    private boolean notPrompt;

    /**
     * Once true, neither animation's end callback starts the other; it is never reset in this
     * class.
     */
    private boolean animationsStopped;

    /**
     * The hint click null-checks this field, so nothing is reported while it is unset.
     */
    private ActionListener listener;

    public interface ActionListener {
        void onHintClick();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_word_keyboard, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the loop before the fragment goes away, so no end callback restarts an animation
        // on the view.
        stopAnimations();
        super.onDestroy();
    }

    private void initAnimations() {
        translateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_translate);
        alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_alpha);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The alpha pass follows each translate pass; clearAnimation first detaches the
                // finished animation from the view.
                if (alphaAnim != null && !animationsStopped) {
                    threeFingersImage.clearAnimation();
                    threeFingersImage.startAnimation(alphaAnim);
                }
                if (!notPrompt) {
                    notPrompt = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the alpha pass restarts the translate, closing the loop of translate,
                // alpha, translate and so on until it is stopped.
                if (translateAnim != null && !animationsStopped) {
                    threeFingersImage.clearAnimation();
                    threeFingersImage.startAnimation(translateAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initViews(View view) {
        showTextKeyboardImage = view.findViewById(R.id.iv_show_text_keyboard);
        threeFingersImage = view.findViewById(R.id.iv_three_fingers);
        threeFingersImage.setVisibility(View.INVISIBLE);
        CheckBox notPromptCheckbox = view.findViewById(R.id.cb_not_prompt);
        notPromptCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the checkbox state under key_is_wordkeyboard_not_notify on every change,
                // both on check and on uncheck.
                SPController.getInstance().setBooleanValue("key_is_wordkeyboard_not_notify", isChecked);
            }
        });
        // Posted so it runs after the view is attached and laid out; by then initAnimations,
        // called at the end of initViews, has already created translateAnim.
        threeFingersImage.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) threeFingersImage.getLayoutParams();
                params.gravity = Gravity.END | Gravity.BOTTOM;
                // The width is dip2px(360) plus dip2px(40) and the height is dip2px(310); the
                // negative right and bottom margins of dip2px(20) push the image past the parent's
                // bottom-right corner.
                params.width = CommonUtils.dip2px(getContext(), 360) + CommonUtils.dip2px(getContext(), 40);
                params.height = CommonUtils.dip2px(getContext(), 310);
                params.rightMargin = -CommonUtils.dip2px(getContext(), 20);
                params.bottomMargin = -CommonUtils.dip2px(getContext(), 20);
                threeFingersImage.setLayoutParams(params);

                threeFingersImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        threeFingersImage.setVisibility(View.VISIBLE);
                        threeFingersImage.startAnimation(translateAnim);
                    }
                }, 500);
            }
        });
        showTextKeyboardImage.post(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                // A measured size of 0 means no layout has happened yet, so the ConstantData
                // content width or height is passed instead.
                DLImageLoader.getInstance().displayImage(showTextKeyboardImage,
                        R.mipmap.dl_guide_show_text_keyboard,
                        showTextKeyboardImage.getMeasuredWidth() == 0 ? ConstantData.DL_CONTENT_WIDTH : showTextKeyboardImage.getMeasuredWidth(),
                        showTextKeyboardImage.getMeasuredHeight() == 0 ? ConstantData.DL_CONTENT_HEIGHT : showTextKeyboardImage.getMeasuredHeight());
            }
        });
        ((View) threeFingersImage.getParent()).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null && notPrompt) {
                    listener.onHintClick();
                    stopAnimations();
                }
            }
        });
        initAnimations();
    }

    private void stopAnimations() {
        // The flag is set before cancelling, because a cancel can fire onAnimationEnd, which would
        // otherwise start the other animation again.
        animationsStopped = true;
        threeFingersImage.clearAnimation();
        ImageAnimationHelper.stopAnimation(threeFingersImage);
        if (translateAnim != null) {
            translateAnim.cancel();
        }
        if (alphaAnim != null) {
            alphaAnim.cancel();
        }
    }
}
