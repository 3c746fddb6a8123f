/*
 * Gives a screen typed access to a transfer form with account, last-name and suffix inputs, the
 * last name's TextInputLayout and a continue button. The inflate overloads inflate
 * R.layout.activity_transfer_other_account_input and pass the root to bind, and bind also accepts
 * roots inflated elsewhere. bind looks up five IDs in order, keeps every one as a field and throws
 * a NullPointerException naming the first missing ID. The root must be a LinearLayout.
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

public final class TransferOtherAccountInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText transferInputOtherAccount;

  @NonNull
  public final TextInputEditText transferInputOtherLastName;

  /**
   * Only the last-name input has its wrapping TextInputLayout exposed. The account and suffix
   * inputs are reachable through this binding only as EditTexts.
   */
  @NonNull
  public final TextInputLayout transferInputOtherLastNameContainer;

  @NonNull
  public final TextInputEditText transferInputOtherSuffix;

  /**
   * Declared as a plain Button, so the layout may use any Button subclass under this ID, including
   * MaterialButton.
   */
  @NonNull
  public final Button transferOtherContinueButton;

  private TransferOtherAccountInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText transferInputOtherAccount,
      @NonNull TextInputEditText transferInputOtherLastName,
      @NonNull TextInputLayout transferInputOtherLastNameContainer,
      @NonNull TextInputEditText transferInputOtherSuffix,
      @NonNull Button transferOtherContinueButton) {
    this.rootView = rootView;
    this.transferInputOtherAccount = transferInputOtherAccount;
    this.transferInputOtherLastName = transferInputOtherLastName;
    this.transferInputOtherLastNameContainer = transferInputOtherLastNameContainer;
    this.transferInputOtherSuffix = transferInputOtherSuffix;
    this.transferOtherContinueButton = transferOtherContinueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferOtherAccountInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent. The caller attaches the returned root if it needs to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferOtherAccountInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView below attaches only when asked, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_transfer_other_account_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferOtherAccountInputBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break the code below reports exactly the view
    // that was missing. For example, it names R.id.transferOtherContinueButton when only the
    // button is absent.
    missingId: {
      id = R.id.transferInputOtherAccount;
      TextInputEditText transferInputOtherAccount = rootView.findViewById(id);
      if (transferInputOtherAccount == null) {
        break missingId;
      }

      id = R.id.transferInputOtherLastName;
      TextInputEditText transferInputOtherLastName = rootView.findViewById(id);
      if (transferInputOtherLastName == null) {
        break missingId;
      }

      id = R.id.transferInputOtherLastNameContainer;
      TextInputLayout transferInputOtherLastNameContainer = rootView.findViewById(id);
      if (transferInputOtherLastNameContainer == null) {
        break missingId;
      }

      id = R.id.transferInputOtherSuffix;
      TextInputEditText transferInputOtherSuffix = rootView.findViewById(id);
      if (transferInputOtherSuffix == null) {
        break missingId;
      }

      id = R.id.transferOtherContinueButton;
      Button transferOtherContinueButton = rootView.findViewById(id);
      if (transferOtherContinueButton == null) {
        break missingId;
      }

      return new TransferOtherAccountInputBinding((LinearLayout) rootView,
          transferInputOtherAccount, transferInputOtherLastName,
          transferInputOtherLastNameContainer, transferInputOtherSuffix,
          transferOtherContinueButton);
    }
    // Reached only by a break. The exception message ends with the resource name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
