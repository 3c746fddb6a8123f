/*
 * Binds a layout whose root is a single three-line item view; bind performs no child lookups and
 * exposes the root both through getRoot and as threeLineItem.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;

public final class ThreeLineItemBinding implements ViewBinding {
  private final ThreeLineItemView rootView;

  public final ThreeLineItemView threeLineItem;

  private ThreeLineItemBinding(ThreeLineItemView rootView, ThreeLineItemView threeLineItem) {
    this.rootView = rootView;
    this.threeLineItem = threeLineItem;
  }

  @Override
  public ThreeLineItemView getRoot() {
    return rootView;
  }

  public static ThreeLineItemBinding bind(View rootView) {
    // Null is rejected up front with the message rootView, before the cast below, which throws
    // ClassCastException for a root of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThreeLineItemView threeLineItem = (ThreeLineItemView) rootView;

    return new ThreeLineItemBinding((ThreeLineItemView) rootView, threeLineItem);
  }
}
