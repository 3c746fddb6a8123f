/*
 * Wraps a SuffixHeaderView that is itself the root of its layout. bind checks the view for null,
 * casts it and stores it as both root and header, so both fields refer to the same object. bind is
 * the only factory, so callers pass a view that already exists.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.SuffixHeaderView;

public final class SuffixHeaderViewBinding implements ViewBinding {
  @NonNull
  private final SuffixHeaderView rootView;

  @NonNull
  public final SuffixHeaderView header;

  private SuffixHeaderViewBinding(@NonNull SuffixHeaderView rootView,
      @NonNull SuffixHeaderView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public SuffixHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuffixHeaderViewBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException with the message rootView, before any
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails this cast with ClassCastException.
    SuffixHeaderView header = (SuffixHeaderView) rootView;

    return new SuffixHeaderViewBinding((SuffixHeaderView) rootView, header);
  }
}
