/*
 * Inflates or wraps the logged-in tab layout, a ConstraintLayout that must contain a
 * BottomNavigationView and a FragmentContainerView. Both inflate overloads delegate to bind, which
 * checks the two IDs in order and throws naming the first missing one.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for the fragment_logged_in_tab layout; exposes the layout's views as fields.
 */
public final class LoggedInTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navbar;

  private LoggedInTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navbar, @NonNull FragmentContainerView tabNavHostFragment) {
    this.rootView = rootView;
    this.navbar = navbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoggedInTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoggedInTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root; attaching is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_logged_in_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggedInTabBinding bind(@NonNull View rootView) {
    int id;
    // navbar is looked up before tab_nav_host_fragment, so when both are absent the exception
    // names navbar. The container view must also be present for bind to succeed.
    missingId: {
      id = R.id.navbar;
      BottomNavigationView navbar = rootView.findViewById(id);
      if (navbar == null) {
        break missingId;
      }

      id = R.id.tab_nav_host_fragment;
      FragmentContainerView tabNavHostFragment = rootView.findViewById(id);
      if (tabNavHostFragment == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException for any other root
      // type.
      return new LoggedInTabBinding((ConstraintLayout) rootView, navbar, tabNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
