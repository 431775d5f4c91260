/*
 * Gives typed access to the views of the float_view layout, so callers skip repeated ID lookups.
 * Both inflate overloads build the view tree and pass it to bind. bind confirms that every
 * required child is present before it builds the binding. getRoot returns the top RelativeLayout.
 * All fields are final and are set once in the private constructor, so one binding always
 * describes a single fixed tree.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.multilanguage.FontAdaptionTextView;
import com.quariza.cloudgames.community.weiget.system.RoundImageView;

public final class FloatViewBinding {
  private final RelativeLayout rootView;

  public final RoundImageView imageFloatWindow;

  public final RoundImageView queueD;

  public final FontAdaptionTextView textBound;

  private FloatViewBinding(RelativeLayout rootView,
      RoundImageView imageFloatWindow, RoundImageView queueD,
      FontAdaptionTextView textBound) {
    this.rootView = rootView;
    this.imageFloatWindow = imageFloatWindow;
    this.queueD = queueD;
    this.textBound = textBound;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static FloatViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FloatViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params here. Attaching
    // happens in addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FloatViewBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and leaves id holding the ID that failed.
    // For example, a missing queue_d leaves id equal to R.id.queue_d.
    missingId: {
      id = R.id.image_float_window;
      RoundImageView imageFloatWindow = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (imageFloatWindow == null) {
        break missingId;
      }

      id = R.id.queue_d;
      RoundImageView queueD = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (queueD == null) {
        break missingId;
      }

      id = R.id.text_bound;
      FontAdaptionTextView textBound = (FontAdaptionTextView) ViewFinder.findChildViewById(id, rootView);
      if (textBound == null) {
        break missingId;
      }

      return new FloatViewBinding((RelativeLayout) rootView, imageFloatWindow, queueD, textBound);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view,
    // such as "<package>:id/queue_d".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
