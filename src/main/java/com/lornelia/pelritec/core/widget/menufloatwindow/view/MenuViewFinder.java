/*
 * Looks up one child view later, inside a menu view group, using a kind number fixed at
 * construction; invoke() is the em.a_2 entry point. Kinds 0 to 2 cast the group to
 * BaseMenuSwitchView and any other kind casts it to FansControlMenu, so the group passed in must
 * match its kind or the cast throws ClassCastException.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;

// Looks up the child view of the menu that the kind selects.
public final class MenuViewFinder implements em.a_2 {
   public final int kind;
   public final ViewGroup group;

   public MenuViewFinder(ViewGroup group, int kind) {
      this.kind = kind;
      this.group = group;
   }

   @Override
   public final Object invoke() {
      ViewGroup viewGroup    = this.group;
      int i    = this.kind;
      int index;
      // Kind 0 gives the switch, 1 the SimpleItemView, 2 the tips text and any other value the
      // stop-relay view; findViewById returns null when the id is absent.
      switch(i) {
         case 0:
            index = BaseMenuSwitchView.DEFAULT_INDEX;
            return (Switch)((BaseMenuSwitchView)viewGroup).findViewById(R.id.dl_switch);
         case 1:
            index = BaseMenuSwitchView.DEFAULT_INDEX;
            return (SimpleItemView)((BaseMenuSwitchView)viewGroup).findViewById(R.id.simple_item_view);
         case 2:
            index = BaseMenuSwitchView.DEFAULT_INDEX;
            return (TextView)((BaseMenuSwitchView)viewGroup).findViewById(R.id.tv_tips);
         default:
            index = FansControlMenu.DEFAULT_INDEX ;
            return ((FansControlMenu)viewGroup).findViewById(R.id.stop_relay);
      }
   }
}
