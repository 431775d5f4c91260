/*
 * One View.OnTouchListener whose kind, fixed at construction, decides how the untyped target is
 * cast and how the touch is handled. Kind 0 is a live float window; other kinds consume nothing.
 * The target must match the kind, or the cast throws ClassCastException. The returned value tells
 * Android whether the touch was consumed.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


public final class DispatchingTouchListener implements View.OnTouchListener {
   public final int kind;
   public final Object target;

   public DispatchingTouchListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled;
      switch (this.kind){
          case 0:
              // Consume touches unless the window is locked and not being long-moved
              LiveFloatWindow window = (LiveFloatWindow)this.target;
              handled = !(window.locked && !window.longMoving);
              break;
          default:
              // The other kinds the shrinker merged in (a material SearchView and textfield
              // helper, GamesFragment's drawer drag and a BannerLayoutManager) have no caller.
              handled = false;
      }

      return handled;
   }
}
