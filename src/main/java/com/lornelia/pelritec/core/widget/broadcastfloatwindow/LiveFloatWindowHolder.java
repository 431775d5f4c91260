/*
 * Wraps a single LiveFloatWindow reference fixed at construction.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public final class LiveFloatWindowHolder {
   public final LiveFloatWindow window;

   public LiveFloatWindowHolder(LiveFloatWindow window) {
      this.window = window;
   }
}
