/*
 * Gives a local-transfer fragment typed access to fifteen child views: date, frequency and
 * schedule selectors, paired from and to description inputs with their TextInputLayouts, a
 * mirror-description switch with its message, several containers and a next button. Every view
 * that bind finds is kept as a public final field, so callers can reach any of them without
 * further lookups. bind resolves the IDs in a fixed order and throws a NullPointerException naming
 * the first one not found. The root must be a LinearLayout, and both inflate overloads inflate
 * R.layout.fragment_make_local_transfer and end in bind.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMakeLocalTransferBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept private and returned by getRoot(). It is not one
   * of the fifteen child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TwoLineItemView dateSelector;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TwoLineItemView frequencySelector;

  @NonNull
  public final TextInputEditText fromDescription;

  @NonNull
  public final TextInputLayout fromDescriptionContainer;

  @NonNull
  public final MaterialButton makeTransferNext;

  @NonNull
  public final LinearLayout mirrorDescriptionContainer;

  @NonNull
  public final TextView mirrorDescriptionMessage;

  /**
   * Typed as AppCompat's SwitchCompat. If the layout puts a different switch class under this ID,
   * the lookup in bind fails with ClassCastException rather than the missing-ID message.
   */
  @NonNull
  public final SwitchCompat mirrorDescriptionSwitch;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final TwoLineItemView scheduleFuture;

  @NonNull
  public final LinearLayout scheduleOptions;

  @NonNull
  public final TwoLineItemView scheduleRightNow;

  @NonNull
  public final TextInputEditText toDescription;

  @NonNull
  public final TextInputLayout toDescriptionContainer;

  /**
   * Parameter order follows the lookup order in bind, which is alphabetical by ID. Adding a view
   * means keeping the field list, this constructor and the call at the end of bind in step.
   */
  private FragmentMakeLocalTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TwoLineItemView dateSelector, @NonNull LinearLayout descriptionContainer,
      @NonNull TwoLineItemView frequencySelector, @NonNull TextInputEditText fromDescription,
      @NonNull TextInputLayout fromDescriptionContainer, @NonNull MaterialButton makeTransferNext,
      @NonNull LinearLayout mirrorDescriptionContainer,
      @NonNull TextView mirrorDescriptionMessage,
      @NonNull SwitchCompat mirrorDescriptionSwitch, @NonNull LinearLayout scheduleContainer,
      @NonNull TwoLineItemView scheduleFuture, @NonNull LinearLayout scheduleOptions,
      @NonNull TwoLineItemView scheduleRightNow, @NonNull TextInputEditText toDescription,
      @NonNull TextInputLayout toDescriptionContainer) {
    this.rootView = rootView;
    this.dateSelector = dateSelector;
    this.descriptionContainer = descriptionContainer;
    this.frequencySelector = frequencySelector;
    this.fromDescription = fromDescription;
    this.fromDescriptionContainer = fromDescriptionContainer;
    this.makeTransferNext = makeTransferNext;
    this.mirrorDescriptionContainer = mirrorDescriptionContainer;
    this.mirrorDescriptionMessage = mirrorDescriptionMessage;
    this.mirrorDescriptionSwitch = mirrorDescriptionSwitch;
    this.scheduleContainer = scheduleContainer;
    this.scheduleFuture = scheduleFuture;
    this.scheduleOptions = scheduleOptions;
    this.scheduleRightNow = scheduleRightNow;
    this.toDescription = toDescription;
    this.toDescriptionContainer = toDescriptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeLocalTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent-specific layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeLocalTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only to build layout params. Attachment happens through addView
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_make_local_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeLocalTransferBinding bind(@NonNull View rootView) {
    int id;
    // With fifteen required IDs, the first lookup that fails determines the report. For example,
    // if both scheduleFuture and toDescription are absent, only scheduleFuture is named, because
    // it is checked first.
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

      id = R.id.fromDescription;
      TextInputEditText fromDescription = rootView.findViewById(id);
      if (fromDescription == null) {
        break missingId;
      }

      id = R.id.fromDescriptionContainer;
      TextInputLayout fromDescriptionContainer = rootView.findViewById(id);
      if (fromDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.makeTransferNext;
      MaterialButton makeTransferNext = rootView.findViewById(id);
      if (makeTransferNext == null) {
        break missingId;
      }

      id = R.id.mirrorDescriptionContainer;
      LinearLayout mirrorDescriptionContainer = rootView.findViewById(id);
      if (mirrorDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.mirrorDescriptionMessage;
      TextView mirrorDescriptionMessage = rootView.findViewById(id);
      if (mirrorDescriptionMessage == null) {
        break missingId;
      }

      id = R.id.mirrorDescriptionSwitch;
      SwitchCompat mirrorDescriptionSwitch = rootView.findViewById(id);
      if (mirrorDescriptionSwitch == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      LinearLayout scheduleContainer = rootView.findViewById(id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.scheduleFuture;
      TwoLineItemView scheduleFuture = rootView.findViewById(id);
      if (scheduleFuture == null) {
        break missingId;
      }

      id = R.id.scheduleOptions;
      LinearLayout scheduleOptions = rootView.findViewById(id);
      if (scheduleOptions == null) {
        break missingId;
      }

      id = R.id.scheduleRightNow;
      TwoLineItemView scheduleRightNow = rootView.findViewById(id);
      if (scheduleRightNow == null) {
        break missingId;
      }

      id = R.id.toDescription;
      TextInputEditText toDescription = rootView.findViewById(id);
      if (toDescription == null) {
        break missingId;
      }

      id = R.id.toDescriptionContainer;
      TextInputLayout toDescriptionContainer = rootView.findViewById(id);
      if (toDescriptionContainer == null) {
        break missingId;
      }

      // Several arguments share a type, such as the four TwoLineItemView selectors and the four
      // LinearLayouts. A swapped pair would still compile but would tie fields to the wrong views.
      return new FragmentMakeLocalTransferBinding((LinearLayout) rootView, dateSelector,
          descriptionContainer, frequencySelector, fromDescription, fromDescriptionContainer,
          makeTransferNext, mirrorDescriptionContainer, mirrorDescriptionMessage,
          mirrorDescriptionSwitch, scheduleContainer, scheduleFuture, scheduleOptions,
          scheduleRightNow, toDescription, toDescriptionContainer);
    }
    // Reached only via a break. The resource name lets the exception identify the missing view by
    // name instead of by integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
