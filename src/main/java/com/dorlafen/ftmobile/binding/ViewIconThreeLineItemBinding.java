/*
 * Binds a view that holds an icon, a disclosure indicator and three text lines. It offers bind
 * only, so the caller supplies the already inflated root, which must be a LinearLayoutCompat. bind
 * looks up six views, casts the root partway through, and throws naming the first absent ID.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

/**
 * A view binding class for a three-line list item layout.
 */
public final class ViewIconThreeLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  /**
   * threeItemLine and threeItemLineContainer are received but not stored; threeItemLine is the
   * root itself.
   */
  private ViewIconThreeLineItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView disclosureIndicator, @NonNull ImageView icon, @NonNull TextView line1,
      @NonNull TextView line2, @NonNull TextView line3, @NonNull LinearLayoutCompat threeItemLine,
      @NonNull LinearLayout threeItemLineContainer) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.icon = icon;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconThreeLineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.disclosureIndicator;
      ImageView disclosureIndicator = rootView.findViewById(id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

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

      // This cast sits between lookups, so a root of the wrong type throws ClassCastException
      // after the five earlier lookups pass but before threeItemLineContainer is checked.
      LinearLayoutCompat threeItemLine = (LinearLayoutCompat) rootView;

      // threeItemLineContainer is required even though no field keeps it, so a layout without it
      // cannot be bound.
      id = R.id.threeItemLineContainer;
      LinearLayout threeItemLineContainer = rootView.findViewById(id);
      if (threeItemLineContainer == null) {
        break missingId;
      }

      return new ViewIconThreeLineItemBinding((LinearLayoutCompat) rootView, disclosureIndicator, icon,
          line1, line2, line3, threeItemLine, threeItemLineContainer);
    }
    // Example: with no view under R.id.icon, the second lookup breaks out and the message names
    // icon, whatever else is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
