/*
 * Inflates or binds the transfers menu layout and exposes six children: three Buttons, one
 * GiantButtonView, a NetworkOverlayView and a ScrollView. inflate builds the unattached tree, adds
 * it to the parent when asked, and hands it to bind. bind checks the children by id in
 * alphabetical field order and throws on the first one missing.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.GiantButtonView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;

/**
 * ViewBinding for layout file fragment_transfers_menu.xml.
 */
@SuppressWarnings("unused")
public final class TransfersMenuBinding implements ViewBinding {
  /**
   * The root of fragment_transfers_menu.xml.
   */
  private final RelativeLayout rootView;

  public final Button externalAccountsButton;

  public final Button externalTransfersButton;

  public final GiantButtonView makeTransferButton;

  public final NetworkOverlayView networkOverlayView;

  public final Button scheduledTransfersButton;

  /**
   * A ScrollView found by id below the RelativeLayout root. A ScrollView cannot be that root, so
   * getRoot never returns this view.
   */
  public final ScrollView transfersMenuMain;

  /**
   * Called only from bind, so all six arguments are non-null.
   */
  private TransfersMenuBinding(RelativeLayout rootView, Button externalAccountsButton,
                               Button externalTransfersButton,
                               GiantButtonView makeTransferButton,
                               NetworkOverlayView networkOverlayView,
                               Button scheduledTransfersButton, ScrollView transfersMenuMain) {
    this.rootView = rootView;
    this.externalAccountsButton = externalAccountsButton;
    this.externalTransfersButton = externalTransfersButton;
    this.makeTransferButton = makeTransferButton;
    this.networkOverlayView = networkOverlayView;
    this.scheduledTransfersButton = scheduledTransfersButton;
    this.transfersMenuMain = transfersMenuMain;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TransfersMenuBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the root's layout_ attributes are then not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  public static TransfersMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // The view returned here is the layout's own root even when attachToRoot is true, because the
    // inflater never attaches. addView below does, and it needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_transfers_menu, parent, false);
    if (attachToRoot) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static TransfersMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.externalAccountsButton;
      Button externalAccountsButton = rootView.findViewById(id);
      if (externalAccountsButton == null) {
        break missingId;
      }

      id = R.id.externalTransfersButton;
      Button externalTransfersButton = rootView.findViewById(id);
      if (externalTransfersButton == null) {
        break missingId;
      }

      id = R.id.makeTransferButton;
      GiantButtonView makeTransferButton = rootView.findViewById(id);
      if (makeTransferButton == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = R.id.scheduledTransfersButton;
      Button scheduledTransfersButton = rootView.findViewById(id);
      if (scheduledTransfersButton == null) {
        break missingId;
      }

      id = R.id.transfersMenuMain;
      ScrollView transfersMenuMain = rootView.findViewById(id);
      if (transfersMenuMain == null) {
        break missingId;
      }

      // Cast after all six lookups; a root that is not a RelativeLayout throws ClassCastException
      // here, not the missing-id NullPointerException.
      return new TransfersMenuBinding((RelativeLayout) rootView, externalAccountsButton,
          externalTransfersButton, makeTransferButton, networkOverlayView, scheduledTransfersButton,
          transfersMenuMain);
    }
    // If both makeTransferButton and scheduledTransfersButton are absent, id still holds the
    // makeTransferButton id, so the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
