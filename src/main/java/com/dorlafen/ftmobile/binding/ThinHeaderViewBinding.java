/*
 * Wraps a ThinHeaderView that is the root of its layout. bind rejects null, casts the view and
 * stores it as both root and header, so the two fields are the same object. Only bind creates
 * instances, from a view the caller already has.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.ThinHeaderView;

public final class ThinHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ThinHeaderView rootView;

  @NonNull
  public final ThinHeaderView header;

  private ThinHeaderViewBinding(@NonNull ThinHeaderView rootView,
      @NonNull ThinHeaderView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public ThinHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThinHeaderViewBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ThinHeaderView throws ClassCastException.
    ThinHeaderView header = (ThinHeaderView) rootView;

    return new ThinHeaderViewBinding((ThinHeaderView) rootView, header);
  }
}
