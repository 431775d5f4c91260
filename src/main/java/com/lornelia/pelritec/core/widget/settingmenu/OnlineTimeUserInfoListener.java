/*
 * Fills the online-time area of a DLSettingLayout from a session user-info response. It records
 * whether the user is inside the time slot, then picks the hint text, tip icon, slot text and slot
 * style. An incomplete or unsuccessful response and a failed request each show a toast instead.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.text.TextUtils;
import android.view.View;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.R$string;
import com.lornelia.pelritec.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.pelritec.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.pelritec.core.utils.CommonUtils;

import app.util.ToastHelper;

/** 
 * 
 *   会话用户在线时段信息的回调 
 */  
public final class OnlineTimeUserInfoListener implements OnGetSessionUserInfoListener {
    public final DLSettingLayout layout;

    public OnlineTimeUserInfoListener(DLSettingLayout layout) {
      this.layout = layout;
    }

    @Override
    public final void onGetSessionUserInfoSuccess(SessionUserInfoRes response) {
        if(response != null && response.isSuccess() && response.getData() != null && response.getData().getOnlinetime() != null) {
            int in_time_slot = response.getData().getOnlinetime().getTime_slot_in();
            // Only a value of exactly 1 counts as inside the slot, and this flag drives every
            // branch below.
            layout.inTimeSlot = in_time_slot == 1 ? true : false;//是否在时段内
            int online_time_type = response.getData().getTimeSlotStatus();
            // Outside the slot with status 1, the tip icon, normal hint and stored message are
            // set; any other non-zero status outside the slot leaves the views as they were.
            if (online_time_type != 0 && !layout.inTimeSlot) {
                if(online_time_type == 1) {
                    layout.timeSlotTipIcon.setVisibility(View.VISIBLE);
                    layout.onlineTimeHintText.setText(layout.getContext().getResources().getString(R$string.dl_nomal_hint));
                    layout.timeSlotMsg = response.getData().getTimeSlotMsg();
                    String time_slot = response.getData().getOnlinetime().getValue();
                    if(!TextUtils.isEmpty(time_slot)) {
                        layout.onlineTimeSlotText.setText(time_slot);
                        layout.updateNormalTimeSlotStyle();
                    }

                    // Made visible even when the slot value is empty, in which case the text keeps
                    // its previous content.
                    layout.onlineTimeSlotText.setVisibility(View.VISIBLE);
                }
            } else {
                String time_slot = response.getData().getOnlinetime().getValue();
                // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                layout.timeSlotTipIcon.setVisibility(View.INVISIBLE);
                if(layout.inTimeSlot) {
                    // Size unit 0 is pixels, so the 11 dip value is converted first; the hint also
                    // gets a trailing full-width space.
                    layout.onlineTimeHintText.setTextSize(0, (float)CommonUtils.dip2px(layout.getContext(), 11.0F));
                    layout.onlineTimeHintText.setText(layout.getContext().getResources().getString(R$string.dl_promption_hint) + "　");
                    layout.updatePromotionTimeSlotStyle();
                    if(!TextUtils.isEmpty(time_slot)) {
                        // Keeps only the first two dash-separated parts, so "10:00-12:00-x"
                        // becomes "10:00-12:00"; with fewer than two parts the slot text is not
                        // updated.
                        String[] parts = time_slot.split("-");
                        if(parts.length >= 2) {
                            time_slot = parts[0] + "-" + parts[1];
                            layout.onlineTimeSlotText.setText(time_slot);
                        }
                    }
                } else {
                    layout.onlineTimeHintText.setText(layout.getContext().getResources().getString(R$string.dl_nomal_hint));
                    if(!TextUtils.isEmpty(time_slot)) {
                        layout.onlineTimeSlotText.setText(time_slot);
                        layout.updateNormalTimeSlotStyle();
                    }
                }
            }
        } else {
            ToastHelper.getInstance().showToast(layout.getContext(), layout.getContext().getString(R$string.dl_the_server_is_busy));
        }
    }

    @Override
    public final void onGetSessionUserInfoFailed(DLFailLog failLog) {
        ToastHelper.getInstance().showToast(layout.getContext(), layout.getContext().getString(R$string.dl_exception_msg_net_error));
    }
  }
