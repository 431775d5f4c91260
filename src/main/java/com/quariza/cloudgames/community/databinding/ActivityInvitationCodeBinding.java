/*
 * Binds the invitation code screen to typed fields for a title bar, an input field, copy and
 * generate containers, a copy icon and several labels. bind walks the required ids in a fixed
 * order, stops at the first one it cannot find and reports it by resource name. Otherwise it
 * passes every reference to the private constructor. One field, llMain, is not looked up at all:
 * it is the root itself, so llMain and getRoot always refer to the same LinearLayout.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

/**
 * 邀请页面
 */
public final class ActivityInvitationCodeBinding implements ViewBinding {
  /**
   * Held separately from llMain, although bind passes the same view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTitleBar appTitleBar;

  @NonNull
  public final EditText invitationCodeEd;

  @NonNull
  public final ImageView invitationCodeIvCopy;

  @NonNull
  public final RelativeLayout invitationCodeRlCopy;

  @NonNull
  public final RelativeLayout invitationCodeRlGenerate;

  @NonNull
  public final TextView invitationCodeTv1;

  @NonNull
  public final TextView invitationCodeTvCode;

  @NonNull
  public final TextView invitationCodeTvLinked;

  @NonNull
  public final TextView invitationCodeTvRedeem;

  @NonNull
  public final TextView invitationCodeTvStr;

  @NonNull
  public final TextView invitationCodeTvTimeEarned;

  @NonNull
  public final TextView invitationCodeTvTimeReset;

  /**
   * Always the same object as rootView cast to LinearLayout, not a child found by id.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvgen;

  /**
   * Takes fifteen references in the order bind supplies them. Adding a view to the layout means
   * extending this parameter list, the fields and bind together.
   */
  private ActivityInvitationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppTitleBar appTitleBar, @NonNull EditText invitationCodeEd,
      @NonNull ImageView invitationCodeIvCopy, @NonNull RelativeLayout invitationCodeRlCopy,
      @NonNull RelativeLayout invitationCodeRlGenerate, @NonNull TextView invitationCodeTv1,
      @NonNull TextView invitationCodeTvCode, @NonNull TextView invitationCodeTvLinked,
      @NonNull TextView invitationCodeTvRedeem, @NonNull TextView invitationCodeTvStr,
      @NonNull TextView invitationCodeTvTimeEarned, @NonNull TextView invitationCodeTvTimeReset,
      @NonNull LinearLayout llMain, @NonNull TextView tvgen) {
    this.rootView = rootView;
    this.appTitleBar = appTitleBar;
    this.invitationCodeEd = invitationCodeEd;
    this.invitationCodeIvCopy = invitationCodeIvCopy;
    this.invitationCodeRlCopy = invitationCodeRlCopy;
    this.invitationCodeRlGenerate = invitationCodeRlGenerate;
    this.invitationCodeTv1 = invitationCodeTv1;
    this.invitationCodeTvCode = invitationCodeTvCode;
    this.invitationCodeTvLinked = invitationCodeTvLinked;
    this.invitationCodeTvRedeem = invitationCodeTvRedeem;
    this.invitationCodeTvStr = invitationCodeTvStr;
    this.invitationCodeTvTimeEarned = invitationCodeTvTimeEarned;
    this.invitationCodeTvTimeReset = invitationCodeTvTimeReset;
    this.llMain = llMain;
    this.tvgen = tvgen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand below, so the returned view is the
    // layout's own root and never the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run from appTitleBar to tvgen, and the first null result jumps past the
      // constructor call, so a partly filled binding is never returned.
      id = R.id.appTitleBar;
      AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findChildView(id, rootView);
      if (appTitleBar == null) {
        break missingId;
      }

      id = R.id.invitation_code_ed;
      EditText invitationCodeEd = (EditText) ViewFinder.findChildView(id, rootView);
      if (invitationCodeEd == null) {
        break missingId;
      }

      id = R.id.invitation_code_iv_copy;
      ImageView invitationCodeIvCopy = (ImageView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeIvCopy == null) {
        break missingId;
      }

      id = R.id.invitation_code_rl_copy;
      RelativeLayout invitationCodeRlCopy = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (invitationCodeRlCopy == null) {
        break missingId;
      }

      id = R.id.invitation_code_rl_generate;
      RelativeLayout invitationCodeRlGenerate = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (invitationCodeRlGenerate == null) {
        break missingId;
      }

      id = R.id.invitation_code_tv1;
      TextView invitationCodeTv1 = (TextView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeTv1 == null) {
        break missingId;
      }

      id = R.id.invitation_code_tv_code;
      TextView invitationCodeTvCode = (TextView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeTvCode == null) {
        break missingId;
      }

      id = R.id.invitation_code_tv_linked;
      TextView invitationCodeTvLinked = (TextView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeTvLinked == null) {
        break missingId;
      }

      id = R.id.invitation_code_tv_redeem;
      TextView invitationCodeTvRedeem = (TextView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeTvRedeem == null) {
        break missingId;
      }

      id = R.id.invitation_code_tv_str;
      TextView invitationCodeTvStr = (TextView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeTvStr == null) {
        break missingId;
      }

      id = R.id.invitation_code_tv_time_earned;
      TextView invitationCodeTvTimeEarned = (TextView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeTvTimeEarned == null) {
        break missingId;
      }

      id = R.id.invitation_code_tv_time_reset;
      TextView invitationCodeTvTimeReset = (TextView) ViewFinder.findChildView(id, rootView);
      if (invitationCodeTvTimeReset == null) {
        break missingId;
      }

      // No lookup happens here and id is not reassigned, so llMain can never be what the error
      // path reports. If rootView is not a LinearLayout, this cast throws ClassCastException
      // before tvgen is checked.
      LinearLayout llMain = (LinearLayout) rootView;

      // Checked after llMain, so a missing tvgen is reported only when all twelve earlier lookups
      // have succeeded.
      id = R.id.tvgen;
      TextView tvgen = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvgen == null) {
        break missingId;
      }

      return new ActivityInvitationCodeBinding((LinearLayout) rootView, appTitleBar,
          invitationCodeEd, invitationCodeIvCopy, invitationCodeRlCopy, invitationCodeRlGenerate,
          invitationCodeTv1, invitationCodeTvCode, invitationCodeTvLinked, invitationCodeTvRedeem,
          invitationCodeTvStr, invitationCodeTvTimeEarned, invitationCodeTvTimeReset, llMain,
          tvgen);
    }
    // getResourceName turns the stored id back into its full package, type and entry name. For
    // example, if invitation_code_tv_code were absent, the message would end with
    // id/invitation_code_tv_code. getResourceName throws Resources.NotFoundException instead if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
