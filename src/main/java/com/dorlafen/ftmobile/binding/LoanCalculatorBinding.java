/*
 * Holds typed references to the input fields, their enclosing TextInputLayouts and the submit
 * button of the loan calculator layout. inflate inflates the layout, optionally adds it to a
 * parent, and then calls bind; bind can also be used on a root inflated elsewhere. bind looks up
 * eleven ids in order, casts the root between lookups, and stops at the first missing id with a
 * NullPointerException naming it. On success every view goes to the private constructor, whose
 * fields are final and set once.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortanix.android.widget.TortanixAutoCompleteTextView;

/**
 * Typed references into the fragment_loan_calculator layout, whose root is a ScrollView. The
 * calculate, loan type and term fields are TortanixAutoCompleteTextView; amount and rate are
 * TextInputEditText.
 */
public final class LoanCalculatorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TortanixAutoCompleteTextView calculateInput;

  @NonNull
  public final TextInputLayout calculateLayout;

  @NonNull
  public final TortanixAutoCompleteTextView loanTypeInput;

  @NonNull
  public final TextInputLayout loanTypeLayout;

  @NonNull
  public final TextInputEditText rateInput;

  @NonNull
  public final TextInputLayout rateLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TortanixAutoCompleteTextView termInput;

  @NonNull
  public final TextInputLayout termLayout;

  /**
   * The scrollView argument is the same object as rootView, cast once in bind; it is not stored,
   * and getRoot returns that same object through rootView.
   */
  private LoanCalculatorBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText amountInput, @NonNull TextInputLayout amountLayout,
      @NonNull TortanixAutoCompleteTextView calculateInput,
      @NonNull TextInputLayout calculateLayout, @NonNull ScrollView scrollView,
      @NonNull TortanixAutoCompleteTextView loanTypeInput,
      @NonNull TextInputLayout loanTypeLayout, @NonNull TextInputEditText rateInput,
      @NonNull TextInputLayout rateLayout, @NonNull Button submitButton,
      @NonNull TortanixAutoCompleteTextView termInput, @NonNull TextInputLayout termLayout) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.calculateInput = calculateInput;
    this.calculateLayout = calculateLayout;
    this.loanTypeInput = loanTypeInput;
    this.loanTypeLayout = loanTypeLayout;
    this.rateInput = rateInput;
    this.rateLayout = rateLayout;
    this.submitButton = submitButton;
    this.termInput = termInput;
    this.termLayout = termLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies the layout params for that root. Attaching, when
    // asked for, is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_loan_calculator, parent, false);
    // Passing attachToParent as true requires a non-null parent, because parent.addView is called
    // directly on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanCalculatorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out to the exception below with id naming the missing view; for
    // example, if amountLayout is absent, amountInput is found, amountLayout is not, and the
    // message names amountLayout without any later id being searched.
    missingId: {
      id = R.id.amountInput;
      TextInputEditText amountInput = rootView.findViewById(id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      TextInputLayout amountLayout = rootView.findViewById(id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.calculateInput;
      TortanixAutoCompleteTextView calculateInput = rootView.findViewById(id);
      if (calculateInput == null) {
        break missingId;
      }

      id = R.id.calculateLayout;
      TextInputLayout calculateLayout = rootView.findViewById(id);
      if (calculateLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ScrollView fails with
      // ClassCastException after the four calculate and amount lookups but before loanTypeInput
      // and the later ids are searched.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.loanTypeInput;
      TortanixAutoCompleteTextView loanTypeInput = rootView.findViewById(id);
      if (loanTypeInput == null) {
        break missingId;
      }

      id = R.id.loanTypeLayout;
      TextInputLayout loanTypeLayout = rootView.findViewById(id);
      if (loanTypeLayout == null) {
        break missingId;
      }

      id = R.id.rateInput;
      TextInputEditText rateInput = rootView.findViewById(id);
      if (rateInput == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      TextInputLayout rateLayout = rootView.findViewById(id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.termInput;
      TortanixAutoCompleteTextView termInput = rootView.findViewById(id);
      if (termInput == null) {
        break missingId;
      }

      id = R.id.termLayout;
      TextInputLayout termLayout = rootView.findViewById(id);
      if (termLayout == null) {
        break missingId;
      }

      // The cast here repeats the earlier one on the same object, so it cannot fail once the
      // earlier cast has passed.
      return new LoanCalculatorBinding((ScrollView) rootView, amountInput, amountLayout,
          calculateInput, calculateLayout, scrollView, loanTypeInput, loanTypeLayout, rateInput,
          rateLayout, submitButton, termInput, termLayout);
    }
    // getResourceName yields the package:id/entry name of the id that broke out, so the message
    // names the view, for example package:id/termLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
