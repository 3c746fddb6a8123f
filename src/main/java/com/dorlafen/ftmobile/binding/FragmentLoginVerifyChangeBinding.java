/*
 * Gives a fragment typed access to a form with two text inputs, each inside its own
 * TextInputLayout, plus a requirements text, a title, a submit button and a network overlay. The
 * fragment can inflate through either inflate overload, both of which call bind, or call bind on a
 * root it already has. bind resolves eight child IDs in turn and either returns a binding holding
 * all of them or throws a NullPointerException naming the first missing ID. The root must be a
 * RelativeLayout for the final cast to succeed.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginVerifyChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  /**
   * newInput and newLayout, like verifyInput and verifyLayout, are looked up under separate IDs,
   * so each pair gives two distinct references. The EditText holds the typed text, and the
   * TextInputLayout is the Material wrapper around it.
   */
  @NonNull
  public final TextInputEditText newInput;

  @NonNull
  public final TextInputLayout newLayout;

  @NonNull
  public final TextView requirements;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText verifyInput;

  @NonNull
  public final TextInputLayout verifyLayout;

  private FragmentLoginVerifyChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkOverlayView networkOverlay, @NonNull TextInputEditText newInput,
      @NonNull TextInputLayout newLayout, @NonNull TextView requirements,
      @NonNull MaterialButton submitButton, @NonNull TextView title,
      @NonNull TextInputEditText verifyInput, @NonNull TextInputLayout verifyLayout) {
    this.rootView = rootView;
    this.networkOverlay = networkOverlay;
    this.newInput = newInput;
    this.newLayout = newLayout;
    this.requirements = requirements;
    this.submitButton = submitButton;
    this.title = title;
    this.verifyInput = verifyInput;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginVerifyChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. With no parent, the inflater has
    // nothing from which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginVerifyChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_verify_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginVerifyChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before calling findViewById, which lets the code after the block report
    // the right resource. If an assignment were moved after its lookup, the message would name the
    // previous view.
    missingId: {
      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.newInput;
      TextInputEditText newInput = rootView.findViewById(id);
      if (newInput == null) {
        break missingId;
      }

      id = R.id.newLayout;
      TextInputLayout newLayout = rootView.findViewById(id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.requirements;
      TextView requirements = rootView.findViewById(id);
      if (requirements == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verifyInput;
      TextInputEditText verifyInput = rootView.findViewById(id);
      if (verifyInput == null) {
        break missingId;
      }

      id = R.id.verifyLayout;
      TextInputLayout verifyLayout = rootView.findViewById(id);
      if (verifyLayout == null) {
        break missingId;
      }

      return new FragmentLoginVerifyChangeBinding((RelativeLayout) rootView, networkOverlay,
          newInput, newLayout, requirements, submitButton, title, verifyInput, verifyLayout);
    }
    // Only reached through a break, so id is the ID of the view that was not found. For example,
    // it is R.id.verifyLayout when that is the only view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
