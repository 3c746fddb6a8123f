/*
 * Gives typed access to the views of the fragment_emails_add_edit_email layout: an address field
 * and its layout, a delete and a save button, a security-contact field with its switch and input
 * layout, a row and switch for each mailing category, text labels, two text lines and a network
 * overlay. inflate builds the layout and hands its root to bind. bind looks up every required id
 * under that root and either returns an instance holding the views or throws. Callers then reach
 * views through the public final fields and the ScrollView through getRoot; no view is looked up
 * again after bind.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private. Every field is set once there
 * and can't be null, so callers need no null checks on any view.
 */
public final class EmailsAddEditEmailBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ScrollView; getRoot returns it as the top of
   * the bound hierarchy.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText addEmailAddressTextField;

  @NonNull
  public final TextInputLayout addEmailAddressTextLayout;

  @NonNull
  public final LinearLayout addEmailCCStatementsRow;

  /**
   * Each category has a LinearLayout row, a SwitchCompat toggle and a TextView label, and bind
   * requires all three to exist for every category.
   */
  @NonNull
  public final SwitchCompat addEmailCCStatementsToggle;

  @NonNull
  public final MaterialButton addEmailDeleteButton;

  @NonNull
  public final LinearLayout addEmailEalertsRow;

  @NonNull
  public final SwitchCompat addEmailEalertsToggle;

  @NonNull
  public final LinearLayout addEmailHelocRow;

  @NonNull
  public final SwitchCompat addEmailHelocToggle;

  @NonNull
  public final LinearLayout addEmailMailingsRow;

  @NonNull
  public final SwitchCompat addEmailMailingsToggle;

  @NonNull
  public final LinearLayout addEmailNoticesRow;

  @NonNull
  public final SwitchCompat addEmailNoticesToggle;

  @NonNull
  public final LinearLayout addEmailReceiptsRow;

  @NonNull
  public final SwitchCompat addEmailReceiptsToggle;

  @NonNull
  public final MaterialButton addEmailSaveButton;

  /**
   * The security-contact edit text, its toggle and its TextInputLayout are looked up separately,
   * so each one has to carry its own id in the layout.
   */
  @NonNull
  public final TextInputEditText addEmailSecurityContactEditText;

  @NonNull
  public final SwitchCompat addEmailSecurityContactToggle;

  @NonNull
  public final TextInputLayout addEmailSecurityLabelInput;

  @NonNull
  public final LinearLayout addEmailStatementsRow;

  @NonNull
  public final SwitchCompat addEmailStatementsToggle;

  @NonNull
  public final TextView ealertsLabel;

  @NonNull
  public final TextView helocLabel;

  @NonNull
  public final TextView mailingsLabel;

  @NonNull
  public final TextView noticesLabel;

  @NonNull
  public final TextView receiptsLabel;

  @NonNull
  public final TextView statementsLabel;

  /**
   * Found by the ids line1 and line2, which, unlike the category labels, carry no emailsaddemail_
   * prefix.
   */
  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  /**
   * The parameter order must match the argument order in bind exactly. Long runs of neighbouring
   * parameters share a type, such as the LinearLayout rows, the SwitchCompat toggles and the
   * TextView labels, so a swap would still compile but wire the wrong view to a field.
   */
  private EmailsAddEditEmailBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText addEmailAddressTextField,
      @NonNull TextInputLayout addEmailAddressTextLayout,
      @NonNull LinearLayout addEmailCCStatementsRow,
      @NonNull SwitchCompat addEmailCCStatementsToggle,
      @NonNull MaterialButton addEmailDeleteButton, @NonNull LinearLayout addEmailEalertsRow,
      @NonNull SwitchCompat addEmailEalertsToggle, @NonNull LinearLayout addEmailHelocRow,
      @NonNull SwitchCompat addEmailHelocToggle, @NonNull LinearLayout addEmailMailingsRow,
      @NonNull SwitchCompat addEmailMailingsToggle, @NonNull LinearLayout addEmailNoticesRow,
      @NonNull SwitchCompat addEmailNoticesToggle, @NonNull LinearLayout addEmailReceiptsRow,
      @NonNull SwitchCompat addEmailReceiptsToggle, @NonNull MaterialButton addEmailSaveButton,
      @NonNull TextInputEditText addEmailSecurityContactEditText,
      @NonNull SwitchCompat addEmailSecurityContactToggle,
      @NonNull TextInputLayout addEmailSecurityLabelInput,
      @NonNull LinearLayout addEmailStatementsRow,
      @NonNull SwitchCompat addEmailStatementsToggle, @NonNull TextView ccStatementsLabel,
      @NonNull TextView ealertsLabel, @NonNull TextView helocLabel, @NonNull TextView mailingsLabel,
      @NonNull TextView noticesLabel, @NonNull TextView receiptsLabel, @NonNull ScrollView scrollView3,
      @NonNull LinearLayout securityContactLayout, @NonNull TextView securityContactToggleLabel,
      @NonNull TextView statementsLabel, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull NetworkOverlayView networkOverlay) {
    // Only plain assignments, so building the object neither changes nor searches the view
    // hierarchy.
    this.rootView = rootView;
    this.addEmailAddressTextField = addEmailAddressTextField;
    this.addEmailAddressTextLayout = addEmailAddressTextLayout;
    this.addEmailCCStatementsRow = addEmailCCStatementsRow;
    this.addEmailCCStatementsToggle = addEmailCCStatementsToggle;
    this.addEmailDeleteButton = addEmailDeleteButton;
    this.addEmailEalertsRow = addEmailEalertsRow;
    this.addEmailEalertsToggle = addEmailEalertsToggle;
    this.addEmailHelocRow = addEmailHelocRow;
    this.addEmailHelocToggle = addEmailHelocToggle;
    this.addEmailMailingsRow = addEmailMailingsRow;
    this.addEmailMailingsToggle = addEmailMailingsToggle;
    this.addEmailNoticesRow = addEmailNoticesRow;
    this.addEmailNoticesToggle = addEmailNoticesToggle;
    this.addEmailReceiptsRow = addEmailReceiptsRow;
    this.addEmailReceiptsToggle = addEmailReceiptsToggle;
    this.addEmailSaveButton = addEmailSaveButton;
    this.addEmailSecurityContactEditText = addEmailSecurityContactEditText;
    this.addEmailSecurityContactToggle = addEmailSecurityContactToggle;
    this.addEmailSecurityLabelInput = addEmailSecurityLabelInput;
    this.addEmailStatementsRow = addEmailStatementsRow;
    this.addEmailStatementsToggle = addEmailStatementsToggle;
    this.ealertsLabel = ealertsLabel;
    this.helocLabel = helocLabel;
    this.mailingsLabel = mailingsLabel;
    this.noticesLabel = noticesLabel;
    this.receiptsLabel = receiptsLabel;
    this.statementsLabel = statementsLabel;
    this.line1 = line1;
    this.line2 = line2;
    this.networkOverlay = networkOverlay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is not attached; the
   * caller has to add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static EmailsAddEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailsAddEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent, when given, only supplies layout
    // params for the root. Attaching is done by hand below because inflating with attach set to
    // true would return the parent, and bind must receive the inflated root.
    View root = inflater.inflate(R.layout.fragment_emails_add_edit_email, parent, false);
    // If attachToParent is true while parent is null, addView fails with a NullPointerException,
    // so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, as long as it is a ScrollView that holds every id
   * below. The lookups run in a fixed order and stop at the first one that returns null.
   */
  @NonNull
  public static EmailsAddEditEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block works as a forward jump: only a full run reaches the return inside it.
    // Example: if addEmailAddressTextField exists but addEmailAddressTextLayout does not, id still
    // holds R.id.addEmailAddressTextLayout when the block ends, and that is the name reported.
    missingId: {
      id = R.id.addEmailAddressTextField;
      // findViewById searches rootView and its descendants, and the assignment casts the result to
      // the declared type. A view with this id but a different class throws ClassCastException
      // here rather than the missing-view error.
      TextInputEditText addEmailAddressTextField = rootView.findViewById(id);
      if (addEmailAddressTextField == null) {
        break missingId;
      }

      id = R.id.addEmailAddressTextLayout;
      TextInputLayout addEmailAddressTextLayout = rootView.findViewById(id);
      if (addEmailAddressTextLayout == null) {
        break missingId;
      }

      id = R.id.addEmailCCStatementsRow;
      LinearLayout addEmailCCStatementsRow = rootView.findViewById(id);
      if (addEmailCCStatementsRow == null) {
        break missingId;
      }

      id = R.id.addEmailCCStatementsToggle;
      SwitchCompat addEmailCCStatementsToggle = rootView.findViewById(id);
      if (addEmailCCStatementsToggle == null) {
        break missingId;
      }

      id = R.id.addEmailDeleteButton;
      MaterialButton addEmailDeleteButton = rootView.findViewById(id);
      if (addEmailDeleteButton == null) {
        break missingId;
      }

      id = R.id.addEmailEalertsRow;
      LinearLayout addEmailEalertsRow = rootView.findViewById(id);
      if (addEmailEalertsRow == null) {
        break missingId;
      }

      id = R.id.addEmailEalertsToggle;
      SwitchCompat addEmailEalertsToggle = rootView.findViewById(id);
      if (addEmailEalertsToggle == null) {
        break missingId;
      }

      id = R.id.addEmailHelocRow;
      LinearLayout addEmailHelocRow = rootView.findViewById(id);
      if (addEmailHelocRow == null) {
        break missingId;
      }

      id = R.id.addEmailHelocToggle;
      SwitchCompat addEmailHelocToggle = rootView.findViewById(id);
      if (addEmailHelocToggle == null) {
        break missingId;
      }

      id = R.id.addEmailMailingsRow;
      LinearLayout addEmailMailingsRow = rootView.findViewById(id);
      if (addEmailMailingsRow == null) {
        break missingId;
      }

      id = R.id.addEmailMailingsToggle;
      SwitchCompat addEmailMailingsToggle = rootView.findViewById(id);
      if (addEmailMailingsToggle == null) {
        break missingId;
      }

      id = R.id.addEmailNoticesRow;
      LinearLayout addEmailNoticesRow = rootView.findViewById(id);
      if (addEmailNoticesRow == null) {
        break missingId;
      }

      id = R.id.addEmailNoticesToggle;
      SwitchCompat addEmailNoticesToggle = rootView.findViewById(id);
      if (addEmailNoticesToggle == null) {
        break missingId;
      }

      id = R.id.addEmailReceiptsRow;
      LinearLayout addEmailReceiptsRow = rootView.findViewById(id);
      if (addEmailReceiptsRow == null) {
        break missingId;
      }

      id = R.id.addEmailReceiptsToggle;
      SwitchCompat addEmailReceiptsToggle = rootView.findViewById(id);
      if (addEmailReceiptsToggle == null) {
        break missingId;
      }

      id = R.id.addEmailSaveButton;
      MaterialButton addEmailSaveButton = rootView.findViewById(id);
      if (addEmailSaveButton == null) {
        break missingId;
      }

      id = R.id.addEmailSecurityContactEditText;
      TextInputEditText addEmailSecurityContactEditText = rootView.findViewById(id);
      if (addEmailSecurityContactEditText == null) {
        break missingId;
      }

      id = R.id.addEmailSecurityContactToggle;
      SwitchCompat addEmailSecurityContactToggle = rootView.findViewById(id);
      if (addEmailSecurityContactToggle == null) {
        break missingId;
      }

      id = R.id.addEmailSecurityLabelInput;
      TextInputLayout addEmailSecurityLabelInput = rootView.findViewById(id);
      if (addEmailSecurityLabelInput == null) {
        break missingId;
      }

      id = R.id.addEmailStatementsRow;
      LinearLayout addEmailStatementsRow = rootView.findViewById(id);
      if (addEmailStatementsRow == null) {
        break missingId;
      }

      id = R.id.addEmailStatementsToggle;
      SwitchCompat addEmailStatementsToggle = rootView.findViewById(id);
      if (addEmailStatementsToggle == null) {
        break missingId;
      }

      // These label lookups, like the security-contact ones below, make the matching views
      // required too: a layout that lacks any one of them makes bind throw.
      id = R.id.emailsaddemail_ccstatements_label;
      TextView ccStatementsLabel = rootView.findViewById(id);
      if (ccStatementsLabel == null) {
        break missingId;
      }

      id = R.id.emailsaddemail_ealerts_label;
      TextView ealertsLabel = rootView.findViewById(id);
      if (ealertsLabel == null) {
        break missingId;
      }

      id = R.id.emailsaddemail_heloc_label;
      TextView helocLabel = rootView.findViewById(id);
      if (helocLabel == null) {
        break missingId;
      }

      id = R.id.emailsaddemail_mailings_label;
      TextView mailingsLabel = rootView.findViewById(id);
      if (mailingsLabel == null) {
        break missingId;
      }

      id = R.id.emailsaddemail_notices_label;
      TextView noticesLabel = rootView.findViewById(id);
      if (noticesLabel == null) {
        break missingId;
      }

      id = R.id.emailsaddemail_receipts_label;
      TextView receiptsLabel = rootView.findViewById(id);
      if (receiptsLabel == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ScrollView therefore throws
      // ClassCastException only after every earlier view has been found; a missing earlier view is
      // reported as a missing id first.
      ScrollView scrollView3 = (ScrollView) rootView;

      id = R.id.emailsaddemail_securitycontact_layout;
      LinearLayout securityContactLayout = rootView.findViewById(id);
      if (securityContactLayout == null) {
        break missingId;
      }

      id = R.id.emailsaddemail_securitycontact_toggle_label;
      TextView securityContactToggleLabel = rootView.findViewById(id);
      if (securityContactToggleLabel == null) {
        break missingId;
      }

      id = R.id.emailsaddemail_statements_label;
      TextView statementsLabel = rootView.findViewById(id);
      if (statementsLabel == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      // Reaching this line means all 33 lookups succeeded; the root is cast again for the rootView
      // field.
      return new EmailsAddEditEmailBinding((ScrollView) rootView, addEmailAddressTextField,
          addEmailAddressTextLayout, addEmailCCStatementsRow, addEmailCCStatementsToggle,
          addEmailDeleteButton, addEmailEalertsRow, addEmailEalertsToggle, addEmailHelocRow,
          addEmailHelocToggle, addEmailMailingsRow, addEmailMailingsToggle, addEmailNoticesRow,
          addEmailNoticesToggle, addEmailReceiptsRow, addEmailReceiptsToggle, addEmailSaveButton,
          addEmailSecurityContactEditText, addEmailSecurityContactToggle, addEmailSecurityLabelInput,
          addEmailStatementsRow, addEmailStatementsToggle, ccStatementsLabel, ealertsLabel,
          helocLabel, mailingsLabel, noticesLabel, receiptsLabel, scrollView3, securityContactLayout,
          securityContactToggleLabel, statementsLabel, line1, line2, networkOverlay);
    }
    // Reached only through a break, so id names the missing view. getResourceName turns it into
    // package:type/entry form; for example, a missing line2 gives a message ending in id/line2.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers aren't forced to handle it; instead the
    // layout and this class must be kept in step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
