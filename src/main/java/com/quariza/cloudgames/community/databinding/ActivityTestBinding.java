/*
 * Binds the activity_test layout, a NestedScrollView holding one Button and nine EditText views,
 * into final fields. The inflate overloads build the tree and call bind, which looks each id up
 * under the root and casts it. The binding is constructed only once all ten views are found; the
 * first absent id stops binding with a NullPointerException naming it. Nothing is written after
 * construction.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.quariza.cloudgames.community.R;

public final class ActivityTestBinding {
  /**
   * Set from the view given to bind, cast to NestedScrollView; a root of another type fails with
   * ClassCastException at bind's return, after all ten lookups succeed.
   */
  private final NestedScrollView rootView;

  public final Button iptestBtnSave;

  public final EditText iptestEdAudioport;

  public final EditText iptestEdCursorport;

  public final EditText iptestEdHttpcentport;

  public final EditText iptestEdInnerip;

  public final EditText iptestEdRealip;

  public final EditText iptestEdSpeedport;

  public final EditText iptestEdTcpvideoport;

  public final EditText iptestEdToolport;

  public final EditText iptestEdVideoport;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private ActivityTestBinding(NestedScrollView rootView, Button iptestBtnSave,
      EditText iptestEdAudioport, EditText iptestEdCursorport,
      EditText iptestEdHttpcentport, EditText iptestEdInnerip,
      EditText iptestEdRealip, EditText iptestEdSpeedport,
      EditText iptestEdTcpvideoport, EditText iptestEdToolport,
      EditText iptestEdVideoport) {
    this.rootView = rootView;
    this.iptestBtnSave = iptestBtnSave;
    this.iptestEdAudioport = iptestEdAudioport;
    this.iptestEdCursorport = iptestEdCursorport;
    this.iptestEdHttpcentport = iptestEdHttpcentport;
    this.iptestEdInnerip = iptestEdInnerip;
    this.iptestEdRealip = iptestEdRealip;
    this.iptestEdSpeedport = iptestEdSpeedport;
    this.iptestEdTcpvideoport = iptestEdTcpvideoport;
    this.iptestEdToolport = iptestEdToolport;
    this.iptestEdVideoport = iptestEdVideoport;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: no parent, so the root is neither attached nor given parent-derived layout
   * params.
   */
  public static ActivityTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent by hand when asked. In that case
   * parent must be non-null or addView throws NullPointerException.
   */
  public static ActivityTestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. A tree missing both iptest_btn_save and
   * iptest_ed_realip therefore reports only iptest_btn_save, since that check comes first.
   */
  public static ActivityTestBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Assigning id ahead of each lookup keeps the failing id available after the break.
      id = R.id.iptest_btn_save;
      Button iptestBtnSave = (Button) ViewFinder.findChildView(id, rootView);
      if (iptestBtnSave == null) {
        break missingId;
      }

      id = R.id.iptest_ed_audioport;
      EditText iptestEdAudioport = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdAudioport == null) {
        break missingId;
      }

      id = R.id.iptest_ed_cursorport;
      EditText iptestEdCursorport = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdCursorport == null) {
        break missingId;
      }

      id = R.id.iptest_ed_httpcentport;
      EditText iptestEdHttpcentport = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdHttpcentport == null) {
        break missingId;
      }

      id = R.id.iptest_ed_innerip;
      EditText iptestEdInnerip = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdInnerip == null) {
        break missingId;
      }

      id = R.id.iptest_ed_realip;
      EditText iptestEdRealip = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdRealip == null) {
        break missingId;
      }

      id = R.id.iptest_ed_speedport;
      EditText iptestEdSpeedport = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdSpeedport == null) {
        break missingId;
      }

      id = R.id.iptest_ed_tcpvideoport;
      EditText iptestEdTcpvideoport = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdTcpvideoport == null) {
        break missingId;
      }

      id = R.id.iptest_ed_toolport;
      EditText iptestEdToolport = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdToolport == null) {
        break missingId;
      }

      id = R.id.iptest_ed_videoport;
      EditText iptestEdVideoport = (EditText) ViewFinder.findChildView(id, rootView);
      if (iptestEdVideoport == null) {
        break missingId;
      }

      return new ActivityTestBinding((NestedScrollView) rootView, iptestBtnSave, iptestEdAudioport,
          iptestEdCursorport, iptestEdHttpcentport, iptestEdInnerip, iptestEdRealip,
          iptestEdSpeedport, iptestEdTcpvideoport, iptestEdToolport, iptestEdVideoport);
    }
    // Runs only after a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
