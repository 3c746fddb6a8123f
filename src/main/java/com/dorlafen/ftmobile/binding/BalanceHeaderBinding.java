/*
 * Binds an already inflated balance header layout to typed fields, so callers can set the title
 * and the total balance and total available texts without repeated lookups. bind is the only way
 * in. It finds each child by ID in a fixed order, hands them to the private constructor, and
 * throws as soon as one is missing. The root itself must be a ConstraintLayout, and it also serves
 * as the container field.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class BalanceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView totalAvailableLabel;

  @NonNull
  public final TextView totalAvailableText;

  @NonNull
  public final TextView totalBalanceLabel;

  @NonNull
  public final TextView totalBalanceText;

  private BalanceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat balances, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout container, @NonNull TextView totalAvailableLabel,
      @NonNull TextView totalAvailableText, @NonNull TextView totalBalanceLabel,
      @NonNull TextView totalBalanceText) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.container = container;
    this.totalAvailableLabel = totalAvailableLabel;
    this.totalAvailableText = totalAvailableText;
    this.totalBalanceLabel = totalBalanceLabel;
    this.totalBalanceText = totalBalanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the ID it tried, so
    // the code after the block can name that view; reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.balances;
      LinearLayoutCompat balances = rootView.findViewById(id);
      if (balances == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      // container is the root cast, not a child lookup, so it can never be the missing view; a
      // root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.totalAvailableLabel;
      TextView totalAvailableLabel = rootView.findViewById(id);
      if (totalAvailableLabel == null) {
        break missingId;
      }

      id = R.id.totalAvailableText;
      TextView totalAvailableText = rootView.findViewById(id);
      if (totalAvailableText == null) {
        break missingId;
      }

      id = R.id.totalBalanceLabel;
      TextView totalBalanceLabel = rootView.findViewById(id);
      if (totalBalanceLabel == null) {
        break missingId;
      }

      id = R.id.totalBalanceText;
      TextView totalBalanceText = rootView.findViewById(id);
      if (totalBalanceText == null) {
        break missingId;
      }

      return new BalanceHeaderBinding((ConstraintLayout) rootView, balances, headerTitle,
          container, totalAvailableLabel, totalAvailableText, totalBalanceLabel, totalBalanceText);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/totalBalanceText, so
    // a layout lacking that TextView fails with that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
