/*
 * The editor bar for a skill circle, which switches between a create panel and an add-key panel.
 * Each button calls into a CallbackAdapter (kind 20), whose target must be a GameKeyboardPanel,
 * and reports a tracking event. The event's entry label depends on editMode. editMode, skillIndex
 * and moveLayout are set from outside before the buttons are used and are passed to
 * createSkillCircle when saving.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;

import app.adapter.CallbackAdapter;

import java.util.List;

public class SkillCircleCreateView extends FrameLayout implements View.OnClickListener {

    public final View createPanel;
    public final View addKeyPanel;
    /**
     * Its target must be the GameKeyboardPanel, because every branch of onClick casts it to that type.
     */
    public CallbackAdapter callback;
    /**
     * True when an existing circle is being edited. It picks the tracking entry label and is
     * cleared after exit or a successful save.
     */
    public boolean editMode;
    /**
     * Passed to createSkillCircle to say which circle is being saved.
     */
    public int skillIndex;
    public CustomMoveLayout moveLayout;

    public SkillCircleCreateView(Context context) {
        this(context, null);
    }

    public SkillCircleCreateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillCircleCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.dl_skillcircle_create_view, this);
        createPanel = view.findViewById(R.id.ll_create_skillcircle);
        addKeyPanel = view.findViewById(R.id.fl_addkey_title);
        view.findViewById(R.id.tv_skillcircle_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_add_key).setOnClickListener(this);
        view.findViewById(R.id.tv_skill_save_create).setOnClickListener(this);
        view.findViewById(R.id.tv_skill_save).setOnClickListener(this);
        view.findViewById(R.id.tv_skillcircle_return).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (callback == null && skillCircleCallback != null) {
            onClickForCallback(v);
            return;
        }
        // Exit restores the keyboard and reports tracking code 3; editMode is cleared even when
        // there is no callback.
        if (v.getId() == R.id.tv_skillcircle_exit) {
            if (callback != null) {
                //还原键盘
                callback.resetKeyboardState(editMode);
                // The edit-page label is used for edits and the general edit-page label for new
                // circles, so events from the two flows can be told apart.
                String entry = editMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) :
                        getResources().getString(R.string.dl_keyboard_edit_page_entry);
                GameKeyboardPanel panel = (GameKeyboardPanel) callback.target;
                TrackUtil.tranceSkillCircleEdit(panel.keyboardType, panel.keyboardInfo, 3, entry);
            }
            editMode = false;
        } else if (v.getId() == R.id.tv_add_key) {
            if (callback != null) {
                //显示功能键盘
                ((GameKeyboardPanel) callback.target).wordKeyboard.show(false);
                String entry = editMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) :
                        getResources().getString(R.string.dl_keyboard_edit_page_entry);
                GameKeyboardPanel panel = (GameKeyboardPanel) callback.target;
                TrackUtil.tranceSkillCircleEdit(panel.keyboardType, panel.keyboardInfo, 5, entry);
            }
            createPanel.setVisibility(GONE);
            addKeyPanel.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.tv_skill_save_create) {
            if (callback != null) {
                if (callback.createSkillCircle(true, editMode, skillIndex, moveLayout)) {
                    String entry = editMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) :
                            getResources().getString(R.string.dl_keyboard_edit_page_entry);
                    GameKeyboardPanel panel = (GameKeyboardPanel) callback.target;
                    TrackUtil.tranceSkillCircleEdit(panel.keyboardType, panel.keyboardInfo, 2, entry);
                    editMode = false;
                }
            }
        } else if (v.getId() == R.id.tv_skill_save) {
            if (callback != null) {
                if (callback.createSkillCircle(false, editMode, skillIndex, moveLayout)) {
                    String entry = editMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) :
                            getResources().getString(R.string.dl_keyboard_edit_page_entry);
                    GameKeyboardPanel panel = (GameKeyboardPanel) callback.target;
                    TrackUtil.tranceSkillCircleEdit(panel.keyboardType, panel.keyboardInfo, 1, entry);
                    editMode = false;
                }
            }
        } else if (v.getId() == R.id.tv_skillcircle_return) {
            if (callback != null) {
                GameKeyboardPanel panel = (GameKeyboardPanel) callback.target;
                panel.wordKeyboard.hide();
                SkillCircleCreateView createView = panel.skillCircleCreateView;
                if (createView.getVisibility() == VISIBLE) {
                    createView.addKeyPanel.setVisibility(GONE);
                    createView.createPanel.setVisibility(VISIBLE);
                }
            }
            addKeyPanel.setVisibility(GONE);
            createPanel.setVisibility(VISIBLE);
        }
    }


    public void setOnSkillCircleCallback(CallbackAdapter callback) {
        this.callback = callback;
    }

    /**
     * What the older panel (BaseCustomGameboard) is told; used while no CallbackAdapter is set.
     */
    public interface OnSkillCircleCallback {
        void onExit(boolean shouldRemoveSplit);

        void onWordkeyboardShow(boolean isShow);

        boolean onSave(boolean isMultiSkill, boolean isEdit, int editViewIndex, CustomMoveLayout customMoveLayout);

        void onSkillKeysSplit(List skillKeys);

        void statistics(int trackAction, String combinationKeys);
    }

    public OnSkillCircleCallback skillCircleCallback;

    public void setOnSkillCircleCallback(OnSkillCircleCallback callback) {
        this.skillCircleCallback = callback;
    }

    /** Opens the bar on an existing circle: its keys are split out onto the board for editing. */
    public void setEditParam(boolean editMode, int skillIndex, List skills, CustomMoveLayout moveLayout) {
        this.editMode = editMode;
        this.skillIndex = skillIndex;
        this.moveLayout = moveLayout;
        if (skillCircleCallback != null) {
            skillCircleCallback.onSkillKeysSplit(skills);
        }
    }

    /** Back from the add-key panel to the create panel once the word keyboard is hidden. */
    public void afterHideWordKeyboard() {
        addKeyPanel.setVisibility(GONE);
        createPanel.setVisibility(VISIBLE);
    }

    /** The same buttons as onClick, reported to the older panel's callback. */
    private void onClickForCallback(View v) {
        String entry = editMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) :
                getResources().getString(R.string.dl_keyboard_edit_page_entry);
        if (v.getId() == R.id.tv_skillcircle_exit) {
            skillCircleCallback.onExit(editMode);
            skillCircleCallback.statistics(3, entry);
            editMode = false;
        } else if (v.getId() == R.id.tv_add_key) {
            skillCircleCallback.onWordkeyboardShow(true);
            skillCircleCallback.statistics(5, entry);
            createPanel.setVisibility(GONE);
            addKeyPanel.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.tv_skill_save_create || v.getId() == R.id.tv_skill_save) {
            boolean isMultiSkill = v.getId() == R.id.tv_skill_save_create;
            if (skillCircleCallback.onSave(isMultiSkill, editMode, skillIndex, moveLayout)) {
                skillCircleCallback.statistics(isMultiSkill ? 2 : 1, entry);
                editMode = false;
            }
        } else if (v.getId() == R.id.tv_skillcircle_return) {
            skillCircleCallback.onWordkeyboardShow(false);
            afterHideWordKeyboard();
        }
    }
}
