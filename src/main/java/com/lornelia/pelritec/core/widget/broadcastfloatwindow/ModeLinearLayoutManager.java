/*
 * Provides one LinearLayoutManager whose behaviour is chosen by an int mode fixed at construction,
 * with the host view cast to the matching type on each call. Modes 0 and 1 behave the same for a
 * DlLiveChatControlView: vertical scrolling is refused while the chat view is locked or
 * long-moving, and layout exceptions are caught and printed. Mode 2 serves a ViewPager2: extra
 * layout space follows its offscreen page limit, and child rectangle requests never scroll it. Any
 * other mode falls through to plain LinearLayoutManager behaviour.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Layout manager whose behaviour depends on {@link #mode}: modes 0 and 1 serve a
 * {@link DlLiveChatControlView}, mode 2 serves a {@link ViewPager2}.
 */
public final class ModeLinearLayoutManager extends LinearLayoutManager {
   /**
    * Picks the branch in every override, and host must match it, or the casts throw
    * ClassCastException.
    */
   public final int mode;
   public final ViewGroup host;

   public ModeLinearLayoutManager(ViewGroup host, int mode) {
      super(host.getContext());
      this.mode = mode;
      this.host = host;
   }

   /**
    * Both chat modes allow scrolling only when mIsLocked and mIsLongMoving are both false; for
    * example, unlocked but long-moving gives false.
    */
   public boolean canScrollVertically() {
      switch(this.mode) {
      case 0:
         DlLiveChatControlView chatView = (DlLiveChatControlView)this.host;
         return !chatView.mIsLocked && !chatView.mIsLongMoving;
      case 1:
         DlLiveChatControlView controlView = (DlLiveChatControlView)this.host;
         return !controlView.mIsLocked && !controlView.mIsLongMoving;
      default:
         return super.canScrollVertically();
      }
   }

   public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
      switch (this.mode) {
         case 2:
            super.onInitializeAccessibilityNodeInfo(recycler, state, info);
            return;
         default:
            super.onInitializeAccessibilityNodeInfo(recycler, state, info);
      }
   }

    /**
     * In the chat modes a failing layout pass is printed and swallowed instead of crashing the
     * list; in mode 2 and other modes exceptions propagate.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        switch (mode) {
            case 0:
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onLayoutChildren(recycler, state);
                break;
        }
    }

    /**
     * A limit of -1 keeps the default extra space; otherwise both ends get limit times page size,
     * so a limit of 2 with a page size of 1080 gives 2160 on each side.
     */
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
      switch(this.mode) {
      default:
         super.calculateExtraLayoutSpace(state, extraLayoutSpace);
         return;
      case 2:
         ViewPager2 pager = (ViewPager2)this.host;
         int offscreenPageLimit = pager.getOffscreenPageLimit();
         if (offscreenPageLimit == -1) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
         }

         extraLayoutSpace[0] = offscreenPageLimit * pageSize(pager);
         extraLayoutSpace[1] = extraLayoutSpace[0];
      }
   }

    /**
     * Returning false in mode 2 reports that no scroll happened, so a child asking to be shown
     * never moves the pager.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        switch (mode) {
            default:
                return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
            case 2:
                return false;
        }
    }

    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
      switch(this.mode) {
      default:
         return super.performAccessibilityAction(recycler, state, action, args);
      case 2:
         ViewPager2 pager = (ViewPager2)this.host;
         return super.performAccessibilityAction(recycler, state, action, args);
      }
   }

    /** The pager's page size: its list's width (or height when vertical) without padding. */
    private static int pageSize(ViewPager2 pager) {
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        return pager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL
                ? list.getWidth() - list.getPaddingLeft() - list.getPaddingRight()
                : list.getHeight() - list.getPaddingTop() - list.getPaddingBottom();
    }
}
