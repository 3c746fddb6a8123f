/*
 * Binds the fragment_single_input_submission layout, rooted at a ConstraintLayout, to references
 * for one text input with its instructions, input layout and submit button, plus the network
 * overlay. inflate passes the new root to bind, which finds six IDs in order. It builds the holder
 * only when all six are present, and otherwise throws with the first missing ID's resource name.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SingleInputSubmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView inputInstructions;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final MaterialButton submitInput;

  /**
   * Called only from bind, with the parameter order matching bind's lookup order.
   */
  private SingleInputSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inputInstructions, @NonNull TextView inputLabel,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputText,
      @NonNull NetworkOverlayView networkOverlay, @NonNull MaterialButton submitInput) {
    this.rootView = rootView;
    this.inputInstructions = inputInstructions;
    this.inputLayout = inputLayout;
    this.inputText = inputText;
    this.networkOverlay = networkOverlay;
    this.submitInput = submitInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleInputSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleInputSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root, and a non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_single_input_submission, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleInputSubmissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If only submitInput is missing, the first five lookups succeed, and the break leaves id at
    // R.id.submitInput, the last ID checked.
    missingId: {
      id = R.id.inputInstructions;
      TextView inputInstructions = (TextView) rootView.findViewById(id);
      if (inputInstructions == null) {
        break missingId;
      }

      id = R.id.inputLabel;
      TextView inputLabel = (TextView) rootView.findViewById(id);
      if (inputLabel == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextInputEditText inputText = (TextInputEditText) rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = (NetworkOverlayView) rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.submitInput;
      MaterialButton submitInput = (MaterialButton) rootView.findViewById(id);
      if (submitInput == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, so a root other than a ConstraintLayout throws
      // ClassCastException here.
      return new SingleInputSubmissionBinding((ConstraintLayout) rootView, inputInstructions,
          inputLabel, inputLayout, inputText, networkOverlay, submitInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
