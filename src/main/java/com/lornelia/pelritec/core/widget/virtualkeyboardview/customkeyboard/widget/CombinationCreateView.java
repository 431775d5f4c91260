/*
 * A panel for building a key combination of two or three keys, which is then handed to a
 * CombinationCallback. Keys arrive one at a time through setKey, which fills the three read-only
 * fields in order. The focusIndex field tracks which field setKey writes next; focus changes and
 * clearKeys keep it in step with the focused field. The four buttons validate the entries, join
 * them with "@", and send them with a key mode and editIndex to the controller. The slide-in and
 * slide-out animations use CombinationAnimationListener to refill the fields from savedKeys or to
 * hide the view.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

import app.util.ToastHelper;

public class CombinationCreateView extends FrameLayout implements View.OnClickListener,
        View.OnFocusChangeListener {
    public final TextView exitView;
    public final TextView clearView;
    public final TextView saveCreateView;
    public final TextView saveView;
    public final EditText key1Edit;
    public final EditText key2Edit;
    public final EditText key3Edit;
    public final FrameLayout layoutContainer;

    /**
     * Which field (1 to 3) setKey writes next; it starts at 1, matching the first field.
     */
    public int focusIndex = 1;
    public final Animation slideInAnimation;
    public final Animation slideOutAnimation;
    /**
     * "@"-joined keys that the slide-in listener splits and replays through setKey once the
     * animation ends; when empty, only the first field gets focus.
     */
    public String savedKeys;
    /**
     * Told of close, save and each tracked edit.
     */
    public CombinationCallback callback;
    /**
     * Drives both getKeyMode and the container's top margin; types 2 and 3 take one branch, every
     * other value the other.
     */
    public int keyboardType;
    /**
     * Index passed to updateCombinationKey on save; save-and-create sets it back to -1 afterwards.
     */
    public int editIndex = -1;
    /**
     * Passed unchanged to every trackCombinationEdit call.
     */
    public String keyName;

    public CombinationCreateView(Context context) {
        this(context, null);
    }

    public CombinationCreateView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CombinationCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.dl_combination_view, this);
        exitView = view.findViewById(R.id.tv_combination_exit);
        clearView = view.findViewById(R.id.tv_one_click_clear);
        saveCreateView = view.findViewById(R.id.tv_save_create);
        saveView = view.findViewById(R.id.tv_save_combination);
        key1Edit = view.findViewById(R.id.edt_combintion_key1);
        key2Edit = view.findViewById(R.id.edt_combintion_key2);
        key3Edit = view.findViewById(R.id.edt_combintion_key3);
        layoutContainer = view.findViewById(R.id.flt_combination_layout);

        // TYPE_NULL keeps the soft keyboard from typing into these fields; their text is set
        // through setKey.
        key1Edit.setInputType(InputType.TYPE_NULL);
        key2Edit.setInputType(InputType.TYPE_NULL);
        key3Edit.setInputType(InputType.TYPE_NULL);

        exitView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        saveCreateView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        // Tapping a field moves focusIndex to that field, so the next setKey overwrites the field
        // the user picked.
        key1Edit.setOnFocusChangeListener(this);
        key2Edit.setOnFocusChangeListener(this);
        key3Edit.setOnFocusChangeListener(this);

        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_slide_in_bottom);
        // Action 0 marks the slide-in case; when that animation ends, the listener restores
        // savedKeys or focuses the first field.
        slideInAnimation.setAnimationListener(new CombinationAnimationListener(this, 0));

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_slide_out_bottom);
        // Action 1 marks the slide-out case; when that animation ends, the listener sets this view
        // to GONE.
        slideOutAnimation.setAnimationListener(new CombinationAnimationListener(this, 1));
    }


    @Override
    public final void onClick(View v) {
        // Exit discards the entries, asks the controller to reset the view, and reports tracking
        // code 3.
        if (v == exitView) {
            clearKeys();
            if (callback != null) {
                callback.resetCombinationView();
                callback.trackCombinationEdit(3, keyName);
            }
        } else if (v == clearView) {
            // Clear only empties the fields and refocuses the first one; the panel stays open and
            // tracking code 4 is reported.
            clearKeys();
            if (callback != null) {
                callback.trackCombinationEdit(4, keyName);
            }

        } else if (v == saveCreateView) {
            // Save-and-create stores the combination but keeps the panel open for the next one,
            // reporting tracking code 2. With no callback, nothing happens and the fields keep
            // their text.
            if (callback != null) {
                int keysSize = getCombinationKeysSize();
                if (validateKeyCount(keysSize)) {
                    callback.updateCombinationKey(getKeyMode(), editIndex, getCombinationKeys());
                    // editIndex is reset before the fields are cleared, so the next combination
                    // built here is sent with -1.
                    editIndex = -1;
                    callback.trackCombinationEdit(2, keyName);
                    clearKeys();
                }
            }
        } else if (v == saveView) {
            // Save stores the combination, empties the fields and resets the view, reporting
            // tracking code 1. editIndex is left as it was.
            if (callback != null) {
                int keysSize = getCombinationKeysSize();
                if (validateKeyCount(keysSize)) {
                    callback.updateCombinationKey(getKeyMode(), editIndex, getCombinationKeys());
                    clearKeys();
                    callback.resetCombinationView();
                    callback.trackCombinationEdit(1, keyName);
                }
            }
        }
    }

    /**
     * Shows a toast and returns false when fewer than two fields are filled or any two keys match,
     * ignoring case. For example, "a" and "A" are rejected, while "Ctrl" with "A" passes.
     */
    public final boolean validateKeyCount(int size) {
        if (size < 2) {
            ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_least));
            return false;
        }
        // The keys are compared through their joined "@" string, so this check depends on
        // getCombinationKeys putting the keys in field order.
        String[] keys = getCombinationKeys().split("@");
        if (size == 2 && keys[0].equalsIgnoreCase(keys[1])) {
            ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_not_repeat));
            return false;
        }
        if (size == 3 && (keys[0].equalsIgnoreCase(keys[1]) || keys[0].equalsIgnoreCase(keys[2]) || keys[1].equalsIgnoreCase(keys[2]))) {
            ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_not_repeat));
            return false;
        }
        return true;
    }

    /**
     * Always refocuses the first field and sets focusIndex to 1, so the next setKey starts again
     * at key 1.
     */
    public final void clearKeys() {
        if (key1Edit != null) {
            key1Edit.setText("");
        }
        if (key2Edit != null) {
            key2Edit.setText("");
        }
        if (key3Edit != null) {
            key3Edit.setText("");
        }
        key1Edit.requestFocus();
        focusIndex = 1;
    }

    /**
     * Joins the trimmed non-empty fields with "@". For example, fields "Ctrl", "Alt" and an empty
     * third field give "Ctrl@Alt", and an all-empty panel gives "".
     */
    private String getCombinationKeys() {
        String keyStr = "";
        if (!TextUtils.isEmpty(key1Edit.getText())) {
            keyStr = key1Edit.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(key2Edit.getText())) {
            keyStr += (keyStr.isEmpty() ? "" : "@") + key2Edit.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(key3Edit.getText())) {
            keyStr += (keyStr.isEmpty() ? "" : "@") + key3Edit.getText().toString().trim();
        }
        return keyStr;
    }

    /**
     * Counts fields whose text is non-empty, from 0 to 3, without trimming first.
     */
    private int getCombinationKeysSize() {
        int size = 0;
        if (!TextUtils.isEmpty(key1Edit.getText().toString())) {
            size++;
        }
        if (!TextUtils.isEmpty(key2Edit.getText().toString())) {
            size++;
        }
        if (!TextUtils.isEmpty(key3Edit.getText().toString())) {
            size++;
        }
        return size;
    }

    private int getKeyMode() {
        // Keyboard types 2 and 3 give mode 5; every other type, including the default 0, gives
        // mode 1.
        return keyboardType == 3 || keyboardType == 2 ? 5 : 1;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus updates focusIndex; losing focus leaves it pointing at the last
        // focused field.
        if (hasFocus) {
            if (v == key1Edit) {
                focusIndex = 1;
            } else if (v == key2Edit) {
                focusIndex = 2;
            } else if (v == key3Edit) {
                focusIndex = 3;
            }
        }
    }

    public void setCombinatinCallback(CombinationCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes the key into the field at focusIndex and moves focus to the next field. At field 3
     * focus stays put, so a fourth key overwrites key 3. Any other focusIndex value writes
     * nothing.
     */
    public void setKey(String key) {
        if (focusIndex == 1) {
            key1Edit.setText(key);
            key2Edit.requestFocus();
            focusIndex = 2;
        } else if (focusIndex == 2) {
            key2Edit.setText(key);
            key3Edit.requestFocus();
            focusIndex = 3;
        } else if (focusIndex == 3) {
            key3Edit.setText(key);
        }
    }

    /**
     * Uses the same type 2 or 3 test as getKeyMode; those types get a 68dp top margin and all
     * others get 42dp.
     */
    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
        LayoutParams params = (LayoutParams) layoutContainer.getLayoutParams();
        params.topMargin = keyboardType != 2 &&
                keyboardType != 3 ? CommonUtils.dip2px(getContext(),
                42) : CommonUtils.dip2px(getContext(), 68);
        layoutContainer.setLayoutParams(params);
    }
}
