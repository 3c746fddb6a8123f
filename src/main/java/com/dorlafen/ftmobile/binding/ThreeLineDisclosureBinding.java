/*
 * Binds a view that is already inflated to fields for an ImageView and three TextViews found under
 * it. Unlike the layouts bound through inflate, it offers only bind, so the caller supplies a root
 * that must be a RelativeLayout.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class ThreeLineDisclosureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  /**
   * Private; the four child views are stored exactly as passed, with no checks.
   */
  private ThreeLineDisclosureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView disclosureIndicator, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull TextView line3) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run disclosureIndicator, line1, line2, line3; if both line2 and line3 are absent, the
   * message names line2 because the first break ends the search.
   */
  @NonNull
  public static ThreeLineDisclosureBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.disclosureIndicator;
      ImageView disclosureIndicator = rootView.findViewById(id);
      if (disclosureIndicator == null) {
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

      // Because the root is cast last, a view with all four IDs but a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ThreeLineDisclosureBinding((RelativeLayout) rootView, disclosureIndicator, line1,
          line2, line3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
