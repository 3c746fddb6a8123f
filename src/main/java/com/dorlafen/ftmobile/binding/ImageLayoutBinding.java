/*
 * Binds an inflated layout with a LinearLayoutCompat root and a required ImageView. There is no
 * inflate method, so callers inflate the layout themselves and pass its root to bind.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

/**
 * ViewBinding for a layout holding a single image.
 */
@SuppressWarnings("unused")
public final class ImageLayoutBinding implements ViewBinding {
  /**
   * The root of the layout.
   */
  private final LinearLayoutCompat rootView;

  public final ImageView imageView;

  public final LinearLayoutCompat rootLayout;

  private ImageLayoutBinding(LinearLayoutCompat rootView, ImageView imageView,
                             LinearLayoutCompat rootLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ImageLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // rootLayout is the root itself, not a child found by id, so rootLayout and getRoot() always
      // refer to the same view.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      return new ImageLayoutBinding((LinearLayoutCompat) rootView, imageView, rootLayout);
    }
    // Reached only by break; id holds the id of the lookup that failed, which here can only be the
    // image view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
