/*
 * Exposes the five child views of R.layout.item_comments as final typed fields on a
 * ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves each child id in a fixed order and creates an instance only when all five are found. A
 * caller that already holds an inflated view can call bind directly and gets the same checks.
 * Every reference is set once in the constructor and never changes afterward.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;

public final class ItemCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView itemCommentIv;

  @NonNull
  public final TextView itemCommentIvUnread;

  @NonNull
  public final TextView itemCommentTvAuthor;

  @NonNull
  public final TextView itemCommentTvContent;

  @NonNull
  public final TextView itemCommentTvDate;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ItemCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView itemCommentIv, @NonNull TextView itemCommentIvUnread,
      @NonNull TextView itemCommentTvAuthor, @NonNull TextView itemCommentTvContent,
      @NonNull TextView itemCommentTvDate) {
    this.rootView = rootView;
    this.itemCommentIv = itemCommentIv;
    this.itemCommentIvUnread = itemCommentIvUnread;
    this.itemCommentTvAuthor = itemCommentTvAuthor;
    this.itemCommentTvContent = itemCommentTvContent;
    this.itemCommentTvDate = itemCommentTvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and false, so the root is left detached and
    // its layout width and height attributes get no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent is used only to build layout params,
    // and attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.item_comments, parent, false);
    // Passing true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so a failed lookup throws with the view already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_comment_iv;
      CircleImageView itemCommentIv = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemCommentIv == null) {
        break missingId;
      }

      id = R.id.item_comment_iv_unread;
      TextView itemCommentIvUnread = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemCommentIvUnread == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_author;
      TextView itemCommentTvAuthor = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemCommentTvAuthor == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_content;
      TextView itemCommentTvContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemCommentTvContent == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_date;
      TextView itemCommentTvDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemCommentTvDate == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the top view is not a ConstraintLayout.
      return new ItemCommentsBinding((ConstraintLayout) rootView, itemCommentIv,
          itemCommentIvUnread, itemCommentTvAuthor, itemCommentTvContent, itemCommentTvDate);
    }
    // getResourceName turns the id left by the first break into its full package:type/entry name;
    // for example, if only the author TextView is absent, the message names
    // item_comment_tv_author.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
