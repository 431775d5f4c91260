/*
 * Binds each row of the stream settings menu by comparing the item's itemType string. Each branch
 * fills the title and tip, attaches click or change listeners built around this adapter, and
 * restores the row's controls from values stored through SPController. Rows with a collapsible
 * panel (mouse speed, sensitivity, picture quality, operate type, sensor assistant) show that
 * panel only while the item's menuItemDetail.checked flag is true. selectItem is the one place
 * that moves selectedPosition and flips checked flags, and it then calls notifyDataSetChanged, so
 * every row is rebound from that shared state. While showTips is set, every tip is shown and most
 * panels are collapsed during binding.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar;

import java.util.List;

import app.adapter.CallbackAdapter;
import com.recyclerview.BaseViewHolder;

/**
 * @describe 流设置菜单适配器
 */
public final class SettingMenuAdapter extends MultiTypeAdapter {

    /**
     * Adapter position of the currently selected row; selectItem treats -1 as no selection and
     * unchecks the previous row whenever a different position arrives.
     */
    public int selectedPosition;
    /**
     * selectItem casts this to CallbackAdapter, so any listener stored here must be of that type
     * at runtime or the cast throws.
     */
    public OnClickedSettingItemListener clickedItemListener;
    /**
     * dismissPending casts this to SettingMenuActions before calling it.
     */
    public SettingMenuListener settingListener;
    /**
     * Consumed by dismissPending, which clears it and acts only when it was true, so one pending
     * request leads to at most one call.
     */
    public boolean pendingDismiss;// 是否待关闭
    /**
     * When true, every row's tip is visible and most expandable rows are forced closed on bind;
     * selectItem resets it to false before applying a selection.
     */
    public boolean showTips;
    /**
     * True while a row is being dragged (set by the layout's drag listener).
     */
    public boolean dragging;

