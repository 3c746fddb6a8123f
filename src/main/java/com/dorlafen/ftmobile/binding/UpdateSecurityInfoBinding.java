/*
 * Inflates or binds the security-information form. Its RelativeLayout root holds four
 * ConstraintLayout sections (captcha, captcha verification, challenge question and security
 * image), plus a confirmation-word input, a network overlay and a submit button. inflate produces
 * the unattached tree and forwards it to bind, which requires all twenty-one ids to resolve before
 * it builds the object. A missing one ends in a NullPointerException naming that id. Once bind
 * returns, every exposed field is final and non-null.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.ThinHeaderView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * ViewBinding for layout file fragment_update_security_info.xml.
 */
@SuppressWarnings("unused")
public final class UpdateSecurityInfoBinding implements ViewBinding {
  /**
   * The root of fragment_update_security_info.xml.
   */
  private final RelativeLayout rootView;

  /**
   * Each section has its own ThinHeaderView header; bind checks each one separately.
   */
  public final ThinHeaderView captchaHeader;

  public final ImageView captchaImageView;

  public final TextView captchaInfo;

  /**
   * Typed text is read from this TextInputEditText, while hint and error display belong to the
   * TextInputLayout captchaInputContainer that wraps it.
   */
  public final TextInputEditText captchaInput;

  public final TextInputLayout captchaInputContainer;

  /**
   * Section containers are typed ConstraintLayout, so a section that uses another ViewGroup in the
   * layout makes bind throw ClassCastException at its lookup.
   */
  public final ConstraintLayout captchaSection;

  public final ThinHeaderView captchaVerificationHeader;

  public final TextView captchaVerificationInfo;

  public final ConstraintLayout captchaVerificationSection;

  /**
   * A LinearLayout rather than a ConstraintLayout; the layout must use that type under this id for
   * bind to succeed.
   */
  public final LinearLayout challengeQuestionContainer;

  public final ThinHeaderView challengeQuestionHeader;

  public final TextView challengeQuestionInfo;

  public final ConstraintLayout challengeQuestionSection;

  public final TextInputLayout confirmationWordContainer;

  public final TextInputEditText confirmationWordInput;

  public final NetworkOverlayView networkOverlay;

  public final ThinHeaderView securityImageHeader;

  public final ConstraintLayout securityImageSection;

  public final ImageView securityImageView;

  /**
   * Typed MaterialButton, narrower than the plain Button used in other bindings; a plain Button
   * under submitButton would fail the cast in bind.
   */
  public final MaterialButton submitButton;

