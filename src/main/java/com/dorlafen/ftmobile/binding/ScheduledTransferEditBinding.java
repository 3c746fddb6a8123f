/*
 * Binds the scheduled-transfer edit layout, with a RelativeLayout root, to typed fields for its
 * amount and description inputs, frequency and post-date items, two buttons and a network overlay.
 * inflate inflates the layout, optionally adds it to a parent, and calls bind. bind finds twelve
 * ids in order, throws on the first one absent, and casts the root last. Several fields carry
 * names that differ from the ids they were found under, so the id mapping is kept in bind.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScheduledTransferEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.editFromDescription; the field name drops the edit prefix of the id.
   */
  @NonNull
  public final TextInputEditText fromDescriptionInput;

  /**
   * Found under R.id.editScheduledTransferAmount; this edit text sits inside the layout held by
   * the next field.
   */
  @NonNull
  public final TextInputEditText scheduledTransferAmountInput;

  /**
   * The only TextInputLayout kept, found under editScheduledTransferAmountContainer.
   * amountInputLayout and the two description containers are checked by bind but not stored.
   */
  @NonNull
  public final TextInputLayout scheduledTransferAmountContainer;

  /**
   * Found under R.id.editScheduledTransferCancelButton; the submit button likewise comes from
   * editScheduledTransferSubmitButton.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Found under R.id.editScheduledTransferFrequency; postDateItem comes from
   * editScheduledTransferPostDate.
   */
  @NonNull
  public final TwoLineItemView frequencyItem;

  @NonNull
  public final TwoLineItemView postDateItem;

  @NonNull
  public final Button submitButton;

  /**
   * Found under R.id.editToDescription; its container editToDescriptionContainer must also exist
   * but is not kept.
   */
  @NonNull
  public final TextInputEditText toDescriptionInput;

  /**
   * Found under R.id.networkOverlayView, not under an id matching the field name.
   */
  @NonNull
  public final NetworkOverlayView networkOverlay;

  /**
   * Parameters arrive in the order bind looks them up. amountInputLayout, fromDescriptionContainer
   * and toDescriptionContainer are accepted but not assigned to any field.
   */
  private ScheduledTransferEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout amountInputLayout, @NonNull TextInputEditText fromDescriptionInput,
      @NonNull TextInputLayout fromDescriptionContainer,
      @NonNull TextInputEditText scheduledTransferAmountInput,
      @NonNull TextInputLayout scheduledTransferAmountContainer, @NonNull Button cancelButton,
      @NonNull TwoLineItemView frequencyItem, @NonNull TwoLineItemView postDateItem,
      @NonNull Button submitButton, @NonNull TextInputEditText toDescriptionInput,
      @NonNull TextInputLayout toDescriptionContainer,
      @NonNull NetworkOverlayView networkOverlay) {
    this.rootView = rootView;
    this.fromDescriptionInput = fromDescriptionInput;
    this.scheduledTransferAmountInput = scheduledTransferAmountInput;
    this.scheduledTransferAmountContainer = scheduledTransferAmountContainer;
    this.cancelButton = cancelButton;
    this.frequencyItem = frequencyItem;
    this.postDateItem = postDateItem;
    this.submitButton = submitButton;
    this.toDescriptionInput = toDescriptionInput;
    this.networkOverlay = networkOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledTransferEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledTransferEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's root; parent, when given,
    // only supplies layout params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_scheduled_transfer_edit, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledTransferEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Twelve lookups run in order inside this block; the first null breaks out with id naming that
    // view, and later ids are not searched.
    missingId: {
      // amountInputLayout is a different id from editScheduledTransferAmountContainer, and both
      // must be present even though only the second is stored.
      id = R.id.amountInputLayout;
      TextInputLayout amountInputLayout = rootView.findViewById(id);
      if (amountInputLayout == null) {
        break missingId;
      }

      id = R.id.editFromDescription;
      TextInputEditText fromDescriptionInput = rootView.findViewById(id);
      if (fromDescriptionInput == null) {
        break missingId;
      }

      id = R.id.editFromDescriptionContainer;
      TextInputLayout fromDescriptionContainer = rootView.findViewById(id);
      if (fromDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.editScheduledTransferAmount;
      TextInputEditText scheduledTransferAmountInput = rootView.findViewById(id);
      if (scheduledTransferAmountInput == null) {
        break missingId;
      }

      id = R.id.editScheduledTransferAmountContainer;
      TextInputLayout scheduledTransferAmountContainer = rootView.findViewById(id);
      if (scheduledTransferAmountContainer == null) {
        break missingId;
      }

      id = R.id.editScheduledTransferCancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editScheduledTransferFrequency;
      TwoLineItemView frequencyItem = rootView.findViewById(id);
      if (frequencyItem == null) {
        break missingId;
      }

      id = R.id.editScheduledTransferPostDate;
      TwoLineItemView postDateItem = rootView.findViewById(id);
      if (postDateItem == null) {
        break missingId;
      }

      id = R.id.editScheduledTransferSubmitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.editToDescription;
      TextInputEditText toDescriptionInput = rootView.findViewById(id);
      if (toDescriptionInput == null) {
        break missingId;
      }

      id = R.id.editToDescriptionContainer;
      TextInputLayout toDescriptionContainer = rootView.findViewById(id);
      if (toDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all twelve lookups succeed, so
      // a wrong root type fails with ClassCastException rather than the missing-view message.
      return new ScheduledTransferEditBinding((RelativeLayout) rootView, amountInputLayout,
          fromDescriptionInput, fromDescriptionContainer, scheduledTransferAmountInput,
          scheduledTransferAmountContainer, cancelButton, frequencyItem, postDateItem, submitButton,
          toDescriptionInput, toDescriptionContainer, networkOverlay);
    }
    // getResourceName turns the failed id into its package:id/entry name, for example
    // package:id/editToDescription, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
