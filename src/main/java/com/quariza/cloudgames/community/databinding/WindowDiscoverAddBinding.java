/*
 * Binds window_discover_add: a RelativeLayout root holding a ConstraintLayout content area and
 * three action texts for creating a post, uploading a video and writing an article. inflate
 * creates the tree, optionally attaches it, then calls bind. bind looks up cr_content, takes the
 * root as rlMain, then looks up the three texts in order. The first missing id ends the lookup and
 * is named in a NullPointerException; otherwise the holder is returned with every field fixed.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class WindowDiscoverAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout crContent;

  /**
   * Same instance as rootView, taken by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvCreatePost;

  @NonNull
  public final TextView tvUploadVideo;

  @NonNull
  public final TextView tvWriteArticle;

  private WindowDiscoverAddBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout crContent, @NonNull RelativeLayout rlMain,
      @NonNull TextView tvCreatePost, @NonNull TextView tvUploadVideo,
      @NonNull TextView tvWriteArticle) {
    this.rootView = rootView;
    this.crContent = crContent;
    this.rlMain = rlMain;
    this.tvCreatePost = tvCreatePost;
    this.tvUploadVideo = tvUploadVideo;
    this.tvWriteArticle = tvWriteArticle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowDiscoverAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowDiscoverAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the value passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.window_discover_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowDiscoverAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.cr_content;
      ConstraintLayout crContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (crContent == null) {
        break missingId;
      }

      // Cast between lookups: a root that is not a RelativeLayout throws ClassCastException here,
      // after cr_content was found but before the texts are checked.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_create_post;
      TextView tvCreatePost = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCreatePost == null) {
        break missingId;
      }

      id = R.id.tv_upload_video;
      TextView tvUploadVideo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUploadVideo == null) {
        break missingId;
      }

      id = R.id.tv_write_article;
      TextView tvWriteArticle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWriteArticle == null) {
        break missingId;
      }

      return new WindowDiscoverAddBinding((RelativeLayout) rootView, crContent, rlMain,
          tvCreatePost, tvUploadVideo, tvWriteArticle);
    }
    // Example: if cr_content and tv_create_post are present but tv_upload_video is missing, id is
    // tv_upload_video's id. That is the name reported even if tv_write_article is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
