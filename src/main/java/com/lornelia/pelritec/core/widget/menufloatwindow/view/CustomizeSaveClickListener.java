/*
 * Handles the save button of the home page customization panel; both action values run identical
 * steps. Saving goes ahead only when the first item's string is non-empty, meaning slot 0 holds a
 * real item rather than a placeholder. In that case it calls saveItems, has the callback leave
 * the customize page (customizeReturnClick), and records a tracking event. Otherwise it shows a
 * short toast and stores nothing.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lornelia.pelritec.core.widget.menufloatwindow.ICustomizeHomePageClick;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

public final class CustomizeSaveClickListener implements View.OnClickListener {
   public final int action;
   public final CustomizeHomePageView view;
   public final ICustomizeHomePageClick callback;

   public CustomizeSaveClickListener(CustomizeHomePageView view, ICustomizeHomePageClick callback, int action) {
      this.action = action;
      this.view = view;
      this.callback = callback;
   }

   @Override
   public final void onClick(View clicked) {
      CustomizeHomePageView view;
      switch(this.action) {
         case 0:
            view = this.view;
            // items must contain at least one entry, or get(0) throws IndexOutOfBoundsException.
            // After the clear action, for example, slot 0 is "", so this branch is skipped and the
            // toast is shown.
            if (!TextUtils.isEmpty(((HomePageItem)(view.items.get(0))).getString())) {
               view.saveItems();
              this.callback.customizeReturnClick();
               TrackUtil.trackControlPannel(view.getResources().getString(R.string.dl_menu_homepage), view.getResources().getString(R.string.dl_menu_customize_save), "99");
            } else {
               Toast.makeText(view.getContext(), R.string.dl_menu_customize_null, Toast.LENGTH_SHORT).show();
            }
            break;
         default:
             view = this.view;
            if (!TextUtils.isEmpty(((HomePageItem)(view.items.get(0))).getString())) {
               view.saveItems();
               this.callback.customizeReturnClick();
               TrackUtil.trackControlPannel(view.getResources().getString(R.string.dl_menu_homepage), view.getResources().getString(R.string.dl_menu_customize_save), "99");
            } else {
               Toast.makeText(view.getContext(), R.string.dl_menu_customize_null, Toast.LENGTH_SHORT).show();
            }
      }

   }
}
