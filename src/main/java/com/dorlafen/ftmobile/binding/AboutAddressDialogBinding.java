/*
 * Wraps the about-address dialog layout as typed references. inflate builds the tree from
 * fragment_aboutaddressdialog and may attach it, then passes the root to bind. bind finds three
 * TextViews by id and throws on the first one that is absent; after construction, callers read the
 * public fields and getRoot and nothing is looked up again.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class AboutAddressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutBranchLocatorTextView;

  @NonNull
  public final TextView aboutDialogCancelView;

  @NonNull
  public final TextView aboutGetDirectionsTextView;

  private AboutAddressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutBranchLocatorTextView, @NonNull TextView aboutDialogCancelView,
      @NonNull TextView aboutGetDirectionsTextView, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.aboutBranchLocatorTextView = aboutBranchLocatorTextView;
    this.aboutDialogCancelView = aboutDialogCancelView;
    this.aboutGetDirectionsTextView = aboutGetDirectionsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root's layout parameters be built for
    // that parent, and leaves attachment to the flag alone; a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_aboutaddressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutAddressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first missing
    // view. For example, a layout without aboutDialogCancelView ends with id =
    // R.id.aboutDialogCancelView, and the message ends in "id/aboutDialogCancelView".
    missingId: {
      id = R.id.aboutBranchLocatorTextView;
      TextView aboutBranchLocatorTextView = rootView.findViewById(id);
      if (aboutBranchLocatorTextView == null) {
        break missingId;
      }

      id = R.id.aboutDialogCancelView;
      TextView aboutDialogCancelView = rootView.findViewById(id);
      if (aboutDialogCancelView == null) {
        break missingId;
      }

      id = R.id.aboutGetDirectionsTextView;
      TextView aboutGetDirectionsTextView = rootView.findViewById(id);
      if (aboutGetDirectionsTextView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other type throws ClassCastException here,
      // and only after all three lookups have passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new AboutAddressDialogBinding((LinearLayout) rootView, aboutBranchLocatorTextView,
          aboutDialogCancelView, aboutGetDirectionsTextView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
