/*
 * Inflates or binds the transaction detail screen, whose root is a ScrollView, and exposes nine
 * detail rows as IconThreeLineItemView fields such as amount, balance and reference number. Both
 * inflate overloads delegate to bind after inflating. bind looks up each row by ID in declaration
 * order and passes them all to the private constructor only when none is null. On the first
 * missing ID it throws NullPointerException naming that resource, so the layout and this class
 * must keep the same set of IDs.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.IconThreeLineItemView;

public final class HistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final IconThreeLineItemView amount;

  @NonNull
  public final IconThreeLineItemView balance;

  @NonNull
  public final IconThreeLineItemView description;

  @NonNull
  public final IconThreeLineItemView effectiveDate;

  @NonNull
  public final IconThreeLineItemView interestAmount;

  @NonNull
  public final IconThreeLineItemView principleAmount;

  @NonNull
  public final IconThreeLineItemView referenceNumber;

  @NonNull
  public final IconThreeLineItemView transactionDate;

  @NonNull
  public final IconThreeLineItemView viewCheck;

  private HistoryDetailsBinding(@NonNull ScrollView rootView,
      @NonNull IconThreeLineItemView amount, @NonNull IconThreeLineItemView balance,
      @NonNull IconThreeLineItemView description, @NonNull IconThreeLineItemView effectiveDate,
      @NonNull IconThreeLineItemView interestAmount, @NonNull IconThreeLineItemView principleAmount,
      @NonNull IconThreeLineItemView referenceNumber,
      @NonNull IconThreeLineItemView transactionDate, @NonNull IconThreeLineItemView viewCheck) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.description = description;
    this.effectiveDate = effectiveDate;
    this.interestAmount = interestAmount;
    this.principleAmount = principleAmount;
    this.referenceNumber = referenceNumber;
    this.transactionDate = transactionDate;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the ScrollView as the returned root; attaching
    // inside the inflater would return parent instead, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.activity_historydetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each check stores the ID before the lookup, so after a break id names the row that was
    // absent. For example, if only historydetails_viewcheck is missing, the first eight lookups
    // pass and the message ends in id/historydetails_viewcheck.
    missingId: {
      id = R.id.historydetails_amount;
      IconThreeLineItemView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.historydetails_balance;
      IconThreeLineItemView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.historydetails_description;
      IconThreeLineItemView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // IDs mix styles, such as historydetails_effective_date and historydetails_interestamount,
      // while the fields use camelCase names, so renaming an ID in the layout needs the matching
      // constant changed here.
      id = R.id.historydetails_effective_date;
      IconThreeLineItemView effectiveDate = rootView.findViewById(id);
      if (effectiveDate == null) {
        break missingId;
      }

      id = R.id.historydetails_interestamount;
      IconThreeLineItemView interestAmount = rootView.findViewById(id);
      if (interestAmount == null) {
        break missingId;
      }

      id = R.id.historydetails_principleamount;
      IconThreeLineItemView principleAmount = rootView.findViewById(id);
      if (principleAmount == null) {
        break missingId;
      }

      id = R.id.historydetails_referencenumber;
      IconThreeLineItemView referenceNumber = rootView.findViewById(id);
      if (referenceNumber == null) {
        break missingId;
      }

      id = R.id.historydetails_transaction_date;
      IconThreeLineItemView transactionDate = rootView.findViewById(id);
      if (transactionDate == null) {
        break missingId;
      }

      id = R.id.historydetails_viewcheck;
      IconThreeLineItemView viewCheck = rootView.findViewById(id);
      if (viewCheck == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose top element is another type throws
      // ClassCastException even when all rows are present.
      return new HistoryDetailsBinding((ScrollView) rootView, amount, balance, description,
          effectiveDate, interestAmount, principleAmount, referenceNumber, transactionDate,
          viewCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
