/*
 * Wraps a view that must itself be a SeparatorView; there are no children to look up, so bind only
 * checks for null and casts.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.SeparatorView;

public final class SeparatorBinding implements ViewBinding {
  @NonNull
  private final SeparatorView rootView;

  private SeparatorBinding(@NonNull SeparatorView rootView, @NonNull SeparatorView id) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SeparatorView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorBinding bind(@NonNull View rootView) {
    // Null input fails here with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SeparatorView id = (SeparatorView) rootView;

    return new SeparatorBinding((SeparatorView) rootView, id);
  }
}
