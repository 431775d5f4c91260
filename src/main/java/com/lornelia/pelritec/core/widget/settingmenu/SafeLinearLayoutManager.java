/*
 * Wraps LinearLayoutManager's child layout so that any exception thrown while laying out children
 * is caught and printed instead of propagating to RecyclerView.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.utils.GSLog;

/**
 * A safe version that is resistant from "java.lang.IndexOutOfBoundsException" exception.
 */
public final class SafeLinearLayoutManager extends LinearLayoutManager {

  public final int mode;

    public SafeLinearLayoutManager(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

  @Override public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      // Mode 0 also logs the exception message through GSLog, and every other mode only prints the
      // stack trace; in both cases the exception goes no further.
      switch (mode) {
          case 0:
              try {
                  super.onLayoutChildren(recycler, state);
              } catch (Exception e) {
                  GSLog.info("social social onLayoutChildren e = " + e.getMessage());
                  e.printStackTrace();
              }
              break;
          default:
              try {
                  super.onLayoutChildren(recycler, state);
              } catch (Exception e) {
                  e.printStackTrace();
              }
              break;
      }
  }
}
