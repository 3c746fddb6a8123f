/*
 * Gives typed access to the views of the external transfer edit layout: a cancel button, a submit
 * button, frequency and processing date rows, and a network overlay, all under a RelativeLayout
 * root. Callers either use an inflate overload, which inflates activity_external_transfer_edit and
 * passes the result to bind, or hand an already inflated view straight to bind. Every reference is
 * final and set once in the private constructor. The binding therefore reflects the view tree as
 * it stood when bind ran, and only bind creates instances.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;

public final class ActivityExternalTransferEditBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers reach the root only through the
   * ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TwoLineItemView frequency;

  @NonNull
  public final TwoLineItemView processingDate;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  private ActivityExternalTransferEditBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull TwoLineItemView frequency,
      @NonNull TwoLineItemView processingDate, @NonNull Button submitButton,
      @NonNull NetworkOverlayView networkOverlayView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.frequency = frequency;
    this.processingDate = processingDate;
    this.submitButton = submitButton;
    this.networkOverlayView = networkOverlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalTransferEditBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first view that was
    // not found.
    int id;
    // Any lookup that returns null leaves this labeled block early and falls through to the throw
    // below; only a run where all five views are found returns from inside it.
    missingId: {
      id = R.id.editExternalTransferCancelButton;
      Button cancelButton = rootView.findViewById(R.id.editExternalTransferCancelButton);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editExternalTransferFrequency;
      TwoLineItemView frequency = rootView.findViewById(R.id.editExternalTransferFrequency);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.editExternalTransferProcessingDate;
      TwoLineItemView processingDate = rootView.findViewById(R.id.editExternalTransferProcessingDate);
      if (processingDate == null) {
        break missingId;
      }

      id = R.id.editExternalTransferSubmitButton;
      Button submitButton = rootView.findViewById(R.id.editExternalTransferSubmitButton);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(R.id.networkOverlayView);
      if (networkOverlayView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, and the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityExternalTransferEditBinding((RelativeLayout) rootView, cancelButton,
          frequency, processingDate, submitButton, networkOverlayView);
    }
    // Turns the numeric ID into its resource name, so the exception message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityExternalTransferEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalTransferEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but passing false lets the inflater build layout params suited to parent
    // without adding the view; adding is left to the step below.
    View root = inflater.inflate(R.layout.activity_external_transfer_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
