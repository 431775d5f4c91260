/*
 * Looks up one control view of a DeputyControlMenu later, chosen by a kind fixed at construction.
 * invoke() maps 0 to relay leave, 1 to press vibration, 2 to realtime monitor, and any other kind
 * to fullscreen display. It returns whatever findViewById finds, which is null when the id is
 * missing.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.view.View;

import com.lornelia.pelritec.core.R;

public final class DeputyControlViewFinder implements em.a_2 {
   public final int kind;
   public final DeputyControlMenu menu;

   public DeputyControlViewFinder(DeputyControlMenu menu, int kind) {
      this.kind = kind;
      this.menu = menu;
   }

   @Override
   public final Object invoke() {
      View view    = this.menu;
      int i     = this.kind;
      switch(i) {
         case 0:
            i = DeputyControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.relay_leave);
         case 1:
            i = DeputyControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.press_vibration);
         case 2:
            i = DeputyControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.realtime_monitor);
         default:
            i = DeputyControlMenu.DEFAULT_INDEX;
            return (View)view.findViewById(R.id.fullscreen_display);
      }
   }
}
