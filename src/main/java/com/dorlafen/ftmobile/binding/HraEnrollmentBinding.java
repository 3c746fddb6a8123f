/*
 * Binds the views of the fragment_hra_enrollment layout to typed, final fields so callers can
 * reach them without doing their own ID lookups. Callers either use one of the two inflate
 * methods, which both end in bind, or pass bind a root that is already inflated. bind looks up
 * twenty-nine views under the root in a fixed order, stops at the first one that is absent, and
 * then throws with that view's resource name. Only when all of them are found does it call the
 * private constructor, which copies each view into its field. The instance holds no other state,
 * and getRoot returns the root that bind was given.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.ThinHeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implementing ViewBinding makes getRoot part of the interface, and this class narrows its return
 * type to the actual root class.
 */
public final class HraEnrollmentBinding implements ViewBinding {
  /**
   * Root of the bound layout, held privately and exposed only through getRoot; bind casts the view
   * it is given to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once in the constructor; because bind calls the constructor
   * only after every lookup returned non-null, the NonNull annotations hold for any instance bind
   * returns.
   */
  @NonNull
  public final ThinHeaderView captchaHeader;

  @NonNull
  public final ImageView captchaImageView;

  @NonNull
  public final TextInputEditText captchaInput;

  @NonNull
  public final TextInputLayout captchaInputContainer;

  @NonNull
  public final LinearLayout challengeQuestionContainer;

  @NonNull
  public final ThinHeaderView challengeQuestionHeader;

  @NonNull
  public final TextView challengeQuestionInfo;

  @NonNull
  public final TextInputLayout confirmationWordContainer;

  @NonNull
  public final ThinHeaderView confirmationWordHeader;

  @NonNull
  public final TextInputEditText confirmationWordInput;

  @NonNull
  public final LinearLayout enrollScrollviewChild;

  @NonNull
  public final TextView hraCaptchaInfo;

  @NonNull
  public final LinearLayout hraCaptchaSection;

  @NonNull
  public final LinearLayout hraChallengeQuestionSection;

  @NonNull
  public final TextView hraConfirmationWordInfo;

  @NonNull
  public final LinearLayout hraConfirmationWordSection;

  /**
   * The submit Button is looked up like every other view, so a layout without
   * R.id.hraEnrollmentSubmit cannot be bound at all.
   */
  @NonNull
  public final Button hraEnrollmentSubmit;

  @NonNull
  public final LinearLayout hraImageSection;

  @NonNull
  public final LinearLayout hraSecurityContactSection;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TextInputEditText securityContactEmailInput;

  @NonNull
  public final TextInputLayout securityContactEmailInputContainer;

  @NonNull
  public final ThinHeaderView securityContactHeader;

  @NonNull
  public final TextView securityContactInfo;

  @NonNull
  public final TextInputEditText securityContactLabelInput;

  @NonNull
  public final TextInputLayout securityContactLabelInputContainer;

  @NonNull
  public final LinearLayout securityImageContainer;

  @NonNull
  public final ThinHeaderView securityImageHeader;

  @NonNull
  public final ImageView securityImageView;

