/*
 * Holds typed references to the views of one account row, so callers need not repeat findViewById
 * calls. Only bind is offered, so the caller inflates the row itself and passes its root, which
 * must be a LinearLayoutCompat. bind looks up eight child IDs in a fixed order. It either builds
 * the binding or throws, naming the first ID it could not find.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class AccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Receives every view that bind looked up but keeps only five as fields. accessoryIcon,
   * amountBalanceRoot and linearLayout must still exist for bind to succeed.
   */
  private AccountItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView accessoryIcon, @NonNull TextView amount,
      @NonNull LinearLayout amountBalanceRoot, @NonNull TextView balance,
      @NonNull ImageView checkIcon, @NonNull LinearLayout linearLayout,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.checkIcon = checkIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and the block is left,
    // id still holds the missing view's ID. For example, if title is absent, the message names
    // R.id.title.
    missingId: {
      id = R.id.accessoryIcon;
      ImageView accessoryIcon = rootView.findViewById(id);
      if (accessoryIcon == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountBalanceRoot;
      LinearLayout amountBalanceRoot = rootView.findViewById(id);
      if (amountBalanceRoot == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayoutCompat,
      // even when all eight children were found.
      return new AccountItemBinding((LinearLayoutCompat) rootView, accessoryIcon, amount,
          amountBalanceRoot, balance, checkIcon, linearLayout, subtitle, title);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
