/*
 * Binds a layout whose root is the FlatButtonView itself; bind does no child lookup, so getRoot
 * and flatButton return the same object.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.FlatButtonView;

/**
 * View binding for a layout whose root view is a FlatButtonView.
 */
public final class FlatButtonViewBinding implements ViewBinding {
  @NonNull
  private final FlatButtonView rootView;

  @NonNull
  public final FlatButtonView flatButton;

  private FlatButtonViewBinding(@NonNull FlatButtonView rootView,
      @NonNull FlatButtonView flatButton) {
    this.rootView = rootView;
    this.flatButton = flatButton;
  }

  @Override
  @NonNull
  public FlatButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatButtonViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is some other View type, which is the only
    // type check this binding makes.
    FlatButtonView flatButton = (FlatButtonView) rootView;

    return new FlatButtonViewBinding((FlatButtonView) rootView, flatButton);
  }
}
