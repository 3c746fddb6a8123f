/*
 * Wraps the bill-pay edit-payment layout so callers get typed references to its amount field, date
 * rows, payee row, stop and submit buttons, form container and network overlay. Both inflate
 * overloads create the layout and then hand its root to bind. bind looks up every required view by
 * id in a fixed order, then either builds the binding or throws a NullPointerException naming the
 * first id it could not find. Every field is final and set once in the private constructor, so a
 * binding holds exactly the views found under the root it was given.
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
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class BillpayEditPaymentBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; bind casts it, so the layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TwoLineItemView dateEstimate;

  @NonNull
  public final TwoLineItemView datePicker;

  @NonNull
  public final LinearLayout paymentForm;

  @NonNull
  public final ThreeLineItemView payee;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  /**
   * Receives every view bind found, including the amount container and its text input layout; only
   * the views assigned below are kept as fields.
   */
  private BillpayEditPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout amountInputContainer, @NonNull TextInputLayout amountInputLayout,
      @NonNull TextInputEditText amountInput, @NonNull TwoLineItemView dateEstimate,
      @NonNull TwoLineItemView datePicker, @NonNull LinearLayout paymentForm,
      @NonNull ThreeLineItemView payee, @NonNull Button stopButton, @NonNull Button submitButton,
      @NonNull NetworkOverlayView networkOverlay) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.dateEstimate = dateEstimate;
    this.datePicker = datePicker;
    this.paymentForm = paymentForm;
    this.payee = payee;
    this.stopButton = stopButton;
    this.submitButton = submitButton;
    this.networkOverlay = networkOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillpayEditPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillpayEditPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // never left to the inflater and is done by hand below.
    View root = inflater.inflate(R.layout.activity_billpay_edit_payment, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillpayEditPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips the return and reaches the exception code with id still set to the lookup that
    // failed; for example, if only the date picker is absent, the first four lookups pass and id
    // holds R.id.editPaymentDatePicker, which the message names.
    missingId: {
      id = R.id.amountInputContainer;
      LinearLayout amountInputContainer = rootView.findViewById(id);
      if (amountInputContainer == null) {
        break missingId;
      }

      id = R.id.amountInputLayout;
      TextInputLayout amountInputLayout = rootView.findViewById(id);
      if (amountInputLayout == null) {
        break missingId;
      }

      id = R.id.billpayPaymentAmountInput;
      TextInputEditText amountInput = rootView.findViewById(id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.editPaymentDateEstimate;
      TwoLineItemView dateEstimate = rootView.findViewById(id);
      if (dateEstimate == null) {
        break missingId;
      }

      id = R.id.editPaymentDatePicker;
      TwoLineItemView datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.editPaymentForm;
      LinearLayout paymentForm = rootView.findViewById(id);
      if (paymentForm == null) {
        break missingId;
      }

      id = R.id.editPaymentPayee;
      ThreeLineItemView payee = rootView.findViewById(id);
      if (payee == null) {
        break missingId;
      }

      id = R.id.editPaymentStopButton;
      Button stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.editPaymentSubmitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new BillpayEditPaymentBinding((RelativeLayout) rootView, amountInputContainer,
          amountInputLayout, amountInput, dateEstimate, datePicker, paymentForm, payee, stopButton,
          submitButton, networkOverlay);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
