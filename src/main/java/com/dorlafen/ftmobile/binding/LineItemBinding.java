/*
 * Binds a single-line row with a LinearLayoutCompat root to its disclosure ImageView, a plain View
 * highlight bar and a TextView. There is no inflate, so callers pass an already inflated row to
 * bind, which throws at the first missing child.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class LineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView disclosureIndicator;

  /**
   * Declared as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View highlightBar;

  @NonNull
  public final TextView line1;

  private LineItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView disclosureIndicator, @NonNull View highlightBar, @NonNull TextView line1) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.highlightBar = highlightBar;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LineItemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked as disclosureIndicator, highlightBar, line1. If both highlightBar and line1
    // are absent, the exception names highlightBar, because the search stops there.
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

      return new LineItemBinding((LinearLayoutCompat) rootView, disclosureIndicator, highlightBar,
          line1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
