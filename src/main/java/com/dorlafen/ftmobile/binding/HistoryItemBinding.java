/*
 * Wraps a view that is itself a HistoryItemView and has no children to look up. bind checks for
 * null, casts, and stores the same instance as both root and item.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.HistoryItemView;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final HistoryItemView rootView;

  @NonNull
  public final HistoryItemView item;

  private HistoryItemBinding(@NonNull HistoryItemView rootView, @NonNull HistoryItemView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public HistoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a HistoryItemView fails this cast with ClassCastException; there are no
    // id lookups that could fail.
    HistoryItemView item = (HistoryItemView) rootView;

    return new HistoryItemBinding((HistoryItemView) rootView, item);
  }
}
