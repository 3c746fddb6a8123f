/*
 * Inflates or wraps the transfer date picker layout, a LinearLayout holding a CalendarPickerView
 * with accept and cancel Buttons. Both inflate overloads pass the new root to bind, which finds
 * the three children by ID in a fixed order and throws on the first missing one, so the public
 * fields are never null.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.picker.CalendarPickerView;

/**
 * View binding for the activity_transfer_date_picker layout; exposes the layout's views as fields.
 */
public final class TransferDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarPickerView calendarPicker;

  @NonNull
  public final Button datePickerAcceptButton;

  @NonNull
  public final Button datePickerCancelButton;

  private TransferDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarPickerView calendarPicker, @NonNull Button datePickerAcceptButton,
      @NonNull Button datePickerCancelButton) {
    this.rootView = rootView;
    this.calendarPicker = calendarPicker;
    this.datePickerAcceptButton = datePickerAcceptButton;
    this.datePickerCancelButton = datePickerCancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transfer_date_picker, parent, false);
    // parent is dereferenced only here and must be non-null when attachToParent is true. Inflation
    // used attachToRoot false, so root stays the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // calendarPicker is checked first, then the accept and cancel buttons; a null result breaks
    // out with id still holding the failing ID.
    missingId: {
      id = R.id.calendarPicker;
      CalendarPickerView calendarPicker = rootView.findViewById(id);
      if (calendarPicker == null) {
        break missingId;
      }

      id = R.id.datePickerAcceptButton;
      Button datePickerAcceptButton = rootView.findViewById(id);
      if (datePickerAcceptButton == null) {
        break missingId;
      }

      id = R.id.datePickerCancelButton;
      Button datePickerCancelButton = rootView.findViewById(id);
      if (datePickerCancelButton == null) {
        break missingId;
      }

      return new TransferDatePickerBinding((LinearLayout) rootView, calendarPicker,
          datePickerAcceptButton, datePickerCancelButton);
    }
    // Turns the failing numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
