/*
 * Type token fixing List<HomePageItem> for JSON conversion of HomePageView items; it keeps the
 * view but never reads it.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

import reflect.OnlineUserListToken;

class HomePageItemsType extends OnlineUserListToken<List<HomePageItem>> {
   final HomePageView view;

   public HomePageItemsType(HomePageView view) {
      super();
      this.view = view;
   }
}
