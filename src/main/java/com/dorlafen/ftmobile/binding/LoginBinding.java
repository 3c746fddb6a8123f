/*
 * Inflates or wraps the login screen layout, whose root is a ScrollView containing the credential
 * inputs, several MaterialButtons, a remember-username switch, a saved-username area, a
 * minimum-version box and a network overlay. Both inflate overloads end in bind, which looks up
 * twenty-five child IDs one after another and throws NullPointerException naming the first absent
 * one. A binding therefore only exists when every one of those views was found, so code using the
 * public fields can read them without null checks. getRoot hands back the ScrollView for the host
 * to display.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the fragment_login layout; exposes the layout's views as fields.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ScrollView; getRoot returns it unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton biometricButton;

  @NonNull
  public final AppCompatImageView cuLogo;

  @NonNull
  public final MaterialButton enrollmentButton;

  @NonNull
  public final TextInputEditText extraInput;

  @NonNull
  public final TextInputLayout extraInputLayout;

  @NonNull
  public final MaterialButton forgotPasswordButton;

  @NonNull
  public final MaterialButton forgotUsernameButton;

  @NonNull
  public final LinearLayout loginBox;

  @NonNull
  public final LinearLayout loginBoxContent;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final LinearLayout menuBar;

  @NonNull
  public final LinearLayout minimumVersionBox;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final MaterialButton notYouButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final LinearLayout rememberUsernameLayout;

  @NonNull
  public final SwitchCompat rememberUsernameToggle;

  @NonNull
  public final RelativeLayout savedUsernameLayout;

  @NonNull
  public final TextView savedUsernameText;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameInputLayout;

  /**
   * bind passes the looked-up views positionally, so the argument order in its call must match
   * this parameter list. Several parameters share a type (seven MaterialButtons, six
   * LinearLayouts, three TextInputEditTexts), so a swapped pair would still compile and bind the
   * wrong view to a field.
   */
  private LoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton biometricButton,
      @NonNull AppCompatImageView cuLogo, @NonNull MaterialButton enrollmentButton,
      @NonNull TextInputEditText extraInput, @NonNull TextInputLayout extraInputLayout,
      @NonNull MaterialButton forgotPasswordButton, @NonNull MaterialButton forgotUsernameButton,
      @NonNull LinearLayout loginBox, @NonNull LinearLayout loginBoxContent,
      @NonNull MaterialButton loginButton, @NonNull LinearLayout loginContent,
      @NonNull LinearLayout menuBar, @NonNull LinearLayout minimumVersionBox,
      @NonNull NetworkOverlayView networkOverlay, @NonNull MaterialButton notYouButton,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout passwordInputLayout,
      @NonNull LinearLayout rememberUsernameLayout, @NonNull SwitchCompat rememberUsernameToggle,
      @NonNull RelativeLayout savedUsernameLayout, @NonNull TextView savedUsernameText,
      @NonNull MaterialButton updateButton, @NonNull TextView updateMessage,
      @NonNull TextInputEditText usernameInput, @NonNull TextInputLayout usernameInputLayout) {
    // Fields are final and set once here, so a binding never points at views other than those bind
    // found.
    this.rootView = rootView;
    this.biometricButton = biometricButton;
    this.cuLogo = cuLogo;
    this.enrollmentButton = enrollmentButton;
    this.extraInput = extraInput;
    this.extraInputLayout = extraInputLayout;
    this.forgotPasswordButton = forgotPasswordButton;
    this.forgotUsernameButton = forgotUsernameButton;
    this.loginBox = loginBox;
    this.loginBoxContent = loginBoxContent;
    this.loginButton = loginButton;
    this.menuBar = menuBar;
    this.minimumVersionBox = minimumVersionBox;
    this.networkOverlay = networkOverlay;
    this.notYouButton = notYouButton;
    this.passwordInput = passwordInput;
    this.rememberUsernameLayout = rememberUsernameLayout;
    this.rememberUsernameToggle = rememberUsernameToggle;
    this.savedUsernameLayout = savedUsernameLayout;
    this.savedUsernameText = savedUsernameText;
    this.updateButton = updateButton;
    this.usernameInput = usernameInput;
    this.usernameInputLayout = usernameInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate LayoutParams for the root,
    // while inflate still returns the root itself rather than parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Attaching is done by hand here, so parent must be non-null when attachToParent is true. The
    // root is added before bind runs, so a failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after it can read which lookup failed.
    int id;
    // Lookups run in alphabetical order of ID name, and the first null breaks out of this block.
    // For example, if usernameInput and passwordInput were both missing, passwordInput is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.biometricButton;
      // findViewById searches the whole subtree under rootView. A view with this ID but a type
      // other than MaterialButton makes the assignment throw ClassCastException instead of
      // returning null.
      MaterialButton biometricButton = rootView.findViewById(id);
      if (biometricButton == null) {
        break missingId;
      }

      id = R.id.cuLogo;
      AppCompatImageView cuLogo = rootView.findViewById(id);
      if (cuLogo == null) {
        break missingId;
      }

      id = R.id.enrollmentButton;
      MaterialButton enrollmentButton = rootView.findViewById(id);
      if (enrollmentButton == null) {
        break missingId;
      }

      id = R.id.extraInput;
      TextInputEditText extraInput = rootView.findViewById(id);
      if (extraInput == null) {
        break missingId;
      }

      id = R.id.extraInputLayout;
      TextInputLayout extraInputLayout = rootView.findViewById(id);
      if (extraInputLayout == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      MaterialButton forgotPasswordButton = rootView.findViewById(id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.forgotUsernameButton;
      MaterialButton forgotUsernameButton = rootView.findViewById(id);
      if (forgotUsernameButton == null) {
        break missingId;
      }

      id = R.id.loginBox;
      LinearLayout loginBox = rootView.findViewById(id);
      if (loginBox == null) {
        break missingId;
      }

      id = R.id.loginBoxContent;
      LinearLayout loginBoxContent = rootView.findViewById(id);
      if (loginBoxContent == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // loginContent is checked like the others, so the layout must contain it for bind to
      // succeed.
      id = R.id.loginContent;
      LinearLayout loginContent = rootView.findViewById(id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.menuBar;
      LinearLayout menuBar = rootView.findViewById(id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.minimumVersionBox;
      LinearLayout minimumVersionBox = rootView.findViewById(id);
      if (minimumVersionBox == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.notYouButton;
      MaterialButton notYouButton = rootView.findViewById(id);
      if (notYouButton == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.rememberUsernameLayout;
      LinearLayout rememberUsernameLayout = rootView.findViewById(id);
      if (rememberUsernameLayout == null) {
        break missingId;
      }

      id = R.id.rememberUsernameToggle;
      SwitchCompat rememberUsernameToggle = rootView.findViewById(id);
      if (rememberUsernameToggle == null) {
        break missingId;
      }

      id = R.id.savedUsernameLayout;
      RelativeLayout savedUsernameLayout = rootView.findViewById(id);
      if (savedUsernameLayout == null) {
        break missingId;
      }

      id = R.id.savedUsernameText;
      TextView savedUsernameText = rootView.findViewById(id);
      if (savedUsernameText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      // updateMessage must likewise be present in the layout, or bind reports it as the missing
      // view.
      id = R.id.updateMessage;
      TextView updateMessage = rootView.findViewById(id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.usernameInput;
      TextInputEditText usernameInput = rootView.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.usernameInputLayout;
      TextInputLayout usernameInputLayout = rootView.findViewById(id);
      if (usernameInputLayout == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout root is a different view type.
      return new LoginBinding((ScrollView) rootView, biometricButton, cuLogo, enrollmentButton,
          extraInput, extraInputLayout, forgotPasswordButton, forgotUsernameButton, loginBox,
          loginBoxContent, loginButton, loginContent, menuBar, minimumVersionBox, networkOverlay,
          notYouButton, passwordInput, passwordInputLayout, rememberUsernameLayout,
          rememberUsernameToggle, savedUsernameLayout, savedUsernameText, updateButton,
          updateMessage, usernameInput, usernameInputLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:id/name
    // string, so the message reads Missing required view with ID: followed by a name ending in,
    // for example, id/cuLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
