/*
 * Binds the savings goal edit layout and exposes cancel, delete and save buttons, the goal amount
 * field, the goal row and a network overlay. The inflate overloads inflate the layout unattached
 * and hand its root to bind, which checks eight ids in a fixed order. The amount container and its
 * text input layout must be present too, but they are not kept as fields. A missing view stops
 * binding with a NullPointerException naming its resource id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SavingsGoalEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextInputEditText goalAmount;

  @NonNull
  public final ThreeLineItemView goalCell;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final Button saveButton;

  /**
   * The goal amount container and layout arrive here from bind but are not assigned.
   */
  private SavingsGoalEditBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull Button deleteButton, @NonNull TextInputEditText goalAmount,
      @NonNull LinearLayout goalAmountContainer, @NonNull TextInputLayout goalAmountLayout,
      @NonNull ThreeLineItemView goalCell, @NonNull NetworkOverlayView networkOverlay,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.goalAmount = goalAmount;
    this.goalCell = goalCell;
    this.networkOverlay = networkOverlay;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavingsGoalEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavingsGoalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a parent only supplies layout params, and the addView below needs
    // it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_v4_notifications_savings_goal_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavingsGoalEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves id at the failing lookup; with goalCell missing, the button and amount
    // lookups pass, the message names R.id.goalCell, and the overlay and save button are never
    // checked.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.goalAmount;
      TextInputEditText goalAmount = rootView.findViewById(id);
      if (goalAmount == null) {
        break missingId;
      }

      id = R.id.goalAmountContainer;
      LinearLayout goalAmountContainer = rootView.findViewById(id);
      if (goalAmountContainer == null) {
        break missingId;
      }

      id = R.id.goalAmountLayout;
      TextInputLayout goalAmountLayout = rootView.findViewById(id);
      if (goalAmountLayout == null) {
        break missingId;
      }

      id = R.id.goalCell;
      ThreeLineItemView goalCell = rootView.findViewById(id);
      if (goalCell == null) {
        break missingId;
      }

      // This layout's overlay uses the networkOverlayView id.
      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a RelativeLayout, or the
      // cast throws.
      return new SavingsGoalEditBinding((RelativeLayout) rootView, cancelButton, deleteButton,
          goalAmount, goalAmountContainer, goalAmountLayout, goalCell, networkOverlay, saveButton);
    }
    // The failing numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
