/*
 * Binds the edit-external-account screen, inflated from activity_edit_external_account with a
 * RelativeLayout root. bind resolves nineteen child views in alphabetical order and stops with an
 * exception at the first one that is missing. Thirteen become public fields: the two amount
 * inputs, the delete and verify buttons, four OverlineItemView detail rows, the network overlay
 * and four LinearLayout state sections. The two PhatHeaderView headers, the amount containers and
 * their TextInputLayouts must also be present for bind to succeed, but they are not exposed.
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
import com.dorlafen.ftmobile.view.newMaterial.OverlineItemView;
import com.dorlafen.ftmobile.view.newMaterial.PhatHeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditExternalAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText amount1Input;

  @NonNull
  public final TextInputEditText amount2Input;

  @NonNull
  public final Button externalAccountDeleteButton;

  @NonNull
  public final OverlineItemView externalAccountDescription;

  @NonNull
  public final OverlineItemView externalAccountNumber;

  @NonNull
  public final OverlineItemView externalAccountRoutingNumber;

  @NonNull
  public final OverlineItemView externalAccountType;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  /**
   * The four state sections are held as separate LinearLayouts side by side. The binding sets none
   * of their visibility, so each keeps whatever state the inflated tree gives it until a caller
   * changes it.
   */
  @NonNull
  public final LinearLayout statePending;

  @NonNull
  public final LinearLayout stateUnverified;

  @NonNull
  public final LinearLayout stateUnverifiedLoan;

  @NonNull
  public final LinearLayout stateVerified;

  @NonNull
  public final Button verifyAccountButton;

  /**
   * After the root, the nineteen arguments arrive in bind's lookup order; only the thirteen field
   * values are stored, and every stored reference is final.
   */
  private EditExternalAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull PhatHeaderView accountDetailsHeader, @NonNull TextInputEditText amount1Input,
      @NonNull LinearLayout amount1InputContainer, @NonNull TextInputLayout amount1InputLayout,
      @NonNull TextInputEditText amount2Input, @NonNull LinearLayout amount2InputContainer,
      @NonNull TextInputLayout amount2InputLayout, @NonNull Button externalAccountDeleteButton,
      @NonNull OverlineItemView externalAccountDescription,
      @NonNull OverlineItemView externalAccountNumber,
      @NonNull OverlineItemView externalAccountRoutingNumber,
      @NonNull OverlineItemView externalAccountType, @NonNull NetworkOverlayView networkOverlayView,
      @NonNull LinearLayout statePending, @NonNull LinearLayout stateUnverified,
      @NonNull LinearLayout stateUnverifiedLoan, @NonNull LinearLayout stateVerified,
      @NonNull Button verifyAccountButton, @NonNull PhatHeaderView verifyAccountHeader) {
    this.rootView = rootView;
    this.amount1Input = amount1Input;
    this.amount2Input = amount2Input;
    this.externalAccountDeleteButton = externalAccountDeleteButton;
    this.externalAccountDescription = externalAccountDescription;
    this.externalAccountNumber = externalAccountNumber;
    this.externalAccountRoutingNumber = externalAccountRoutingNumber;
    this.externalAccountType = externalAccountType;
    this.networkOverlayView = networkOverlayView;
    this.statePending = statePending;
    this.stateUnverified = stateUnverified;
    this.stateUnverifiedLoan = stateUnverifiedLoan;
    this.stateVerified = stateVerified;
    this.verifyAccountButton = verifyAccountButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditExternalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditExternalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters during inflation, while the false flag leaves attachment
    // to the addView call below; a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_edit_external_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditExternalAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so on exit id names the first absent view. With
    // stateUnverifiedLoan missing, for example, fifteen lookups succeed and the message names
    // stateUnverifiedLoan. stateVerified, verifyAccountButton and verifyAccountHeader are then
    // never searched.
    missingId: {
      id = R.id.accountDetailsHeader;
      // findViewById returns null when no view in the tree has the id. If ids are duplicated, it
      // returns a single match and the others cannot be reached through this binding.
      PhatHeaderView accountDetailsHeader = rootView.findViewById(id);
      if (accountDetailsHeader == null) {
        break missingId;
      }

      id = R.id.amount1Input;
      TextInputEditText amount1Input = rootView.findViewById(id);
      if (amount1Input == null) {
        break missingId;
      }

      id = R.id.amount1InputContainer;
      LinearLayout amount1InputContainer = rootView.findViewById(id);
      if (amount1InputContainer == null) {
        break missingId;
      }

      id = R.id.amount1InputLayout;
      TextInputLayout amount1InputLayout = rootView.findViewById(id);
      if (amount1InputLayout == null) {
        break missingId;
      }

      id = R.id.amount2Input;
      TextInputEditText amount2Input = rootView.findViewById(id);
      if (amount2Input == null) {
        break missingId;
      }

      id = R.id.amount2InputContainer;
      LinearLayout amount2InputContainer = rootView.findViewById(id);
      if (amount2InputContainer == null) {
        break missingId;
      }

      id = R.id.amount2InputLayout;
      TextInputLayout amount2InputLayout = rootView.findViewById(id);
      if (amount2InputLayout == null) {
        break missingId;
      }

      id = R.id.externalAccountDeleteButton;
      Button externalAccountDeleteButton = rootView.findViewById(id);
      if (externalAccountDeleteButton == null) {
        break missingId;
      }

      id = R.id.externalAccountDescription;
      OverlineItemView externalAccountDescription = rootView.findViewById(id);
      if (externalAccountDescription == null) {
        break missingId;
      }

      id = R.id.externalAccountNumber;
      OverlineItemView externalAccountNumber = rootView.findViewById(id);
      if (externalAccountNumber == null) {
        break missingId;
      }

      id = R.id.externalAccountRoutingNumber;
      OverlineItemView externalAccountRoutingNumber = rootView.findViewById(id);
      if (externalAccountRoutingNumber == null) {
        break missingId;
      }

      id = R.id.externalAccountType;
      OverlineItemView externalAccountType = rootView.findViewById(id);
      if (externalAccountType == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = R.id.statePending;
      LinearLayout statePending = rootView.findViewById(id);
      if (statePending == null) {
        break missingId;
      }

      id = R.id.stateUnverified;
      LinearLayout stateUnverified = rootView.findViewById(id);
      if (stateUnverified == null) {
        break missingId;
      }

      id = R.id.stateUnverifiedLoan;
      LinearLayout stateUnverifiedLoan = rootView.findViewById(id);
      if (stateUnverifiedLoan == null) {
        break missingId;
      }

      id = R.id.stateVerified;
      LinearLayout stateVerified = rootView.findViewById(id);
      if (stateVerified == null) {
        break missingId;
      }

      id = R.id.verifyAccountButton;
      Button verifyAccountButton = rootView.findViewById(id);
      if (verifyAccountButton == null) {
        break missingId;
      }

      id = R.id.verifyAccountHeader;
      PhatHeaderView verifyAccountHeader = rootView.findViewById(id);
      if (verifyAccountHeader == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nineteen lookups succeed, so a wrong
      // root type shows up as a ClassCastException rather than the missing-view message.
      return new EditExternalAccountBinding((RelativeLayout) rootView, accountDetailsHeader,
          amount1Input, amount1InputContainer, amount1InputLayout, amount2Input,
          amount2InputContainer, amount2InputLayout, externalAccountDeleteButton,
          externalAccountDescription, externalAccountNumber, externalAccountRoutingNumber,
          externalAccountType, networkOverlayView, statePending, stateUnverified,
          stateUnverifiedLoan, stateVerified, verifyAccountButton, verifyAccountHeader);
    }
    // getResourceName yields package:type/entry text, such as package:id/verifyAccountHeader. It
    // throws Resources.NotFoundException if the id is not among these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
