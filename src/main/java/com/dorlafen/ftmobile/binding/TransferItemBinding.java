/*
 * Wraps a view that is itself a TransferItemView. bind does no child lookups, so rootView and
 * itemView are the same object.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.TransferItemView;

public final class TransferItemBinding implements ViewBinding {
  @NonNull
  private final TransferItemView rootView;

  @NonNull
  public final TransferItemView itemView;

  private TransferItemBinding(@NonNull TransferItemView rootView,
      @NonNull TransferItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public TransferItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferItemBinding bind(@NonNull View rootView) {
    // An explicit check, because @NonNull isn't enforced at run time; the message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException here.
    TransferItemView itemView = (TransferItemView) rootView;

    return new TransferItemBinding((TransferItemView) rootView, itemView);
  }
}
