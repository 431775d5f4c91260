/*
 * Handles two home page menu clicks; the target's type depends on the action. Action 0 expects a
 * ListenerAdapter whose target is a FloatMenuLayout. It clears the view flipper, swaps the button
 * view for the customization view, reloads the saved items from SPController JSON, installs a
 * MultiDispatcher as the customize click handler and records a tracking event. Any other action
 * expects a CallbackAdapter and removes the extra views.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.text.TextUtils;
import android.view.View;

import app.adapter.CallbackAdapter;
import app.dispatch3.MultiDispatcher;
import helper.ItemListHelper;
import app.pelritec.input.ListenerAdapter;
import app.menu.HomePageClickListener;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public final class HomePageMenuClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public HomePageMenuClickListener(Object menuClick, int type) {
      this.action = type;
      this.target = menuClick;
   }

   @Override
   public final void onClick(View clicked) {
      int i  = this.action;
      Object object    = this.target;
      int index;
      switch(i) {
         case 0:
            index = CustomizeHomePageView.DEFAULT_INDEX;
            // A target of the wrong type throws ClassCastException here.
            ListenerAdapter listenerAdapter = (ListenerAdapter) (HomePageClickListener) object;
            FloatMenuLayout floatMenuLayout = (FloatMenuLayout) listenerAdapter.target;
            floatMenuLayout.viewFlipper.removeAllViews();
            floatMenuLayout.removeView(floatMenuLayout.titleBtnView);
            floatMenuLayout.addView(floatMenuLayout.customizeHomePageView);
            CustomizeHomePageView customizeHomePageView = floatMenuLayout.customizeHomePageView;
            SPController spController = SPController.getInstance();
            // The empty default means that when nothing is saved, the reload below is skipped and
            // the customization view keeps its current items.
            String json = spController.getString("key_floatmenu_homepage_items", "");
            // Restore the saved home page items, dimmed, padded to eight slots
            if(!TextUtils.isEmpty(json)) {
               List items = null;
               GsonBuilder gson =  new GsonBuilder().disableHtmlEscaping();
               Gson gs = gson.create();
               // The loaded-items type token gives Gson the type List<HomePageItem>; malformed
               // JSON makes fromJson throw.
               items = (List)gs.fromJson(json, (new CustomizeHomePageLoadedItemsType(customizeHomePageView)).getType());
               // A null or empty parse result leaves the current items untouched.
               if(items != null && items.size() != 0) {
                  List cacheLinst = customizeHomePageView.items;
                  if(cacheLinst != null) {
                     cacheLinst.clear();
                  }

                  customizeHomePageView.items = items;
                  ItemListHelper.addLandItems(customizeHomePageView.items);
                  // size is taken after addLandItems, so it counts every real entry, and it is the
                  // count passed to setItems.
                  int size = customizeHomePageView.items.size();

                  int position;
                  for (position = 0; position < customizeHomePageView.items.size(); ++position) {
                     // All real items start dimmed at 0.3.
                     customizeHomePageView.setItemAlpha(0.3F, position);
                  }

                  // Blank slots pad the list up to eight. For example, 5 items get placeholders at
                  // positions 5, 6 and 7, while 8 or more items get none.
                  for(position = size; position < 8; ++position) {
                     HomePageItem item = new HomePageItem();
                     item.setString("");
                     item.setId(0);
                     customizeHomePageView.items.add(item);
                  }
                  customizeHomePageView.adapter.setItems(size, customizeHomePageView.items);
               }

            }
            // The dispatcher is installed each time this action runs, whether or not saved items
            // were loaded.
            floatMenuLayout.customizeHomePageView.setCustomizeHomePageClick(new MultiDispatcher(listenerAdapter, 10));
            TrackUtil.trackControlPannel(floatMenuLayout.getResources().getString(R.string.dl_menu_homepage), "", "99");
            break;
         default:
            index = BaseMenuSwitchView.DEFAULT_INDEX;
            ((CallbackAdapter)object).removeExtraViews();
      }

   }

}
