/*
 * Wraps a layout whose root is itself an IconThreeLineItemView. bind performs no findViewById
 * search and simply casts the given root.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.IconThreeLineItemView;

public final class IconThreeLineItemViewBinding implements ViewBinding {
  @NonNull
  private final IconThreeLineItemView rootView;

  @NonNull
  public final IconThreeLineItemView iconThreeLineItem;

  private IconThreeLineItemViewBinding(@NonNull IconThreeLineItemView rootView,
      @NonNull IconThreeLineItemView iconThreeLineItem) {
    this.rootView = rootView;
    this.iconThreeLineItem = iconThreeLineItem;
  }

  @Override
  @NonNull
  public IconThreeLineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static IconThreeLineItemViewBinding bind(@NonNull View rootView) {
    // The null check is explicit because no lookup call would otherwise touch the root before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    IconThreeLineItemView iconThreeLineItem = (IconThreeLineItemView) rootView;

    // rootView and iconThreeLineItem end up as the same object.
    return new IconThreeLineItemViewBinding((IconThreeLineItemView) rootView, iconThreeLineItem);
  }
}
