/*
 * Handles the two reset buttons of the home page customization panel, chosen by the action value.
 * Both first restore full opacity on every current item, then empty the item list, set
 * selectedIndex to -1 and record a tracking event with code "99". Action 0 refills the list from
 * defaultItems and dims the eight shortcut views to 0.3. Any other action fills the list with
 * eight blank placeholders, which CustomizeSaveClickListener then refuses to save.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

public final class CustomizeHomePageActionListener implements View.OnClickListener {
   public final int action;
   public final CustomizeHomePageView view;

   public CustomizeHomePageActionListener(CustomizeHomePageView view, int action) {
      this.action = action;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      CustomizeHomePageView customizeHomePageView;
      int index;
      switch(this.action) {
         case 0:
            index = 0;

            // Opacity is restored on each existing position before clear(); after clear() this
            // loop would run zero times.
            for(customizeHomePageView = this.view; index < customizeHomePageView.items.size(); ++index) {
               customizeHomePageView.setItemAlpha(1.0F, index);
            }

            customizeHomePageView.items.clear();
            List items = customizeHomePageView.items;
            // defaultItems fills the same list object that was just cleared, and that list becomes
            // items again.
            customizeHomePageView.defaultItems.fillItems(items);
            customizeHomePageView.items = items;
            if (items != null) {
               // -1 is passed as the first argument here, while the clear branch passes 0 and the
               // load path passes the number of loaded items.
               customizeHomePageView.adapter.setItems(-1, items);
            }

            customizeHomePageView.selectedIndex = -1;
            customizeHomePageView.gameKeyboardView.setAlpha(0.3F);
            customizeHomePageView.textKeyboardView.setAlpha(0.3F);
            customizeHomePageView.gameRecoveryView.setAlpha(0.3F);
            customizeHomePageView.pointModeView.setAlpha(0.3F);
            customizeHomePageView.windowSwitchView.setAlpha(0.3F);
            customizeHomePageView.mouseSpeedView.setAlpha(0.3F);
            customizeHomePageView.pictureQualitySelectionView.setAlpha(0.3F);
            customizeHomePageView.realtimeMonitorView.setAlpha(0.3F);
            // The tracking event uses the home page label with the "restore default" label as its
            // action.
            TrackUtil.trackControlPannel(customizeHomePageView.getResources().getString(R.string.dl_menu_homepage), customizeHomePageView.getResources().getString(R.string.dl_menu_customize_default), "99");
            break;
         default:
            index = 0;

            for(customizeHomePageView = this.view; index < customizeHomePageView.items.size(); ++index) {
               customizeHomePageView.setItemAlpha(1.0F, index);
            }

            customizeHomePageView.items.clear();

            // Empty placeholders keep all eight slots filled
            for(index = 0; index < 8; ++index) {
               HomePageItem item = new HomePageItem();
               // An empty string and id 0 mark a placeholder. With every slot blank, slot 0 is
               // empty, so a later save shows the "nothing to save" toast.
               item.setString("");
               item.setId(0);
               customizeHomePageView.items.add(item);
            }

            List emptyItems = customizeHomePageView.items;
            if (emptyItems != null) {
               // 0 is passed because none of the eight slots holds a real item.
               customizeHomePageView.adapter.setItems(0, emptyItems);
            }

            customizeHomePageView.selectedIndex = -1;
            TrackUtil.trackControlPannel(customizeHomePageView.getResources().getString(R.string.dl_menu_homepage), customizeHomePageView.getResources().getString(R.string.dl_menu_customize_clear), "99");
      }
   }
}
