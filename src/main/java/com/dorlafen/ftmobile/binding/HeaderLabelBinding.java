/*
 * Wraps an already inflated header view whose LinearLayoutCompat root contains a TextView with id
 * headerLabel. This class has no inflate, so bind is its only entry point.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class HeaderLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final LinearLayoutCompat container;

  private HeaderLabelBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView headerLabel,
      @NonNull LinearLayoutCompat container) {
    this.rootView = rootView;
    this.headerLabel = headerLabel;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.headerLabel;
      TextView headerLabel = rootView.findViewById(id);
      if (headerLabel == null) {
        break missingId;
      }

      // container is the root itself, so container and getRoot() return the same object. The cast
      // throws ClassCastException if the root is any other layout type.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new HeaderLabelBinding((LinearLayoutCompat) rootView, headerLabel, container);
    }
    // Reached only when headerLabel is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
