/*
 * Binds the item_game_record layout, a card holding an icon, a title and a time text, to typed
 * fields. inflate builds the tree and passes its root to bind. bind looks up the three children in
 * order and either returns a binding or throws an exception naming the first one absent.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class ItemGameRecordBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundImageView imgIcon;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvTime;

  private ItemGameRecordBinding(@NonNull CardView rootView, @NonNull RoundImageView imgIcon,
      @NonNull TextView tvGameTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvGameTitle = tvGameTitle;
    this.tvTime = tvTime;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView means bind always gets the card root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_game_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameRecordBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still identifies the missing view for the
    // message below.
    int id;
    missingId: {
      id = R.id.img_icon;
      RoundImageView imgIcon = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CardView.
      return new ItemGameRecordBinding((CardView) rootView, imgIcon, tvGameTitle, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
