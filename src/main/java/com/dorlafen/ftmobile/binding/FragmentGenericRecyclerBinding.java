/*
 * Binds the generic recycler fragment layout, a ConstraintLayout holding an add button, a header,
 * a footer, a network overlay and a TortanixNeoRecyclerView. The inflate overloads inflate
 * fragment_generic_recycler and pass the root to bind. bind requires all five views, checking them
 * in order and throwing on the first missing one, but only the add button, overlay and recycler
 * are kept as fields.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentGenericRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addItemButton;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TortanixNeoRecyclerView recycler;

  /**
   * Takes the footer and header text views as parameters but does not store them.
   */
  private FragmentGenericRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addItemButton, @NonNull TextView footer, @NonNull TextView header,
      @NonNull NetworkOverlayView networkOverlay, @NonNull TortanixNeoRecyclerView recycler) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.networkOverlay = networkOverlay;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting parent shape
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_generic_recycler, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is called addItemButton but the layout ID is addItemFAB, so the layout must use
      // that ID for bind to succeed.
      id = R.id.addItemFAB;
      FloatingActionButton addItemButton = rootView.findViewById(R.id.addItemFAB);
      if (addItemButton == null) {
        break missingId;
      }

      // Footer and header must both exist for bind to succeed, even though the binding keeps no
      // field for either.
      id = R.id.footer;
      TextView footer = rootView.findViewById(R.id.footer);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(R.id.networkOverlay);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.recycler;
      TortanixNeoRecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      // The cast runs only after all five lookups have passed, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentGenericRecyclerBinding((ConstraintLayout) rootView, addItemButton, footer,
          header, networkOverlay, recycler);
    }
    // The id variable holds the first ID that returned null, which becomes the readable name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
