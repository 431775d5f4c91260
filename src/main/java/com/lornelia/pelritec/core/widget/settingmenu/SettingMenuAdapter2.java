/*
 * Binds the rows of a settings side menu, picking one of eight bind routines in convert by each
 * item's itemType string and pushing user changes outward. The rows share adapter state:
 * selectedPosition, helpMode, tipShown and the expanded flag on each item's menuItemDetail. Taps
 * on a row go through selectPosition, which collapses the previously expanded row, toggles the
 * tapped one and rebinds every row with notifyDataSetChanged. Current values are read from
 * SPController preferences on each bind. Changes go to tipController and menuListener, both
 * optional and null-checked before every call.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar;
import com.recyclerview.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import menu.SettingMenuListener;

/**
 * Items come in through the base adapter's data list (mData / getData()), and every row is rebound
 * whenever selection or help mode changes, so each bind routine re-derives its whole visual state
 * from the item and preferences instead of keeping it in the view.
 */
public class SettingMenuAdapter2 extends SettingMenuAdapter<SettingMenuItem, BaseViewHolder> {
    /**
     * Receives setting changes such as bitrate, mouse mode, gyroscope mode and switch toggles;
     * left null until setTipController is called, in which case those changes are only stored or
     * ignored.
     */
    public SettingMenuListener tipController;
    public MenuListener menuListener;
    /**
     * Adapter position of the last row passed to selectPosition, or -1 when nothing is selected;
     * it stays set after a second tap collapses the same row.
     */
    public int selectedPosition = -1;
    /**
     * While true every bind shows the per-row tip text, and most expandable rows force their
     * expanded flag to false so no panel opens.
     */
    public boolean helpMode = false;
    /**
     * Set to true when a type 1 normal row asks tipController to show its tip, and cleared again
     * by dismissTip.
     */
    public boolean tipShown = false;

    /**
     * Calls toggleTip(false, true) only while a tip is marked shown, so repeated calls from other
     * rows' taps send at most one dismissal per shown tip.
     */
    public void dismissTip() {
        if (tipController != null && tipShown) {
            tipShown = false;
            tipController.toggleTip(false, true);
        }
    }

    /**
     * Host callbacks for layout-level effects. onSlideReset receives either 0 or a row's window y,
     * and the position-taking callbacks receive the row's adapter position plus one.
     */
    public interface MenuListener {
        void onSlideReset(float y, boolean reset);

        void onModeChanged(int pos);

        void onGyroOff();

        void onToggled(boolean reset);

        void onTouchModeSelected(int position);

        void onMouseModeSelected();
    }

    /**
     * Passes null as the initial data and registers eight view-type codes, each mapped to a row
     * layout; 65281 and 65286 both use the plain normal layout.
     */
    public SettingMenuAdapter2() {
        super(null);
        registerLayout(65281, R.layout.dl_item_setting_normal);
        registerLayout(65282, R.layout.dl_item_setting_switch);
        registerLayout(65283, R.layout.dl_item_setting_menu_mous_speed);
        registerLayout(65284, R.layout.dl_item_setting_menu_picture_quality);
        registerLayout(65285, R.layout.dl_item_setting_menu_operate_mode);
        registerLayout(65286, R.layout.dl_item_setting_normal);
        registerLayout(65287, R.layout.dl_item_setting_menu_sensor_assistant);
        registerLayout(65288, R.layout.dl_item_setting_menu_sensitivity);
    }

    @Override
    public boolean isEmptyItems() {
        return super.isEmptyItems();
    }

