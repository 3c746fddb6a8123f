/*
 * Binds the quick-access info layout, a LinearLayout holding three header-and-info TextView pairs
 * plus an okay Button. inflate builds fragment_quick_access_info, and bind resolves seven views in
 * order and throws on the first one that is absent. The three info TextViews and the button become
 * public fields, while the three headers only need to be present.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class QuickAccessInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationsInfo;

  @NonNull
  public final Button okayButton;

  @NonNull
  public final TextView quickAccessInfo;

  @NonNull
  public final TextView quickSummaryInfo;

  /**
   * The argument order must match the call in bind. Headers and info views share the TextView
   * type, so swapped arguments would still compile and bind the wrong views.
   */
  private QuickAccessInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationsHeader, @NonNull TextView notificationsInfo,
      @NonNull Button okayButton, @NonNull TextView quickAccessHeader,
      @NonNull TextView quickAccessInfo, @NonNull TextView quickSummaryHeader,
      @NonNull TextView quickSummaryInfo) {
    this.rootView = rootView;
    this.notificationsInfo = notificationsInfo;
    this.okayButton = okayButton;
    this.quickAccessInfo = quickAccessInfo;
    this.quickSummaryInfo = quickSummaryInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickAccessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class has no single-argument inflate, so callers always choose a parent and an attach
    // flag; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_quick_access_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickAccessInfoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If quickAccessHeader is missing, for example,
    // notificationsHeader, notificationsInfo and okayButton pass, the block exits, and the message
    // names quickAccessHeader.
    missingId: {
      id = R.id.notificationsHeader;
      TextView notificationsHeader = rootView.findViewById(id);
      if (notificationsHeader == null) {
        break missingId;
      }

      id = R.id.notificationsInfo;
      TextView notificationsInfo = rootView.findViewById(id);
      if (notificationsInfo == null) {
        break missingId;
      }

      id = R.id.okayButton;
      Button okayButton = rootView.findViewById(id);
      if (okayButton == null) {
        break missingId;
      }

      id = R.id.quickAccessHeader;
      TextView quickAccessHeader = rootView.findViewById(id);
      if (quickAccessHeader == null) {
        break missingId;
      }

      id = R.id.quickAccessInfo;
      TextView quickAccessInfo = rootView.findViewById(id);
      if (quickAccessInfo == null) {
        break missingId;
      }

      id = R.id.quickSummaryHeader;
      TextView quickSummaryHeader = rootView.findViewById(id);
      if (quickSummaryHeader == null) {
        break missingId;
      }

      id = R.id.quickSummaryInfo;
      TextView quickSummaryInfo = rootView.findViewById(id);
      if (quickSummaryInfo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all seven children have been
      // found.
      return new QuickAccessInfoBinding((LinearLayout) rootView, notificationsHeader,
          notificationsInfo, okayButton, quickAccessHeader, quickAccessInfo, quickSummaryHeader,
          quickSummaryInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
