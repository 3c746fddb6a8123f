/*
 * Turns the fragment_history layout into a holder of typed view references. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind finds each required child
 * by ID in a fixed order, then either constructs the holder or throws a NullPointerException
 * naming the first ID it could not find. The fields are set once in the private constructor, so a
 * binding keeps pointing at the same views for its lifetime. getRoot returns the CoordinatorLayout
 * that a caller installs as the screen's content.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout headerDetails;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final ImageView previousMonth;

  @NonNull
  public final TortanixNeoRecyclerView recycler;

  @NonNull
  public final LinearLayout suffixDetail;

  private FragmentHistoryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout headerDetails, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitle, @NonNull NetworkOverlayView networkOverlay,
      @NonNull ImageView nextMonth, @NonNull ImageView previousMonth,
      @NonNull TortanixNeoRecyclerView recycler, @NonNull LinearLayout suffixDetail,
      @NonNull MaterialToolbar suffixHeader) {
    this.root = rootView;
    this.appBar = appBar;
    this.headerDetails = headerDetails;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.networkOverlay = networkOverlay;
    this.nextMonth = nextMonth;
    this.previousMonth = previousMonth;
    this.recycler = recycler;
    this.suffixDetail = suffixDetail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching, so the root gets no
    // layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, while a
    // non-null parent still supplies matching layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup either succeeds or leaves the block through break, which skips the return, so
    // control reaches the error lines only with id set to the first missing view. For example, if
    // appBar is found but headerDetails is not, the block exits with id equal to
    // R.id.headerDetails, and later views are never searched.
    missingId: {
      id = R.id.appBar;
      // findViewById searches the whole tree under rootView, not only its direct children. A view
      // of the wrong type with this ID fails the cast with ClassCastException instead of producing
      // the missing-view error.
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.headerDetails;
      LinearLayout headerDetails = (LinearLayout) rootView.findViewById(id);
      if (headerDetails == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = (ImageView) rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = (TextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = (NetworkOverlayView) rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.nextMonth;
      ImageView nextMonth = (ImageView) rootView.findViewById(id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.previousMonth;
      ImageView previousMonth = (ImageView) rootView.findViewById(id);
      if (previousMonth == null) {
        break missingId;
      }

      id = R.id.recycler;
      TortanixNeoRecyclerView recycler = (TortanixNeoRecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.suffixDetail;
      LinearLayout suffixDetail = (LinearLayout) rootView.findViewById(id);
      if (suffixDetail == null) {
        break missingId;
      }

      id = R.id.suffixHeader;
      MaterialToolbar suffixHeader = (MaterialToolbar) rootView.findViewById(id);
      if (suffixHeader == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a CoordinatorLayout
      // fails here with ClassCastException.
      return new FragmentHistoryBinding((CoordinatorLayout) rootView, appBar, headerDetails,
          headerIcon, headerTitle, networkOverlay, nextMonth, previousMonth, recycler, suffixDetail,
          suffixHeader);
    }
    // getResourceName gives the ID in package:type/entry form, so the message names the view as it
    // is declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