  /**
   * Private, so instances come only from bind; it stores each argument unchanged in the field of
   * the same name and makes no checks of its own, relying on bind to pass only non-null views.
   */
  private HraEnrollmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ThinHeaderView captchaHeader, @NonNull ImageView captchaImageView,
      @NonNull TextInputEditText captchaInput, @NonNull TextInputLayout captchaInputContainer,
      @NonNull LinearLayout challengeQuestionContainer,
      @NonNull ThinHeaderView challengeQuestionHeader, @NonNull TextView challengeQuestionInfo,
      @NonNull TextInputLayout confirmationWordContainer,
      @NonNull ThinHeaderView confirmationWordHeader, @NonNull TextInputEditText confirmationWordInput,
      @NonNull LinearLayout enrollScrollviewChild, @NonNull TextView hraCaptchaInfo,
      @NonNull LinearLayout hraCaptchaSection, @NonNull LinearLayout hraChallengeQuestionSection,
      @NonNull TextView hraConfirmationWordInfo,
      @NonNull LinearLayout hraConfirmationWordSection, @NonNull Button hraEnrollmentSubmit,
      @NonNull LinearLayout hraImageSection, @NonNull LinearLayout hraSecurityContactSection,
      @NonNull NetworkOverlayView networkOverlay,
      @NonNull TextInputEditText securityContactEmailInput,
      @NonNull TextInputLayout securityContactEmailInputContainer,
      @NonNull ThinHeaderView securityContactHeader, @NonNull TextView securityContactInfo,
      @NonNull TextInputEditText securityContactLabelInput,
      @NonNull TextInputLayout securityContactLabelInputContainer,
      @NonNull LinearLayout securityImageContainer, @NonNull ThinHeaderView securityImageHeader,
      @NonNull ImageView securityImageView) {
    this.rootView = rootView;
    this.captchaHeader = captchaHeader;
    this.captchaImageView = captchaImageView;
    this.captchaInput = captchaInput;
    this.captchaInputContainer = captchaInputContainer;
    this.challengeQuestionContainer = challengeQuestionContainer;
    this.challengeQuestionHeader = challengeQuestionHeader;
    this.challengeQuestionInfo = challengeQuestionInfo;
    this.confirmationWordContainer = confirmationWordContainer;
    this.confirmationWordHeader = confirmationWordHeader;
    this.confirmationWordInput = confirmationWordInput;
    this.enrollScrollviewChild = enrollScrollviewChild;
    this.hraCaptchaInfo = hraCaptchaInfo;
    this.hraCaptchaSection = hraCaptchaSection;
    this.hraChallengeQuestionSection = hraChallengeQuestionSection;
    this.hraConfirmationWordInfo = hraConfirmationWordInfo;
    this.hraConfirmationWordSection = hraConfirmationWordSection;
    this.hraEnrollmentSubmit = hraEnrollmentSubmit;
    this.hraImageSection = hraImageSection;
    this.hraSecurityContactSection = hraSecurityContactSection;
    this.networkOverlay = networkOverlay;
    this.securityContactEmailInput = securityContactEmailInput;
    this.securityContactEmailInputContainer = securityContactEmailInputContainer;
    this.securityContactHeader = securityContactHeader;
    this.securityContactInfo = securityContactInfo;
    this.securityContactLabelInput = securityContactLabelInput;
    this.securityContactLabelInputContainer = securityContactLabelInputContainer;
    this.securityImageContainer = securityImageContainer;
    this.securityImageHeader = securityImageHeader;
    this.securityImageView = securityImageView;
  }

  /**
   * Returns the same view bind received, typed as RelativeLayout through a covariant return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the new root is in no container and gets no
   * LayoutParams from one; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static HraEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static HraEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value as the new layout's root rather than
    // parent, which bind needs; when a parent is given it still supplies LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.fragment_hra_enrollment, parent, false);
    // addView with one argument appends the root after any children parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here if the layout resource lacks one of the required IDs.
    return bind(root);
  }

  /**
   * Accepts any view whose tree carries the required IDs, including a root inflated elsewhere; the
   * root itself must be a RelativeLayout or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static HraEnrollmentBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and its ID is reported.
    int id;
    // The block is left either by return on success or by break, so the code after it runs only
    // when a lookup failed, with id still holding the ID of that lookup.
    missingId: {
      // id is assigned before each lookup so that it names the view being searched for at the
      // moment a break happens.
      id = R.id.captchaHeader;
      // findViewById searches the root and its descendants and returns null when no view has the
      // ID; its result is cast to the local's declared type, so a view of another class under this
      // ID throws ClassCastException instead of breaking out.
      ThinHeaderView captchaHeader = rootView.findViewById(id);
      if (captchaHeader == null) {
        break missingId;
      }

      id = R.id.captchaImageView;
      ImageView captchaImageView = rootView.findViewById(id);
      if (captchaImageView == null) {
        break missingId;
      }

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

      id = R.id.confirmationWordContainer;
      TextInputLayout confirmationWordContainer = rootView.findViewById(id);
      if (confirmationWordContainer == null) {
        break missingId;
      }

      id = R.id.confirmationWordHeader;
      ThinHeaderView confirmationWordHeader = rootView.findViewById(id);
      if (confirmationWordHeader == null) {
        break missingId;
      }

      id = R.id.confirmationWordInput;
      TextInputEditText confirmationWordInput = rootView.findViewById(id);
      if (confirmationWordInput == null) {
        break missingId;
      }

      id = R.id.enrollScrollviewChild;
      LinearLayout enrollScrollviewChild = rootView.findViewById(id);
      if (enrollScrollviewChild == null) {
        break missingId;
      }

      id = R.id.hraCaptchaInfo;
      TextView hraCaptchaInfo = rootView.findViewById(id);
      if (hraCaptchaInfo == null) {
        break missingId;
      }

      // The section containers are required in the same way as the inputs inside them; the order
      // of lookups decides only which missing ID is reported first, not whether binding fails.
      id = R.id.hraCaptchaSection;
      LinearLayout hraCaptchaSection = rootView.findViewById(id);
      if (hraCaptchaSection == null) {
        break missingId;
      }

      id = R.id.hraChallengeQuestionSection;
      LinearLayout hraChallengeQuestionSection = rootView.findViewById(id);
      if (hraChallengeQuestionSection == null) {
        break missingId;
      }

      id = R.id.hraConfirmationWordInfo;
      TextView hraConfirmationWordInfo = rootView.findViewById(id);
      if (hraConfirmationWordInfo == null) {
        break missingId;
      }

      id = R.id.hraConfirmationWordSection;
      LinearLayout hraConfirmationWordSection = rootView.findViewById(id);
      if (hraConfirmationWordSection == null) {
        break missingId;
      }

      id = R.id.hraEnrollmentSubmit;
      Button hraEnrollmentSubmit = rootView.findViewById(id);
      if (hraEnrollmentSubmit == null) {
        break missingId;
      }

      id = R.id.hraImageSection;
      LinearLayout hraImageSection = rootView.findViewById(id);
      if (hraImageSection == null) {
        break missingId;
      }

      id = R.id.hraSecurityContactSection;
      LinearLayout hraSecurityContactSection = rootView.findViewById(id);
      if (hraSecurityContactSection == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.securityContactEmailInput;
      TextInputEditText securityContactEmailInput = rootView.findViewById(id);
      if (securityContactEmailInput == null) {
        break missingId;
      }

      id = R.id.securityContactEmailInputContainer;
      TextInputLayout securityContactEmailInputContainer = rootView.findViewById(id);
      if (securityContactEmailInputContainer == null) {
        break missingId;
      }

      id = R.id.securityContactHeader;
      ThinHeaderView securityContactHeader = rootView.findViewById(id);
      if (securityContactHeader == null) {
        break missingId;
      }

      id = R.id.securityContactInfo;
      TextView securityContactInfo = rootView.findViewById(id);
      if (securityContactInfo == null) {
        break missingId;
      }

      id = R.id.securityContactLabelInput;
      TextInputEditText securityContactLabelInput = rootView.findViewById(id);
      if (securityContactLabelInput == null) {
        break missingId;
      }

      id = R.id.securityContactLabelInputContainer;
      TextInputLayout securityContactLabelInputContainer = rootView.findViewById(id);
      if (securityContactLabelInputContainer == null) {
        break missingId;
      }

      id = R.id.securityImageContainer;
      LinearLayout securityImageContainer = rootView.findViewById(id);
      if (securityImageContainer == null) {
        break missingId;
      }

      id = R.id.securityImageHeader;
      ThinHeaderView securityImageHeader = rootView.findViewById(id);
      if (securityImageHeader == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-nine views were found.
      id = R.id.securityImageView;
      ImageView securityImageView = rootView.findViewById(id);
      if (securityImageView == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all lookups succeed, so a root of
      // another type still reports a missing ID first if one is absent, and otherwise throws
      // ClassCastException.
      return new HraEnrollmentBinding((RelativeLayout) rootView, captchaHeader, captchaImageView,
          captchaInput, captchaInputContainer, challengeQuestionContainer, challengeQuestionHeader,
          challengeQuestionInfo, confirmationWordContainer, confirmationWordHeader,
          confirmationWordInput, enrollScrollviewChild, hraCaptchaInfo, hraCaptchaSection,
          hraChallengeQuestionSection, hraConfirmationWordInfo, hraConfirmationWordSection,
          hraEnrollmentSubmit, hraImageSection, hraSecurityContactSection, networkOverlay,
          securityContactEmailInput, securityContactEmailInputContainer, securityContactHeader,
          securityContactInfo, securityContactLabelInput, securityContactLabelInputContainer,
          securityImageContainer, securityImageHeader, securityImageView);
    }
    // Example: if the layout lacks captchaInput, the third lookup breaks out with id equal to
    // R.id.captchaInput, and getResourceName turns it into a name of the form
    // package:id/captchaInput.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing rather than by returning null, which keeps the NonNull
    // return true for every call that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
