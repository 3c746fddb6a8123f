/*
 * Wraps a layout whose root is itself a HistoryItemView. bind rejects a null root with a
 * NullPointerException and casts the root, so any other view type fails with ClassCastException.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.HistoryItemView;

public final class HistoryItemViewBinding implements ViewBinding {
  @NonNull
  private final HistoryItemView rootView;

  @NonNull
  public final HistoryItemView historyItem;

  private HistoryItemViewBinding(@NonNull HistoryItemView rootView,
      @NonNull HistoryItemView historyItem) {
    this.rootView = rootView;
    this.historyItem = historyItem;
  }

  @Override
  @NonNull
  public HistoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    HistoryItemView historyItem = (HistoryItemView) rootView;

    // The same instance is passed twice, so getRoot() and historyItem refer to one view.
    return new HistoryItemViewBinding((HistoryItemView) rootView, historyItem);
  }
}
