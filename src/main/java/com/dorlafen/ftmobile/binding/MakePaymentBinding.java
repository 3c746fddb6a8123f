/*
 * Wraps the bill-pay make-payment layout and gives typed references to the amount field, cancel
 * and submit buttons, date estimate and date picker rows, from-account picker, payee row, form
 * container and network overlay. The inflate overloads create the layout and pass its root to
 * bind. bind resolves each id in a fixed order, then either constructs the binding or throws a
 * NullPointerException naming the first missing id. The amount-field ids are the same ones the
 * edit-payment binding looks up, while the other rows use their own make-payment ids.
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

public final class MakePaymentBinding implements ViewBinding {
  /**
   * Root given to bind and returned by getRoot; it is cast in bind, so the layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TwoLineItemView dateEstimate;

  @NonNull
  public final TwoLineItemView datePicker;

  @NonNull
  public final LinearLayout paymentForm;

  @NonNull
  public final TwoLineItemView fromAccountPicker;

  @NonNull
  public final ThreeLineItemView payee;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  /**
   * Also receives the amount container and its text input layout; bind requires both to be
   * present, but only the views assigned below are kept.
   */
  private MakePaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout amountInputContainer, @NonNull TextInputLayout amountInputLayout,
      @NonNull TextInputEditText amountInput, @NonNull Button cancelButton,
      @NonNull TwoLineItemView dateEstimate, @NonNull TwoLineItemView datePicker,
      @NonNull LinearLayout paymentForm, @NonNull TwoLineItemView fromAccountPicker,
      @NonNull ThreeLineItemView payee, @NonNull Button submitButton,
      @NonNull NetworkOverlayView networkOverlay) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.cancelButton = cancelButton;
    this.dateEstimate = dateEstimate;
    this.datePicker = datePicker;
    this.paymentForm = paymentForm;
    this.fromAccountPicker = fromAccountPicker;
    this.payee = payee;
    this.submitButton = submitButton;
    this.networkOverlay = networkOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if any, only shapes the root's layout params
    // before the manual addView below.
    View root = inflater.inflate(R.layout.activity_billpay_make_payment, parent, false);
    // Passing attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break jumps past the return to the code after the block, where id still holds the
    // failing lookup; if only the from-account picker is missing, the first seven lookups pass and
    // the message names R.id.makePaymentFromAccountPicker.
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

      id = R.id.makePaymentCancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.makePaymentDateEstimate;
      TwoLineItemView dateEstimate = rootView.findViewById(id);
      if (dateEstimate == null) {
        break missingId;
      }

      id = R.id.makePaymentDatePicker;
      TwoLineItemView datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.makePaymentForm;
      LinearLayout paymentForm = rootView.findViewById(id);
      if (paymentForm == null) {
        break missingId;
      }

      id = R.id.makePaymentFromAccountPicker;
      TwoLineItemView fromAccountPicker = rootView.findViewById(id);
      if (fromAccountPicker == null) {
        break missingId;
      }

      id = R.id.makePaymentPayee;
      ThreeLineItemView payee = rootView.findViewById(id);
      if (payee == null) {
        break missingId;
      }

      id = R.id.makePaymentSubmitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // On this screen the overlay is found under networkOverlayView, not under the networkOverlay
      // id the MFA and disclosure bindings use.
      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new MakePaymentBinding((RelativeLayout) rootView, amountInputContainer,
          amountInputLayout, amountInput, cancelButton, dateEstimate, datePicker, paymentForm,
          fromAccountPicker, payee, submitButton, networkOverlay);
    }
    // The numeric id is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
