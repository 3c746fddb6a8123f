/*
 * Inflates or wraps the credit-card transfer input layout, a LinearLayout holding a continue
 * Button and a Material text field made of an outer TextInputLayout and its inner
 * TextInputEditText. Both inflate overloads reach bind, which checks the three IDs in order and
 * throws naming the first absent one, so every public field is non-null once a binding exists.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the activity_transfer_creditcard_input layout; exposes the layout's views as fields.
 */
public final class TransferCreditCardInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button transferCreditCardContinueButton;

  @NonNull
  public final TextInputEditText transferInputCreditCard;

  @NonNull
  public final TextInputLayout transferInputCreditCardContainer;

  private TransferCreditCardInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button transferCreditCardContinueButton,
      @NonNull TextInputEditText transferInputCreditCard,
      @NonNull TextInputLayout transferInputCreditCardContainer) {
    this.rootView = rootView;
    this.transferCreditCardContinueButton = transferCreditCardContinueButton;
    this.transferInputCreditCard = transferInputCreditCard;
    this.transferInputCreditCardContainer = transferInputCreditCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferCreditCardInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferCreditCardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the inflated root rather than parent; addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transfer_creditcard_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferCreditCardInputBinding bind(@NonNull View rootView) {
    int id;
    // The order is continue button, edit text, then container, so when several are missing the
    // message names the earliest, for example the button.
    missingId: {
      id = R.id.transferCreditCardContinueButton;
      Button transferCreditCardContinueButton = rootView.findViewById(id);
      if (transferCreditCardContinueButton == null) {
        break missingId;
      }

      id = R.id.transferInputCreditCard;
      TextInputEditText transferInputCreditCard = rootView.findViewById(id);
      if (transferInputCreditCard == null) {
        break missingId;
      }

      id = R.id.transferInputCreditCardContainer;
      TextInputLayout transferInputCreditCardContainer = rootView.findViewById(id);
      if (transferInputCreditCardContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new TransferCreditCardInputBinding((LinearLayout) rootView,
          transferCreditCardContinueButton, transferInputCreditCard,
          transferInputCreditCardContainer);
    }
    // getResourceName yields a package:id/name string, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
