/*
 * Binds the remote deposit start layout: front and back check images with their containers and
 * labels, picture prompts, next and view limits buttons, an NCUA image and a network overlay. bind
 * requires eighteen views in a fixed order and stores twelve of them in public fields. Six of the
 * required views are checked but not kept: the front and back container, the error details text,
 * the error layout, the error text, the main layout and a ScrollView. Both inflate overloads
 * inflate fragment_remote_deposit_start and then call bind, which throws on the first ID that
 * cannot be found.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.google.android.material.button.MaterialButton;

public final class FragmentRemoteDepositStartBinding implements ViewBinding {
  /**
   * The RelativeLayout root handed to bind; the ScrollView looked up in bind is a descendant and
   * not this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkBackImage;

  @NonNull
  public final LinearLayout checkBackLayout;

  @NonNull
  public final ImageView checkFrontImage;

  @NonNull
  public final LinearLayout checkFrontLayout;

  @NonNull
  public final ImageView ncuaImage;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView remoteDepositCheckBackLabel;

  @NonNull
  public final TextView remoteDepositCheckFrontLabel;

  @NonNull
  public final TextView takePictureBackPrompt;

  @NonNull
  public final TextView takePictureFrontPrompt;

  @NonNull
  public final MaterialButton viewLimitsButton;

  /**
   * Accepts all eighteen views plus the root, but assigns only the twelve that have matching
   * fields.
   */
  private FragmentRemoteDepositStartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkBackImage, @NonNull LinearLayout checkBackLayout,
      @NonNull ImageView checkFrontImage, @NonNull LinearLayout checkFrontLayout,
      @NonNull LinearLayout depositFrontBackContainer, @NonNull ImageView ncuaImage,
      @NonNull NetworkOverlayView networkOverlay, @NonNull MaterialButton nextButton,
      @NonNull TextView remoteDepositCheckBackLabel,
      @NonNull TextView remoteDepositCheckFrontLabel,
      @NonNull TextView remoteDepositErrorDetailsText,
      @NonNull LinearLayout remoteDepositErrorLayout, @NonNull TextView remoteDepositErrorText,
      @NonNull LinearLayout remoteDepositMainLayout, @NonNull ScrollView remoteDepositRootView,
      @NonNull TextView takePictureBackPrompt, @NonNull TextView takePictureFrontPrompt,
      @NonNull MaterialButton viewLimitsButton) {
    this.rootView = rootView;
    this.checkBackImage = checkBackImage;
    this.checkBackLayout = checkBackLayout;
    this.checkFrontImage = checkFrontImage;
    this.checkFrontLayout = checkFrontLayout;
    this.ncuaImage = ncuaImage;
    this.networkOverlay = networkOverlay;
    this.nextButton = nextButton;
    this.remoteDepositCheckBackLabel = remoteDepositCheckBackLabel;
    this.remoteDepositCheckFrontLabel = remoteDepositCheckFrontLabel;
    this.takePictureBackPrompt = takePictureBackPrompt;
    this.takePictureFrontPrompt = takePictureFrontPrompt;
    this.viewLimitsButton = viewLimitsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteDepositStartBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it naming the view that could not be found.
    int id;
    // Any null lookup breaks out of this block to the throw at its end; finding every view returns
    // from inside it instead.
    missingId: {
      id = R.id.checkBackImage;
      ImageView checkBackImage = rootView.findViewById(R.id.checkBackImage);
      if (checkBackImage == null) {
        break missingId;
      }

      id = R.id.checkBackLayout;
      LinearLayout checkBackLayout = rootView.findViewById(R.id.checkBackLayout);
      if (checkBackLayout == null) {
        break missingId;
      }

      id = R.id.checkFrontImage;
      ImageView checkFrontImage = rootView.findViewById(R.id.checkFrontImage);
      if (checkFrontImage == null) {
        break missingId;
      }

      id = R.id.checkFrontLayout;
      LinearLayout checkFrontLayout = rootView.findViewById(R.id.checkFrontLayout);
      if (checkFrontLayout == null) {
        break missingId;
      }

      // The front and back container must be present, or bind throws before any error view is
      // checked.
      id = R.id.depositFrontBackContainer;
      LinearLayout depositFrontBackContainer = rootView.findViewById(R.id.depositFrontBackContainer);
      if (depositFrontBackContainer == null) {
        break missingId;
      }

      id = R.id.ncuaImage;
      ImageView ncuaImage = rootView.findViewById(R.id.ncuaImage);
      if (ncuaImage == null) {
        break missingId;
      }

      id = R.id.networkOverlay;
      NetworkOverlayView networkOverlay = rootView.findViewById(R.id.networkOverlay);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = rootView.findViewById(R.id.nextButton);
      if (nextButton == null) {
        break missingId;
      }

      // Layout IDs here use underscores, as in remoteDeposit_checkBack_label, while the fields use
      // camel case; renaming either side breaks the lookup.
      id = R.id.remoteDeposit_checkBack_label;
      TextView remoteDepositCheckBackLabel = rootView.findViewById(R.id.remoteDeposit_checkBack_label);
      if (remoteDepositCheckBackLabel == null) {
        break missingId;
      }

      id = R.id.remoteDeposit_checkFront_label;
      TextView remoteDepositCheckFrontLabel = rootView.findViewById(R.id.remoteDeposit_checkFront_label);
      if (remoteDepositCheckFrontLabel == null) {
        break missingId;
      }

      // The error details, error layout and error text views are all required for bind to succeed,
      // even though none of them is kept as a field.
      id = R.id.remoteDepositErrorDetailsText;
      TextView remoteDepositErrorDetailsText = rootView.findViewById(R.id.remoteDepositErrorDetailsText);
      if (remoteDepositErrorDetailsText == null) {
        break missingId;
      }

      id = R.id.remoteDepositErrorLayout;
      LinearLayout remoteDepositErrorLayout = rootView.findViewById(R.id.remoteDepositErrorLayout);
      if (remoteDepositErrorLayout == null) {
        break missingId;
      }

      id = R.id.remoteDeposit_error_text;
      TextView remoteDepositErrorText = rootView.findViewById(R.id.remoteDeposit_error_text);
      if (remoteDepositErrorText == null) {
        break missingId;
      }

      id = R.id.remoteDepositMainLayout;
      LinearLayout remoteDepositMainLayout = rootView.findViewById(R.id.remoteDepositMainLayout);
      if (remoteDepositMainLayout == null) {
        break missingId;
      }

      // The ScrollView with the ID remoteDeposit_rootView is separate from the RelativeLayout root
      // cast below; both must exist.
      id = R.id.remoteDeposit_rootView;
      ScrollView remoteDepositRootView = rootView.findViewById(R.id.remoteDeposit_rootView);
      if (remoteDepositRootView == null) {
        break missingId;
      }

      id = R.id.takePictureBackPrompt;
      TextView takePictureBackPrompt = rootView.findViewById(R.id.takePictureBackPrompt);
      if (takePictureBackPrompt == null) {
        break missingId;
      }

      id = R.id.takePictureFrontPrompt;
      TextView takePictureFrontPrompt = rootView.findViewById(R.id.takePictureFrontPrompt);
      if (takePictureFrontPrompt == null) {
        break missingId;
      }

      id = R.id.viewLimitsButton;
      MaterialButton viewLimitsButton = rootView.findViewById(R.id.viewLimitsButton);
      if (viewLimitsButton == null) {
        break missingId;
      }

      // The root cast happens only after all eighteen lookups succeed, and throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentRemoteDepositStartBinding((RelativeLayout) rootView, checkBackImage,
          checkBackLayout, checkFrontImage, checkFrontLayout, depositFrontBackContainer, ncuaImage,
          networkOverlay, nextButton, remoteDepositCheckBackLabel, remoteDepositCheckFrontLabel,
          remoteDepositErrorDetailsText, remoteDepositErrorLayout, remoteDepositErrorText,
          remoteDepositMainLayout, remoteDepositRootView, takePictureBackPrompt,
          takePictureFrontPrompt, viewLimitsButton);
    }
    // getResourceName converts the failing ID into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRemoteDepositStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteDepositStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false builds the right layout params while leaving the
    // choice to attach to the next step.
    View root = inflater.inflate(R.layout.fragment_remote_deposit_start, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
