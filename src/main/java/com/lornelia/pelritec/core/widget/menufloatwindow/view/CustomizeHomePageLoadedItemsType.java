/*
 * Carries the type List<HomePageItem>; HomePageMenuClickListener passes its getType() to
 * Gson.fromJson when parsing the stored home page items.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class CustomizeHomePageLoadedItemsType extends TypeToken<List<HomePageItem>> {
   final CustomizeHomePageView view;

   public CustomizeHomePageLoadedItemsType(CustomizeHomePageView view) {
      super();
      this.view = view;
   }
}
