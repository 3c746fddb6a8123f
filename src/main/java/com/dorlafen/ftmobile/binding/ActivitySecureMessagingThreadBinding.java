/*
 * Holds typed references to the views of the secure messaging thread layout: a network overlay, an
 * attachments button, a recycler, a send button and the message text field. inflate creates the
 * layout and passes its root to bind. bind resolves the five children by id in order and either
 * builds the binding or throws naming the first missing id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;

public final class ActivitySecureMessagingThreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final ImageView openAttachments;

  @NonNull
  public final TortanixNeoRecyclerView recycler;

  @NonNull
  public final ImageView sendMessage;

  @NonNull
  public final EditText userMessage;

  private ActivitySecureMessagingThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkOverlayView networkOverlay, @NonNull ImageView openAttachments,
      @NonNull TortanixNeoRecyclerView recycler, @NonNull ImageView sendMessage,
      @NonNull EditText userMessage) {
    this.rootView = rootView;
    this.networkOverlay = networkOverlay;
    this.openAttachments = openAttachments;
    this.recycler = recycler;
    this.sendMessage = sendMessage;
    this.userMessage = userMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecureMessagingThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecureMessagingThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the next step so the
    // returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_secure_messaging_thread, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecureMessagingThreadBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // On a break, id holds the last id tried; if only userMessage is absent, the four earlier
    // lookups pass and the exception names R.id.userMessage.
    missingId: {
      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.openAttachments;
      ImageView openAttachments = rootView.findViewById(id);
      if (openAttachments == null) {
        break missingId;
      }

      id = R.id.recycler;
      TortanixNeoRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      ImageView sendMessage = rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.userMessage;
      EditText userMessage = rootView.findViewById(id);
      if (userMessage == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivitySecureMessagingThreadBinding((ConstraintLayout) rootView, networkOverlay,
          openAttachments, recycler, sendMessage, userMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
