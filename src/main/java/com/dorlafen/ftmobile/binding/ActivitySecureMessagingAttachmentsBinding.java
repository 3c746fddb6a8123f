/*
 * Holds typed references to every view of the secure messaging attachments layout: three floating
 * action buttons, the attachment list, a camera and its overlay, an image preview with cancel and
 * confirm controls, a network overlay and a recycler. Callers either use inflate, which inflates
 * the layout and hands its root to bind, or call bind on a view already inflated elsewhere. bind
 * looks up each child by id in a fixed order. It then returns a binding with all eleven children
 * set, or throws naming the first id it could not find.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

public final class ActivitySecureMessagingAttachmentsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addAttachments;

  @NonNull
  public final FloatingActionButton addFile;

  @NonNull
  public final FloatingActionButton addImage;

  @NonNull
  public final ConstraintLayout attachmentList;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout cameraOverlay;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final TortanixNeoRecyclerView recycler;

  private ActivitySecureMessagingAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addAttachments, @NonNull FloatingActionButton addFile,
      @NonNull FloatingActionButton addImage, @NonNull ConstraintLayout attachmentList,
      @NonNull CameraView camera, @NonNull ConstraintLayout cameraOverlay,
      @NonNull ImageView cancelImage, @NonNull ImageView confirmImage,
      @NonNull ImageView imagePreview, @NonNull NetworkOverlayView networkOverlay,
      @NonNull TortanixNeoRecyclerView recycler) {
    this.rootView = rootView;
    this.addAttachments = addAttachments;
    this.addFile = addFile;
    this.addImage = addImage;
    this.attachmentList = attachmentList;
    this.camera = camera;
    this.cameraOverlay = cameraOverlay;
    this.cancelImage = cancelImage;
    this.confirmImage = confirmImage;
    this.imagePreview = imagePreview;
    this.networkOverlay = networkOverlay;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySecureMessagingAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecureMessagingAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs, while
    // a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_secure_messaging_attachments, parent, false);
    // Attaching is done by hand after inflation; if attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecureMessagingAttachmentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // Each lookup first stores its id, so a break leaves id on the view that was not found; if
    // addAttachments and addFile exist but addImage does not, the message is built from
    // R.id.addImage.
    missingId: {
      id = R.id.addAttachments;
      // findViewById searches the root and all its descendants, so a matching id nested at any
      // depth satisfies the lookup.
      FloatingActionButton addAttachments = rootView.findViewById(id);
      if (addAttachments == null) {
        break missingId;
      }

      id = R.id.addFile;
      FloatingActionButton addFile = rootView.findViewById(id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.addImage;
      FloatingActionButton addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.attachmentList;
      ConstraintLayout attachmentList = rootView.findViewById(id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraOverlay;
      ConstraintLayout cameraOverlay = rootView.findViewById(id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = R.id.cancelImage;
      ImageView cancelImage = rootView.findViewById(id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.confirmImage;
      ImageView confirmImage = rootView.findViewById(id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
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

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here, after every child was found.
      return new ActivitySecureMessagingAttachmentsBinding((ConstraintLayout) rootView,
          addAttachments, addFile, addImage, attachmentList, camera, cameraOverlay, cancelImage,
          confirmImage, imagePreview, networkOverlay, recycler);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/addImage, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
