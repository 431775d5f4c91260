/*
 * Subclass of OnlineUserListToken that fixes the generic type to List<HomePageItem> for saved home
 * page items; the view field is never read here.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

import reflect.OnlineUserListToken;

class CustomizeHomePageSavedItemsType extends OnlineUserListToken<List<HomePageItem>> {
   final CustomizeHomePageView view;

   public CustomizeHomePageSavedItemsType(CustomizeHomePageView view) {
      super();
      this.view = view;
   }
}
