/*
 * Binds the email verification fragment layout to typed fields: an address row, seven disclosure
 * rows, a confirmation input and its container, a save button, instruction text and a network
 * overlay. bind looks up fourteen IDs in a fixed order and throws NullPointerException naming the
 * first one not found. Both inflate overloads inflate fragment_emails_verify and then delegate to
 * bind, so a successful return always means every required view was present. The root must be a
 * RelativeLayout, or bind fails with ClassCastException.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.ThinHeaderView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentEmailsVerifyBinding implements ViewBinding {
  /**
   * Holds the same object passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TwoLineItemView emailAddressCell;

  @NonNull
  public final OneLineItemView emailVerifyCCStatementsDisclosure;

  /**
   * The text field the user types into; its surrounding LinearLayout is held separately in
   * emailVerifyConfirmInputContainer.
   */
  @NonNull
  public final TextInputEditText emailVerifyConfirmInput;

  @NonNull
  public final LinearLayout emailVerifyConfirmInputContainer;

  @NonNull
  public final OneLineItemView emailVerifyEalertsDisclosure;

  @NonNull
  public final OneLineItemView emailVerifyHelocDisclosure;

  @NonNull
  public final OneLineItemView emailVerifyMailingsDisclosure;

  @NonNull
  public final OneLineItemView emailVerifyNoticesDisclosure;

  @NonNull
  public final OneLineItemView emailVerifyReceiptsDisclosure;

  @NonNull
  public final MaterialButton emailVerifySaveButton;

  @NonNull
  public final OneLineItemView emailVerifyStatementsDisclosure;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TextView verifyCodeInstructions;

  /**
   * Receives the root twice, as rootView and rootLayout, along with the disclosures title header;
   * only rootView and the thirteen public views are stored in fields.
   */
  private FragmentEmailsVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLineItemView emailAddressCell,
      @NonNull OneLineItemView emailVerifyCCStatementsDisclosure,
      @NonNull TextInputEditText emailVerifyConfirmInput,
      @NonNull LinearLayout emailVerifyConfirmInputContainer,
      @NonNull OneLineItemView emailVerifyEalertsDisclosure,
      @NonNull OneLineItemView emailVerifyHelocDisclosure,
      @NonNull OneLineItemView emailVerifyMailingsDisclosure,
      @NonNull OneLineItemView emailVerifyNoticesDisclosure,
      @NonNull OneLineItemView emailVerifyReceiptsDisclosure,
      @NonNull MaterialButton emailVerifySaveButton,
      @NonNull OneLineItemView emailVerifyStatementsDisclosure,
      @NonNull RelativeLayout rootLayout,
      @NonNull ThinHeaderView emailsaddemailVerifyDisclosuresTitle,
      @NonNull NetworkOverlayView networkOverlay,
      @NonNull TextView verifyCodeInstructions) {
    this.rootView = rootView;
    this.emailAddressCell = emailAddressCell;
    this.emailVerifyCCStatementsDisclosure = emailVerifyCCStatementsDisclosure;
    this.emailVerifyConfirmInput = emailVerifyConfirmInput;
    this.emailVerifyConfirmInputContainer = emailVerifyConfirmInputContainer;
    this.emailVerifyEalertsDisclosure = emailVerifyEalertsDisclosure;
    this.emailVerifyHelocDisclosure = emailVerifyHelocDisclosure;
    this.emailVerifyMailingsDisclosure = emailVerifyMailingsDisclosure;
    this.emailVerifyNoticesDisclosure = emailVerifyNoticesDisclosure;
    this.emailVerifyReceiptsDisclosure = emailVerifyReceiptsDisclosure;
    this.emailVerifySaveButton = emailVerifySaveButton;
    this.emailVerifyStatementsDisclosure = emailVerifyStatementsDisclosure;
    this.networkOverlay = networkOverlay;
    this.verifyCodeInstructions = verifyCodeInstructions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailsVerifyBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked, so the message after a break names the view that failed, not
    // the last one in the list.
    int id;
    // A null lookup breaks out of this block to the throw below; returning from inside the block
    // is the only way out when all views are found.
    missingId: {
      id = R.id.emailAddressCell;
      TwoLineItemView emailAddressCell = rootView.findViewById(R.id.emailAddressCell);
      if (emailAddressCell == null) {
        break missingId;
      }

      // The seven disclosure rows share the OneLineItemView type, so each is told apart only by
      // its resource ID.
      id = R.id.emailVerifyCCStatementsDisclosure;
      OneLineItemView emailVerifyCCStatementsDisclosure = rootView.findViewById(R.id.emailVerifyCCStatementsDisclosure);
      if (emailVerifyCCStatementsDisclosure == null) {
        break missingId;
      }

      id = R.id.emailVerifyConfirmInput;
      TextInputEditText emailVerifyConfirmInput = rootView.findViewById(R.id.emailVerifyConfirmInput);
      if (emailVerifyConfirmInput == null) {
        break missingId;
      }

      id = R.id.emailVerifyConfirmInputContainer;
      LinearLayout emailVerifyConfirmInputContainer = rootView.findViewById(R.id.emailVerifyConfirmInputContainer);
      if (emailVerifyConfirmInputContainer == null) {
        break missingId;
      }

      id = R.id.emailVerifyEalertsDisclosure;
      OneLineItemView emailVerifyEalertsDisclosure = rootView.findViewById(R.id.emailVerifyEalertsDisclosure);
      if (emailVerifyEalertsDisclosure == null) {
        break missingId;
      }

      id = R.id.emailVerifyHelocDisclosure;
      OneLineItemView emailVerifyHelocDisclosure = rootView.findViewById(R.id.emailVerifyHelocDisclosure);
      if (emailVerifyHelocDisclosure == null) {
        break missingId;
      }

      id = R.id.emailVerifyMailingsDisclosure;
      OneLineItemView emailVerifyMailingsDisclosure = rootView.findViewById(R.id.emailVerifyMailingsDisclosure);
      if (emailVerifyMailingsDisclosure == null) {
        break missingId;
      }

      id = R.id.emailVerifyNoticesDisclosure;
      OneLineItemView emailVerifyNoticesDisclosure = rootView.findViewById(R.id.emailVerifyNoticesDisclosure);
      if (emailVerifyNoticesDisclosure == null) {
        break missingId;
      }

      id = R.id.emailVerifyReceiptsDisclosure;
      OneLineItemView emailVerifyReceiptsDisclosure = rootView.findViewById(R.id.emailVerifyReceiptsDisclosure);
      if (emailVerifyReceiptsDisclosure == null) {
        break missingId;
      }

      id = R.id.emailVerifySaveButton;
      MaterialButton emailVerifySaveButton = rootView.findViewById(R.id.emailVerifySaveButton);
      if (emailVerifySaveButton == null) {
        break missingId;
      }

      id = R.id.emailVerifyStatementsDisclosure;
      OneLineItemView emailVerifyStatementsDisclosure = rootView.findViewById(R.id.emailVerifyStatementsDisclosure);
      if (emailVerifyStatementsDisclosure == null) {
        break missingId;
      }

      // The root is cast partway through the lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException only after the eleven earlier views were found, and before the
      // title header is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The disclosures title header is required: if it is absent, bind throws even though no
      // field keeps a reference to it.
      id = R.id.emailsaddemailverify_disclosures_title;
      ThinHeaderView emailsaddemailVerifyDisclosuresTitle = rootView.findViewById(R.id.emailsaddemailverify_disclosures_title);
      if (emailsaddemailVerifyDisclosuresTitle == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(R.id.networkOverlay);
      if (networkOverlay == null) {
        break missingId;
      }

      // Checked last, so a layout missing both this view and an earlier one reports the earlier
      // one.
      id = R.id.verifyCodeInstructions;
      TextView verifyCodeInstructions = rootView.findViewById(R.id.verifyCodeInstructions);
      if (verifyCodeInstructions == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; several neighbouring parameters share
      // the type OneLineItemView, so a swap would still compile but bind views to the wrong
      // fields.
      return new FragmentEmailsVerifyBinding((RelativeLayout) rootView, emailAddressCell,
          emailVerifyCCStatementsDisclosure, emailVerifyConfirmInput, emailVerifyConfirmInputContainer,
          emailVerifyEalertsDisclosure, emailVerifyHelocDisclosure, emailVerifyMailingsDisclosure,
          emailVerifyNoticesDisclosure, emailVerifyReceiptsDisclosure, emailVerifySaveButton,
          emailVerifyStatementsDisclosure, rootLayout, emailsaddemailVerifyDisclosuresTitle,
          networkOverlay, verifyCodeInstructions);
    }
    // getResourceName gives the readable name of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentEmailsVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailsVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attachment happens in the next step
    // when requested.
    View root = inflater.inflate(R.layout.fragment_emails_verify, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
