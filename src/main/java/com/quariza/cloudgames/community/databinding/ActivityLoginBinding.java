/*
 * Binds the sign-up and login screen, under a ConstraintLayout root, to typed fields for three
 * login option containers and four labels. Either inflate overload, or a caller that already holds
 * an inflated root, leads to bind. bind requires all seven children before constructing anything,
 * and otherwise throws with the name of the first one absent.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

/**
 * 注册 和 登录  的界面
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmailLogin;

  @NonNull
  public final LinearLayout llFacebookLogin;

  @NonNull
  public final LinearLayout llGoogleLogin;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvLoginIntroduce;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmailLogin, @NonNull LinearLayout llFacebookLogin,
      @NonNull LinearLayout llGoogleLogin, @NonNull TextView tvCreateAccount,
      @NonNull TextView tvFeedback, @NonNull TextView tvHello, @NonNull TextView tvLoginIntroduce) {
    this.rootView = rootView;
    this.llEmailLogin = llEmailLogin;
    this.llFacebookLogin = llFacebookLogin;
    this.llGoogleLogin = llGoogleLogin;
    this.tvCreateAccount = tvCreateAccount;
    this.tvFeedback = tvFeedback;
    this.tvHello = tvHello;
    this.tvLoginIntroduce = tvLoginIntroduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves it to the caller to
    // decide where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching happens here rather than inside LayoutInflater.inflate, so the inflated root, not
    // the parent, is what flows into bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from ll_email_login to tv_login_introduce. For example, if
    // tv_feedback and tv_hello were both missing, the checks would stop at tv_feedback with id set
    // to it, and tv_hello would not be mentioned.
    missingId: {
      id = R.id.ll_email_login;
      LinearLayout llEmailLogin = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llEmailLogin == null) {
        break missingId;
      }

      id = R.id.ll_facebook_login;
      LinearLayout llFacebookLogin = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llFacebookLogin == null) {
        break missingId;
      }

      id = R.id.ll_google_login;
      LinearLayout llGoogleLogin = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tv_create_account;
      TextView tvCreateAccount = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_login_introduce;
      TextView tvLoginIntroduce = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvLoginIntroduce == null) {
        break missingId;
      }

      // Reached only when all seven references are non-null. The ConstraintLayout cast fails with
      // ClassCastException when rootView is some other view type.
      return new ActivityLoginBinding((ConstraintLayout) rootView, llEmailLogin, llFacebookLogin,
          llGoogleLogin, tvCreateAccount, tvFeedback, tvHello, tvLoginIntroduce);
    }
    // The NullPointerException carries the resource name and is raised before any binding object
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
