/*
 * Gives a transfer fragment typed access to its date and frequency selectors, its description
 * input with that input's TextInputLayout, and its next button. The layout comes either from the
 * inflate overloads, which inflate R.layout.fragment_make_external_transfer and call bind, or from
 * a root passed straight to bind. bind checks seven child IDs, two of which, descriptionContainer
 * and scheduleContainer, must exist but get no field. On success the binding is built around the
 * root cast to LinearLayout; at the first missing ID it throws a NullPointerException naming that
 * ID.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMakeExternalTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TwoLineItemView dateSelector;

  @NonNull
  public final TwoLineItemView frequencySelector;

  @NonNull
  public final MaterialButton makeTransferNext;

  @NonNull
  public final TextInputEditText transferDescription;

  @NonNull
  public final TextInputLayout transferDescriptionInputContainer;

  /**
   * descriptionContainer and scheduleContainer are received but not assigned, so the binding
   * offers no direct reference to either container.
   */
  private FragmentMakeExternalTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TwoLineItemView dateSelector, @NonNull LinearLayout descriptionContainer,
      @NonNull TwoLineItemView frequencySelector, @NonNull MaterialButton makeTransferNext,
      @NonNull LinearLayout scheduleContainer, @NonNull TextInputEditText transferDescription,
      @NonNull TextInputLayout transferDescriptionInputContainer) {
    this.rootView = rootView;
    this.dateSelector = dateSelector;
    this.frequencySelector = frequencySelector;
    this.makeTransferNext = makeTransferNext;
    this.transferDescription = transferDescription;
    this.transferDescriptionInputContainer = transferDescriptionInputContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeExternalTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater is always told not to
   * attach and addView attaches afterwards instead, so the root is added at most once.
   */
  @NonNull
  public static FragmentMakeExternalTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_make_external_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeExternalTransferBinding bind(@NonNull View rootView) {
    int id;
    // findViewById on the root searches its whole subtree, so a child nested inside another
    // container still counts as found.
    missingId: {
      id = R.id.dateSelector;
      TwoLineItemView dateSelector = rootView.findViewById(id);
      if (dateSelector == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = rootView.findViewById(id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.frequencySelector;
      TwoLineItemView frequencySelector = rootView.findViewById(id);
      if (frequencySelector == null) {
        break missingId;
      }

      id = R.id.makeTransferNext;
      MaterialButton makeTransferNext = rootView.findViewById(id);
      if (makeTransferNext == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      LinearLayout scheduleContainer = rootView.findViewById(id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.transferDescription;
      TextInputEditText transferDescription = rootView.findViewById(id);
      if (transferDescription == null) {
        break missingId;
      }

      id = R.id.transferDescriptionInputContainer;
      TextInputLayout transferDescriptionInputContainer = rootView.findViewById(id);
      if (transferDescriptionInputContainer == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed. A wrong root type therefore
      // shows up as a ClassCastException, not as the missing-ID message.
      return new FragmentMakeExternalTransferBinding((LinearLayout) rootView, dateSelector,
          descriptionContainer, frequencySelector, makeTransferNext, scheduleContainer,
          transferDescription, transferDescriptionInputContainer);
    }
    // getResourceName converts the saved id back to its resource name. For example, the message
    // ends in id/scheduleContainer when that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
