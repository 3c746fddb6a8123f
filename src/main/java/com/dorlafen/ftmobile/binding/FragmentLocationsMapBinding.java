/*
 * Holds typed references for the locations map screen: the map container, a service center pin and
 * label, a network overlay, a recycler and a chip group for choosing the view. inflate creates the
 * layout and passes its root to bind. bind looks up fourteen children by id in a fixed order:
 * legend images and texts, the legend layout, the list and map chips, and the rest. It takes
 * locationsMap from the root itself and either builds the binding or throws naming the first
 * missing id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FragmentLocationsMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout locationsMap;

  @NonNull
  public final RelativeLayout mapFragment;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TortanixNeoRecyclerView recycler;

  @NonNull
  public final ImageView serviceCenterPin;

  @NonNull
  public final TextView serviceCenterText;

  @NonNull
  public final ChipGroup viewSelection;

  private FragmentLocationsMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageView01, @NonNull ImageView ImageView02,
      @NonNull TextView TextView01, @NonNull TextView TextView02, @NonNull LinearLayout legend,
      @NonNull Chip listChip, @NonNull RelativeLayout locationsMap,
      @NonNull RelativeLayout locationsMapLayout, @NonNull Chip mapChip,
      @NonNull RelativeLayout mapFragment, @NonNull NetworkOverlayView networkOverlay,
      @NonNull TortanixNeoRecyclerView recycler, @NonNull ImageView serviceCenterPin,
      @NonNull TextView serviceCenterText, @NonNull ChipGroup viewSelection) {
    this.rootView = rootView;
    this.locationsMap = locationsMap;
    this.mapFragment = mapFragment;
    this.networkOverlay = networkOverlay;
    this.recycler = recycler;
    this.serviceCenterPin = serviceCenterPin;
    this.serviceCenterText = serviceCenterText;
    this.viewSelection = viewSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root; a non-null parent only supplies layout params,
    // and attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_locations_map, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      // These legend and chip lookups are required; a layout lacking any of them fails before any
      // later view is checked.
      id = R.id.ImageView01;
      ImageView ImageView01 = rootView.findViewById(id);
      if (ImageView01 == null) {
        break missingId;
      }

      id = R.id.ImageView02;
      ImageView ImageView02 = rootView.findViewById(id);
      if (ImageView02 == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = rootView.findViewById(id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = rootView.findViewById(id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = rootView.findViewById(id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.listChip;
      Chip listChip = rootView.findViewById(id);
      if (listChip == null) {
        break missingId;
      }

      id = R.id.locationsMapLayout;
      RelativeLayout locationsMapLayout = rootView.findViewById(id);
      if (locationsMapLayout == null) {
        break missingId;
      }

      // The cast happens mid-sequence, so a root that is not a RelativeLayout throws
      // ClassCastException before mapChip and the later ids are looked up. id is not updated here,
      // so this step never feeds the missing-id message.
      RelativeLayout locationsMap = (RelativeLayout) rootView;

      id = R.id.mapChip;
      Chip mapChip = rootView.findViewById(id);
      if (mapChip == null) {
        break missingId;
      }

      id = R.id.mapFragment;
      RelativeLayout mapFragment = rootView.findViewById(id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.recycler;
      TortanixNeoRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.serviceCenterPin;
      ImageView serviceCenterPin = rootView.findViewById(id);
      if (serviceCenterPin == null) {
        break missingId;
      }

      id = R.id.serviceCenterText;
      TextView serviceCenterText = rootView.findViewById(id);
      if (serviceCenterText == null) {
        break missingId;
      }

      // Last lookup; if only viewSelection is absent, thirteen earlier checks pass and the message
      // names R.id.viewSelection.
      id = R.id.viewSelection;
      ChipGroup viewSelection = rootView.findViewById(id);
      if (viewSelection == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as locationsMap, so getRoot and locationsMap
      // return the same view.
      return new FragmentLocationsMapBinding((RelativeLayout) rootView, ImageView01, ImageView02,
          TextView01, TextView02, legend, listChip, locationsMap, locationsMapLayout, mapChip,
          mapFragment, networkOverlay, recycler, serviceCenterPin, serviceCenterText, viewSelection);
    }
    // Converts the id from the last assignment into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
