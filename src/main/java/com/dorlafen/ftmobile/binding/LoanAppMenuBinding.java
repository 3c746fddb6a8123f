/*
 * Inflates or binds the loan menu layout: a RelativeLayout root holding two GiantButtonView
 * children found by id. inflate builds the tree without attaching it, adds it to the parent when
 * asked, then delegates to bind. bind throws on the first missing button.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.GiantButtonView;

/**
 * ViewBinding for layout file fragment_loan_app_menu.xml.
 */
@SuppressWarnings("unused")
public final class LoanAppMenuBinding implements ViewBinding {
  /**
   * The root of fragment_loan_app_menu.xml.
   */
  private final RelativeLayout rootView;

  public final GiantButtonView applyButton;

  public final GiantButtonView calculateButton;

  /**
   * loanAppMenuMain arrives as the root view itself and is not stored; getRoot returns that same
   * view.
   */
  private LoanAppMenuBinding(RelativeLayout rootView, GiantButtonView applyButton,
                             GiantButtonView calculateButton, RelativeLayout loanAppMenuMain) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.calculateButton = calculateButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LoanAppMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoanAppMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Passing parent gives the root layout params from it, while false keeps the inflater from
    // attaching. The addView below does the attaching, so attachToRoot true with a null parent
    // fails there.
    View view = inflater.inflate(R.layout.fragment_loan_app_menu, parent, false);
    if (attachToRoot) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static LoanAppMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.applyButton;
      GiantButtonView applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      // Checked after applyButton, so if both buttons are missing the message names applyButton.
      id = R.id.calculateButton;
      GiantButtonView calculateButton = rootView.findViewById(id);
      if (calculateButton == null) {
        break missingId;
      }

      RelativeLayout loanAppMenuMain = (RelativeLayout) rootView;

      return new LoanAppMenuBinding((RelativeLayout) rootView, applyButton, calculateButton,
          loanAppMenuMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
