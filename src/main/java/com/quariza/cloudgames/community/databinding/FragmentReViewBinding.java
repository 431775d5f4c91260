/*
 * Wraps the fragment_re_view layout by holding its RelativeLayout root and twelve child views, so
 * callers reach them as typed fields instead of repeating lookups. Either inflate overload builds
 * the view tree and passes it to bind, which resolves every child in field order and then calls
 * the private constructor. bind can also be called on its own for a tree inflated elsewhere. All
 * fields are final and set once, so a binding always reflects the tree it was built from. If any
 * child is absent, bind throws instead of returning a partly filled binding.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.weiget.star.RatingStarView;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.multilanguage.FontAdaptionTextView;
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentReViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Rl1;

  @NonNull
  public final FontAdaptionTextView helpComment;

  @NonNull
  public final RelativeLayout llHe;

  @NonNull
  public final LinearLayout mLlComment;

  @NonNull
  public final RatingStarView mReviewRatingStar;

  @NonNull
  public final FixRecyclerView mRvComment;

  @NonNull
  public final FixRecyclerView mRvRatingStar;

  @NonNull
  public final FontAdaptionTextView mTvAllComment;

  @NonNull
  public final TextView mTvCommentCount;

  @NonNull
  public final TextView mTvReviewScore;

  @NonNull
  public final SmartRefreshLayout mineRefreshLayout;

  @NonNull
  public final RelativeLayout rrr;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentReViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Rl1,
      @NonNull FontAdaptionTextView helpComment, @NonNull RelativeLayout llHe,
      @NonNull LinearLayout mLlComment, @NonNull RatingStarView mReviewRatingStar,
      @NonNull FixRecyclerView mRvComment, @NonNull FixRecyclerView mRvRatingStar,
      @NonNull FontAdaptionTextView mTvAllComment, @NonNull TextView mTvCommentCount,
      @NonNull TextView mTvReviewScore, @NonNull SmartRefreshLayout mineRefreshLayout,
      @NonNull RelativeLayout rrr) {
    this.rootView = rootView;
    this.Rl1 = Rl1;
    this.helpComment = helpComment;
    this.llHe = llHe;
    this.mLlComment = mLlComment;
    this.mReviewRatingStar = mReviewRatingStar;
    this.mRvComment = mRvComment;
    this.mRvRatingStar = mRvRatingStar;
    this.mTvAllComment = mTvAllComment;
    this.mTvCommentCount = mTvCommentCount;
    this.mTvReviewScore = mTvReviewScore;
    this.mineRefreshLayout = mineRefreshLayout;
    this.rrr = rrr;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false here, so a non-null parent only supplies layout params.
    // Attaching is done by hand below, which means parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_re_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root may
    // already be inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break, id names exactly the view
      // that was not found. For example, if Rl1 and helpComment resolve but ll_he does not, id
      // holds R.id.ll_he when control leaves the block, and the later views are never looked up.
      id = R.id.Rl1;
      RelativeLayout Rl1 = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (Rl1 == null) {
        break missingId;
      }

      id = R.id.helpComment;
      FontAdaptionTextView helpComment = (FontAdaptionTextView) ViewFinder.findChildViewById(id, rootView);
      if (helpComment == null) {
        break missingId;
      }

      id = R.id.ll_he;
      RelativeLayout llHe = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (llHe == null) {
        break missingId;
      }

      id = R.id.mLlComment;
      LinearLayout mLlComment = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (mLlComment == null) {
        break missingId;
      }

      id = R.id.mReviewRatingStar;
      RatingStarView mReviewRatingStar = (RatingStarView) ViewFinder.findChildViewById(id, rootView);
      if (mReviewRatingStar == null) {
        break missingId;
      }

      id = R.id.mRvComment;
      FixRecyclerView mRvComment = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvComment == null) {
        break missingId;
      }

      id = R.id.mRvRatingStar;
      FixRecyclerView mRvRatingStar = (FixRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mRvRatingStar == null) {
        break missingId;
      }

      id = R.id.mTvAllComment;
      FontAdaptionTextView mTvAllComment = (FontAdaptionTextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvAllComment == null) {
        break missingId;
      }

      id = R.id.mTvCommentCount;
      TextView mTvCommentCount = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvCommentCount == null) {
        break missingId;
      }

      id = R.id.mTvReviewScore;
      TextView mTvReviewScore = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvReviewScore == null) {
        break missingId;
      }

      id = R.id.mine_refresh_layout;
      SmartRefreshLayout mineRefreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (mineRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rrr;
      RelativeLayout rrr = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rrr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a tree whose root is not a
      // RelativeLayout.
      return new FragmentReViewBinding((RelativeLayout) rootView, Rl1, helpComment, llHe, mLlComment,
          mReviewRatingStar, mRvComment, mRvRatingStar, mTvAllComment, mTvCommentCount,
          mTvReviewScore, mineRefreshLayout, rrr);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, and it throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
