/*
 * Inflates or binds the transfer review screen and exposes its pieces as typed fields. These are
 * the from and to account headers, descriptions and suffix rows, the amount, frequency and timing
 * rows, the ACH disclosure and transfer disclaimer blocks, the submit button and a network
 * overlay. inflate builds the tree and hands it to bind, which looks up all sixteen children by ID
 * in alphabetical field order and only then calls the private constructor. The first missing ID
 * stops the lookups and is reported by name in a NullPointerException, so every ID here must exist
 * in the layout.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.SuffixItemView;
import com.dorlafen.ftmobile.view.newMaterial.ThinHeaderView;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;

public final class ReviewTransferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OneLineItemView achDisclosureButton;

  @NonNull
  public final LinearLayout achDisclosureContainer;

  @NonNull
  public final ThinHeaderView fromAccount;

  @NonNull
  public final TwoLineItemView fromDescription;

  @NonNull
  public final SuffixItemView fromSuffix;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final ScrollView reviewTransferContent;

  @NonNull
  public final MaterialButton submitTransfer;

  @NonNull
  public final ThinHeaderView toAccount;

  @NonNull
  public final TwoLineItemView toDescription;

  @NonNull
  public final SuffixItemView toSuffix;

  @NonNull
  public final ThreeLineItemView transferAmount;

  @NonNull
  public final LinearLayout transferDisclaimerContainer;

  @NonNull
  public final TextView transferDisclaimerText;

  @NonNull
  public final TwoLineItemView transferFrequency;

  @NonNull
  public final TwoLineItemView transferWhen;

  /**
   * The constructor stores each argument in the field of the same name. Argument order must match
   * the call at the end of bind, because many parameters share a type (four TwoLineItemView, two
   * ThinHeaderView, two SuffixItemView, two LinearLayout), so a swap would still compile.
   */
  private ReviewTransferBinding(@NonNull RelativeLayout rootView,
      @NonNull OneLineItemView achDisclosureButton, @NonNull LinearLayout achDisclosureContainer,
      @NonNull ThinHeaderView fromAccount, @NonNull TwoLineItemView fromDescription,
      @NonNull SuffixItemView fromSuffix, @NonNull NetworkOverlayView networkOverlay,
      @NonNull ScrollView reviewTransferContent, @NonNull MaterialButton submitTransfer,
      @NonNull ThinHeaderView toAccount, @NonNull TwoLineItemView toDescription,
      @NonNull SuffixItemView toSuffix, @NonNull ThreeLineItemView transferAmount,
      @NonNull LinearLayout transferDisclaimerContainer, @NonNull TextView transferDisclaimerText,
      @NonNull TwoLineItemView transferFrequency, @NonNull TwoLineItemView transferWhen) {
    this.rootView = rootView;
    this.achDisclosureButton = achDisclosureButton;
    this.achDisclosureContainer = achDisclosureContainer;
    this.fromAccount = fromAccount;
    this.fromDescription = fromDescription;
    this.fromSuffix = fromSuffix;
    this.networkOverlay = networkOverlay;
    this.reviewTransferContent = reviewTransferContent;
    this.submitTransfer = submitTransfer;
    this.toAccount = toAccount;
       this.toDescription = toDescription;
    this.toSuffix = toSuffix;
    this.transferAmount = transferAmount;
    this.transferDisclaimerContainer = transferDisclaimerContainer;
    this.transferDisclaimerText = transferDisclaimerText;
    this.transferFrequency = transferFrequency;
    this.transferWhen = transferWhen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the RelativeLayout as the returned root for bind's
    // cast. When attachToParent is true the view is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_review_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewTransferBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step records the ID in id before calling findViewById, so a break leaves id naming the
    // view not found. For example, if submitTransfer is absent, the first seven lookups succeed
    // and the message ends in id/submitTransfer.
    missingId: {
      id = R.id.achDisclosureButton;
      OneLineItemView achDisclosureButton = rootView.findViewById(id);
      if (achDisclosureButton == null) {
        break missingId;
      }

      id = R.id.achDisclosureContainer;
      LinearLayout achDisclosureContainer = rootView.findViewById(id);
      if (achDisclosureContainer == null) {
        break missingId;
      }

      id = R.id.fromAccount;
      ThinHeaderView fromAccount = rootView.findViewById(id);
      if (fromAccount == null) {
        break missingId;
      }

      id = R.id.fromDescription;
      TwoLineItemView fromDescription = rootView.findViewById(id);
      if (fromDescription == null) {
        break missingId;
      }

      id = R.id.fromSuffix;
      SuffixItemView fromSuffix = rootView.findViewById(id);
      if (fromSuffix == null) {
        break missingId;
      }

      // findViewById searches only within this root, so sharing the networkOverlay ID name with
      // other layouts does not clash here.
      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.reviewTransferContent;
      ScrollView reviewTransferContent = rootView.findViewById(id);
      if (reviewTransferContent == null) {
        break missingId;
      }

      id = R.id.submitTransfer;
      MaterialButton submitTransfer = rootView.findViewById(id);
      if (submitTransfer == null) {
        break missingId;
      }

      id = R.id.toAccount;
      ThinHeaderView toAccount = rootView.findViewById(id);
      if (toAccount == null) {
        break missingId;
      }

      id = R.id.toDescription;
      TwoLineItemView toDescription = rootView.findViewById(id);
      if (toDescription == null) {
        break missingId;
      }

      id = R.id.toSuffix;
      SuffixItemView toSuffix = rootView.findViewById(id);
      if (toSuffix == null) {
        break missingId;
      }

      id = R.id.transferAmount;
      ThreeLineItemView transferAmount = rootView.findViewById(id);
      if (transferAmount == null) {
        break missingId;
      }

      id = R.id.transferDisclaimerContainer;
      LinearLayout transferDisclaimerContainer = rootView.findViewById(id);
      if (transferDisclaimerContainer == null) {
        break missingId;
      }

      // The container and its text are checked separately, so a layout that keeps
      // transferDisclaimerContainer but drops transferDisclaimerText still fails here.
      id = R.id.transferDisclaimerText;
      TextView transferDisclaimerText = rootView.findViewById(id);
      if (transferDisclaimerText == null) {
        break missingId;
      }

      id = R.id.transferFrequency;
      TwoLineItemView transferFrequency = rootView.findViewById(id);
      if (transferFrequency == null) {
        break missingId;
      }

      id = R.id.transferWhen;
      TwoLineItemView transferWhen = rootView.findViewById(id);
      if (transferWhen == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's top element is
      // changed to another type, even when all sixteen children were found.
      return new ReviewTransferBinding((RelativeLayout) rootView, achDisclosureButton,
          achDisclosureContainer, fromAccount, fromDescription, fromSuffix, networkOverlay,
          reviewTransferContent, submitTransfer, toAccount, toDescription, toSuffix, transferAmount,
          transferDisclaimerContainer, transferDisclaimerText, transferFrequency, transferWhen);
    }
    // getResourceName gives the full package:id/name form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
