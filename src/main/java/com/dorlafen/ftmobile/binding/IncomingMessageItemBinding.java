/*
 * Wraps a root that is itself an incoming message item view, so getRoot and item return the same
 * object and no child lookup is done.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.IncomingMessageItemView;

public final class IncomingMessageItemBinding implements ViewBinding {
  @NonNull
  private final IncomingMessageItemView rootView;

  @NonNull
  public final IncomingMessageItemView item;

  private IncomingMessageItemBinding(@NonNull IncomingMessageItemView rootView,
      @NonNull IncomingMessageItemView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public IncomingMessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomingMessageItemBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException carrying the name rootView, so a null root
    // is reported here and never reaches the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    IncomingMessageItemView item = (IncomingMessageItemView) rootView;

    return new IncomingMessageItemBinding((IncomingMessageItemView) rootView, item);
  }
}
