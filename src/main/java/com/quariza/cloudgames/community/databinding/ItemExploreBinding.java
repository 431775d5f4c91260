/*
 * Binds R.layout.item_explore, a LinearLayout root with thirteen required children, to final
 * public fields. inflate builds the tree and passes it to bind, which resolves the child ids in a
 * fixed order and stops at the first missing one. The child with id item_explore_google_ad is not
 * stored as a view. It is wrapped in its own GntSmallTemplateViewBinding, and its inner views are
 * reached through that nested binding. All references are fixed once construction finishes.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.PlayVideo;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 图片视频
   */
  @NonNull
  public final CardView frImgVideo;

  @NonNull
  public final ConstraintLayout itemExploreCl;

  /**
   * A nested binding built from the child with id item_explore_google_ad; the child view itself is
   * not kept in a separate field.
   */
  @NonNull
  public final GntSmallTemplateViewBinding itemExploreGoogleAd;

  /**
   * Typed as a plain View because bind applies no cast to this lookup, so any view class with this
   * id is accepted.
   */
  @NonNull
  public final View itemExploreViewBg;

  @NonNull
  public final RoundImageView ivBadge;

  /**
   * 头像
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView mIvedit;

  /**
   * Typed as the project's PlayVideo class; the cast in bind throws ClassCastException if the
   * layout puts a different view class under this id.
   */
  @NonNull
  public final PlayVideo mRecycleVideoPlayer;

  /**
   * 阅读数
   */
  @NonNull
  public final TextView mTvReadCnt;

  @NonNull
  public final TextView mTvTime;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final TextView tvName;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ItemExploreBinding(@NonNull LinearLayout rootView, @NonNull CardView frImgVideo,
      @NonNull ConstraintLayout itemExploreCl,
      @NonNull GntSmallTemplateViewBinding itemExploreGoogleAd, @NonNull View itemExploreViewBg,
      @NonNull RoundImageView ivBadge, @NonNull CircleImageView ivHead, @NonNull ImageView ivImg,
      @NonNull ImageView mIvedit, @NonNull PlayVideo mRecycleVideoPlayer,
      @NonNull TextView mTvReadCnt, @NonNull TextView mTvTime, @NonNull TextView mTvTitle,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.frImgVideo = frImgVideo;
    this.itemExploreCl = itemExploreCl;
    this.itemExploreGoogleAd = itemExploreGoogleAd;
    this.itemExploreViewBg = itemExploreViewBg;
    this.ivBadge = ivBadge;
    this.ivHead = ivHead;
    this.ivImg = ivImg;
    this.mIvedit = mIvedit;
    this.mRecycleVideoPlayer = mRecycleVideoPlayer;
    this.mTvReadCnt = mTvReadCnt;
    this.mTvTime = mTvTime;
    this.mTvTitle = mTvTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root that is neither attached nor given parent layout params, which leaves attaching
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only shapes the layout params, and the add
    // is done below by hand when requested.
    View root = inflater.inflate(R.layout.item_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fr_img_video;
      CardView frImgVideo = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (frImgVideo == null) {
        break missingId;
      }

      id = R.id.item_explore_cl;
      ConstraintLayout itemExploreCl = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (itemExploreCl == null) {
        break missingId;
      }

      id = R.id.item_explore_google_ad;
      // No cast is needed, because this view is only handed to the nested binding's bind.
      View itemExploreGoogleAd = ViewFinder.findChildViewById(id, rootView);
      if (itemExploreGoogleAd == null) {
        break missingId;
      }
      // Built right after its lookup and before the remaining ones, so the nested binding is
      // already created even in calls that later throw for a missing view further down.
      GntSmallTemplateViewBinding binditemExploreGoogleAd = GntSmallTemplateViewBinding.bind(itemExploreGoogleAd);

      id = R.id.item_explore_view_bg;
      View itemExploreViewBg = ViewFinder.findChildViewById(id, rootView);
      if (itemExploreViewBg == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      RoundImageView ivBadge = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.mIvedit;
      ImageView mIvedit = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (mIvedit == null) {
        break missingId;
      }

      id = R.id.mRecycleVideoPlayer;
      PlayVideo mRecycleVideoPlayer = (PlayVideo) ViewFinder.findChildViewById(id, rootView);
      if (mRecycleVideoPlayer == null) {
        break missingId;
      }

      id = R.id.mTvReadCnt;
      TextView mTvReadCnt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvReadCnt == null) {
        break missingId;
      }

      id = R.id.mTvTime;
      TextView mTvTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvTime == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // The nested binding, not the raw view, goes to the constructor, which is why the field's
      // type differs from what the lookup returned.
      return new ItemExploreBinding((LinearLayout) rootView, frImgVideo, itemExploreCl,
          binditemExploreGoogleAd, itemExploreViewBg, ivBadge, ivHead, ivImg, mIvedit,
          mRecycleVideoPlayer, mTvReadCnt, mTvTime, mTvTitle, tvName);
    }
    // For example, if mIvedit is absent, the seven lookups before it succeed and the nested ad
    // binding has already been built; id is left at R.id.mIvedit, and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
