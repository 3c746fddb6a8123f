/*
 * Binds a three-line text block under a ConstraintLayout root. Callers inflate the layout
 * themselves and call bind, which finds line1, line2 and line3 in that order and throws with the
 * name of the first one that is missing.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class ThreeLineContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView line1;

  public final TextView line2;

  public final TextView line3;

  private ThreeLineContentBinding(ConstraintLayout rootView, TextView line1, TextView line2,
      TextView line3) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ThreeLineContentBinding bind(View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // With line2 absent, line3 is never searched and the message names line2's resource.
      id = R.id.line1;
      TextView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ThreeLineContentBinding((ConstraintLayout) rootView, line1, line2, line3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