    public SettingMenuAdapter(int layoutResId, List<SettingMenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        // Every object in the list must be a SettingMenuItem; the cast throws for anything else.
        SettingMenuItem setting = (SettingMenuItem) o;
        if ("setting_menu_type_normal".equals(setting.itemType)) {
            // 普通的条目；
            TextView tvNormal = helper.itemView.findViewById(R.id.tv_setting_item_normal);
            tvNormal.setText(setting.menuItemDetail.title);
            // Plain rows pass kind 0 to MenuItemClickListener and the timed-shutdown row passes 1;
            // the timed-shutdown row also mirrors checked into the title's selected state.
            tvNormal.setOnClickListener(new MenuItemClickListener(this, helper, setting, 0));
            TextView tv_tip = helper.getView(R.id.tv_setting_item_tip);
            tv_tip.setText(setting.menuItemDetail.tip);
            tv_tip.setVisibility(showTips ? View.VISIBLE : View.GONE);
        } else if ("setting_menu_type_timed_shutdown".equals(setting.itemType)) {
            TextView tvNormal = helper.itemView.findViewById(R.id.tv_setting_item_normal);
            tvNormal.setText(setting.menuItemDetail.title);
            tvNormal.setOnClickListener(new MenuItemClickListener(this, helper, setting, 1));
            tvNormal.setSelected(setting.menuItemDetail.checked);
            TextView tv_tip = helper.getView(R.id.tv_setting_item_tip);
            tv_tip.setText(setting.menuItemDetail.tip);
            tv_tip.setVisibility(showTips ? View.VISIBLE : View.GONE);
        } else if ("setting_menu_type_mouse_speed".equals(setting.itemType)) {
            TextView tvSensitivity = helper.itemView.findViewById(R.id.tv_setting_item_normal);
            tvSensitivity.setText(setting.menuItemDetail.title);
            tvSensitivity.setSelected(helper.getAdapterPosition() == selectedPosition);

            SeekBar seekBar = helper.getView(R.id.seek_bar_mouse_speed);
            // ControlPanelClickListener receives a kind code per row type: sensor assistant 0,
            // sensitivity 1, mouse speed 2, operate type 3, picture quality 4.
            tvSensitivity.setOnClickListener(new ControlPanelClickListener(this, helper, 2));
            TextView tvTip = helper.getView(R.id.tv_setting_item_tip);
            tvTip.setText(setting.menuItemDetail.tip);
            tvTip.setVisibility(showTips ? View.VISIBLE : View.GONE);
            LinearLayout seekBarContainer = helper.getView(R.id.ll_setting_item_mouse_speed);
            // Tips mode closes the panel by clearing the stored flag itself, so the row stays
            // closed after tips mode ends until selectItem toggles it again.
            if (showTips) {
                setting.menuItemDetail.checked = false;
            }
            // Panel visibility and the title's selected state both follow the checked flag that
            // selectItem flips, read from the items list at this holder's position.
            seekBarContainer.setVisibility(((SettingMenuItem) mData.get(helper.getAdapterPosition())).menuItemDetail.checked ? View.VISIBLE : View.GONE);
            tvSensitivity.setSelected(((SettingMenuItem) mData.get(helper.getAdapterPosition())).menuItemDetail.checked);

            seekBar.setThumb(helper.itemView.getContext().getResources().getDrawable(R.drawable.dl_setting_menu_progress_thumb));
            seekBar.setThumbOffset(0);
            // The old listener is removed before setProgress so that restoring the stored index on
            // a recycled view is not reported as a user change; a fresh listener is attached
            // afterwards.
            seekBar.setOnSeekBarChangeListener(null);
            // The stored speed index defaults to 5 when nothing is saved and is used directly as
            // the seek bar progress.
            int itemPosition = SPController.getInstance().getIntValue("key_mouse_speed_index", 5);
            seekBar.setProgress(itemPosition);
            // SensitivityChangeListener gets kind 1 here and kind 0 from the sensitivity row, so
            // one class serves both bars.
            seekBar.setOnSeekBarChangeListener(new SensitivityChangeListener(this, 1));
        } else if ("setting_menu_type_switch".equals(setting.itemType)) {
            LinearLayout stateItemContainer = helper.getView(R.id.ll_setting_item_switch);
            // Both the container and the title are highlighted only while this row's position
            // equals selectedPosition.
            stateItemContainer.setSelected(selectedPosition == helper.getAdapterPosition());
            TextView tvItem = helper.getView(R.id.tv_setting_item_normal);
            tvItem.setText(setting.menuItemDetail.title);
            tvItem.setSelected(helper.getAdapterPosition() == selectedPosition);
            ImageView stateItemImageView = helper.getView(R.id.iv_setting_item_switch);
            // The toggle listener is given the same switch image whose selected state is restored
            // below from preferences.
            stateItemContainer.setOnClickListener(new ToggleItemClickListener(this, helper, setting, stateItemImageView));
            TextView tv_tip = helper.getView(R.id.tv_setting_item_tip);
            tv_tip.setText(setting.menuItemDetail.tip);
            tv_tip.setVisibility(showTips ? View.VISIBLE : View.GONE);

            // The switch image's state comes from a preference chosen by item id; for example, id
            // 20 reads key_enable_auto_wrodkeyboard and defaults to true, while ids not listed
            // leave the image's selected state untouched.
            int itemId = setting.menuItemDetail.id;
            // 根据选中的状态来选中当前的条目
            if (itemId == 8) {
                stateItemImageView.setSelected(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false));
            } else if (itemId == 9) {
                stateItemImageView.setSelected(SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false));
            } else if (itemId == 18) {
                stateItemImageView.setSelected(SPController.getInstance().getBooleanValue("key_enable_vibrate", false));
            } else if (itemId == 19) {
                stateItemImageView.setSelected(SPController.getInstance().getBooleanValue("key_enable_audio_record", false));
            } else if (itemId == 20) {
                stateItemImageView.setSelected(SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true));
            } else if (itemId == 23) {
                stateItemImageView.setSelected(SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true));
            }
        } else if ("setting_menu_type_picture_quality".equals(setting.itemType)) {
            TextView tvNormal = helper.itemView.findViewById(R.id.tv_setting_item_normal);
            tvNormal.setText(setting.menuItemDetail.title);
            tvNormal.setSelected(helper.getAdapterPosition() == selectedPosition);
            tvNormal.setOnClickListener(new ControlPanelClickListener(this, helper, 4));
            TextView tvTip = helper.getView(R.id.tv_setting_item_tip);
            tvTip.setText(setting.menuItemDetail.tip);
            tvTip.setVisibility(showTips ? View.VISIBLE : View.GONE);
            RadioGroup radioGroupPictureQuality = helper.getView(R.id.rg_setting_menu_picture_quality);
            // The quality choices are visible only while this row is checked; unlike the other
            // expandable rows, tips mode does not clear the flag here.
            radioGroupPictureQuality.setVisibility(setting.menuItemDetail.checked ? View.VISIBLE : View.GONE);
            tvNormal.setSelected(setting.menuItemDetail.checked);
            helper.itemView.getContext();
            // An 8 dp value converted to pixels becomes a negative left margin. The LayoutParams
            // object taken from the low-quality button is assigned to the normal, high and ultra
            // buttons, shifting each one left by that amount.
            final int padding = CommonUtils.dip2px(mContext, 8.0F);
            RadioButton btnLowQuality = helper.getView(R.id.rbtn_low_quality);
            RadioButton btnNormal = helper.getView(R.id.rbtn_normal_quality);
            RadioButton btnHeight = helper.getView(R.id.rbtn_high_quality);
            RadioButton btnUltraLow = helper.getView(R.id.rbtn_ultra_clear_quality);
            RadioButton btnAuto = helper.getView(R.id.rbtn_auto_quality);
            RadioGroup.LayoutParams differLeftMargin = (RadioGroup.LayoutParams) btnLowQuality.getLayoutParams();
            differLeftMargin.leftMargin = -padding;
            btnNormal.setLayoutParams(differLeftMargin);
            btnHeight.setLayoutParams(differLeftMargin);
            btnUltraLow.setLayoutParams(differLeftMargin);

            // Bitrate grade 0 to 4 checks low, normal, high, ultra and auto in that order; any
            // other value leaves every button's checked state as it was.
            int value = SPController.getInstance().getBitrateGrade();
            // 先清空监听，再根据当前值赋值
            btnLowQuality.setOnCheckedChangeListener(null);
            btnNormal.setOnCheckedChangeListener(null);
            btnHeight.setOnCheckedChangeListener(null);
            btnUltraLow.setOnCheckedChangeListener(null);
            btnAuto.setOnCheckedChangeListener(null);
            // 选择条目
            if (value == 0) {
                btnLowQuality.setChecked(true);
            } else if (value == 1) {
                btnNormal.setChecked(true);
            } else if (value == 2) {
                btnHeight.setChecked(true);
            } else if (value == 3) {
                btnUltraLow.setChecked(true);
            } else if (value == 4) {
                btnAuto.setChecked(true);
            }
            // One shared listener instance is attached to all five buttons only after the stored
            // grade is restored, so the restore itself fires no callbacks.
            QualityCheckedListener qualityCheckedListener = new QualityCheckedListener(this);
            btnLowQuality.setOnCheckedChangeListener(qualityCheckedListener);
            btnNormal.setOnCheckedChangeListener(qualityCheckedListener);
            btnHeight.setOnCheckedChangeListener(qualityCheckedListener);
            btnUltraLow.setOnCheckedChangeListener(qualityCheckedListener);
            btnAuto.setOnCheckedChangeListener(qualityCheckedListener);
        } else if ("setting_menu_type_operate_type".equals(setting.itemType)) {
            TextView tvNormal = helper.getView(R.id.tv_setting_item_normal);
            tvNormal.setText(setting.menuItemDetail.title);
            tvNormal.setSelected(helper.getAdapterPosition() == selectedPosition);
            tvNormal.setOnClickListener(new ControlPanelClickListener(this, helper, 3));
            TextView tvTip = helper.getView(R.id.tv_setting_item_tip);
            tvTip.setText(setting.menuItemDetail.tip);
            tvTip.setVisibility(showTips ? View.VISIBLE : View.GONE);

            RadioGroup radioGroupOperatetype = helper.getView(R.id.rg_setting_menu_operate_mode);
            // Same tips-mode collapse as the mouse speed row: the flag is cleared on the item, not
            // only hidden.
            if (showTips) {
                setting.menuItemDetail.checked = false;
            }
            radioGroupOperatetype.setVisibility(setting.menuItemDetail.checked
                    ? View.VISIBLE : View.GONE);
            tvNormal.setSelected(setting.menuItemDetail.checked);
            helper.itemView.getContext();
            final int padding = CommonUtils.dip2px(mContext, 8.0F);

            RadioButton btnTouchMode = helper.getView(R.id.rbtn_touch_mode);
            RadioButton btnMouseModel = helper.getView(R.id.rbtn_mouse_mode);
            RadioButton btnGestureModel = helper.getView(R.id.rbtn_gesture_instruction);

            // Same negative-margin layout as the picture-quality buttons, reusing the touch
            // button's params for the mouse and gesture buttons.
            RadioGroup.LayoutParams differLeftMargin = (RadioGroup.LayoutParams) btnTouchMode.getLayoutParams();
            differLeftMargin.leftMargin = -padding;
            btnMouseModel.setLayoutParams(differLeftMargin);
            btnGestureModel.setLayoutParams(differLeftMargin);

            // 先清空监听
            btnMouseModel.setOnCheckedChangeListener(null);
            btnTouchMode.setOnCheckedChangeListener(null);
            btnGestureModel.setOnCheckedChangeListener(null);

            // 根据模式选择条目
            boolean isMouseOption = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
            // key_mouse_mode defaults to true, so with nothing saved the mouse button is checked
            // and touch is unchecked; gesture is always unchecked on bind.
            btnMouseModel.setChecked(isMouseOption);
            btnTouchMode.setChecked(!isMouseOption);
            btnGestureModel.setChecked(false);
            // The mode listener is constructed with all three buttons and the holder, and one
            // instance is shared by the whole group.
            ModeRadioCheckedListener modeRadioCheckedListener = new ModeRadioCheckedListener(this, btnMouseModel, btnTouchMode, helper, btnGestureModel);
            btnMouseModel.setOnCheckedChangeListener(modeRadioCheckedListener);
            btnTouchMode.setOnCheckedChangeListener(modeRadioCheckedListener);
            btnGestureModel.setOnCheckedChangeListener(modeRadioCheckedListener);
        } else if ("setting_menu_type_sensor_assistant".equals(setting.itemType)) {
            TextView tvSensivity = helper.getView(R.id.tv_setting_item_normal);
            TextView tvTip = helper.getView(R.id.tv_setting_item_tip);
            RadioButton btnClose = helper.getView(R.id.rbtn_close);
            RadioButton btnMode1 = helper.getView(R.id.rbtn_mode1);
            RadioButton btnMode2 = helper.getView(R.id.rbtn_mode2);
            RadioGroup radioGroupSensorAssistant = helper.getView(R.id.rg_setting_menu_sensor_assistant);

            tvSensivity.setText(setting.menuItemDetail.title);
            tvSensivity.setSelected(helper.getAdapterPosition() == selectedPosition);
            tvSensivity.setOnClickListener(new ControlPanelClickListener(this, helper, 0));
            tvTip.setText(setting.menuItemDetail.tip);
            tvTip.setVisibility(showTips ? View.VISIBLE : View.GONE);
            // Same tips-mode collapse as the other expandable rows.
            if (showTips) {
                setting.menuItemDetail.checked = false;
            }
            radioGroupSensorAssistant.setVisibility(setting.menuItemDetail.checked
                    ? View.VISIBLE : View.GONE);
            tvSensivity.setSelected(setting.menuItemDetail.checked);
            // 设置RadioButton的左边距
            helper.itemView.getContext();
            final int padding = CommonUtils.dip2px(mContext, 8.0F);
            RadioGroup.LayoutParams differLeftMargin = (RadioGroup.LayoutParams) btnClose.getLayoutParams();
            differLeftMargin.leftMargin = -padding;
            btnMode1.setLayoutParams(differLeftMargin);
            btnMode2.setLayoutParams(differLeftMargin);

            // 根据模式选择条目
            btnClose.setOnCheckedChangeListener(null);
            btnMode1.setOnCheckedChangeListener(null);
            btnMode2.setOnCheckedChangeListener(null);
            int gyroMode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
            // Gyroscope mode defaults to 1; modes 1, 2 and 3 check close, mode1 and mode2, and any
            // other value checks nothing here.
            if (gyroMode == 1) {
                btnClose.setChecked(true);
            } else if (gyroMode == 2) {
                btnMode1.setChecked(true);
            } else if (gyroMode == 3) {
                btnMode2.setChecked(true);
            }
            // One listener instance, built with the holder, is shared by all three buttons.
            GyroModeCheckedListener gyroModeCheckedListener = new GyroModeCheckedListener(this, helper);
            btnClose.setOnCheckedChangeListener(gyroModeCheckedListener);
            btnMode1.setOnCheckedChangeListener(gyroModeCheckedListener);
            btnMode2.setOnCheckedChangeListener(gyroModeCheckedListener);
        } else if ("setting_menu_type_sensitivity".equals(setting.itemType)) {
            TextView tvSensivity = helper.itemView.findViewById(R.id.tv_setting_item_normal);
            ViewGroup seekBarContainer = helper.getView(R.id.ll_setting_item_sentivity);
            RulerSeekBar seekBar = helper.getView(R.id.seek_bar_sensitivity);
            TextView tvTip = helper.getView(R.id.tv_setting_item_sentivity_tip);
            tvSensivity.setText(setting.menuItemDetail.title);
            tvSensivity.setSelected(helper.getAdapterPosition() == selectedPosition);
            tvSensivity.setOnClickListener(new ControlPanelClickListener(this, helper, 1));
            tvTip.setText(setting.menuItemDetail.tip);
            tvTip.setVisibility(showTips ? View.VISIBLE : View.GONE);
            if (showTips) {
                setting.menuItemDetail.checked = false;
            }
            seekBarContainer.setVisibility(((SettingMenuItem) mData.get(helper.getAdapterPosition())).menuItemDetail.checked ? View.VISIBLE : View.GONE);
            tvSensivity.setSelected(((SettingMenuItem) mData.get(helper.getAdapterPosition())).menuItemDetail.checked);

            seekBar.setThumb(helper.itemView.getContext().getResources().getDrawable(R.drawable.dl_setting_menu_progress_thumb));
            seekBar.setThumbOffset(0);
            // Stored sensitivity starts at 1 while progress starts at 0, so a saved sensitivity of
            // 5 shows as progress 4.
            int itemPosition = SPController.getInstance().getGyroscopeSensitivity() - 1;
            seekBar.setProgress(itemPosition);
            seekBar.setOnSeekBarChangeListener(new SensitivityChangeListener(this, 0));
        }
    }

    public void setOnClickedSettingItemListener(OnClickedSettingItemListener listener) {
        this.clickedItemListener = listener;
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingListener = listener;
    }

    /**
     * 更新选中条目，这里注意 selectedPosition 的判定条件；
     *
     * @param position 被点击条目的位置，-1 表示无
     */
    public static void selectItem(SettingMenuAdapter adapter, int position) {

        // Any selection first ends tips mode and refreshes all rows so the tips disappear.
        if (adapter.showTips) {
            adapter.showTips = false;
            adapter.notifyDataSetChanged();
        }
        // Every real selection except an item whose id is 4 calls hideSettingsPanel(false) on the
        // callback, when one is set.
        if (position != -1 && ((SettingMenuItem) adapter.mData.get(position)).menuItemDetail.id != 4) {
            if (adapter.clickedItemListener != null) {
                ((CallbackAdapter) adapter.clickedItemListener).hideSettingsPanel(false);
            }
        }
        // Moving to a different row collapses the previous one; reselecting the same position
        // skips this so the toggle below can close it.
        if (adapter.selectedPosition != -1 && adapter.selectedPosition != position) {
            ((SettingMenuItem) adapter.mData.get(adapter.selectedPosition)).menuItemDetail.checked = false;
        }

        adapter.selectedPosition = position;
        if (position != -1) {
            // The new row's checked flag is flipped, and the horizontal control layout is shown
            // when the row was open before and hidden when it opens. Example: tapping a closed row
            // sets checked to true and hides the layout; tapping it again sets checked to false
            // and shows it.
            boolean itemsChecked = ((SettingMenuItem) adapter.mData.get(position)).menuItemDetail.checked;
            ((SettingMenuItem) adapter.mData.get(adapter.selectedPosition)).menuItemDetail.checked = !itemsChecked;

            // The callback's target is cast to SettingMenuLayout to reach its
            // horizontalControlLayout.
            if (adapter.clickedItemListener != null) {
                ((SettingMenuLayout) ((CallbackAdapter) adapter.clickedItemListener).target).horizontalControlLayout.setVisibility(itemsChecked ?
                        View.VISIBLE : View.GONE);
            }
        }
        // A full refresh rebinds every row, so both the old and the new row pick up their changed
        // flags.
        adapter.notifyDataSetChanged();
    }

    /**
     * 将待关闭改为 关闭状态
     */
    public final void dismissPending() {
        // The flag is cleared before the call, so repeated calls send sendAltTab(false, true) at
        // most once per pending request; nothing happens without a settingListener.
        if (settingListener != null && pendingDismiss) {
            pendingDismiss = false;
            ((SettingMenuActions) settingListener).sendAltTab(false, true);
        }
    }
}
