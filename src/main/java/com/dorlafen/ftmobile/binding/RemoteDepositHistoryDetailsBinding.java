/*
 * Inflates or binds the remote-deposit detail layout, whose root is a ScrollView, and exposes five
 * OverlineItemView children. inflate creates the tree and calls bind, which looks up the children
 * by id in a fixed order. The first absent child aborts bind with a NullPointerException naming
 * its resource; otherwise all five go to the private constructor.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.OverlineItemView;

/**
 * ViewBinding for layout file activity_remotedeposithistorydetails.xml.
 */
@SuppressWarnings("unused")
public final class RemoteDepositHistoryDetailsBinding implements ViewBinding {
  /**
   * The root of activity_remotedeposithistorydetails.xml.
   */
  private final ScrollView rootView;

  public final OverlineItemView amount;

  public final OverlineItemView checkNumber;

  public final OverlineItemView depositDate;

  public final OverlineItemView processDate;

  public final OverlineItemView suffix;

  /**
   * scrollView is the same object as rootView, since bind derives both from one cast; only
   * rootView is kept.
   */
  private RemoteDepositHistoryDetailsBinding(ScrollView rootView, ScrollView scrollView,
                                             OverlineItemView amount, OverlineItemView checkNumber,
                                             OverlineItemView depositDate,
                                             OverlineItemView processDate,
                                             OverlineItemView suffix) {
    this.rootView = rootView;
    this.amount = amount;
    this.checkNumber = checkNumber;
    this.depositDate = depositDate;
    this.processDate = processDate;
    this.suffix = suffix;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static RemoteDepositHistoryDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RemoteDepositHistoryDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // Always inflated unattached. Attachment, if asked for, happens through addView, so a null
    // parent with attachToRoot true throws there.
    View view = inflater.inflate(R.layout.activity_remotedeposithistorydetails, parent, false);
    if (attachToRoot) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RemoteDepositHistoryDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      // Casting before any child lookup means a root that is not a ScrollView throws
      // ClassCastException, even when children are missing as well.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.rdcDetailsAmount;
      OverlineItemView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.rdcDetailsCheckNumber;
      OverlineItemView checkNumber = rootView.findViewById(id);
      if (checkNumber == null) {
        break missingId;
      }

      id = R.id.rdcDetailsDepositDate;
      OverlineItemView depositDate = rootView.findViewById(id);
      if (depositDate == null) {
        break missingId;
      }

      id = R.id.rdcDetailsProcessDate;
      OverlineItemView processDate = rootView.findViewById(id);
      if (processDate == null) {
        break missingId;
      }

      // Last lookup. If suffix and amount are both missing, the message names rdcDetailsAmount,
      // because that check runs first.
      id = R.id.rdcDetailsSuffix;
      OverlineItemView suffix = rootView.findViewById(id);
      if (suffix == null) {
        break missingId;
      }

      return new RemoteDepositHistoryDetailsBinding((ScrollView) rootView, scrollView, amount,
          checkNumber, depositDate, processDate, suffix);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
