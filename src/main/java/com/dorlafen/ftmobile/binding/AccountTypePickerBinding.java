/*
 * Wraps the account-type picker layout so callers reach its two selector items as typed fields
 * instead of looking them up by id. The inflate methods build the view tree and hand it to bind,
 * and bind can also be called on a view that already holds the layout. bind checks both ids before
 * constructing anything, so any binding it returns has non-null selectors.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;

public final class AccountTypePickerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final OneLineItemView checkingSelector;

  public final OneLineItemView savingSelector;

  private AccountTypePickerBinding(LinearLayout rootView, OneLineItemView checkingSelector,
      OneLineItemView savingSelector) {
    this.rootView = rootView;
    this.checkingSelector = checkingSelector;
    this.savingSelector = savingSelector;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AccountTypePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AccountTypePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching happens
    // on the next lines, and a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_external_account_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountTypePickerBinding bind(View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.checkingSelector;
      OneLineItemView checkingSelector = rootView.findViewById(id);
      if (checkingSelector == null) {
        break missingId;
      }

      id = R.id.savingSelector;
      OneLineItemView savingSelector = rootView.findViewById(id);
      if (savingSelector == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AccountTypePickerBinding((LinearLayout) rootView, checkingSelector, savingSelector
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
