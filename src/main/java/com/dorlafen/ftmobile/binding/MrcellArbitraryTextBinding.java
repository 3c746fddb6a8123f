/*
 * Binds a layout whose root is the ArbitraryTextView itself, so bind performs no lookups, and text
 * and getRoot refer to the same object.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.fragments.recycler.cells.ArbitraryTextView;

/**
 * View binding for a layout whose root view is an ArbitraryTextView.
 */
public final class MrcellArbitraryTextBinding implements ViewBinding {
  @NonNull
  private final ArbitraryTextView rootView;

  @NonNull
  public final ArbitraryTextView text;

  private MrcellArbitraryTextBinding(@NonNull ArbitraryTextView rootView, @NonNull ArbitraryTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ArbitraryTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MrcellArbitraryTextBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null root from yielding a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ArbitraryTextView text = (ArbitraryTextView) rootView;

    return new MrcellArbitraryTextBinding((ArbitraryTextView) rootView, text);
  }
}
