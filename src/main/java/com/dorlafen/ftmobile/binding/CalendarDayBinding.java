/*
 * Binds an already inflated calendar day cell and exposes its dot view and day label. There is no
 * inflate method here, so callers must supply a FrameLayout root that contains both ids.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dayDot;

  @NonNull
  public final TextView dayText;

  private CalendarDayBinding(@NonNull FrameLayout rootView, @NonNull View dayDot,
      @NonNull TextView dayText) {
    this.rootView = rootView;
    this.dayDot = dayDot;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The dot is checked first, so when both views are missing the exception names the dot's id.
    missingId: {
      id = R.id.calendarDayDot;
      View dayDot = rootView.findViewById(id);
      if (dayDot == null) {
        break missingId;
      }

      id = R.id.calendarDayText;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails this cast.
      return new CalendarDayBinding((FrameLayout) rootView, dayDot, dayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
