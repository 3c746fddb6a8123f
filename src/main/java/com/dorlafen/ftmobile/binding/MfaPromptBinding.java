/*
 * Binds the MFA prompt layout and exposes three one-line menu rows, one each for challenge, email
 * and SMS, plus a network overlay. Both inflate overloads inflate the layout without attaching it
 * and then call bind. bind checks the four ids in order, then either builds the binding from the
 * RelativeLayout root or throws a NullPointerException naming the first missing id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;

public final class MfaPromptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OneLineItemView challengeMenu;

  @NonNull
  public final OneLineItemView emailMenu;

  @NonNull
  public final OneLineItemView smsMenu;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  private MfaPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull OneLineItemView challengeMenu, @NonNull OneLineItemView emailMenu,
      @NonNull OneLineItemView smsMenu, @NonNull NetworkOverlayView networkOverlay) {
    this.rootView = rootView;
    this.challengeMenu = challengeMenu;
    this.emailMenu = emailMenu;
    this.smsMenu = smsMenu;
    this.networkOverlay = networkOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; when attachToParent is true the caller must pass a
    // parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_mfa_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Rows are resolved challenge, email, SMS, then overlay, and that order decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.deviceRegistrationMenuChallenge;
      OneLineItemView challengeMenu = rootView.findViewById(id);
      if (challengeMenu == null) {
        break missingId;
      }

      id = R.id.deviceRegistrationMenuEmail;
      OneLineItemView emailMenu = rootView.findViewById(id);
      if (emailMenu == null) {
        break missingId;
      }

      id = R.id.deviceRegistrationMenuSMS;
      OneLineItemView smsMenu = rootView.findViewById(id);
      if (smsMenu == null) {
        break missingId;
      }

      // Here the overlay id is networkOverlay, which differs from the networkOverlayView id used
      // by the payment and savings-goal bindings.
      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws.
      return new MfaPromptBinding((RelativeLayout) rootView, challengeMenu, emailMenu, smsMenu,
          networkOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