  /**
   * rootConstraintLayout must exist for bind to succeed, but no field keeps it. getRoot returns
   * the RelativeLayout, not this layout.
   */
  private UpdateSecurityInfoBinding(RelativeLayout rootView, ThinHeaderView captchaHeader,
                                    ImageView captchaImageView, TextView captchaInfo,
                                    TextInputEditText captchaInput,
                                    TextInputLayout captchaInputContainer,
                                    ConstraintLayout captchaSection,
                                    ThinHeaderView captchaVerificationHeader,
                                    TextView captchaVerificationInfo,
                                    ConstraintLayout captchaVerificationSection,
                                    LinearLayout challengeQuestionContainer,
                                    ThinHeaderView challengeQuestionHeader,
                                    TextView challengeQuestionInfo,
                                    ConstraintLayout challengeQuestionSection,
                                    TextInputLayout confirmationWordContainer,
                                    TextInputEditText confirmationWordInput,
                                    NetworkOverlayView networkOverlay,
                                    ConstraintLayout rootConstraintLayout,
                                    ThinHeaderView securityImageHeader,
                                    ConstraintLayout securityImageSection,
                                    ImageView securityImageView, MaterialButton submitButton) {
    this.rootView = rootView;
    this.captchaHeader = captchaHeader;
    this.captchaImageView = captchaImageView;
    this.captchaInfo = captchaInfo;
    this.captchaInput = captchaInput;
    this.captchaInputContainer = captchaInputContainer;
    this.captchaSection = captchaSection;
    this.captchaVerificationHeader = captchaVerificationHeader;
    this.captchaVerificationInfo = captchaVerificationInfo;
    this.captchaVerificationSection = captchaVerificationSection;
    this.challengeQuestionContainer = challengeQuestionContainer;
    this.challengeQuestionHeader = challengeQuestionHeader;
    this.challengeQuestionInfo = challengeQuestionInfo;
    this.challengeQuestionSection = challengeQuestionSection;
    this.confirmationWordContainer = confirmationWordContainer;
    this.confirmationWordInput = confirmationWordInput;
    this.networkOverlay = networkOverlay;
    this.securityImageHeader = securityImageHeader;
    this.securityImageSection = securityImageSection;
    this.securityImageView = securityImageView;
    this.submitButton = submitButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UpdateSecurityInfoBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent; nothing is attached, and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static UpdateSecurityInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Inflated unattached so that bind always receives the form's own RelativeLayout root. When
    // attachToRoot is true, addView below does the attaching and needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_update_security_info, parent, false);
    if (attachToRoot) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Twenty lookups run in fixed order. The first null stops the block with id still set to that
   * lookup, so only the first missing view is reported even when several are absent. The cast to
   * RelativeLayout happens only after every lookup succeeds, so a wrong root type surfaces as
   * ClassCastException rather than a missing-id error.
   */
  public static UpdateSecurityInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.captchaHeader;
      ThinHeaderView captchaHeader = rootView.findViewById(id);
      if (captchaHeader == null) {
        break missingId;
      }

      id = R.id.captchaImageView;
      ImageView captchaImageView = rootView.findViewById(id);
      if (captchaImageView == null) {
        break missingId;
      }

      id = R.id.captchaInfo;
      TextView captchaInfo = rootView.findViewById(id);
      if (captchaInfo == null) {
        break missingId;
      }

      // captchaInput is checked before its container. If both are missing, the message names
      // captchaInput, not captchaInputContainer.
      id = R.id.captchaInput;
      TextInputEditText captchaInput = rootView.findViewById(id);
      if (captchaInput == null) {
        break missingId;
      }

      id = R.id.captchaInputContainer;
      TextInputLayout captchaInputContainer = rootView.findViewById(id);
      if (captchaInputContainer == null) {
        break missingId;
      }

      // Because captchaHeader is checked first, a layout missing every captcha view reports
      // captchaHeader, not captchaSection.
      id = R.id.captchaSection;
      ConstraintLayout captchaSection = rootView.findViewById(id);
      if (captchaSection == null) {
        break missingId;
      }

      id = R.id.captchaVerificationHeader;
      ThinHeaderView captchaVerificationHeader = rootView.findViewById(id);
      if (captchaVerificationHeader == null) {
        break missingId;
      }

      id = R.id.captchaVerificationInfo;
      TextView captchaVerificationInfo = rootView.findViewById(id);
      if (captchaVerificationInfo == null) {
        break missingId;
      }

      id = R.id.captchaVerificationSection;
      ConstraintLayout captchaVerificationSection = rootView.findViewById(id);
      if (captchaVerificationSection == null) {
        break missingId;
      }

      // If the whole challenge-question group is absent, this id is reached first among that
      // group, so the message names challengeQuestionContainer even though the header, info and
      // section are missing too.
      id = R.id.challengeQuestionContainer;
      LinearLayout challengeQuestionContainer = rootView.findViewById(id);
      if (challengeQuestionContainer == null) {
        break missingId;
      }

      id = R.id.challengeQuestionHeader;
      ThinHeaderView challengeQuestionHeader = rootView.findViewById(id);
      if (challengeQuestionHeader == null) {
        break missingId;
      }

      id = R.id.challengeQuestionInfo;
      TextView challengeQuestionInfo = rootView.findViewById(id);
      if (challengeQuestionInfo == null) {
        break missingId;
      }

      id = R.id.challengeQuestionSection;
      ConstraintLayout challengeQuestionSection = rootView.findViewById(id);
      if (challengeQuestionSection == null) {
        break missingId;
      }

      // Here the container is checked before its input, the reverse of the captcha pair, so with
      // both missing the message names confirmationWordContainer.
      id = R.id.confirmationWordContainer;
      TextInputLayout confirmationWordContainer = rootView.findViewById(id);
      if (confirmationWordContainer == null) {
        break missingId;
      }

      id = R.id.confirmationWordInput;
      TextInputEditText confirmationWordInput = rootView.findViewById(id);
      if (confirmationWordInput == null) {
        break missingId;
      }

      // Looked up under networkOverlay, while the transfer bindings use networkOverlayView for the
      // same view type, so a layout satisfying one will not satisfy the other.
      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      // This lookup must yield a ConstraintLayout, so it cannot be the RelativeLayout root; it lies
      // below it.
      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.securityImageHeader;
      ThinHeaderView securityImageHeader = rootView.findViewById(id);
      if (securityImageHeader == null) {
        break missingId;
      }

      id = R.id.securityImageSection;
      ConstraintLayout securityImageSection = rootView.findViewById(id);
      if (securityImageSection == null) {
        break missingId;
      }

      id = R.id.securityImageView;
      ImageView securityImageView = rootView.findViewById(id);
      if (securityImageView == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-one views resolved.
      id = R.id.submitButton;
      MaterialButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // Several neighbouring parameters share a type (the TextViews, the ThinHeaderViews, the
      // ConstraintLayouts), so a swapped argument here would still compile; keep this order in
      // step with the parameter list.
      return new UpdateSecurityInfoBinding((RelativeLayout) rootView, captchaHeader, captchaImageView,
          captchaInfo, captchaInput, captchaInputContainer, captchaSection,
          captchaVerificationHeader, captchaVerificationInfo, captchaVerificationSection,
          challengeQuestionContainer, challengeQuestionHeader, challengeQuestionInfo,
          challengeQuestionSection, confirmationWordContainer, confirmationWordInput,
          networkOverlay, rootConstraintLayout, securityImageHeader, securityImageSection,
          securityImageView, submitButton);
    }
    // The message carries the full resource name, ending in id/submitButton when that is the only
    // view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
