/*
 * Binds the remote deposit form: a ScrollView holding amount and description inputs, front and
 * back check image areas, a suffix picker, and back, continue, retake and verify buttons. The
 * inflate overloads build the tree and pass it to bind, which looks up fourteen ids in order and
 * constructs the binding only when each one is present. A missing id ends the lookups at once and
 * throws with that id's resource name.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class RemoteDepositFormBinding implements ViewBinding {
  /**
   * getRoot returns this with its narrowed ScrollView type, so callers can scroll it without a
   * cast.
   */
  private final ScrollView rootView;

  public final TextInputEditText amountText;

  public final LinearLayout backContainer;

  public final ImageView checkBackImage;

  public final ImageView checkFrontImage;

  public final TextInputEditText descriptionText;

  public final MaterialButton formBackButton;

  public final MaterialButton formContinueButton;

  public final LinearLayout inputContainer;

  public final MaterialButton retakeButton;

  public final TwoLineItemView suffixPicker;

  public final ImageView verifyCheckMark;

  public final MaterialButton verifyImageButton;

  /**
   * Arguments arrive in the same order bind looks the views up. Several share a type, such as the
   * three images and the four buttons, so a reordered call would still compile but swap fields.
   */
  private RemoteDepositFormBinding(ScrollView rootView, TextInputEditText amountText,
      LinearLayout backContainer, ImageView checkBackImage, ImageView checkFrontImage,
      TextInputEditText descriptionText, MaterialButton formBackButton,
      MaterialButton formContinueButton, LinearLayout frontContainer, LinearLayout inputContainer,
      NetworkOverlayView networkOverlayView, MaterialButton retakeButton,
      TwoLineItemView suffixPicker, ImageView verifyCheckMark, MaterialButton verifyImageButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.backContainer = backContainer;
    this.checkBackImage = checkBackImage;
    this.checkFrontImage = checkFrontImage;
    this.descriptionText = descriptionText;
    this.formBackButton = formBackButton;
    this.formContinueButton = formContinueButton;
    this.inputContainer = inputContainer;
    this.retakeButton = retakeButton;
    this.suffixPicker = suffixPicker;
    this.verifyCheckMark = verifyCheckMark;
    this.verifyImageButton = verifyImageButton;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params and nothing is attached.
   */
  public static RemoteDepositFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RemoteDepositFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with attach false lets the inflater build layout params from it. The explicit
    // addView below does the attaching and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remote_deposit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RemoteDepositFormBinding bind(View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order, so the reported failure is always the
      // earliest missing view in that order.
      id = R.id.amountText;
      TextInputEditText amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.backContainer;
      LinearLayout backContainer = rootView.findViewById(id);
      if (backContainer == null) {
        break missingId;
      }

      // With checkBackImage absent, bind stops here and reports checkBackImage without checking
      // checkFrontImage or any later id.
      id = R.id.checkBackImage;
      ImageView checkBackImage = rootView.findViewById(id);
      if (checkBackImage == null) {
        break missingId;
      }

      id = R.id.checkFrontImage;
      ImageView checkFrontImage = rootView.findViewById(id);
      if (checkFrontImage == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextInputEditText descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.formBackButton;
      MaterialButton formBackButton = rootView.findViewById(id);
      if (formBackButton == null) {
        break missingId;
      }

      id = R.id.formContinueButton;
      MaterialButton formContinueButton = rootView.findViewById(id);
      if (formContinueButton == null) {
        break missingId;
      }

      id = R.id.frontContainer;
      LinearLayout frontContainer = rootView.findViewById(id);
      if (frontContainer == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      // The network overlay must be present under this root like the form controls; without it
      // bind throws.
      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      MaterialButton retakeButton = rootView.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.suffixPicker;
      TwoLineItemView suffixPicker = rootView.findViewById(id);
      if (suffixPicker == null) {
        break missingId;
      }

      id = R.id.verifyCheckMark;
      ImageView verifyCheckMark = rootView.findViewById(id);
      if (verifyCheckMark == null) {
        break missingId;
      }

      id = R.id.verifyImageButton;
      MaterialButton verifyImageButton = rootView.findViewById(id);
      if (verifyImageButton == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type throws ClassCastException here after
      // all fourteen lookups succeed.
      return new RemoteDepositFormBinding((ScrollView) rootView, amountText, backContainer,
          checkBackImage, checkFrontImage, descriptionText, formBackButton, formContinueButton,
          frontContainer, inputContainer, networkOverlayView, retakeButton, suffixPicker,
          verifyCheckMark, verifyImageButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
