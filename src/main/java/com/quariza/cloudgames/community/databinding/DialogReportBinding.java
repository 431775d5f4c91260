/*
 * Binds the dialog_report layout, rooted at a RelativeLayout, to an ImageButton, three TextViews,
 * an EditText and two RelativeLayouts found by ID. inflate turns the layout resource into a view
 * tree and hands its root to bind. bind checks seven IDs in order and builds the holder only when
 * all of them are present. The constructor is private, so callers always get either a fully
 * populated binding or an exception naming the first missing view.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton mButtonIv;

  @NonNull
  public final TextView mButtonTv;

  /**
   * Declared and cast as TextView, not EditText. mEtReport is the only EditText in this binding.
   */
  @NonNull
  public final TextView mEtNum;

  @NonNull
  public final EditText mEtReport;

  @NonNull
  public final RelativeLayout mRlReport;

  @NonNull
  public final RelativeLayout submitReport;

  @NonNull
  public final TextView tvTt;

  /**
   * Stores the views as passed; no further lookups or null checks happen here.
   */
  private DialogReportBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton mButtonIv,
      @NonNull TextView mButtonTv, @NonNull TextView mEtNum, @NonNull EditText mEtReport,
      @NonNull RelativeLayout mRlReport, @NonNull RelativeLayout submitReport,
      @NonNull TextView tvTt) {
    this.rootView = rootView;
    this.mButtonIv = mButtonIv;
    this.mButtonTv = mButtonTv;
    this.mEtNum = mEtNum;
    this.mEtReport = mEtReport;
    this.mRlReport = mRlReport;
    this.submitReport = submitReport;
    this.tvTt = tvTt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching the root. Attaching is done afterwards with
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.mButtonIv;
      ImageButton mButtonIv = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (mButtonIv == null) {
        break missingId;
      }

      id = R.id.mButtonTv;
      TextView mButtonTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mButtonTv == null) {
        break missingId;
      }

      id = R.id.mEtNum;
      TextView mEtNum = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mEtNum == null) {
        break missingId;
      }

      id = R.id.mEtReport;
      EditText mEtReport = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (mEtReport == null) {
        break missingId;
      }

      // mRlReport and submitReport are both cast to RelativeLayout. Any other view type with these
      // IDs throws ClassCastException instead of the missing-view error.
      id = R.id.mRlReport;
      RelativeLayout mRlReport = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (mRlReport == null) {
        break missingId;
      }

      id = R.id.submitReport;
      RelativeLayout submitReport = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (submitReport == null) {
        break missingId;
      }

      id = R.id.tvTt;
      TextView tvTt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTt == null) {
        break missingId;
      }

      return new DialogReportBinding((RelativeLayout) rootView, mButtonIv, mButtonTv, mEtNum,
          mEtReport, mRlReport, submitReport, tvTt);
    }
    // getResourceName yields a package:type/entry string. If tvTt is the first absent view, the
    // message reads "Missing required view with ID: <package>:id/tvTt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
