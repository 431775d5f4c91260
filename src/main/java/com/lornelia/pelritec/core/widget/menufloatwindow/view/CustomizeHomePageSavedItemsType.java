/*
 * Subclass of OnlineUserListToken that fixes the generic type to List<HomePageItem> for saved home
 * page items; the view field is never read here.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class CustomizeHomePageSavedItemsType extends TypeToken<List<HomePageItem>> {
   final CustomizeHomePageView view;

   public CustomizeHomePageSavedItemsType(CustomizeHomePageView view) {
      super();
      this.view = view;
   }
}
