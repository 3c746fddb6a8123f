/*
 * Gives a screen typed access to an email section, the container of its email cells, the section's
 * preferences text and a network overlay. The inflate overloads create the layout from
 * R.layout.activity_v4_notifications_delivery_preferences and pass the root to bind. bind looks up
 * all four children before building the binding and keeps every one of them as a field. The root
 * must be a RelativeLayout.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;

public final class ActivityV4NotificationsDeliveryPreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emailCells;

  @NonNull
  public final TextView emailPreferencesText;

  @NonNull
  public final LinearLayout emailSection;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  private ActivityV4NotificationsDeliveryPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emailCells, @NonNull TextView emailPreferencesText,
      @NonNull LinearLayout emailSection, @NonNull NetworkOverlayView networkOverlayView) {
    this.rootView = rootView;
    this.emailCells = emailCells;
    this.emailPreferencesText = emailPreferencesText;
    this.emailSection = emailSection;
    this.networkOverlayView = networkOverlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityV4NotificationsDeliveryPreferencesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. When attachToParent is true, parent
   * must be a non-null ViewGroup, because addView is called on it.
   */
  @NonNull
  public static ActivityV4NotificationsDeliveryPreferencesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_v4_notifications_delivery_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityV4NotificationsDeliveryPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order emailCells, emailPreferencesText, emailSection, networkOverlayView.
    // The first null leaves the block with id set to that view's ID, so only the first missing
    // view is reported even when several are absent.
    missingId: {
      id = R.id.emailCells;
      LinearLayout emailCells = rootView.findViewById(id);
      if (emailCells == null) {
        break missingId;
      }

      id = R.id.emailPreferencesText;
      TextView emailPreferencesText = rootView.findViewById(id);
      if (emailPreferencesText == null) {
        break missingId;
      }

      id = R.id.emailSection;
      LinearLayout emailSection = rootView.findViewById(id);
      if (emailSection == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new ActivityV4NotificationsDeliveryPreferencesBinding((RelativeLayout) rootView,
          emailCells, emailPreferencesText, emailSection, networkOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
