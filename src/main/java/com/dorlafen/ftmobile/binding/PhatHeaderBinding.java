/*
 * Binds a view that is itself a PhatHeaderView, exposing it both as the root and as header, which
 * are the same object. bind does no child lookup; it checks for null and casts.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.PhatHeaderView;

public final class PhatHeaderBinding implements ViewBinding {
  @NonNull
  private final PhatHeaderView rootView;

  @NonNull
  public final PhatHeaderView header;

  private PhatHeaderBinding(@NonNull PhatHeaderView rootView, @NonNull PhatHeaderView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public PhatHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhatHeaderBinding bind(@NonNull View rootView) {
    // Makes a null argument fail with a NullPointerException whose message is rootView, since the
    // NonNull annotation does not check anything at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a PhatHeaderView.
    PhatHeaderView header = (PhatHeaderView) rootView;

    return new PhatHeaderBinding((PhatHeaderView) rootView, header);
  }
}
