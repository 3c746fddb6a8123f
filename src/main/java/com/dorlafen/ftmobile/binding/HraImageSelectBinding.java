/*
 * Inflates or binds the image-selection layout, whose root is a RelativeLayout, and checks that
 * three child views exist before returning an object that exposes two of them. inflate builds the
 * view tree and passes it to bind, which looks up each child by id in a fixed order. bind throws
 * on the first child that is absent.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;

/**
 * ViewBinding for layout file fragment_hra_image_select.xml.
 */
@SuppressWarnings("unused")
public final class HraImageSelectBinding implements ViewBinding {
  /**
   * The root of fragment_hra_image_select.xml.
   */
  private final RelativeLayout rootView;

  public final TortanixNeoRecyclerView recycler;

  public final TextView textInfo;

  /**
   * networkOverlay is required by bind and passed here, but no field keeps it; callers who need it
   * must look it up from getRoot().
   */
  private HraImageSelectBinding(RelativeLayout rootView, TextView textInfo,
                                NetworkOverlayView networkOverlay,
                                TortanixNeoRecyclerView recycler) {
    this.rootView = rootView;
    this.textInfo = textInfo;
    this.recycler = recycler;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HraImageSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HraImageSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the addView below, so attachToRoot true needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_hra_image_select, parent, false);
    if (attachToRoot) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static HraImageSelectBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.hraEnrollmentImageSelectTextInfo;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.recycler;
      TortanixNeoRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new HraImageSelectBinding((RelativeLayout) rootView, textInfo, networkOverlay,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
