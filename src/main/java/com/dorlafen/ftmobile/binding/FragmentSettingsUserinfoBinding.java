/*
 * Turns the fragment_settings_userinfo layout into a holder of typed references to its account
 * pickers, biometrics controls, change-password and change-username inputs and buttons,
 * requirement texts and network overlay. inflate creates the tree and hands its root to bind. bind
 * checks nineteen IDs in a fixed order and builds the holder only when all are present; otherwise
 * it throws with the name of the first missing one. The private constructor copies the found views
 * into final fields, and getRoot exposes the RelativeLayout at the top of the layout.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.ThinHeaderView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSettingsUserinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button biometricsButton;

  @NonNull
  public final ThinHeaderView biometricsHeader;

  @NonNull
  public final MaterialButton changePasswordButton;

  @NonNull
  public final TextInputEditText changePasswordConfirmPasswordText;

  @NonNull
  public final LinearLayout changePasswordContainer;

  @NonNull
  public final TextInputEditText changePasswordCurrentPasswordText;

  @NonNull
  public final TextInputEditText changePasswordNewPasswordText;

  @NonNull
  public final MaterialButton changeUsernameButton;

  @NonNull
  public final TextInputEditText changeUsernameConfirmUsernameText;

  @NonNull
  public final LinearLayout changeUsernameContainer;

  @NonNull
  public final TextInputEditText changeUsernameCurrentPasswordText;

  @NonNull
  public final TextInputEditText changeUsernameNewUsernameText;

  @NonNull
  public final TwoLineItemView currentAccountPicker;

  @NonNull
  public final TwoLineItemView defaultAccountPicker;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TextView passwordRequirementsText;

  @NonNull
  public final TextView usernameRequirementsText;

  /**
   * Called only from bind, with views already checked as non-null. The parameter order matches the
   * lookup order in bind, so adding a view means changing both in step.
   */
  private FragmentSettingsUserinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView scrollView1, @NonNull LinearLayout accountContainer,
      @NonNull Button biometricsButton, @NonNull ThinHeaderView biometricsHeader,
      @NonNull MaterialButton changePasswordButton,
      @NonNull TextInputEditText changePasswordConfirmPasswordText,
      @NonNull LinearLayout changePasswordContainer,
      @NonNull TextInputEditText changePasswordCurrentPasswordText,
      @NonNull TextInputEditText changePasswordNewPasswordText,
      @NonNull MaterialButton changeUsernameButton,
      @NonNull TextInputEditText changeUsernameConfirmUsernameText,
      @NonNull LinearLayout changeUsernameContainer,
      @NonNull TextInputEditText changeUsernameCurrentPasswordText,
      @NonNull TextInputEditText changeUsernameNewUsernameText,
      @NonNull TwoLineItemView currentAccountPicker, @NonNull TwoLineItemView defaultAccountPicker,
      @NonNull NetworkOverlayView networkOverlay, @NonNull TextView passwordRequirementsText,
      @NonNull TextView usernameRequirementsText) {
    this.root = rootView;
    this.biometricsButton = biometricsButton;
    this.biometricsHeader = biometricsHeader;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordConfirmPasswordText = changePasswordConfirmPasswordText;
    this.changePasswordContainer = changePasswordContainer;
    this.changePasswordCurrentPasswordText = changePasswordCurrentPasswordText;
    this.changePasswordNewPasswordText = changePasswordNewPasswordText;
    this.changeUsernameButton = changeUsernameButton;
    this.changeUsernameConfirmUsernameText = changeUsernameConfirmUsernameText;
    this.changeUsernameContainer = changeUsernameContainer;
    this.changeUsernameCurrentPasswordText = changeUsernameCurrentPasswordText;
    this.changeUsernameNewUsernameText = changeUsernameNewUsernameText;
    this.currentAccountPicker = currentAccountPicker;
    this.defaultAccountPicker = defaultAccountPicker;
    this.networkOverlay = networkOverlay;
    this.passwordRequirementsText = passwordRequirementsText;
    this.usernameRequirementsText = usernameRequirementsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSettingsUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no container layout
    // params until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root itself; a given parent only shapes its layout
    // params, and attaching happens separately.
    View root = inflater.inflate(R.layout.fragment_settings_userinfo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown while the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsUserinfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block is the single exit for every lookup failure: a break skips the constructor
    // call and lands on the error lines, with id still naming the view that was not found.
    missingId: {
      // ScrollView1 is checked first, so a layout missing it is reported under that name even if
      // other views are absent too.
      id = R.id.ScrollView1;
      ScrollView scrollView1 = (ScrollView) rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.accountContainer;
      LinearLayout accountContainer = (LinearLayout) rootView.findViewById(id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.biometricsButton;
      // Each cast assumes the view with this ID has the stated type. A mismatch throws
      // ClassCastException, which the missing-view path does not handle.
      Button biometricsButton = (Button) rootView.findViewById(id);
      if (biometricsButton == null) {
        break missingId;
      }

      id = R.id.biometricsHeader;
      ThinHeaderView biometricsHeader = (ThinHeaderView) rootView.findViewById(id);
      if (biometricsHeader == null) {
        break missingId;
      }

      id = R.id.changePasswordButton;
      MaterialButton changePasswordButton = (MaterialButton) rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePasswordConfirmPasswordText;
      TextInputEditText changePasswordConfirmPasswordText = (TextInputEditText) rootView.findViewById(id);
      if (changePasswordConfirmPasswordText == null) {
        break missingId;
      }

      id = R.id.changePasswordContainer;
      LinearLayout changePasswordContainer = (LinearLayout) rootView.findViewById(id);
      if (changePasswordContainer == null) {
        break missingId;
      }

      id = R.id.changePasswordCurrentPasswordText;
      TextInputEditText changePasswordCurrentPasswordText = (TextInputEditText) rootView.findViewById(id);
      if (changePasswordCurrentPasswordText == null) {
        break missingId;
      }

      id = R.id.changePasswordNewPasswordText;
      TextInputEditText changePasswordNewPasswordText = (TextInputEditText) rootView.findViewById(id);
      if (changePasswordNewPasswordText == null) {
        break missingId;
      }

      id = R.id.changeUsernameButton;
      MaterialButton changeUsernameButton = (MaterialButton) rootView.findViewById(id);
      if (changeUsernameButton == null) {
        break missingId;
      }

      id = R.id.changeUsernameConfirmUsernameText;
      TextInputEditText changeUsernameConfirmUsernameText = (TextInputEditText) rootView.findViewById(id);
      if (changeUsernameConfirmUsernameText == null) {
        break missingId;
      }

      id = R.id.changeUsernameContainer;
      LinearLayout changeUsernameContainer = (LinearLayout) rootView.findViewById(id);
      if (changeUsernameContainer == null) {
        break missingId;
      }

      id = R.id.changeUsernameCurrentPasswordText;
      TextInputEditText changeUsernameCurrentPasswordText = (TextInputEditText) rootView.findViewById(id);
      if (changeUsernameCurrentPasswordText == null) {
        break missingId;
      }

      id = R.id.changeUsernameNewUsernameText;
      TextInputEditText changeUsernameNewUsernameText = (TextInputEditText) rootView.findViewById(id);
      if (changeUsernameNewUsernameText == null) {
        break missingId;
      }

      // Both pickers share the TwoLineItemView type but have separate IDs, so each must be present
      // on its own.
      id = R.id.currentAccountPicker;
      TwoLineItemView currentAccountPicker = (TwoLineItemView) rootView.findViewById(id);
      if (currentAccountPicker == null) {
        break missingId;
      }

      id = R.id.defaultAccountPicker;
      TwoLineItemView defaultAccountPicker = (TwoLineItemView) rootView.findViewById(id);
      if (defaultAccountPicker == null) {
        break missingId;
      }

      // Lookup is scoped to rootView, so even though other layouts use the networkOverlay ID, only
      // the overlay inside this tree is found.
      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = (NetworkOverlayView) rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsText;
      TextView passwordRequirementsText = (TextView) rootView.findViewById(id);
      if (passwordRequirementsText == null) {
        break missingId;
      }

      id = R.id.usernameRequirementsText;
      TextView usernameRequirementsText = (TextView) rootView.findViewById(id);
      if (usernameRequirementsText == null) {
        break missingId;
      }

      // The root is cast, not found by ID, so the layout's top view must be a RelativeLayout, or
      // this throws ClassCastException before any binding is returned.
      return new FragmentSettingsUserinfoBinding((RelativeLayout) rootView, scrollView1,
          accountContainer, biometricsButton, biometricsHeader, changePasswordButton,
          changePasswordConfirmPasswordText, changePasswordContainer,
          changePasswordCurrentPasswordText, changePasswordNewPasswordText, changeUsernameButton,
          changeUsernameConfirmUsernameText, changeUsernameContainer,
          changeUsernameCurrentPasswordText, changeUsernameNewUsernameText, currentAccountPicker,
          defaultAccountPicker, networkOverlay, passwordRequirementsText, usernameRequirementsText);
    }
    // Example: if only changeUsernameButton is missing, every earlier lookup succeeds, id holds
    // R.id.changeUsernameButton, and the message ends with that resource's package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
