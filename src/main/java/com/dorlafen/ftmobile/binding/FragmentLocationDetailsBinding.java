/*
 * Holds typed references to the views of a location details screen. These are five two-line rows
 * for address, phone number, lobby hours, drive-up hours and additional info, plus a directions
 * button and a surcharge-free notice text. inflate creates the layout and passes its root to bind.
 * bind resolves seven children by id in a fixed order and either builds the binding or throws
 * naming the first missing id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;

public final class FragmentLocationDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TwoLineItemView locationDetailsAdditionalInfo;

  @NonNull
  public final TwoLineItemView locationDetailsAddress;

  @NonNull
  public final TwoLineItemView locationDetailsDriveUpHours;

  @NonNull
  public final Button locationDetailsGetDirectionsButton;

  @NonNull
  public final TwoLineItemView locationDetailsLobbyHours;

  @NonNull
  public final TwoLineItemView locationDetailsPhoneNumber;

  /**
   * Filled from the id locationsDetails_surchargeFreeNotice_txt, not from an id matching this
   * field name, so renaming either side must keep that link.
   */
  @NonNull
  public final TextView surchargeFreeNotice;

  private FragmentLocationDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLineItemView locationDetailsAdditionalInfo,
      @NonNull TwoLineItemView locationDetailsAddress,
      @NonNull TwoLineItemView locationDetailsDriveUpHours,
      @NonNull Button locationDetailsGetDirectionsButton,
      @NonNull TwoLineItemView locationDetailsLobbyHours,
      @NonNull TwoLineItemView locationDetailsPhoneNumber,
      @NonNull TextView surchargeFreeNotice) {
    this.rootView = rootView;
    this.locationDetailsAdditionalInfo = locationDetailsAdditionalInfo;
    this.locationDetailsAddress = locationDetailsAddress;
    this.locationDetailsDriveUpHours = locationDetailsDriveUpHours;
    this.locationDetailsGetDirectionsButton = locationDetailsGetDirectionsButton;
    this.locationDetailsLobbyHours = locationDetailsLobbyHours;
    this.locationDetailsPhoneNumber = locationDetailsPhoneNumber;
    this.surchargeFreeNotice = surchargeFreeNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are derived from a container and nothing is
   * attached.
   */
  @NonNull
  public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, and a non-null parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_location_details, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // Because id is assigned before each lookup, a break leaves the missing view's id; if every
    // row and the button exist but the notice text does not, id is
    // R.id.locationsDetails_surchargeFreeNotice_txt.
    missingId: {
      id = R.id.locationDetailsAdditionalInfo;
      TwoLineItemView locationDetailsAdditionalInfo = rootView.findViewById(id);
      if (locationDetailsAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.locationDetailsAddress;
      TwoLineItemView locationDetailsAddress = rootView.findViewById(id);
      if (locationDetailsAddress == null) {
        break missingId;
      }

      id = R.id.locationDetailsDriveUpHours;
      TwoLineItemView locationDetailsDriveUpHours = rootView.findViewById(id);
      if (locationDetailsDriveUpHours == null) {
        break missingId;
      }

      id = R.id.locationDetailsGetDirectionsButton;
      Button locationDetailsGetDirectionsButton = rootView.findViewById(id);
      if (locationDetailsGetDirectionsButton == null) {
        break missingId;
      }

      id = R.id.locationDetailsLobbyHours;
      TwoLineItemView locationDetailsLobbyHours = rootView.findViewById(id);
      if (locationDetailsLobbyHours == null) {
        break missingId;
      }

      id = R.id.locationDetailsPhoneNumber;
      TwoLineItemView locationDetailsPhoneNumber = rootView.findViewById(id);
      if (locationDetailsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.locationsDetails_surchargeFreeNotice_txt;
      TextView surchargeFreeNotice = rootView.findViewById(id);
      if (surchargeFreeNotice == null) {
        break missingId;
      }

      // The root is cast, not looked up; a layout whose root is not a RelativeLayout throws
      // ClassCastException after all seven lookups succeed.
      return new FragmentLocationDetailsBinding((RelativeLayout) rootView,
          locationDetailsAdditionalInfo, locationDetailsAddress, locationDetailsDriveUpHours,
          locationDetailsGetDirectionsButton, locationDetailsLobbyHours, locationDetailsPhoneNumber,
          surchargeFreeNotice);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
