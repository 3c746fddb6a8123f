/*
 * Binds a header layout whose root is a LinearLayoutCompat holding a TextView with the ID
 * headerLabel. bind finds the label, reuses the root as headerContainer, and throws naming
 * headerLabel when it is absent. With bind as the only factory, callers pass a view that is
 * already built.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class ViewThinHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final LinearLayoutCompat headerContainer;

  private ViewThinHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView headerLabel, @NonNull LinearLayoutCompat headerContainer) {
    this.rootView = rootView;
    this.headerLabel = headerLabel;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThinHeaderBinding bind(@NonNull View rootView) {
    // id keeps the ID being searched so the error path can name it; with only one lookup, a
    // failure always names headerLabel.
    int id;
    missingId: {
      id = R.id.headerLabel;
      TextView headerLabel = (TextView) rootView.findViewById(id);
      if (headerLabel == null) {
        break missingId;
      }

      // The container is the root itself, so getRoot and headerContainer return the same object;
      // the cast requires the root to be a LinearLayoutCompat.
      LinearLayoutCompat headerContainer = (LinearLayoutCompat) rootView;

      return new ViewThinHeaderBinding((LinearLayoutCompat) rootView, headerLabel,
          headerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
