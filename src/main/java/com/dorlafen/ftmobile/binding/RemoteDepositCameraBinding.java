/*
 * Binds the activity_remote_deposit_camera layout, rooted in a ConstraintLayout, to fields for a
 * CameraView, a preview ImageView and four TextViews. bind looks up twelve views and throws with
 * the name of the first one that is absent. Only after all twelve are found does it cast the root
 * and call the constructor. Five overlay views and the preview layout are required by bind but are
 * not kept, so only six views plus the root are reachable through the instance.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.otaliastudios.cameraview.CameraView;

public final class RemoteDepositCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CameraView comes from the cameraview library; bind requires the view under R.id.camera to be
   * of that class.
   */
  @NonNull
  public final CameraView camera;

  /**
   * confirmButton and retakeButton are typed as TextView, so any TextView subclass, including
   * Button, satisfies the lookup.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView endorsementInfo;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView retakeButton;

  @NonNull
  public final TextView tapInfo;

  /**
   * Takes all twelve looked-up views but stores only six; the overlay and previewLayout arguments
   * are accepted and not stored.
   */
  private RemoteDepositCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView camera, @NonNull TextView confirmButton,
      @NonNull TextView endorsementInfo, @NonNull ConstraintLayout overlayBottom,
      @NonNull ConstraintLayout overlayLayout, @NonNull View overlayLeft,
      @NonNull View overlayRight, @NonNull ConstraintLayout overlayTop,
      @NonNull ImageView previewImage, @NonNull ConstraintLayout previewLayout,
      @NonNull TextView retakeButton, @NonNull TextView tapInfo) {
    this.rootView = rootView;
    this.camera = camera;
    this.confirmButton = confirmButton;
    this.endorsementInfo = endorsementInfo;
    this.previewImage = previewImage;
    this.retakeButton = retakeButton;
    this.tapInfo = tapInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDepositCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDepositCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remote_deposit_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDepositCameraBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.endorsementInfo;
      TextView endorsementInfo = rootView.findViewById(id);
      if (endorsementInfo == null) {
        break missingId;
      }

      // The overlay views are checked only for presence and type; removing any of them from the
      // layout makes bind throw even though no field refers to them.
      id = R.id.overlayBottom;
      ConstraintLayout overlayBottom = rootView.findViewById(id);
      if (overlayBottom == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      ConstraintLayout overlayLayout = rootView.findViewById(id);
      if (overlayLayout == null) {
        break missingId;
      }

      // overlayLeft and overlayRight are plain View, so any view class under these IDs passes,
      // while overlayTop and overlayBottom must be ConstraintLayouts.
      id = R.id.overlayLeft;
      View overlayLeft = rootView.findViewById(id);
      if (overlayLeft == null) {
        break missingId;
      }

      id = R.id.overlayRight;
      View overlayRight = rootView.findViewById(id);
      if (overlayRight == null) {
        break missingId;
      }

      id = R.id.overlayTop;
      ConstraintLayout overlayTop = rootView.findViewById(id);
      if (overlayTop == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      ConstraintLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      TextView retakeButton = rootView.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.tapInfo;
      TextView tapInfo = rootView.findViewById(id);
      if (tapInfo == null) {
        break missingId;
      }

      return new RemoteDepositCameraBinding((ConstraintLayout) rootView, camera, confirmButton,
          endorsementInfo, overlayBottom, overlayLayout, overlayLeft, overlayRight, overlayTop,
          previewImage, previewLayout, retakeButton, tapInfo);
    }
    // Example: if retakeButton is absent, every earlier lookup succeeds, id ends as
    // R.id.retakeButton and the message names that ID, while tapInfo is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
