/*
 * Binds an already inflated row made of a label, a sub-label and a SwitchCompat inside a
 * LinearLayoutCompat root. bind finds the three views by id in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class SwitchLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subLabel;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private SwitchLabelBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView label,
      @NonNull TextView subLabel, @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.label = label;
    this.subLabel = subLabel;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The order is label, sub-label, switch, so with only the switch missing the first two lookups
    // pass and the message names R.id.theSwitch.
    missingId: {
      id = R.id.switchLabel;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.switchSubLabel;
      TextView subLabel = rootView.findViewById(id);
      if (subLabel == null) {
        break missingId;
      }

      id = R.id.theSwitch;
      SwitchCompat toggleSwitch = rootView.findViewById(id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; LinearLayoutCompat does not extend LinearLayout, so
      // a plain LinearLayout root fails this cast.
      return new SwitchLabelBinding((LinearLayoutCompat) rootView, label, subLabel, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
