/*
 * Binds a layout whose root is a single LinearLayoutCompat: container and the root refer to the
 * same object. There is no inflate method and no child lookup, so bind only casts the given view.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearLayoutCompatBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  private LinearLayoutCompatBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutCompatBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at runtime, so this check gives a null argument a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a LinearLayoutCompat.
    LinearLayoutCompat container = (LinearLayoutCompat) rootView;

    return new LinearLayoutCompatBinding((LinearLayoutCompat) rootView, container);
  }
}
