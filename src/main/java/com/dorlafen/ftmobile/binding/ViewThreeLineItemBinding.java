/*
 * Gives typed access to the children of a three-line row whose root is a LinearLayoutCompat: a
 * disclosure ImageView, a highlight bar View and three TextViews. Instances come only from bind,
 * which looks every child up by ID under the given root view, while the private constructor just
 * stores what bind found. Callers obtain the row view elsewhere, call bind once, then read the
 * public final fields and getRoot.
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

public final class ViewThreeLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final View highlightBar;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  private ViewThreeLineItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView disclosureIndicator, @NonNull View highlightBar, @NonNull TextView line1,
      @NonNull TextView line2, @NonNull TextView line3, @NonNull LinearLayout threeItemLineContainer) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.highlightBar = highlightBar;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order (disclosureIndicator, highlightBar, line1, line2, line3,
   * threeItemLineContainer), so when several children are missing only the first in that order is
   * named in the exception.
   */
  @NonNull
  public static ViewThreeLineItemBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.disclosureIndicator;
      ImageView disclosureIndicator = rootView.findViewById(id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = R.id.highlightBar;
      View highlightBar = rootView.findViewById(id);
      if (highlightBar == null) {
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

      id = R.id.threeItemLineContainer;
      LinearLayout threeItemLineContainer = rootView.findViewById(id);
      if (threeItemLineContainer == null) {
        break missingId;
      }

      // A root that holds every child but is not a LinearLayoutCompat fails here with
      // ClassCastException rather than with the missing-view error.
      return new ViewThreeLineItemBinding((LinearLayoutCompat) rootView, disclosureIndicator,
          highlightBar, line1, line2, line3, threeItemLineContainer);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
