/*
 * Binds the dialog_all_comment layout, a ConstraintLayout holding a SmartRefreshLayout and a
 * FixRecyclerView list, to typed fields. Both inflate overloads reach bind, which resolves
 * comment_refresh and then mRvAllComment by id. The binding is built only when both are present;
 * otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DialogAllCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout commentRefresh;

  @NonNull
  public final FixRecyclerView mRvAllComment;

  private DialogAllCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout commentRefresh, @NonNull FixRecyclerView mRvAllComment) {
    this.rootView = rootView;
    this.commentRefresh = commentRefresh;
    this.mRvAllComment = mRvAllComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps the parent's layout params
    // while attaching follows attachToParent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_all_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.comment_refresh;
      SmartRefreshLayout commentRefresh = ViewFinder.findView(id, rootView);
      if (commentRefresh == null) {
        break missingId;
      }

      id = R.id.mRvAllComment;
      FixRecyclerView mRvAllComment = ViewFinder.findView(id, rootView);
      if (mRvAllComment == null) {
        break missingId;
      }

      return new DialogAllCommentBinding((ConstraintLayout) rootView, commentRefresh,
          mRvAllComment);
    }
    // For example, when only the list is absent, id still holds mRvAllComment, and the message
    // reads "Missing required view with ID: " followed by that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
