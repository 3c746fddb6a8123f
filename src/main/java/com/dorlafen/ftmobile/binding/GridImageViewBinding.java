/*
 * Wraps a layout whose root is itself a GridImageView, so bind does no child lookup. It checks the
 * root for null, casts it and stores it both as the root and as gridImage.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.GridImageView;

public final class GridImageViewBinding implements ViewBinding {
  @NonNull
  private final GridImageView rootView;

  @NonNull
  public final GridImageView gridImage;

  private GridImageViewBinding(@NonNull GridImageView rootView, @NonNull GridImageView gridImage) {
    this.rootView = rootView;
    this.gridImage = gridImage;
  }

  @Override
  @NonNull
  public GridImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridImageViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    GridImageView gridImage = (GridImageView) rootView;

    // Both arguments are the same instance, so getRoot() and gridImage return one object.
    return new GridImageViewBinding((GridImageView) rootView, gridImage);
  }
}
