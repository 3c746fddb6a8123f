/*
 * Binds the disclosure layout and exposes agree and cancel buttons, a network overlay and a
 * WebView. Both inflate overloads inflate it without attaching and pass the root to bind. bind
 * finds the four views in order, then either builds the binding around the RelativeLayout root or
 * throws a NullPointerException naming the first missing id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.button.MaterialButton;

public final class TortanixDisclosureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  /**
   * The WebView is only located here; this class neither loads content into it nor configures it.
   */
  @NonNull
  public final WebView webView;

  private TortanixDisclosureBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton agreeButton, @NonNull MaterialButton cancelButton,
      @NonNull NetworkOverlayView networkOverlay, @NonNull WebView webView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
    this.networkOverlay = networkOverlay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TortanixDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TortanixDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached; the parent only shapes layout params, and it must be
    // non-null when attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.fragment_tortanix_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TortanixDisclosureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups go agree, cancel, overlay, then web view; if the cancel button and web view are both
    // missing, id stops at R.id.cancelButton, and that is the id reported.
    missingId: {
      id = R.id.agreeButton;
      MaterialButton agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // This layout's overlay uses the networkOverlay id, as in the MFA prompt binding.
      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four views are found; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new TortanixDisclosureBinding((RelativeLayout) rootView, agreeButton, cancelButton,
          networkOverlay, webView);
    }
    // The numeric id becomes its resource name so the exception identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
