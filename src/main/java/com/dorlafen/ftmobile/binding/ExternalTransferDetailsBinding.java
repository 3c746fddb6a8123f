/*
 * Binds the activity_external_transfer_details layout, whose RelativeLayout root holds seven
 * TwoLineItemView rows, an edit and a delete button, and a network overlay. The rows are for
 * amount, description, effective date, frequency, from, to and process date. inflate creates the
 * layout and passes its root to bind. bind resolves each id in turn and either builds an instance
 * with all ten views or throws, naming the first one missing. After that, the public fields and
 * getRoot are the only way to reach the views.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;

/**
 * Built only by bind; every field is final and non-null and is set once in the constructor.
 */
public final class ExternalTransferDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TwoLineItemView externalTransferAmount;

  @NonNull
  public final Button externalTransferDeleteButton;

  @NonNull
  public final TwoLineItemView externalTransferDescription;

  @NonNull
  public final Button externalTransferEditButton;

  @NonNull
  public final TwoLineItemView externalTransferEffectiveDate;

  @NonNull
  public final TwoLineItemView externalTransferFrequency;

  @NonNull
  public final TwoLineItemView externalTransferFrom;

  @NonNull
  public final TwoLineItemView externalTransferProcessDate;

  @NonNull
  public final TwoLineItemView externalTransferTo;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  /**
   * Seven of the parameters are TwoLineItemView, so the argument order in bind must match this
   * list exactly; a swap would compile but show a value in the wrong row.
   */
  private ExternalTransferDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLineItemView externalTransferAmount,
      @NonNull Button externalTransferDeleteButton,
      @NonNull TwoLineItemView externalTransferDescription,
      @NonNull Button externalTransferEditButton,
      @NonNull TwoLineItemView externalTransferEffectiveDate,
      @NonNull TwoLineItemView externalTransferFrequency,
      @NonNull TwoLineItemView externalTransferFrom,
      @NonNull TwoLineItemView externalTransferProcessDate,
      @NonNull TwoLineItemView externalTransferTo,
      @NonNull NetworkOverlayView networkOverlayView) {
    this.rootView = rootView;
    this.externalTransferAmount = externalTransferAmount;
    this.externalTransferDeleteButton = externalTransferDeleteButton;
    this.externalTransferDescription = externalTransferDescription;
    this.externalTransferEditButton = externalTransferEditButton;
    this.externalTransferEffectiveDate = externalTransferEffectiveDate;
    this.externalTransferFrequency = externalTransferFrequency;
    this.externalTransferFrom = externalTransferFrom;
    this.externalTransferProcessDate = externalTransferProcessDate;
    this.externalTransferTo = externalTransferTo;
    this.networkOverlayView = networkOverlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent: the root is neither given layout params from a container nor attached, so the
   * caller must add getRoot() itself.
   */
  @NonNull
  public static ExternalTransferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalTransferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here and done by hand below, so bind receives the inflated
    // RelativeLayout rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_external_transfer_details, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root that contains all ten ids. The root is cast only at the return,
   * after every lookup, so a missing view is reported before a wrong root type would be.
   */
  @NonNull
  public static ExternalTransferDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if externalTransferDescription is absent, the amount and delete-button lookups
    // succeed, and then id is set to R.id.externalTransferDescription and the block is left. The
    // later views are never searched.
    missingId: {
      id = R.id.externalTransferAmount;
      TwoLineItemView externalTransferAmount = rootView.findViewById(id);
      if (externalTransferAmount == null) {
        break missingId;
      }

      id = R.id.externalTransferDeleteButton;
      Button externalTransferDeleteButton = rootView.findViewById(id);
      if (externalTransferDeleteButton == null) {
        break missingId;
      }

      id = R.id.externalTransferDescription;
      TwoLineItemView externalTransferDescription = rootView.findViewById(id);
      if (externalTransferDescription == null) {
        break missingId;
      }

      id = R.id.externalTransferEditButton;
      Button externalTransferEditButton = rootView.findViewById(id);
      if (externalTransferEditButton == null) {
        break missingId;
      }

      id = R.id.externalTransferEffectiveDate;
      TwoLineItemView externalTransferEffectiveDate = rootView.findViewById(id);
      if (externalTransferEffectiveDate == null) {
        break missingId;
      }

      id = R.id.externalTransferFrequency;
      TwoLineItemView externalTransferFrequency = rootView.findViewById(id);
      if (externalTransferFrequency == null) {
        break missingId;
      }

      id = R.id.externalTransferFrom;
      TwoLineItemView externalTransferFrom = rootView.findViewById(id);
      if (externalTransferFrom == null) {
        break missingId;
      }

      id = R.id.externalTransferProcessDate;
      TwoLineItemView externalTransferProcessDate = rootView.findViewById(id);
      if (externalTransferProcessDate == null) {
        break missingId;
      }

      id = R.id.externalTransferTo;
      TwoLineItemView externalTransferTo = rootView.findViewById(id);
      if (externalTransferTo == null) {
        break missingId;
      }

      id = R.id.networkOverlayView;
      NetworkOverlayView networkOverlayView = rootView.findViewById(id);
      if (networkOverlayView == null) {
        break missingId;
      }

      return new ExternalTransferDetailsBinding((RelativeLayout) rootView, externalTransferAmount,
          externalTransferDeleteButton, externalTransferDescription, externalTransferEditButton,
          externalTransferEffectiveDate, externalTransferFrequency, externalTransferFrom,
          externalTransferProcessDate, externalTransferTo, networkOverlayView);
    }
    // id is the first missing view; its resource name is appended to the message so the failing
    // layout entry can be read straight from the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
