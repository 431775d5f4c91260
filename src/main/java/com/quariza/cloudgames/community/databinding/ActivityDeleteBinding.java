/*
 * Binds the views of the account deletion screen layout to final typed fields. These include a
 * title bar, two delete controls, email and code input fields in their own rows, a title and a
 * get-code text. inflate loads the layout, and bind looks up nine children by id in order. bind
 * throws at the first one missing and otherwise returns a holder with no null fields. The root is
 * kept only as the private rootView, exposed through getRoot().
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

public final class ActivityDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  /**
   * Typed as Button, while btnDeleteAccountReady is a TextView. Each id must use the matching
   * class, or bind's cast fails.
   */
  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final TextView btnDeleteAccountReady;

  /**
   * A separate EditText from etEmail. Each lives in its own LinearLayout row (llCode, llEmail),
   * and all four are required.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final TextView tvDeleteTitle;

  @NonNull
  public final TextView tvGetcode;

  /**
   * Private, so bind is the only creator, and every argument has been null-checked before it
   * arrives.
   */
  private ActivityDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleBar appTitleBar, @NonNull Button btnDeleteAccount,
      @NonNull TextView btnDeleteAccountReady, @NonNull EditText etCode, @NonNull EditText etEmail,
      @NonNull LinearLayout llCode, @NonNull LinearLayout llEmail, @NonNull TextView tvDeleteTitle,
      @NonNull TextView tvGetcode) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnDeleteAccountReady = btnDeleteAccountReady;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.llCode = llCode;
    this.llEmail = llEmail;
    this.tvDeleteTitle = tvDeleteTitle;
    this.tvGetcode = tvGetcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the same result as
    // letting the inflater attach. It also requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Nine lookups, each setting id before the search, so a break reports the first gap. For
    // example, if et_code is absent, id is R.id.et_code and the later ids are never checked.
    missingId: {
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.find(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      Button btnDeleteAccount = (Button) ViewFinder.find(id, rootView);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_delete_account_ready;
      TextView btnDeleteAccountReady = (TextView) ViewFinder.find(id, rootView);
      if (btnDeleteAccountReady == null) {
        break missingId;
      }

      id = R.id.et_code;
      // The cast to EditText runs before the null test. A non-EditText view under et_code throws
      // ClassCastException instead of the missing-view error.
      EditText etCode = (EditText) ViewFinder.find(id, rootView);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = (EditText) ViewFinder.find(id, rootView);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = (LinearLayout) ViewFinder.find(id, rootView);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = (LinearLayout) ViewFinder.find(id, rootView);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.tv_delete_title;
      TextView tvDeleteTitle = (TextView) ViewFinder.find(id, rootView);
      if (tvDeleteTitle == null) {
        break missingId;
      }

      id = R.id.tv_getcode;
      TextView tvGetcode = (TextView) ViewFinder.find(id, rootView);
      if (tvGetcode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a layout with another root type passes
      // every lookup and then fails at this cast.
      return new ActivityDeleteBinding((ConstraintLayout) rootView, appTitleBar, btnDeleteAccount,
          btnDeleteAccountReady, etCode, etEmail, llCode, llEmail, tvDeleteTitle, tvGetcode);
    }
    // getResourceName converts the failing id into its package:id/entry name, for example
    // package:id/tv_getcode, and concat appends it to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
