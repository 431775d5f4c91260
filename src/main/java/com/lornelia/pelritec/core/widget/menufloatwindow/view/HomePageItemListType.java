/*
 * Type token carrying List<HomePageItem> for HomePageView's item list; the stored view reference
 * is never used within this class.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

import reflect.OnlineUserListToken;

class HomePageItemListType extends OnlineUserListToken<List<HomePageItem>> {
   final HomePageView view;

   public HomePageItemListType(HomePageView view) {
      super();

      this.view = view;
   }
}
