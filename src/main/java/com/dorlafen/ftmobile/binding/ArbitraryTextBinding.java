/*
 * Wraps an already inflated layout whose root is a LinearLayoutCompat and exposes its one required
 * TextView; bind is the only entry point, because this class has no inflate method.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

/**
 * ViewBinding for a layout holding a single text view.
 */
@SuppressWarnings("unused")
public final class ArbitraryTextBinding implements ViewBinding {
  /**
   * The root of the layout.
   */
  private final LinearLayoutCompat rootView;

  public final TextView arbitraryTextView;

  private ArbitraryTextBinding(LinearLayoutCompat rootView, TextView arbitraryTextView) {
    this.rootView = rootView;
    this.arbitraryTextView = arbitraryTextView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ArbitraryTextBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, with id still holding the id
    // of the view that was absent.
    missingId: {
      id = R.id.arbitraryTextView;
      TextView arbitraryTextView = rootView.findViewById(id);
      if (arbitraryTextView == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a root of another type throws ClassCastException
      // rather than the missing-id error.
      return new ArbitraryTextBinding((LinearLayoutCompat) rootView, arbitraryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
