/*
 * Binds the navigation_bottom_sheet layout, whose root must be a LinearLayout, to fields for its
 * header container, handle image and title text. inflate creates the layout and passes it to bind.
 * bind looks up the three views, throws naming the first absent one, and otherwise builds the
 * instance.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class NavigationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView headerHandle;

  @NonNull
  public final TextView headerTitle;

  /**
   * rootLayout is the same object as rootView; only rootView and the three header views are kept
   * in fields.
   */
  private NavigationBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout header,
      @NonNull ImageView headerHandle, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.header = header;
    this.headerHandle = headerHandle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToRoot false keeps the returned view as the new root, and
    // attaching, if requested, is done by addView below.
    View root = inflater.inflate(R.layout.navigation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBottomSheetBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and its ID is reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here even when all three IDs exist.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerHandle;
      ImageView headerHandle = rootView.findViewById(id);
      if (headerHandle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      return new NavigationBottomSheetBinding((LinearLayout) rootView, rootLayout, header,
          headerHandle, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
