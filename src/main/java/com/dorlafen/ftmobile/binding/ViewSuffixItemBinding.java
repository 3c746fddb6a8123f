/*
 * Binds an already inflated suffix row layout and exposes its accessory icon, checkbox, circle
 * image and four text lines as typed fields. Only bind is offered, so callers inflate the layout
 * themselves and pass its root, which must be a ConstraintLayout. bind looks up nine children in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class ViewSuffixItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accessoryIcon;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView suffixCircle;

  @NonNull
  public final TextView suffixDetail1;

  @NonNull
  public final TextView suffixDetail2;

  @NonNull
  public final TextView suffixName;

  @NonNull
  public final TextView suffixNumber;

  private ViewSuffixItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accessoryIcon, @NonNull CheckBox checkbox,
      @NonNull RelativeLayout iconLayout, @NonNull ImageView suffixCircle,
      @NonNull LinearLayout suffixData, @NonNull TextView suffixDetail1,
      @NonNull TextView suffixDetail2, @NonNull TextView suffixName,
      @NonNull TextView suffixNumber) {
    this.rootView = rootView;
    this.accessoryIcon = accessoryIcon;
    this.checkbox = checkbox;
    this.suffixCircle = suffixCircle;
    this.suffixDetail1 = suffixDetail1;
    this.suffixDetail2 = suffixDetail2;
    this.suffixName = suffixName;
    this.suffixNumber = suffixNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuffixItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. If only
    // suffixNumber is absent, the eight earlier lookups pass and the message ends in
    // id/suffixNumber.
    missingId: {
      id = R.id.accessoryIcon;
      ImageView accessoryIcon = rootView.findViewById(id);
      if (accessoryIcon == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // iconLayout and suffixData must be present under these IDs; removing either from the layout
      // makes bind throw even if every view that has a field is still there.
      id = R.id.iconLayout;
      RelativeLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.suffixCircle;
      ImageView suffixCircle = rootView.findViewById(id);
      if (suffixCircle == null) {
        break missingId;
      }

      id = R.id.suffixData;
      LinearLayout suffixData = rootView.findViewById(id);
      if (suffixData == null) {
        break missingId;
      }

      id = R.id.suffixDetail1;
      TextView suffixDetail1 = rootView.findViewById(id);
      if (suffixDetail1 == null) {
        break missingId;
      }

      id = R.id.suffixDetail2;
      TextView suffixDetail2 = rootView.findViewById(id);
      if (suffixDetail2 == null) {
        break missingId;
      }

      id = R.id.suffixName;
      TextView suffixName = rootView.findViewById(id);
      if (suffixName == null) {
        break missingId;
      }

      id = R.id.suffixNumber;
      TextView suffixNumber = rootView.findViewById(id);
      if (suffixNumber == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different top element throws ClassCastException
      // after all nine lookups have passed.
      return new ViewSuffixItemBinding((ConstraintLayout) rootView, accessoryIcon, checkbox,
          iconLayout, suffixCircle, suffixData, suffixDetail1, suffixDetail2, suffixName,
          suffixNumber);
    }
    // getResourceName turns the stored numeric ID into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
