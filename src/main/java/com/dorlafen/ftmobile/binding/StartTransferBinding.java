/*
 * Binds the fragment_start_transfer layout, rooted in a RelativeLayout, to fields for two
 * ThreeLineItemView selectors, a TwoLineItemView, the amount input and its container, and a
 * MaterialButton. bind looks up seven views in turn, throws naming the first one absent, and
 * otherwise casts the root and builds the instance. The TextInputLayout under amountInputLayout is
 * required by bind but not stored, so callers reach the amount text only through
 * transferInputAmount.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class StartTransferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout amountInputContainer;

  @NonNull
  public final ThreeLineItemView startTransferFromSuffixSelector;

  @NonNull
  public final MaterialButton startTransferNext;

  @NonNull
  public final ThreeLineItemView startTransferToSuffixSelector;

  @NonNull
  public final TwoLineItemView transferAmountSelector;

  @NonNull
  public final TextInputEditText transferInputAmount;

  /**
   * Receives all seven views; amountInputLayout is the only argument not copied into a field.
   */
  private StartTransferBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout amountInputContainer, @NonNull TextInputLayout amountInputLayout,
      @NonNull ThreeLineItemView startTransferFromSuffixSelector,
      @NonNull MaterialButton startTransferNext,
      @NonNull ThreeLineItemView startTransferToSuffixSelector,
      @NonNull TwoLineItemView transferAmountSelector,
      @NonNull TextInputEditText transferInputAmount) {
    this.rootView = rootView;
    this.amountInputContainer = amountInputContainer;
    this.startTransferFromSuffixSelector = startTransferFromSuffixSelector;
    this.startTransferNext = startTransferNext;
    this.startTransferToSuffixSelector = startTransferToSuffixSelector;
    this.transferAmountSelector = transferAmountSelector;
    this.transferInputAmount = transferInputAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root; a true attachToParent with
    // a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_start_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartTransferBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.amountInputContainer;
      LinearLayout amountInputContainer = rootView.findViewById(id);
      if (amountInputContainer == null) {
        break missingId;
      }

      // The wrapper must exist and be a TextInputLayout even though only the edit field inside it
      // is kept; a plain LinearLayout under this ID throws ClassCastException.
      id = R.id.amountInputLayout;
      TextInputLayout amountInputLayout = rootView.findViewById(id);
      if (amountInputLayout == null) {
        break missingId;
      }

      id = R.id.startTransferFromSuffixSelector;
      ThreeLineItemView startTransferFromSuffixSelector = rootView.findViewById(id);
      if (startTransferFromSuffixSelector == null) {
        break missingId;
      }

      id = R.id.startTransferNext;
      MaterialButton startTransferNext = rootView.findViewById(id);
      if (startTransferNext == null) {
        break missingId;
      }

      // The from and to selectors share the ThreeLineItemView class but use separate IDs, so each
      // one is checked on its own.
      id = R.id.startTransferToSuffixSelector;
      ThreeLineItemView startTransferToSuffixSelector = rootView.findViewById(id);
      if (startTransferToSuffixSelector == null) {
        break missingId;
      }

      id = R.id.transferAmountSelector;
      TwoLineItemView transferAmountSelector = rootView.findViewById(id);
      if (transferAmountSelector == null) {
        break missingId;
      }

      id = R.id.transferInputAmount;
      TextInputEditText transferInputAmount = rootView.findViewById(id);
      if (transferInputAmount == null) {
        break missingId;
      }

      // The root cast comes last, so a layout missing an ID reports that ID even if the root is of
      // the wrong type.
      return new StartTransferBinding((RelativeLayout) rootView, amountInputContainer,
          amountInputLayout, startTransferFromSuffixSelector, startTransferNext,
          startTransferToSuffixSelector, transferAmountSelector, transferInputAmount);
    }
    // id still holds the ID of the failed lookup, for example R.id.startTransferNext if the button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
