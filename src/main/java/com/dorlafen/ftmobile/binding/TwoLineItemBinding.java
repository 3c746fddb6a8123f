/*
 * Binds a view that is itself a TwoLineItemView, exposing it both as the root and as cell, which
 * are the same object. Only bind is offered: it rejects null and casts, with no child lookup.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;

public final class TwoLineItemBinding implements ViewBinding {
  @NonNull
  private final TwoLineItemView rootView;

  @NonNull
  public final TwoLineItemView cell;

  private TwoLineItemBinding(@NonNull TwoLineItemView rootView, @NonNull TwoLineItemView cell) {
    this.rootView = rootView;
    this.cell = cell;
  }

  @Override
  @NonNull
  public TwoLineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineItemBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at runtime, so this explicit check is what turns a
    // null argument into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a TwoLineItemView.
    TwoLineItemView cell = (TwoLineItemView) rootView;

    return new TwoLineItemBinding((TwoLineItemView) rootView, cell);
  }
}
