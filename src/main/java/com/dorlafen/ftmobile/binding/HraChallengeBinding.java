/*
 * Turns the fragment_hra_challenge layout into a holder of typed references: the captcha,
 * challenge-question, confirmation-word, emailed auth code, image and device-name views, a submit
 * button, a resend-code button and the network overlay. inflate builds the tree and passes its
 * root to bind. bind requires all eighteen IDs to be found before calling the private constructor;
 * otherwise it throws, naming the first ID missing in lookup order. Every section container is
 * required at bind time, whichever one a screen later works with.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class HraChallengeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText authCodeInput;

  @NonNull
  public final ImageView captchaImageView;

  @NonNull
  public final TextInputEditText captchaInput;

  @NonNull
  public final TextInputEditText challengeQuestionInput;

  @NonNull
  public final TextInputEditText confirmationWordInput;

  @NonNull
  public final LinearLayout deviceNameContainer;

  @NonNull
  public final TextInputEditText deviceRegistrationName;

  @NonNull
  public final TextView emailAuthText;

  @NonNull
  public final LinearLayout hraCaptchaSection;

  @NonNull
  public final LinearLayout hraChallengeQuestionSection;

  @NonNull
  public final TextView hraChallengeQuestionText;

  @NonNull
  public final MaterialButton hraChallengeSubmit;

  @NonNull
  public final LinearLayout hraConfirmationWordSection;

  @NonNull
  public final LinearLayout hraEmailAuthCodeSection;

  @NonNull
  public final LinearLayout hraImageSection;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final MaterialButton resendEmailCodeButton;

  @NonNull
  public final ImageView securityImageView;

  /**
   * The parameter order follows the alphabetical lookup order in bind, and both must change
   * together when a view is added.
   */
  private HraChallengeBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText authCodeInput,
      @NonNull ImageView captchaImageView, @NonNull TextInputEditText captchaInput,
      @NonNull TextInputEditText challengeQuestionInput,
      @NonNull TextInputEditText confirmationWordInput,
      @NonNull LinearLayout deviceNameContainer,
      @NonNull TextInputEditText deviceRegistrationName, @NonNull TextView emailAuthText,
      @NonNull LinearLayout hraCaptchaSection,
      @NonNull LinearLayout hraChallengeQuestionSection,
      @NonNull TextView hraChallengeQuestionText, @NonNull MaterialButton hraChallengeSubmit,
      @NonNull LinearLayout hraConfirmationWordSection,
      @NonNull LinearLayout hraEmailAuthCodeSection, @NonNull LinearLayout hraImageSection,
      @NonNull NetworkOverlayView networkOverlay, @NonNull MaterialButton resendEmailCodeButton,
      @NonNull ImageView securityImageView) {
    this.rootView = rootView;
    this.authCodeInput = authCodeInput;
    this.captchaImageView = captchaImageView;
    this.captchaInput = captchaInput;
    this.challengeQuestionInput = challengeQuestionInput;
    this.confirmationWordInput = confirmationWordInput;
    this.deviceNameContainer = deviceNameContainer;
    this.deviceRegistrationName = deviceRegistrationName;
    this.emailAuthText = emailAuthText;
    this.hraCaptchaSection = hraCaptchaSection;
    this.hraChallengeQuestionSection = hraChallengeQuestionSection;
    this.hraChallengeQuestionText = hraChallengeQuestionText;
    this.hraChallengeSubmit = hraChallengeSubmit;
    this.hraConfirmationWordSection = hraConfirmationWordSection;
    this.hraEmailAuthCodeSection = hraEmailAuthCodeSection;
    this.hraImageSection = hraImageSection;
    this.networkOverlay = networkOverlay;
    this.resendEmailCodeButton = resendEmailCodeButton;
    this.securityImageView = securityImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HraChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HraChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the layout's own root; a non-null parent only supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.fragment_hra_challenge, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after attaching, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static HraChallengeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from any lookup skips the constructor call, and id keeps the failing ID for the
    // message. For example, if the captcha image view is absent, authCodeInput is found first,
    // then id becomes R.id.captchaImageView, the lookup returns null, and the block exits with
    // that value.
    missingId: {
      id = R.id.authCodeInput;
      TextInputEditText authCodeInput = (TextInputEditText) rootView.findViewById(id);
      if (authCodeInput == null) {
        break missingId;
      }

      id = R.id.captchaImageView;
      ImageView captchaImageView = (ImageView) rootView.findViewById(id);
      if (captchaImageView == null) {
        break missingId;
      }

      id = R.id.captchaInput;
      TextInputEditText captchaInput = (TextInputEditText) rootView.findViewById(id);
      if (captchaInput == null) {
        break missingId;
      }

      id = R.id.challengeQuestionInput;
      TextInputEditText challengeQuestionInput = (TextInputEditText) rootView.findViewById(id);
      if (challengeQuestionInput == null) {
        break missingId;
      }

      id = R.id.confirmationWordInput;
      TextInputEditText confirmationWordInput = (TextInputEditText) rootView.findViewById(id);
      if (confirmationWordInput == null) {
        break missingId;
      }

      id = R.id.deviceNameContainer;
      LinearLayout deviceNameContainer = (LinearLayout) rootView.findViewById(id);
      if (deviceNameContainer == null) {
        break missingId;
      }

      id = R.id.deviceRegistrationName;
      TextInputEditText deviceRegistrationName = (TextInputEditText) rootView.findViewById(id);
      if (deviceRegistrationName == null) {
        break missingId;
      }

      id = R.id.emailAuthText;
      TextView emailAuthText = (TextView) rootView.findViewById(id);
      if (emailAuthText == null) {
        break missingId;
      }

      // Section containers are required just like the inputs, so removing a section from the
      // layout makes bind fail even for screens that never show it.
      id = R.id.hraCaptchaSection;
      LinearLayout hraCaptchaSection = (LinearLayout) rootView.findViewById(id);
      if (hraCaptchaSection == null) {
        break missingId;
      }

      id = R.id.hraChallengeQuestionSection;
      LinearLayout hraChallengeQuestionSection = (LinearLayout) rootView.findViewById(id);
      if (hraChallengeQuestionSection == null) {
        break missingId;
      }

      id = R.id.hraChallengeQuestionText;
      TextView hraChallengeQuestionText = (TextView) rootView.findViewById(id);
      if (hraChallengeQuestionText == null) {
        break missingId;
      }

      id = R.id.hraChallengeSubmit;
      // The cast assumes a MaterialButton carries this ID; another view type throws
      // ClassCastException instead of the missing-view message.
      MaterialButton hraChallengeSubmit = (MaterialButton) rootView.findViewById(id);
      if (hraChallengeSubmit == null) {
        break missingId;
      }

      id = R.id.hraConfirmationWordSection;
      LinearLayout hraConfirmationWordSection = (LinearLayout) rootView.findViewById(id);
      if (hraConfirmationWordSection == null) {
        break missingId;
      }

      id = R.id.hraEmailAuthCodeSection;
      LinearLayout hraEmailAuthCodeSection = (LinearLayout) rootView.findViewById(id);
      if (hraEmailAuthCodeSection == null) {
        break missingId;
      }

      id = R.id.hraImageSection;
      LinearLayout hraImageSection = (LinearLayout) rootView.findViewById(id);
      if (hraImageSection == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = (NetworkOverlayView) rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.resendEmailCodeButton;
      MaterialButton resendEmailCodeButton = (MaterialButton) rootView.findViewById(id);
      if (resendEmailCodeButton == null) {
        break missingId;
      }

      id = R.id.securityImageView;
      ImageView securityImageView = (ImageView) rootView.findViewById(id);
      if (securityImageView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top view must be a RelativeLayout.
      return new HraChallengeBinding((RelativeLayout) rootView, authCodeInput, captchaImageView,
          captchaInput, challengeQuestionInput, confirmationWordInput, deviceNameContainer,
          deviceRegistrationName, emailAuthText, hraCaptchaSection, hraChallengeQuestionSection,
          hraChallengeQuestionText, hraChallengeSubmit, hraConfirmationWordSection,
          hraEmailAuthCodeSection, hraImageSection, networkOverlay, resendEmailCodeButton,
          securityImageView);
    }
    // The name comes from the resource table in package:type/entry form, so the error points at
    // the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
