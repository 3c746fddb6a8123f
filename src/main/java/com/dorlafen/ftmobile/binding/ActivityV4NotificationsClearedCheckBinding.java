/*
 * Gives a screen typed access to its check-number input, save button and network overlay. Callers
 * either inflate the layout through one of the inflate overloads, both of which end in bind, or
 * hand an already inflated root to bind directly. bind requires four child views in order and
 * throws a NullPointerException naming the first one missing. The root must be a RelativeLayout.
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
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityV4NotificationsClearedCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText checkNumberText;

  @NonNull
  public final Button clearedCheckNumberSave;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  /**
   * clearedCheckNumberInfo is accepted but not stored, yet bind still fails if that view is absent
   * from the layout.
   */
  private ActivityV4NotificationsClearedCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText checkNumberText, @NonNull TextView clearedCheckNumberInfo,
      @NonNull Button clearedCheckNumberSave, @NonNull NetworkOverlayView networkOverlayView) {
    this.rootView = rootView;
    this.checkNumberText = checkNumberText;
    this.clearedCheckNumberSave = clearedCheckNumberSave;
    this.networkOverlayView = networkOverlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityV4NotificationsClearedCheckBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created with no parent to supply layout
    // params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityV4NotificationsClearedCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent serves only to build layout params.
    // Attaching is done by addView below, which throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.activity_v4_notifications_cleared_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout that lacks a required
    // ID fails right after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityV4NotificationsClearedCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkNumberText;
      TextInputEditText checkNumberText = rootView.findViewById(id);
      if (checkNumberText == null) {
        break missingId;
      }

      id = R.id.clearedCheckNumberInfo;
      TextView clearedCheckNumberInfo = rootView.findViewById(id);
      if (clearedCheckNumberInfo == null) {
        break missingId;
      }

      id = R.id.clearedCheckNumberSave;
      Button clearedCheckNumberSave = rootView.findViewById(id);
      if (clearedCheckNumberSave == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      return new ActivityV4NotificationsClearedCheckBinding((RelativeLayout) rootView,
          checkNumberText, clearedCheckNumberInfo, clearedCheckNumberSave, networkOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
