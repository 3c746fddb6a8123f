/*
 * Wraps an inflated LinearLayoutCompat and resolves its one required Button child by ID, exposing
 * it as flatButton; bind is the only way to build an instance.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

/**
 * View binding for a LinearLayoutCompat holding a flat button.
 */
public final class FlatButtonContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button flatButton;

  private FlatButtonContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button flatButton) {
    this.rootView = rootView;
    this.flatButton = flatButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatButtonContainerBinding bind(@NonNull View rootView) {
    int id;
    // If the flat_button lookup returns null, control breaks to the code after this block, which
    // turns the ID into its resource name, ending in id/flat_button, for the exception message.
    missingId: {
      id = R.id.flat_button;
      Button flatButton = rootView.findViewById(id);
      if (flatButton == null) {
        break missingId;
      }

      return new FlatButtonContainerBinding((LinearLayoutCompat) rootView, flatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
