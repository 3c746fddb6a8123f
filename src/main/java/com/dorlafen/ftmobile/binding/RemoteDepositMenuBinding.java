/*
 * Binds fragment_remote_deposit_menu: a RelativeLayout root holding an image, a deposit and a
 * history GiantButtonView, a plain limits button and a network overlay. inflate creates the layout
 * and passes the root to bind. bind looks up the child ids in order and builds an instance, or
 * throws naming the first one missing.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.GiantButtonView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;

public final class RemoteDepositMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ncuaImage;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  @NonNull
  public final GiantButtonView rdcMenuDepositButton;

  @NonNull
  public final GiantButtonView rdcMenuHistoryButton;

  @NonNull
  public final Button viewLimitsButton;

  /**
   * rdcMenuDepositButton and rdcMenuHistoryButton share a type and sit side by side, so swapping
   * them in bind would compile but give each field the other button.
   */
  private RemoteDepositMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ncuaImage,
      @NonNull NetworkOverlayView networkOverlayView,
      @NonNull GiantButtonView rdcMenuDepositButton,
      @NonNull GiantButtonView rdcMenuHistoryButton, @NonNull RelativeLayout rdcMenuLayout,
      @NonNull Button viewLimitsButton) {
    this.rootView = rootView;
    this.ncuaImage = ncuaImage;
    this.networkOverlayView = networkOverlayView;
    this.rdcMenuDepositButton = rdcMenuDepositButton;
    this.rdcMenuHistoryButton = rdcMenuHistoryButton;
    this.viewLimitsButton = viewLimitsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDepositMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDepositMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is refused here and done by hand below, so bind gets the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_remote_deposit_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDepositMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Some field names differ from resource ids: ncuaImage comes from R.id.ncua_img, and the two
      // giant buttons come from snake_case ids. A renamed id in the layout has to be mirrored on
      // these lines.
      id = R.id.ncua_img;
      ImageView ncuaImage = rootView.findViewById(id);
      if (ncuaImage == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = R.id.rdc_menu_deposit_button;
      GiantButtonView rdcMenuDepositButton = rootView.findViewById(id);
      if (rdcMenuDepositButton == null) {
        break missingId;
      }

      id = R.id.rdc_menu_history_button;
      GiantButtonView rdcMenuHistoryButton = rootView.findViewById(id);
      if (rdcMenuHistoryButton == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException after the four lookups above succeed, before viewLimitsButton is
      // checked.
      RelativeLayout rdcMenuLayout = (RelativeLayout) rootView;

      id = R.id.viewLimitsButton;
      Button viewLimitsButton = rootView.findViewById(id);
      if (viewLimitsButton == null) {
        break missingId;
      }

      return new RemoteDepositMenuBinding((RelativeLayout) rootView, ncuaImage, networkOverlayView,
          rdcMenuDepositButton, rdcMenuHistoryButton, rdcMenuLayout, viewLimitsButton);
    }
    // Only reached by a break; the message carries the resource name of the first id that wasn't
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
