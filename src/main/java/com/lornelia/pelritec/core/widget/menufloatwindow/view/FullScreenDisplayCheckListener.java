/*
 * Handles the full-screen switch of a FullScreenDisplayView. When stretching is not supported, it
 * shows an "already full screen" toast and turns the switch back off. Otherwise it passes the new
 * state to the view's settings listener, stores it under
 * key_enabel_stretch_video, and records an open or close tracking event with code "115".
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.widget.CompoundButton;

import app.util.ToastHelper;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;

public final class FullScreenDisplayCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final FullScreenDisplayView displayView;

   public FullScreenDisplayCheckListener(FullScreenDisplayView displayView) {
      this.displayView = displayView;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      boolean pressed = button.isPressed();
      // Only react to changes made by the user
      if (pressed) {
         FullScreenDisplayView view = this.displayView;
         String from;
         if (!view.stretchSupported) {
            ToastHelper.getInstance().showToast(view.getContext(), view.getResources().getString(R.string.dl_menu_already_full_screen));
            // Unchecking keeps the switch consistent with a display that cannot be stretched.
            button.setChecked(false);
         } else {
            view.listener.setFullScreen(checked);
            // Code that reads this preference must use exactly this key text.
            SPController.getInstance().setBooleanValue("key_enabel_stretch_video", checked);
            // The event is recorded under the view's fromLabel, so the same switch reports under
            // whichever source label the view was given.
            from = view.fromLabel;
            String state;
            if (checked) {
               state = view.getResources().getString(R.string.dl_menu_statistics_open);
            } else {
               state = view.getResources().getString(R.string.dl_menu_statistics_close);
            }

            TrackUtil.trackControlPannel(from, state, "115");
         }
      }

   }
}
