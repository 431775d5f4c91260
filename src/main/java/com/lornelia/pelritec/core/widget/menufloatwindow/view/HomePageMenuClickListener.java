/*
 * Handles two home page menu clicks; the target's type depends on the action. Action 0 expects
 * the menu layout's IHomePageClick (FloatMenuLayout's) and opens the customize page through its
 * customizeClick. Any other action expects a CallbackAdapter and removes the extra views.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;

import app.adapter.CallbackAdapter;

import com.lornelia.pelritec.core.widget.menufloatwindow.IHomePageClick;

public final class HomePageMenuClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public HomePageMenuClickListener(Object menuClick, int type) {
      this.action = type;
      this.target = menuClick;
   }

   @Override
   public final void onClick(View clicked) {
      Object object    = this.target;
      switch(this.action) {
         case 0:
            // The menu layout's home page click opens the customize page: it swaps the title
            // view for the customization view, reloads the saved items (setItemsChange), installs
            // the return handler and records a tracking event.
            ((IHomePageClick) object).customizeClick();
            break;
         default:
            ((CallbackAdapter)object).removeExtraViews();
      }

   }

}
