/*
 * Looks up one control view of a MasterControlMenu later, chosen by a kind fixed at construction.
 * invoke() maps 0 to relay leave, 1 to game keyboard, 2 to mouse speed, 3 to point mode, 4 to
 * press vibration, 5 to realtime monitor, 6 to smart keyboard, and any other kind to fullscreen
 * display. It returns whatever findViewById finds, which is null when the id is absent from the
 * menu.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;

import com.lornelia.pelritec.core.R;

public final class MasterControlViewFinder implements em.a_2 {
   public final int kind;
   public final MasterControlMenu menu;

   public MasterControlViewFinder(MasterControlMenu menu, int kind) {
      this.kind = kind;
      this.menu = menu;
   }

   @Override
   public final Object invoke() {
      int i    = this.kind;
      View view   = this.menu;
      // Kinds above 6, or below 0, fall through to the fullscreen display lookup.
      switch(i) {
         case 0:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.relay_leave);
         case 1:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.game_keyboard);
         case 2:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.mouse_speed);
         case 3:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.point_mode);
         case 4:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.press_vibration);
         case 5:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.realtime_monitor);
         case 6:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.smart_keyboard);
         default:
            i = MasterControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.fullscreen_display);
      }
   }
}
