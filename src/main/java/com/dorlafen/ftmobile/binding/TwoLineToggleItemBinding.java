/*
 * Holds typed references to a toggle row with two text lines and a switch. There is no inflate
 * helper, so bind takes a view inflated elsewhere. It resolves four children by id in order,
 * including the container around the text lines, and throws naming the first missing id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class TwoLineToggleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private TwoLineToggleItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView line1,
      @NonNull TextView line2, @NonNull SwitchCompat toggleSwitch,
      @NonNull LinearLayout twoItemLineContainer) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * rootView must be the LinearLayoutCompat root of this row or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static TwoLineToggleItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.line1;
      TextView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = rootView.findViewById(id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The container is required as well; a row missing it fails even when both lines and the
      // switch were found, and the message names R.id.twoItemLineContainer.
      id = R.id.twoItemLineContainer;
      LinearLayout twoItemLineContainer = rootView.findViewById(id);
      if (twoItemLineContainer == null) {
        break missingId;
      }

      return new TwoLineToggleItemBinding((LinearLayoutCompat) rootView, line1, line2, toggleSwitch,
          twoItemLineContainer);
    }
    // Converts that id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
