/*
 * Binds R.layout.item_duration_desc, a LinearLayout root holding three TextViews, to final public
 * fields. Both inflate overloads end in bind. bind checks the date view, then the duration view,
 * then the title view, and stops at the first one that is absent. An instance exists only when all
 * three are present. Calling bind on a view that is already inflated skips inflation but applies
 * the same checks.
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
import androidx.viewbinding.ViewBinding;

import com.quariza.cloudgames.community.R;

public final class ItemDurationDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationDescTvDate;

  @NonNull
  public final TextView durationDescTvDuration;

  @NonNull
  public final TextView durationDescTvTitle;

  private ItemDurationDescBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationDescTvDate, @NonNull TextView durationDescTvDuration,
      @NonNull TextView durationDescTvTitle) {
    this.rootView = rootView;
    this.durationDescTvDate = durationDescTvDate;
    this.durationDescTvDuration = durationDescTvDuration;
    this.durationDescTvTitle = durationDescTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDurationDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller has to add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDurationDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duration_desc, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDurationDescBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.duration_desc_tv_date;
      TextView durationDescTvDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (durationDescTvDate == null) {
        break missingId;
      }

      // Reached only after the date view was found; if both date and duration are missing, the
      // error names duration_desc_tv_date because that check comes first.
      id = R.id.duration_desc_tv_duration;
      TextView durationDescTvDuration = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (durationDescTvDuration == null) {
        break missingId;
      }

      id = R.id.duration_desc_tv_title;
      TextView durationDescTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (durationDescTvTitle == null) {
        break missingId;
      }

      return new ItemDurationDescBinding((LinearLayout) rootView, durationDescTvDate,
          durationDescTvDuration, durationDescTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
