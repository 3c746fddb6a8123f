/*
 * Binds a layout whose root is itself the ColorPickerView, so no child lookup is needed and both
 * rootView and colorPicker refer to the same view object.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.ColorPickerView;

/**
 * View binding for a layout whose root view is a ColorPickerView.
 */
public final class ColorPickerViewBinding implements ViewBinding {
  @NonNull
  private final ColorPickerView rootView;

  @NonNull
  public final ColorPickerView colorPicker;

  private ColorPickerViewBinding(@NonNull ColorPickerView rootView,
      @NonNull ColorPickerView colorPicker) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
  }

  @Override
  @NonNull
  public ColorPickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are null instead of failing here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ColorPickerView colorPicker = (ColorPickerView) rootView;

    return new ColorPickerViewBinding((ColorPickerView) rootView, colorPicker);
  }
}
