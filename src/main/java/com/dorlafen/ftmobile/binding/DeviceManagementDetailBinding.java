/*
 * Binds the device-management detail screen, inflated from activity_device_management_detail with
 * a ConstraintLayout root, to seven typed views: three ThreeLineItemView labels, a name EditText,
 * two Buttons and a NetworkOverlayView. inflate creates the tree and may attach it, then bind
 * resolves all seven children in alphabetical order and throws on the first one that is absent.
 * Each view it finds becomes a public field, so the constructor takes one parameter per field.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;

public final class DeviceManagementDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreeLineItemView createdDateLabel;

  @NonNull
  public final Button deregisterButton;

  @NonNull
  public final ThreeLineItemView deviceNameLabel;

  @NonNull
  public final ThreeLineItemView deviceTypeLabel;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  @NonNull
  public final EditText newDeviceNameInput;

  @NonNull
  public final Button saveButton;

  private DeviceManagementDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreeLineItemView createdDateLabel, @NonNull Button deregisterButton,
      @NonNull ThreeLineItemView deviceNameLabel, @NonNull ThreeLineItemView deviceTypeLabel,
      @NonNull NetworkOverlayView networkOverlayView, @NonNull EditText newDeviceNameInput,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.createdDateLabel = createdDateLabel;
    this.deregisterButton = deregisterButton;
    this.deviceNameLabel = deviceNameLabel;
    this.deviceTypeLabel = deviceTypeLabel;
    this.networkOverlayView = networkOverlayView;
    this.newDeviceNameInput = newDeviceNameInput;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceManagementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent and no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching. Attachment happens only through the
    // explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_management_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceManagementDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and the first null ends the block with id pointing at that
    // view. A layout lacking newDeviceNameInput, for example, passes five checks, reports
    // R.id.newDeviceNameInput and never reaches saveButton.
    missingId: {
      id = R.id.createdDateLabel;
      ThreeLineItemView createdDateLabel = rootView.findViewById(id);
      if (createdDateLabel == null) {
        break missingId;
      }

      id = R.id.deregisterButton;
      Button deregisterButton = rootView.findViewById(id);
      if (deregisterButton == null) {
        break missingId;
      }

      id = R.id.deviceNameLabel;
      ThreeLineItemView deviceNameLabel = rootView.findViewById(id);
      if (deviceNameLabel == null) {
        break missingId;
      }

      id = R.id.deviceTypeLabel;
      ThreeLineItemView deviceTypeLabel = rootView.findViewById(id);
      if (deviceTypeLabel == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = R.id.newDeviceNameInput;
      EditText newDeviceNameInput = rootView.findViewById(id);
      if (newDeviceNameInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout passes all seven lookups and then fails
      // here with ClassCastException, not with the missing-view message.
      return new DeviceManagementDetailBinding((ConstraintLayout) rootView, createdDateLabel,
          deregisterButton, deviceNameLabel, deviceTypeLabel, networkOverlayView, newDeviceNameInput,
          saveButton);
    }
    // The message uses the id's resource entry name, not its integer value, so the log shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
