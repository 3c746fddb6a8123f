/*
 * Binds the activity_notification_detail layout, whose root is a LinearLayout, to typed references
 * for its preauthInfo container and recycler. inflate hands the new root to bind, which requires
 * both IDs and throws naming the first one it cannot find.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView;

public final class NotificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout preauthInfo;

  @NonNull
  public final TortanixNeoRecyclerView recycler;

  private NotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout preauthInfo, @NonNull TortanixNeoRecyclerView recycler,
      @NonNull LinearLayout rootView2) {
    this.rootView = rootView;
    this.preauthInfo = preauthInfo;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root; parent, when given, only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    // parent must be non-null when attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // preauthInfo is checked before recycler, so when both are missing the error names
    // preauthInfo.
    missingId: {
      id = R.id.preauthInfo;
      LinearLayout preauthInfo = (LinearLayout) rootView.findViewById(id);
      if (preauthInfo == null) {
        break missingId;
      }

      id = R.id.recycler;
      TortanixNeoRecyclerView recycler = (TortanixNeoRecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The root itself is used as a view rather than looked up, so it can never be reported
      // missing; the cast needs the root to be a LinearLayout.
      LinearLayout rootView2 = (LinearLayout) rootView;

      return new NotificationDetailBinding((LinearLayout) rootView, preauthInfo, recycler,
          rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
