/*
 * Holds typed references to the views of the suffix customization settings layout: color picker
 * and favorite rows, a description text field, a network overlay, and reset and save buttons.
 * inflate creates the layout and hands its root to bind. bind looks up seven children by id in a
 * fixed order, including the text input layout around the description field. It either constructs
 * the binding or throws naming the first missing id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySettingsEditSuffixCustomizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreeLineItemView colorPicker;

  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final ThreeLineItemView favoriteButton;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button saveButton;

  private ActivitySettingsEditSuffixCustomizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreeLineItemView colorPicker, @NonNull TextInputEditText descriptionEditText,
      @NonNull TextInputLayout descriptionEditTextLayout,
      @NonNull ThreeLineItemView favoriteButton, @NonNull NetworkOverlayView networkOverlay,
      @NonNull Button resetButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.descriptionEditText = descriptionEditText;
    this.favoriteButton = favoriteButton;
    this.networkOverlay = networkOverlay;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsEditSuffixCustomizationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsEditSuffixCustomizationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; the parent, when given, only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_settings_edit_suffix_customization, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsEditSuffixCustomizationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // Ids are tried in the order below, and id is updated before each lookup; if colorPicker and
    // descriptionEditText exist but their wrapping layout does not, the message names
    // R.id.descriptionEditTextLayout.
    missingId: {
      id = R.id.colorPicker;
      ThreeLineItemView colorPicker = rootView.findViewById(id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      TextInputEditText descriptionEditText = rootView.findViewById(id);
      if (descriptionEditText == null) {
        break missingId;
      }

      // The layout wrapping the description field must be present too; a layout lacking it fails
      // here even though descriptionEditText was found.
      id = R.id.descriptionEditTextLayout;
      TextInputLayout descriptionEditTextLayout = rootView.findViewById(id);
      if (descriptionEditTextLayout == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ThreeLineItemView favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySettingsEditSuffixCustomizationBinding((ConstraintLayout) rootView,
          colorPicker, descriptionEditText, descriptionEditTextLayout, favoriteButton,
          networkOverlay, resetButton, saveButton);
    }
    // The resource name, in package:type/entry form, replaces the raw integer id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
