/*
 * Wraps an already inflated ConstraintLayout and looks up its two required ImageView children by
 * ID, exposing them as final fields. Only bind creates instances, and it fails on the first absent
 * child instead of returning a partial binding.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

/**
 * View binding for a ConstraintLayout holding a circle image and a selected mark.
 */
public final class CircleSelectedMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final ImageView selectedMark;

  private CircleSelectedMarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circle,
      @NonNull ImageView selectedMark) {
    this.rootView = rootView;
    this.circle = circle;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleSelectedMarkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing the result. A null result breaks out of this
    // labeled block, so id then names the first missing view, checked in the order circle then
    // selectedMark.
    missingId: {
      id = R.id.circle;
      ImageView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.selectedMark;
      ImageView selectedMark = rootView.findViewById(id);
      if (selectedMark == null) {
        break missingId;
      }

      return new CircleSelectedMarkBinding((ConstraintLayout) rootView, circle, selectedMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
