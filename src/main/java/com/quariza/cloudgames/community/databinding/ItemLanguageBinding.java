/*
 * Binds item_language, a ConstraintLayout root with an image and a text view, into a holder of
 * final fields. inflate creates the tree and delegates to bind. bind finds item_language_iv and
 * then item_language_tv by id, and if either lookup returns null it throws, naming the first one
 * missing.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quariza.cloudgames.community.R;

public final class ItemLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemLanguageIv;

  @NonNull
  public final TextView itemLanguageTv;

  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemLanguageIv,
      @NonNull TextView itemLanguageTv) {
    this.rootView = rootView;
    this.itemLanguageIv = itemLanguageIv;
    this.itemLanguageTv = itemLanguageTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching happens below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_language_iv;
      ImageView itemLanguageIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemLanguageIv == null) {
        break missingId;
      }

      // Reached only once the image was found, so a message naming item_language_tv means the
      // image view exists.
      id = R.id.item_language_tv;
      TextView itemLanguageTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemLanguageTv == null) {
        break missingId;
      }

      return new ItemLanguageBinding((ConstraintLayout) rootView, itemLanguageIv, itemLanguageTv);
    }
    // id still holds the failed lookup, and getResourceName makes it readable in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
