/*
 * Wraps a root that is itself a one-line item view, so item and getRoot refer to the same object
 * and bind performs no id lookups.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;

public final class OneLineItemBinding implements ViewBinding {
  @NonNull
  private final OneLineItemView rootView;

  @NonNull
  public final OneLineItemView item;

  private OneLineItemBinding(@NonNull OneLineItemView rootView, @NonNull OneLineItemView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public OneLineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLineItemBinding bind(@NonNull View rootView) {
    // Rejecting null up front gives a NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    OneLineItemView item = (OneLineItemView) rootView;

    return new OneLineItemBinding((OneLineItemView) rootView, item);
  }
}
