/*
 * Wraps a layout whose root view is itself the AboutImageView, so bind only casts the given view
 * and stores it as both the root and aboutImage, with no child lookups.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.AboutImageView;

public final class AboutImageBinding implements ViewBinding {
  @NonNull
  private final AboutImageView rootView;

  @NonNull
  public final AboutImageView aboutImage;

  private AboutImageBinding(@NonNull AboutImageView rootView, @NonNull AboutImageView aboutImage) {
    this.rootView = rootView;
    this.aboutImage = aboutImage;
  }

  @Override
  @NonNull
  public AboutImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutImageBinding bind(@NonNull View rootView) {
    // A null root is rejected here, because casting null succeeds and would otherwise store null
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AboutImageView aboutImage = (AboutImageView) rootView;

    return new AboutImageBinding((AboutImageView) rootView, aboutImage);
  }
}
