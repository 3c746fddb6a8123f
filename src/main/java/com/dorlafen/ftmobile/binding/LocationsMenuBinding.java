/*
 * Inflates or wraps the locations menu layout, a RelativeLayout root holding address, locations
 * and radius inputs, four labeled switches, a network overlay and a search button. Both inflate
 * overloads end in bind, which looks up thirteen child IDs in a fixed order and throws on the
 * first one absent. A binding therefore exists only when every lookup succeeded, and callers read
 * the views through the public final fields and getRoot.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.LabeledSwitchView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortanix.android.widget.TortanixAutoCompleteTextView;

/**
 * View binding for the fragment_locations_menu layout; exposes the layout's views as fields.
 */
public final class LocationsMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final LabeledSwitchView atmToggle;

  @NonNull
  public final LabeledSwitchView branchToggle;

  @NonNull
  public final LabeledSwitchView currentLocationToggle;

  @NonNull
  public final LabeledSwitchView inNetworkToggle;

  @NonNull
  public final TortanixAutoCompleteTextView locationsInput;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TortanixAutoCompleteTextView radiusInput;

  @NonNull
  public final Button searchButton;

  /**
   * Views reach here already checked for null by bind; the constructor is private, so bind is the
   * only way in.
   */
  private LocationsMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText addressInput, @NonNull TextInputLayout addressLayout,
      @NonNull LabeledSwitchView atmToggle, @NonNull LabeledSwitchView branchToggle,
      @NonNull LabeledSwitchView currentLocationToggle,
      @NonNull LabeledSwitchView inNetworkToggle,
      @NonNull TortanixAutoCompleteTextView locationsInput,
      @NonNull TextInputLayout locationsLayout, @NonNull LinearLayout locatorMenuContent,
      @NonNull NetworkOverlayView networkOverlay, @NonNull TortanixAutoCompleteTextView radiusInput,
      @NonNull TextInputLayout radiusLayout, @NonNull Button searchButton) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.atmToggle = atmToggle;
    this.branchToggle = branchToggle;
    this.currentLocationToggle = currentLocationToggle;
    this.inNetworkToggle = inNetworkToggle;
    this.locationsInput = locationsInput;
    this.networkOverlay = networkOverlay;
    this.radiusInput = radiusInput;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // parent, while parent still supplies LayoutParams. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_locations_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception comes after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static LocationsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before findViewById; a null result breaks out, leaving id as the
    // first missing view in lookup order. For example, if radiusInput and searchButton were both
    // absent, the message names radiusInput.
    missingId: {
      id = R.id.addressInput;
      // findViewById searches rootView and its descendants. Its generic result is cast on
      // assignment, so a view with this ID but another type throws ClassCastException rather than
      // returning null.
      TextInputEditText addressInput = rootView.findViewById(id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      TextInputLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.atmToggle;
      LabeledSwitchView atmToggle = rootView.findViewById(id);
      if (atmToggle == null) {
        break missingId;
      }

      id = R.id.branchToggle;
      LabeledSwitchView branchToggle = rootView.findViewById(id);
      if (branchToggle == null) {
        break missingId;
      }

      id = R.id.currentLocationToggle;
      LabeledSwitchView currentLocationToggle = rootView.findViewById(id);
      if (currentLocationToggle == null) {
        break missingId;
      }

      id = R.id.inNetworkToggle;
      LabeledSwitchView inNetworkToggle = rootView.findViewById(id);
      if (inNetworkToggle == null) {
        break missingId;
      }

      id = R.id.locationsInput;
      TortanixAutoCompleteTextView locationsInput = rootView.findViewById(id);
      if (locationsInput == null) {
        break missingId;
      }

      id = R.id.locationsLayout;
      TextInputLayout locationsLayout = rootView.findViewById(id);
      if (locationsLayout == null) {
        break missingId;
      }

      id = R.id.locatorMenuContent;
      LinearLayout locatorMenuContent = rootView.findViewById(id);
      if (locatorMenuContent == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.radiusInput;
      TortanixAutoCompleteTextView radiusInput = rootView.findViewById(id);
      if (radiusInput == null) {
        break missingId;
      }

      id = R.id.radiusLayout;
      TextInputLayout radiusLayout = rootView.findViewById(id);
      if (radiusLayout == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root tag is
      // another type.
      return new LocationsMenuBinding((RelativeLayout) rootView, addressInput, addressLayout,
          atmToggle, branchToggle, currentLocationToggle, inNetworkToggle, locationsInput,
          locationsLayout, locatorMenuContent, networkOverlay, radiusInput, radiusLayout,
          searchButton);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // id/locatorMenuContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
