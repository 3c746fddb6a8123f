/*
 * Inflates or binds the scheduled-transfer detail layout, rooted in a RelativeLayout, and exposes
 * nine children: a network overlay, two plain Buttons and six TwoLineItemView rows. inflate builds
 * the tree and delegates to bind. bind looks up each child by id in the order shown and stops at
 * the first null, reporting that id. Only when all nine are present does it cast the root and
 * build the binding.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;

/**
 * ViewBinding for layout file activity_scheduled_transfer_detail.xml.
 */
@SuppressWarnings("unused")
public final class ScheduledTransferDetailBinding implements ViewBinding {
  /**
   * The root of activity_scheduled_transfer_detail.xml.
   */
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.networkOverlayView. The field name does not have to match the id; only the
   * id used in bind matters.
   */
  public final NetworkOverlayView networkOverlay;

  public final TwoLineItemView scheduledTransferAmount;

  /**
   * Typed as plain Button, so any Button subclass in the layout also binds. A view of another type
   * under this id makes bind throw ClassCastException.
   */
  public final Button scheduledTransferDeleteButton;

  public final Button scheduledTransferEditButton;

  public final TwoLineItemView scheduledTransferFrequency;

  public final TwoLineItemView scheduledTransferFrom;

  public final TwoLineItemView scheduledTransferMaintainable;

  public final TwoLineItemView scheduledTransferNextPostDate;

  public final TwoLineItemView scheduledTransferTo;

  /**
   * The constructor is private, so instances come only from bind, which passes only non-null
   * arguments.
   */
  private ScheduledTransferDetailBinding(RelativeLayout rootView,
                                         NetworkOverlayView networkOverlay,
                                         TwoLineItemView scheduledTransferAmount,
                                         Button scheduledTransferDeleteButton,
                                         Button scheduledTransferEditButton,
                                         TwoLineItemView scheduledTransferFrequency,
                                         TwoLineItemView scheduledTransferFrom,
                                         TwoLineItemView scheduledTransferMaintainable,
                                         TwoLineItemView scheduledTransferNextPostDate,
                                         TwoLineItemView scheduledTransferTo) {
    this.rootView = rootView;
    this.networkOverlay = networkOverlay;
    this.scheduledTransferAmount = scheduledTransferAmount;
    this.scheduledTransferDeleteButton = scheduledTransferDeleteButton;
    this.scheduledTransferEditButton = scheduledTransferEditButton;
    this.scheduledTransferFrequency = scheduledTransferFrequency;
    this.scheduledTransferFrom = scheduledTransferFrom;
    this.scheduledTransferMaintainable = scheduledTransferMaintainable;
    this.scheduledTransferNextPostDate = scheduledTransferNextPostDate;
    this.scheduledTransferTo = scheduledTransferTo;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root's layout_ attributes are not turned into layout params, and
   * nothing is attached.
   */
  public static ScheduledTransferDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScheduledTransferDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Passing false and adding the view afterwards means bind always receives the layout's own
    // root rather than the parent. With attachToRoot true, parent must be non-null.
    View view = inflater.inflate(R.layout.activity_scheduled_transfer_detail, parent, false);
    if (attachToRoot) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static ScheduledTransferDetailBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step records its id before the lookup, so after a break id names exactly the view
      // that was missing.
      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlay = rootView.findViewById(id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = R.id.scheduledTransferAmount;
      TwoLineItemView scheduledTransferAmount = rootView.findViewById(id);
      if (scheduledTransferAmount == null) {
        break missingId;
      }

      // Reordering these lookups changes which id is reported when several views are missing, not
      // whether bind succeeds.
      id = R.id.scheduledTransferDeleteButton;
      Button scheduledTransferDeleteButton = rootView.findViewById(id);
      if (scheduledTransferDeleteButton == null) {
        break missingId;
      }

      id = R.id.scheduledTransferEditButton;
      Button scheduledTransferEditButton = rootView.findViewById(id);
      if (scheduledTransferEditButton == null) {
        break missingId;
      }

      id = R.id.scheduledTransferFrequency;
      TwoLineItemView scheduledTransferFrequency = rootView.findViewById(id);
      if (scheduledTransferFrequency == null) {
        break missingId;
      }

      id = R.id.scheduledTransferFrom;
      TwoLineItemView scheduledTransferFrom = rootView.findViewById(id);
      if (scheduledTransferFrom == null) {
        break missingId;
      }

      id = R.id.scheduledTransferMaintainable;
      TwoLineItemView scheduledTransferMaintainable = rootView.findViewById(id);
      if (scheduledTransferMaintainable == null) {
        break missingId;
      }

      id = R.id.scheduledTransferNextPostDate;
      TwoLineItemView scheduledTransferNextPostDate = rootView.findViewById(id);
      if (scheduledTransferNextPostDate == null) {
        break missingId;
      }

      id = R.id.scheduledTransferTo;
      TwoLineItemView scheduledTransferTo = rootView.findViewById(id);
      if (scheduledTransferTo == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nine lookups succeed. A root of another type
      // with all children present throws ClassCastException here.
      return new ScheduledTransferDetailBinding((RelativeLayout) rootView, networkOverlay,
          scheduledTransferAmount, scheduledTransferDeleteButton, scheduledTransferEditButton,
          scheduledTransferFrequency, scheduledTransferFrom, scheduledTransferMaintainable,
          scheduledTransferNextPostDate, scheduledTransferTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
