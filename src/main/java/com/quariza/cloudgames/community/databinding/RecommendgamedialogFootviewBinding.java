/*
 * Binds the recommendgamedialog_footview layout, a FrameLayout holding one TextView, to a typed
 * object. inflate builds the views and passes them to bind. bind looks up the text view, returns
 * the binding when it exists, and otherwise throws with the resource name of the missing id.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class RecommendgamedialogFootviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recommendgameFootviewTv;

  private RecommendgamedialogFootviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView recommendgameFootviewTv) {
    this.rootView = rootView;
    this.recommendgameFootviewTv = recommendgameFootviewTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendgamedialogFootviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the view gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendgamedialogFootviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so bind always receives
    // the inflated root itself.
    View root = inflater.inflate(R.layout.recommendgamedialog_footview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendgamedialogFootviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.recommendgame_footview_tv;
      // A null result means the layout lacks this id, which leads to the exception after the
      // block.
      TextView recommendgameFootviewTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (recommendgameFootviewTv == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new RecommendgamedialogFootviewBinding((FrameLayout) rootView,
          recommendgameFootviewTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
