/*
 * Binds a layout whose root is itself the suffix item view, so bind does no lookups and exposes
 * that root both through getRoot and as suffixItem.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.view.newMaterial.SuffixItemView;

public final class SuffixItemBinding implements ViewBinding {
  private final SuffixItemView rootView;

  public final SuffixItemView suffixItem;

  private SuffixItemBinding(SuffixItemView rootView, SuffixItemView suffixItem) {
    this.rootView = rootView;
    this.suffixItem = suffixItem;
  }

  @Override
  public SuffixItemView getRoot() {
    return rootView;
  }

  public static SuffixItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SuffixItemView throws ClassCastException here.
    SuffixItemView suffixItem = (SuffixItemView) rootView;

    return new SuffixItemBinding((SuffixItemView) rootView, suffixItem);
  }
}