    /**
     * Mouse-speed row: tapping the title selects and expands it, revealing a seek bar bound to the
     * stored speed index (default 5).
     */
    public final void bindMouseSpeed(final BaseViewHolder holder, SettingMenuItem item) {
        final TextView tvMouseSpeed = holder.itemView.findViewById(R.id.tv_setting_item_normal);
        tvMouseSpeed.setText(item.menuItemDetail.getTitle());
        tvMouseSpeed.setSelected(holder.getAdapterPosition() == selectedPosition);
        SeekBar seekBar = (SeekBar) holder.getView(R.id.seek_bar_mouse_speed);
        tvMouseSpeed.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Any tip opened by a normal row is closed before this row takes the selection.
                dismissTip();
                selectPosition(holder.getAdapterPosition());
                TrackUtil.trackControlPannel("10");
            }
        });

        TextView tvMouseTip = (TextView) holder.getView(R.id.tv_setting_item_tip);
        tvMouseTip.setText(item.menuItemDetail.getTip());
        tvMouseTip.setVisibility(helpMode ? View.VISIBLE : View.GONE);
        LinearLayout llSeekbar = (LinearLayout) holder.getView(R.id.ll_setting_item_mouse_speed);
        // Help mode never leaves this panel open, even if the item was expanded before help mode
        // was turned on.
        if (helpMode) {
            item.menuItemDetail.expanded = false;
        }
        // The expanded flag is read from mData at the holder's adapter position, and the title's
        // selected state set from selectedPosition above is replaced by that flag.
        llSeekbar.setVisibility(mData.get(holder.getAdapterPosition()).menuItemDetail.expanded ? View.VISIBLE : View.GONE);
        tvMouseSpeed.setSelected(mData.get(holder.getAdapterPosition()).menuItemDetail.expanded);
        Context context = holder.itemView.getContext();
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.dl_setting_menu_progress_thumb));
        seekBar.setThumbOffset(0);
        // The old listener is removed before setProgress so restoring the stored value during a
        // rebind does not write it back or call tipController.onMouseSpeedChanged.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(SPController.getInstance().getIntValue("key_mouse_speed_index", 5));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Every progress change, including each step of a drag, is persisted immediately;
                // the analytics event is sent only once, when the drag ends.
                SPController.getInstance().setMouseSpeed(progress);
                if (tipController != null) {
                    tipController.onMouseSpeedChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_mouse_speed");
            }
        });
    }

    /**
     * Plain action row: a tap selects the row and then dispatches on the item's type code, and
     * types other than 1, 2, 3, 21 and 22 do nothing beyond the selection.
     */
    public final void bindNormal(BaseViewHolder holder, SettingMenuItem item) {
        TextView tvNormal = holder.itemView.findViewById(R.id.tv_setting_item_normal);
        tvNormal.setText(item.menuItemDetail.getTitle());
        tvNormal.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Unlike the expandable rows, this tap does not call dismissTip first, so a type 1
                // row can tell toggleTip whether a tip is already up.
                selectPosition(holder.getAdapterPosition());
                switch (item.menuItemDetail.getType()) {
                    case 1:
                        if (tipController != null) {
                            // The first argument is the state before this tap. On a first tap
                            // tipShown is false, so this calls toggleTip(false, false) and sets
                            // tipShown to true; a second tap sends toggleTip(true, false).
                            // tipShown is only changed when tipController is non-null.
                            tipController.toggleTip(tipShown, false);
                            tipShown = true;
                        }
                        break;
                    case 2:
                        if (tipController != null) {
                            tipController.onSimulatedMouseClicked();
                        }
                        break;
                    case 3:
                        if (tipController != null) {
                            tipController.onLocalMouseClicked();
                        }
                        break;
                    case 21:
                        if (tipController != null) {
                            tipController.onMoreActionClicked();
                        }
                        break;
                    case 22:
                        if (tipController != null) {
                            tipController.onExtraActionClicked();
                        }
                }
            }
        });
        TextView tvNormalTip = (TextView) holder.getView(R.id.tv_setting_item_tip);
        tvNormalTip.setText(item.menuItemDetail.getTip());
        tvNormalTip.setVisibility(helpMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Operate-mode row: when expanded it shows three radio buttons (touch, mouse, gesture
     * instruction), checked from the stored mouse-mode flag.
     */
    public final void bindOperateMode(final BaseViewHolder holder, SettingMenuItem item) {
        final TextView tvOperateMode = (TextView) holder.getView(R.id.tv_setting_item_normal);
        tvOperateMode.setText(item.menuItemDetail.getTitle());
        tvOperateMode.setSelected(holder.getAdapterPosition() == selectedPosition);
        tvOperateMode.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismissTip();
                selectPosition(holder.getAdapterPosition());
                TrackUtil.trackControlPannel("13");
            }
        });
        TextView tvOperateModeTip = (TextView) holder.getView(R.id.tv_setting_item_tip);
        tvOperateModeTip.setText(item.menuItemDetail.getTip());
        tvOperateModeTip.setVisibility(helpMode ? View.VISIBLE : View.GONE);

        RadioGroup rgOperateMode = (RadioGroup) holder.getView(R.id.rg_setting_menu_operate_mode);
        if (helpMode) {
            item.menuItemDetail.expanded = false;
        }
        rgOperateMode.setVisibility(item.menuItemDetail.expanded ? View.VISIBLE : View.GONE);
        tvOperateMode.setSelected(item.menuItemDetail.expanded);
        Context context = holder.itemView.getContext();
        int width = CommonUtils.dip2px(mContext, 8.0F);
        RadioButton rbTouch = (RadioButton) holder.getView(R.id.rbtn_touch_mode);
        RadioButton rbMouse = (RadioButton) holder.getView(R.id.rbtn_mouse_mode);
        RadioButton rbGestureInstruction = (RadioButton) holder.getView(R.id.rbtn_gesture_instruction);
        // The touch button's layout params object is itself given a -8dp left margin and then
        // shared with the other two buttons, so all three carry the same margin.
        RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rbTouch.getLayoutParams();
        lp.leftMargin = -width;
        rbMouse.setLayoutParams(lp);
        rbGestureInstruction.setLayoutParams(lp);
        // Listeners are removed before restoring checked state so the rebind does not report a
        // mode change. The gesture button is always shown unchecked, and with a stored value of
        // true (the default) mouse is checked.
        rbMouse.setOnCheckedChangeListener(null);
        rbTouch.setOnCheckedChangeListener(null);
        rbGestureInstruction.setOnCheckedChangeListener(null);
        boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        rbMouse.setChecked(isMouseMode);
        rbTouch.setChecked(!isMouseMode);
        rbGestureInstruction.setChecked(false);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                // Inside a RadioGroup, switching buttons fires for both the unchecked and the
                // newly checked button; only the checked one acts. This listener writes no
                // preference itself.
                if (isChecked) {
                    if (btn.equals(rbMouse)) {
                        if (tipController != null) {
                            tipController.setMouseMode(true);
                        }
                        if (menuListener != null) {
                            menuListener.onMouseModeSelected();
                        }
                    } else if (btn.equals(rbTouch)) {
                        if (tipController != null) {
                            tipController.setMouseMode(false);
                        }
                        if (menuListener != null) {
                            // Position is reported plus one, so the row at adapter position 2
                            // sends 3.
                            menuListener.onTouchModeSelected(holder.getAdapterPosition() + 1);
                        }
                    } else if (btn.equals(rbGestureInstruction)) {
                        if (tipController != null) {
                            tipController.showGestureInstruction();
                        }
                    }
                }
            }
        };
        rbMouse.setOnCheckedChangeListener(listener);
        rbTouch.setOnCheckedChangeListener(listener);
        rbGestureInstruction.setOnCheckedChangeListener(listener);
    }

    /**
     * Collapses every item, flips help mode and clears the selection before rebinding. onToggled
     * receives !helpMode, so it gets true when help mode has just been turned off and false when
     * it has just been turned on.
     */
    public void toggleHelpMode() {
        for (int i = 0; i < getData().size(); i++) {
            ((SettingMenuItem) getData().get(i)).menuItemDetail.expanded = false;
        }
        helpMode = !helpMode;
        selectedPosition = -1;
        if (menuListener != null) {
            menuListener.onSlideReset(0, false);
            menuListener.onToggled(!helpMode);
        }
        GSLog.info("menu menu clickedHelpMode : " + helpMode);
        notifyDataSetChanged();
    }

    /**
     * Picture-quality row: five radio buttons map to stored bitrate grades 0 to 4 (low, normal,
     * high, ultra clear, auto). Unlike the other expandable rows, help mode does not force this
     * row collapsed.
     */
    public final void bindPictureQuality(final BaseViewHolder holder, SettingMenuItem item) {
        final TextView tvPictureQuality = holder.itemView.findViewById(R.id.tv_setting_item_normal);
        tvPictureQuality.setText(item.menuItemDetail.getTitle());
        tvPictureQuality.setSelected(holder.getAdapterPosition() == selectedPosition);
        tvPictureQuality.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismissTip();
                selectPosition(holder.getAdapterPosition());
                TrackUtil.trackControlPannel("11");
            }
        });
        TextView tvPictureQualityTip = (TextView) holder.getView(R.id.tv_setting_item_tip);
        tvPictureQualityTip.setText(item.menuItemDetail.getTip());
        tvPictureQualityTip.setVisibility(helpMode ? View.VISIBLE : View.GONE);

        RadioGroup radioGroup = (RadioGroup) holder.getView(R.id.rg_setting_menu_picture_quality);
        radioGroup.setVisibility(item.menuItemDetail.expanded ? View.VISIBLE : View.GONE);
        tvPictureQuality.setSelected(item.menuItemDetail.expanded);
        Context context = holder.itemView.getContext();
        int width = CommonUtils.dip2px(mContext, 8.0F);
        RadioButton rbPLow = (RadioButton) holder.getView(R.id.rbtn_low_quality);
        RadioButton rbNormal = (RadioButton) holder.getView(R.id.rbtn_normal_quality);
        RadioButton rbHigh = (RadioButton) holder.getView(R.id.rbtn_high_quality);
        RadioButton rbUltraClear = (RadioButton) holder.getView(R.id.rbtn_ultra_clear_quality);
        RadioButton rbAuto = (RadioButton) holder.getView(R.id.rbtn_auto_quality);
        // The -8dp margin goes on the low button's shared params, which are applied to normal,
        // high and ultra clear. The auto button keeps its own params.
        RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rbPLow.getLayoutParams();
        lp.leftMargin = -width;
        rbNormal.setLayoutParams(lp);
        rbHigh.setLayoutParams(lp);
        rbUltraClear.setLayoutParams(lp);
        int bitrateGrade = SPController.getInstance().getBitrateGrade();
        rbPLow.setOnCheckedChangeListener(null);
        rbNormal.setOnCheckedChangeListener(null);
        rbHigh.setOnCheckedChangeListener(null);
        rbUltraClear.setOnCheckedChangeListener(null);
        rbAuto.setOnCheckedChangeListener(null);
        // A stored grade outside 0 to 4 leaves the buttons' checked state as it was, because no
        // button is checked by this bind.
        if (bitrateGrade == 0) {
            rbPLow.setChecked(true);
        } else if (bitrateGrade == 1) {
            rbNormal.setChecked(true);
        } else if (bitrateGrade == 2) {
            rbHigh.setChecked(true);
        } else if (bitrateGrade == 3) {
            rbUltraClear.setChecked(true);
        } else if (bitrateGrade == 4) {
            rbAuto.setChecked(true);
        }
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                // An unrecognised button id falls back to grade 1. Only grade 4 sets the
                // auto-quality flag, so picking high (2) stores false and grade 2.
                if (isChecked) {
                    int bitrateGrade;
                    if (btn.getId() == R.id.rbtn_low_quality) {
                        bitrateGrade = 0;
                    } else if (btn.getId() == R.id.rbtn_normal_quality) {
                        bitrateGrade = 1;
                    } else if (btn.getId() == R.id.rbtn_high_quality) {
                        bitrateGrade = 2;
                    } else if (btn.getId() == R.id.rbtn_ultra_clear_quality) {
                        bitrateGrade = 3;
                    } else if (btn.getId() == R.id.rbtn_auto_quality) {
                        bitrateGrade = 4;
                    } else {
                        bitrateGrade = 1;
                    }
                    boolean isAutoPicture = bitrateGrade == 4;
                    SPController.getInstance().setBooleanValue("key_is_auto_quality", isAutoPicture);
                    // The grade is stored before getBitrate is read for tipController, so the
                    // value passed on is read after the new grade is saved.
                    SPController.getInstance().setQuality(bitrateGrade);
                    if (tipController != null) {
                        tipController.onBitrateChanged(SPController.getInstance().getBitrate());
                    }
                }
            }
        };
        rbPLow.setOnCheckedChangeListener(listener);
        rbNormal.setOnCheckedChangeListener(listener);
        rbHigh.setOnCheckedChangeListener(listener);
        rbUltraClear.setOnCheckedChangeListener(listener);
        rbAuto.setOnCheckedChangeListener(listener);
    }

    /**
     * Gyroscope-sensitivity row: the stored sensitivity is shown on a RulerSeekBar with progress
     * equal to sensitivity minus one.
     */
    public final void bindSensitivity(final BaseViewHolder holder, SettingMenuItem item) {
        final TextView tvSensitivity = holder.itemView.findViewById(R.id.tv_setting_item_normal);
        ViewGroup llSensitivity = (ViewGroup) holder.getView(R.id.ll_setting_item_sentivity);
        SeekBar seekBarSensitivity = (RulerSeekBar) holder.getView(R.id.seek_bar_sensitivity);
        TextView tvSensitivityTip = (TextView) holder.getView(R.id.tv_setting_item_sentivity_tip);
        tvSensitivity.setText(item.menuItemDetail.getTitle());
        tvSensitivity.setSelected(holder.getAdapterPosition() == selectedPosition);
        tvSensitivity.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismissTip();
                selectPosition(holder.getAdapterPosition());
                TrackUtil.trackControlPannel("23");
            }
        });

        tvSensitivityTip.setText(item.menuItemDetail.getTip());
        tvSensitivityTip.setVisibility(helpMode ? View.VISIBLE : View.GONE);
        if (helpMode) {
            item.menuItemDetail.expanded = false;
        }
        // Like the mouse-speed row, visibility and the title's selected state come from the
        // expanded flag of mData at the adapter position.
        llSensitivity.setVisibility(mData.get(holder.getAdapterPosition()).menuItemDetail.expanded ? View.VISIBLE : View.GONE);
        tvSensitivity.setSelected(mData.get(holder.getAdapterPosition()).menuItemDetail.expanded);
        Context context = holder.itemView.getContext();
        seekBarSensitivity.setThumb(context.getResources().getDrawable(R.drawable.dl_setting_menu_progress_thumb));
        seekBarSensitivity.setThumbOffset(0);
        seekBarSensitivity.setOnSeekBarChangeListener(null);
        // A stored sensitivity of 3 is shown as progress 2, and dragging to progress 2 sends 3 to
        // tipController in onProgressChanged.
        seekBarSensitivity.setProgress(SPController.getInstance().getGyroscopeSensitivity() - 1);
        seekBarSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (tipController != null) {
                    tipController.onGyroscopeSensitivityChanged(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Persisted once when the drag stops, unlike the mouse-speed bar, which writes on
                // each change.
                SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_gyro_sensitivity");
            }
        });
    }

    /**
     * Sensor-assistant row: three radio buttons (close, mode 1, mode 2) mirror the stored
     * gyroscope mode 1, 2 or 3, with a default of 1 meaning close.
     */
    public final void bindSensorAssistant(final BaseViewHolder holder, SettingMenuItem item) {
        TextView tvSensor = (TextView) holder.getView(R.id.tv_setting_item_normal);
        TextView tvTip = (TextView) holder.getView(R.id.tv_setting_item_tip);
        RadioButton rbClose = (RadioButton) holder.getView(R.id.rbtn_close);
        RadioButton rbMode1 = (RadioButton) holder.getView(R.id.rbtn_mode1);
        RadioButton rbMode2 = (RadioButton) holder.getView(R.id.rbtn_mode2);
        RadioGroup rgMode = (RadioGroup) holder.getView(R.id.rg_setting_menu_sensor_assistant);

        tvSensor.setText(item.menuItemDetail.getTitle());
        tvSensor.setSelected(holder.getAdapterPosition() == selectedPosition);
        tvSensor.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismissTip();
                selectPosition(holder.getAdapterPosition());
                TrackUtil.trackControlPannel("22");
            }
        });

        tvTip.setText(item.menuItemDetail.getTip());
        tvTip.setVisibility(helpMode ? View.VISIBLE : View.GONE);
        if (helpMode) {
            item.menuItemDetail.expanded = false;
        }
        rgMode.setVisibility(item.menuItemDetail.expanded ? View.VISIBLE : View.GONE);
        tvSensor.setSelected(item.menuItemDetail.expanded);
        Context context = holder.itemView.getContext();
        int width = CommonUtils.dip2px(mContext, 8.0F);
        RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rbClose.getLayoutParams();
        lp.leftMargin = -width;
        rbMode1.setLayoutParams(lp);
        rbMode2.setLayoutParams(lp);
        rbClose.setOnCheckedChangeListener(null);
        rbMode1.setOnCheckedChangeListener(null);
        rbMode2.setOnCheckedChangeListener(null);
        // A stored mode other than 1, 2 or 3 leaves no button checked by this bind.
        int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if (mode == 1) {
            rbClose.setChecked(true);
        } else if (mode == 2) {
            rbMode1.setChecked(true);
        } else if (mode == 3) {
            rbMode2.setChecked(true);
        }

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                if (isChecked) {
                    // viewMode follows the stored numbering (1 close, 2 mode 1, 3 mode 2). Closing
                    // calls onGyroOff, while either active mode calls onModeChanged with the
                    // adapter position plus one.
                    int viewMode = 1;
                    if (btn.getId() == R.id.rbtn_close) {
                        viewMode = 1;
                        if (menuListener != null) {
                            menuListener.onGyroOff();
                        }
                    } else if (btn.getId() == R.id.rbtn_mode1) {
                        viewMode = 2;
                        if (menuListener != null) {
                            menuListener.onModeChanged(holder.getAdapterPosition() + 1);
                        }
                    } else if (btn.getId() == R.id.rbtn_mode2) {
                        viewMode = 3;
                        if (menuListener != null) {
                            menuListener.onModeChanged(holder.getAdapterPosition() + 1);
                        }
                    }
                    Map<String, Object> map = new HashMap<String, Object>(1);
                    // The analytics value is viewMode minus one as a string, so choosing mode 2
                    // (viewMode 3) records "2".
                    String gyroMode = "0";
                    if (viewMode == 1) {
                        gyroMode = "0";
                    } else if (viewMode == 2) {
                        gyroMode = "1";
                    } else if (viewMode == 3) {
                        gyroMode = "2";
                    }
                    map.put("control_panel_gyro", gyroMode);
                    DLAnalysisAgent.getInstance().AnalysysTrack(mContext, "control_panel_gyro", map);
                    if (tipController != null) {
                        // tipController gets the same 1 to 3 value that is stored, not the
                        // zero-based analytics value.
                        tipController.onGyroscopeModeChanged(viewMode);
                    }
                }
            }
        };
        rbClose.setOnCheckedChangeListener(listener);
        rbMode1.setOnCheckedChangeListener(listener);
        rbMode2.setOnCheckedChangeListener(listener);
    }

    /**
     * Switch row: the whole row toggles one boolean setting chosen by the item's type code (8, 9,
     * 18, 19, 20 or 23), each tied to a preference key and default.
     */
    public final void bindSwitch(final BaseViewHolder holder, SettingMenuItem item) {
        LinearLayout llSwitch = (LinearLayout) holder.getView(R.id.ll_setting_item_switch);
        llSwitch.setSelected(selectedPosition == holder.getAdapterPosition());

        final TextView tvSwitch = (TextView) holder.getView(R.id.tv_setting_item_normal);
        tvSwitch.setText(item.menuItemDetail.getTitle());
        tvSwitch.setSelected(holder.getAdapterPosition() == selectedPosition);
        final ImageView ivSwitch = (ImageView) holder.getView(R.id.iv_setting_item_switch);
        llSwitch.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // selectPosition runs first and triggers a full rebind, in which the icon is
                // re-read from preferences.
                selectPosition(holder.getAdapterPosition());
                // Types 8 and 9 flip and store their preference here. Types 18, 20 and 23 only
                // flip the icon and pass the new value to tipController, without writing the key
                // in this class.
                if (item.menuItemDetail.getType() == 8) {
                    boolean isChecked = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false);
                    SPController.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", !isChecked);
                    ivSwitch.setSelected(!isChecked);
                    if (tipController != null) {
                        tipController.setRealTimeMonitoring(!isChecked);
                    }
                } else if (item.menuItemDetail.getType() == 9) {
                    boolean isChecked = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
                    SPController.getInstance().setBooleanValue("key_enabel_stretch_video", !isChecked);
                    ivSwitch.setSelected(!isChecked);
                    if (tipController != null) {
                        tipController.setStretchVideo(!isChecked);
                    }
                } else if (item.menuItemDetail.getType() == 18) {
                    boolean isOpen = SPController.getInstance().getBooleanValue("key_enable_vibrate", false);
                    ivSwitch.setSelected(!isOpen);
                    if (tipController != null) {
                        tipController.setVibrate(!isOpen);
                    }
                } else if (item.menuItemDetail.getType() == 19) {
                    // Type 19 changes neither the preference nor the icon here; the new value and
                    // the icon view are handed to tipController.
                    boolean isOpen = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
                    if (tipController != null) {
                        tipController.setAudioRecord(!isOpen, ivSwitch);
                    }
                } else if (item.menuItemDetail.getType() == 20) {
                    // Types 20 and 23 default to true when unset, so a first tap sends false.
                    // Types 8, 9, 18 and 19 default to false.
                    boolean isOpen = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
                    ivSwitch.setSelected(!isOpen);
                    if (tipController != null) {
                        tipController.setAutoKeyboard(!isOpen);
                    }
                } else if (item.menuItemDetail.getType() == 23) {
                    boolean isTouchSpecailOpen = SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true);
                    ivSwitch.setSelected(!isTouchSpecailOpen);
                    if (tipController != null) {
                        tipController.setTouchLeftRight(!isTouchSpecailOpen);
                    }
                }

            }
        });

        TextView tv = (TextView) holder.getView(R.id.tv_setting_item_tip);
        tv.setText(item.menuItemDetail.getTip());
        tv.setVisibility(helpMode ? View.VISIBLE : View.GONE);
        // The icon shows the current preference on every bind, using the same keys and defaults as
        // the tap handler.
        if (item.menuItemDetail.getType() == 8) {
            ivSwitch.setSelected(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false));
        } else if (item.menuItemDetail.getType() == 9) {
            ivSwitch.setSelected(SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false));
        } else if (item.menuItemDetail.getType() == 18) {
            ivSwitch.setSelected(SPController.getInstance().getBooleanValue("key_enable_vibrate", false));
        } else if (item.menuItemDetail.getType() == 19) {
            ivSwitch.setSelected(SPController.getInstance().getBooleanValue("key_enable_audio_record", false));
        } else if (item.menuItemDetail.getType() == 20) {
            ivSwitch.setSelected(SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true));
        } else if (item.menuItemDetail.getType() == 23) {
            ivSwitch.setSelected(SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true));
        }
    }

    /**
     * Bound for items whose itemType is setting_menu_type_timed_shutdown; a tap selects the row
     * and reports its window position to menuListener.
     */
    public final void bindIxreLor(final BaseViewHolder holder, SettingMenuItem item) {
        final TextView tvNormal = (TextView) holder.itemView.findViewById(R.id.tv_setting_item_normal);
        tvNormal.setText(item.menuItemDetail.getTitle());
        tvNormal.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // selectPosition toggles expanded before the report, so on a first tap expanded
                // goes from false to true and onSlideReset(y, true) is sent. For a row whose type
                // code is not 4, selectPosition has already sent onSlideReset(0, false) just
                // before.
                selectPosition(holder.getAdapterPosition());
                if (menuListener != null) {
                    int[] loc = new int[2];
                    // getLocationInWindow fills x then y, and only y (loc[1]) is passed on.
                    holder.itemView.getLocationInWindow(loc);
                    menuListener.onSlideReset(loc[1], item.menuItemDetail.expanded);
                }
            }
        });
        tvNormal.setSelected(item.menuItemDetail.expanded);
        TextView tvTimedTip = (TextView) holder.getView(R.id.tv_setting_item_tip);
        tvTimedTip.setText(item.menuItemDetail.getTip());
        tvTimedTip.setVisibility(helpMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches by exact itemType string; an item whose type matches none of the eight strings
     * gets no binding at all.
     */
    @Override
    public void convert(BaseViewHolder helper, SettingMenuItem item) {
        if ("setting_menu_type_normal".equals(item.itemType)) {
            bindNormal(helper, item);
        } else if ("setting_menu_type_timed_shutdown".equals(item.itemType)) {
            bindIxreLor(helper, item);
        } else if ("setting_menu_type_mouse_speed".equals(item.itemType)) {
            bindMouseSpeed(helper, item);
        } else if ("setting_menu_type_switch".equals(item.itemType)) {
            bindSwitch(helper, item);
        } else if ("setting_menu_type_picture_quality".equals(item.itemType)) {
            bindPictureQuality(helper, item);
        } else if ("setting_menu_type_operate_type".equals(item.itemType)) {
            bindOperateMode(helper, item);
        } else if ("setting_menu_type_sensor_assistant".equals(item.itemType)) {
            bindSensorAssistant(helper, item);
        } else if ("setting_menu_type_sensitivity".equals(item.itemType)) {
            bindSensitivity(helper, item);
        }

    }

    /**
     * Central selection step used by every row tap: it leaves help mode, resets the slide unless
     * the row's type code is 4, collapses the previous row, toggles the tapped row and rebinds
     * everything.
     */
    public final void selectPosition(int position) {
        if (helpMode) {
            helpMode = false;
            notifyDataSetChanged();
        }
        // The -1 check comes first, so mData is not indexed with -1. RecyclerView reports -1 as
        // the adapter position for a holder no longer bound to an item.
        if (position != -1 && mData.get(position).menuItemDetail.getType() != 4) {
            if (menuListener != null) {
                menuListener.onSlideReset(0, false);
            }
        }
        // collapse the previously expanded item before toggling the new one
        if (selectedPosition != -1 && selectedPosition != position) {
            ((SettingMenuItem) getData().get(selectedPosition)).menuItemDetail.expanded = false;
        }
        selectedPosition = position;
        if (selectedPosition != -1) {
            // Tapping the same row twice first expands it (onToggled(false)) and then collapses it
            // (onToggled(true)), while selectedPosition stays on that row.
            boolean isSelected = ((SettingMenuItem) getData().get(selectedPosition)).menuItemDetail.expanded;
            ((SettingMenuItem) getData().get(selectedPosition)).menuItemDetail.expanded = !isSelected;
            if (menuListener != null) {
                menuListener.onToggled(isSelected);
            }
        }
        // A rebind always happens, even when help mode was already cleared and rebound above.
        notifyDataSetChanged();
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void setTipController(SettingMenuListener controller) {
        this.tipController = controller;
    }

    @Override
    public void setNewData(@Nullable List<SettingMenuItem> data) {
        super.setNewData(data);
    }
}
