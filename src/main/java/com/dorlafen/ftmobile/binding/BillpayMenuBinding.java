/*
 * Binds the bill pay menu fragment layout, giving the fragment typed access to the make-payment
 * control, three menu buttons and the network overlay. Only the three-argument inflate exists
 * here, so the caller always names a parent and says whether to attach; it inflates and passes the
 * root to bind. bind looks up six ids in a fixed order and throws as soon as one is absent, so a
 * binding is only built when every listed view is present.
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

public final class BillpayMenuBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final GiantButtonView billpayMenuMakePayment;

  public final Button billpayMenuPayees;

  public final Button billpayMenuPaymentHistory;

  public final Button billpayMenuScheduledPayments;

  public final NetworkOverlayView networkOverlayView;

  /**
   * bind passes the looked-up views in the same order as its lookups, and the parameter order must
   * match that call.
   */
  private BillpayMenuBinding(RelativeLayout rootView, ScrollView billpayMenuMain,
      GiantButtonView billpayMenuMakePayment, Button billpayMenuPayees,
      Button billpayMenuPaymentHistory, Button billpayMenuScheduledPayments,
      NetworkOverlayView networkOverlayView) {
    this.rootView = rootView;
    this.billpayMenuMakePayment = billpayMenuMakePayment;
    this.billpayMenuPayees = billpayMenuPayees;
    this.billpayMenuPaymentHistory = billpayMenuPaymentHistory;
    this.billpayMenuScheduledPayments = billpayMenuScheduledPayments;
    this.networkOverlayView = networkOverlayView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BillpayMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for the root's layout params. Adding
    // the root is left to the check below, which throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_billpay_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BillpayMenuBinding bind(View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // The scroll container is checked first, so a layout missing both it and a button reports
      // the scroll container's id.
      id = R.id.billpayMenuMain;
      ScrollView billpayMenuMain = rootView.findViewById(id);
      if (billpayMenuMain == null) {
        break missingId;
      }

      id = R.id.billpayMenuMakePayment;
      GiantButtonView billpayMenuMakePayment = rootView.findViewById(id);
      if (billpayMenuMakePayment == null) {
        break missingId;
      }

      id = R.id.billpayMenuPayees;
      Button billpayMenuPayees = rootView.findViewById(id);
      if (billpayMenuPayees == null) {
        break missingId;
      }

      id = R.id.billpayMenuPaymentHistory;
      Button billpayMenuPaymentHistory = rootView.findViewById(id);
      if (billpayMenuPaymentHistory == null) {
        break missingId;
      }

      id = R.id.billpayMenuScheduledPayments;
      Button billpayMenuScheduledPayments = rootView.findViewById(id);
      if (billpayMenuScheduledPayments == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new BillpayMenuBinding((RelativeLayout) rootView, billpayMenuMain,
          billpayMenuMakePayment, billpayMenuPayees, billpayMenuPaymentHistory,
          billpayMenuScheduledPayments, networkOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
