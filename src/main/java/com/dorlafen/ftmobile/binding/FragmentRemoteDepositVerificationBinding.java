/*
 * Binds the remote deposit verification layout: front and back check images, amount, description
 * and suffix rows, a deposit button, a disclaimer row, an NCUA image and a network overlay. bind
 * checks ten IDs in order and throws on the first missing one. The root must be a RelativeLayout,
 * and the root cast happens before the last lookup. Both inflate overloads inflate
 * fragment_remote_deposit_verification and then hand the root to bind.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.OverlineItemView;
import com.google.android.material.button.MaterialButton;

public final class FragmentRemoteDepositVerificationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object the constructor also receives as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ncuaImage;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final OverlineItemView rdcVerificationAmount;

  @NonNull
  public final ImageView rdcVerificationCheckBack;

  @NonNull
  public final ImageView rdcVerificationCheckFront;

  @NonNull
  public final MaterialButton rdcVerificationDepositButton;

  @NonNull
  public final OverlineItemView rdcVerificationDescription;

  @NonNull
  public final OneLineItemView rdcVerificationDisclaimerButton;

  @NonNull
  public final OverlineItemView rdcVerificationSuffix;

  /**
   * Takes the root a second time as rootLayout, along with a main layout LinearLayout, and stores
   * neither beyond rootView.
   */
  private FragmentRemoteDepositVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ncuaImage, @NonNull NetworkOverlayView networkOverlay,
      @NonNull OverlineItemView rdcVerificationAmount, @NonNull ImageView rdcVerificationCheckBack,
      @NonNull ImageView rdcVerificationCheckFront,
      @NonNull MaterialButton rdcVerificationDepositButton,
      @NonNull OverlineItemView rdcVerificationDescription,
      @NonNull OneLineItemView rdcVerificationDisclaimerButton,
      @NonNull OverlineItemView rdcVerificationSuffix, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout transferInputMainLayout) {
    this.rootView = rootView;
    this.ncuaImage = ncuaImage;
    this.networkOverlay = networkOverlay;
    this.rdcVerificationAmount = rdcVerificationAmount;
    this.rdcVerificationCheckBack = rdcVerificationCheckBack;
    this.rdcVerificationCheckFront = rdcVerificationCheckFront;
    this.rdcVerificationDepositButton = rdcVerificationDepositButton;
    this.rdcVerificationDescription = rdcVerificationDescription;
    this.rdcVerificationDisclaimerButton = rdcVerificationDisclaimerButton;
    this.rdcVerificationSuffix = rdcVerificationSuffix;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteDepositVerificationBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the exception reports exactly the first view that
    // returned null.
    int id;
    missingId: {
      // The layout ID ncua_img differs from the field name ncuaImage; a layout that defines the
      // image under another ID makes bind throw here.
      id = R.id.ncua_img;
      ImageView ncuaImage = rootView.findViewById(R.id.ncua_img);
      if (ncuaImage == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(R.id.networkOverlay);
      if (networkOverlay == null) {
        break missingId;
      }

      // The amount, description and suffix rows all share the OverlineItemView type and are told
      // apart only by ID.
      id = R.id.rdcVerificationAmount;
      OverlineItemView rdcVerificationAmount = rootView.findViewById(R.id.rdcVerificationAmount);
      if (rdcVerificationAmount == null) {
        break missingId;
      }

      id = R.id.rdcVerificationCheckBack;
      ImageView rdcVerificationCheckBack = rootView.findViewById(R.id.rdcVerificationCheckBack);
      if (rdcVerificationCheckBack == null) {
        break missingId;
      }

      id = R.id.rdcVerificationCheckFront;
      ImageView rdcVerificationCheckFront = rootView.findViewById(R.id.rdcVerificationCheckFront);
      if (rdcVerificationCheckFront == null) {
        break missingId;
      }

      id = R.id.rdcVerificationDepositButton;
      MaterialButton rdcVerificationDepositButton = rootView.findViewById(R.id.rdcVerificationDepositButton);
      if (rdcVerificationDepositButton == null) {
        break missingId;
      }

      id = R.id.rdcVerificationDescription;
      OverlineItemView rdcVerificationDescription = rootView.findViewById(R.id.rdcVerificationDescription);
      if (rdcVerificationDescription == null) {
        break missingId;
      }

      id = R.id.rdcVerificationDisclaimerButton;
      OneLineItemView rdcVerificationDisclaimerButton = rootView.findViewById(R.id.rdcVerificationDisclaimerButton);
      if (rdcVerificationDisclaimerButton == null) {
        break missingId;
      }

      id = R.id.rdcVerificationSuffix;
      OverlineItemView rdcVerificationSuffix = rootView.findViewById(R.id.rdcVerificationSuffix);
      if (rdcVerificationSuffix == null) {
        break missingId;
      }

      // Cast before the final lookup, so a root that is not a RelativeLayout throws
      // ClassCastException once the nine earlier views are found, before the main layout is
      // checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The main layout, with ID transferInput_mainLayout_linearLayout, must exist for bind to
      // succeed, although no field keeps it.
      id = R.id.transferInput_mainLayout_linearLayout;
      LinearLayout transferInputMainLayout = rootView.findViewById(R.id.transferInput_mainLayout_linearLayout);
      if (transferInputMainLayout == null) {
        break missingId;
      }

      // Argument order must follow the constructor; the three OverlineItemView rows and the two
      // ImageView checks could be swapped without a compile error.
      return new FragmentRemoteDepositVerificationBinding((RelativeLayout) rootView, ncuaImage,
          networkOverlay, rdcVerificationAmount, rdcVerificationCheckBack, rdcVerificationCheckFront,
          rdcVerificationDepositButton, rdcVerificationDescription, rdcVerificationDisclaimerButton,
          rdcVerificationSuffix, rootLayout, transferInputMainLayout);
    }
    // The name of the first missing ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRemoteDepositVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteDepositVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but uses parent for layout params; the attach, if asked, happens
    // next.
    View root = inflater.inflate(R.layout.fragment_remote_deposit_verification, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
