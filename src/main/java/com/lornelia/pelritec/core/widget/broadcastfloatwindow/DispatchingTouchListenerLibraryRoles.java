/* The form of DispatchingTouchListener before kinds 1-3 and the default left it (material SearchView and textfield
 * internals, a GamesFragment drag and a BannerLayoutManager, kinds nothing builds it for); kept unchanged, out of the build. */
/*
 * One View.OnTouchListener whose kind, fixed at construction, decides how the untyped target is
 * cast and how the touch is handled. The kinds are a live float window, a SearchView, an h_2 from
 * the material textfield package, a GamesFragment, and, for any other kind, a BannerLayoutManager.
 * The target must match the kind, or the cast throws ClassCastException. The returned value tells
 * Android whether the touch was consumed.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.h_2;
import com.quariza.cloudgames.community.fragment.games.GamesFragment;
import com.quariza.cloudgames.community.weiget.layoutmanager.BannerLayoutManager;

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
          case 1:
              int unusedValue = SearchView.G;
              if (((SearchView)this.target).h()) {
                  ((SearchView)this.target).f();
              }

              // Always returns false, so the touch still reaches the view itself.
              handled = false;
              break;
          case 2:
              h_2 helper = (h_2) this.target;
              if (event.getAction() == MotionEvent.ACTION_UP) {
                  // For example, a stored stamp of 1000 and an ACTION_UP at 1200 give 200, which
                  // is inside 0 to 300, so m is kept before u() runs. An UP at 1400 gives 400, so
                  // m is cleared first. The stamp is then reset, so each UP is measured from the
                  // previous one.
                  long elapsed = SystemClock.uptimeMillis() - helper.o;
                  boolean withinWindow = false;
                  if (elapsed >= 0L && elapsed <= 300L) {
                      withinWindow = true;
                  }

                  if (!withinWindow) {
                      helper.m = false;
                  }

                  helper.u();
                  helper.m = true;
                  helper.o = SystemClock.uptimeMillis();
              }

              handled = false;
              break;
          case 3:
              handled = GamesFragment.onDragTouch((GamesFragment) this.target, view, event);
              break;
          default:
              BannerLayoutManager manager = (BannerLayoutManager)this.target;
              handled = BannerLayoutManager.handleTouch(manager, view, event);
      }

      return handled;
   }
}
