/*
 * Gives typed access to the add-external-account screen. The one-argument inflate delegates to the
 * three-argument form with no parent; that form inflates fragment_add_external_account and passes
 * the root to bind. bind resolves eleven views in alphabetical order and throws a
 * NullPointerException naming the first one that is absent. Eight of them become public fields
 * beside the RelativeLayout root, and the three TextInputLayout containers must also exist for
 * bind to succeed.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddExternalAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText accountDescriptionInput;

  @NonNull
  public final TextInputEditText accountNumberInput;

  @NonNull
  public final OneLineItemView disclosureButton;

  @NonNull
  public final OneLineItemView exampleCheckButton;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TextInputEditText routingNumberInput;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TwoLineItemView typeSelector;

  /**
   * Every field is final and set once here, so a binding always reflects the tree it was built
   * from; a new tree needs a new bind call.
   */
  private AddExternalAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout accountDescriptionContainer,
      @NonNull TextInputEditText accountDescriptionInput,
      @NonNull TextInputLayout accountNumberContainer,
      @NonNull TextInputEditText accountNumberInput, @NonNull OneLineItemView disclosureButton,
      @NonNull OneLineItemView exampleCheckButton, @NonNull NetworkOverlayView networkOverlay,
      @NonNull TextInputLayout routingNumberContainer,
      @NonNull TextInputEditText routingNumberInput, @NonNull MaterialButton submitButton,
      @NonNull TwoLineItemView typeSelector) {
    this.rootView = rootView;
    this.accountDescriptionInput = accountDescriptionInput;
    this.accountNumberInput = accountNumberInput;
    this.disclosureButton = disclosureButton;
    this.exampleCheckButton = exampleCheckButton;
    this.networkOverlay = networkOverlay;
    this.routingNumberInput = routingNumberInput;
    this.submitButton = submitButton;
    this.typeSelector = typeSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddExternalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddExternalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Only the addView below does, and it is called directly on
    // parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_external_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExternalAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit. If routingNumberContainer is
    // missing, for instance, the seven earlier lookups succeed and id holds
    // R.id.routingNumberContainer. routingNumberInput, submitButton and typeSelector are then
    // never searched.
    missingId: {
      id = R.id.accountDescriptionContainer;
      // findViewById searches the root and its descendants and returns null when nothing matches
      // instead of throwing, which is why each result is tested at once.
      TextInputLayout accountDescriptionContainer = rootView.findViewById(id);
      if (accountDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.accountDescriptionInput;
      TextInputEditText accountDescriptionInput = rootView.findViewById(id);
      if (accountDescriptionInput == null) {
        break missingId;
      }

      id = R.id.accountNumberContainer;
      TextInputLayout accountNumberContainer = rootView.findViewById(id);
      if (accountNumberContainer == null) {
        break missingId;
      }

      id = R.id.accountNumberInput;
      TextInputEditText accountNumberInput = rootView.findViewById(id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.disclosureButton;
      OneLineItemView disclosureButton = rootView.findViewById(id);
      if (disclosureButton == null) {
        break missingId;
      }

      id = R.id.exampleCheckButton;
      OneLineItemView exampleCheckButton = rootView.findViewById(id);
      if (exampleCheckButton == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.routingNumberContainer;
      TextInputLayout routingNumberContainer = rootView.findViewById(id);
      if (routingNumberContainer == null) {
        break missingId;
      }

      id = R.id.routingNumberInput;
      TextInputEditText routingNumberInput = rootView.findViewById(id);
      if (routingNumberInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.typeSelector;
      TwoLineItemView typeSelector = rootView.findViewById(id);
      if (typeSelector == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise a
      // ClassCastException is raised even though every child was found.
      return new AddExternalAccountBinding((RelativeLayout) rootView, accountDescriptionContainer,
          accountDescriptionInput, accountNumberContainer, accountNumberInput, disclosureButton,
          exampleCheckButton, networkOverlay, routingNumberContainer, routingNumberInput,
          submitButton, typeSelector);
    }
    // getResourceName renders the id as package:type/entry, so the text reads like "Missing
    // required view with ID: package:id/typeSelector". An id unknown to these resources makes this
    // call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
