/*
 * Binds an already inflated layout, whose root is a LinearLayoutCompat, to typed fields for a
 * calendar with month navigation controls. There is no inflate method, so the caller inflates the
 * layout and passes its root to bind. bind looks up seven ids in order and throws on the first one
 * absent. Otherwise it hands the views to the private constructor, which keeps four of them plus
 * the root in final fields.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.kizitonwose.calendarview.CalendarView;

public final class HistoryCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RelativeLayout monthLeft;

  @NonNull
  public final RelativeLayout monthRight;

  @NonNull
  public final TextView monthTitle;

  /**
   * Receives all seven looked-up views, but keeps only the calendar, the two month containers, the
   * title and the root; the two arrow images and the toolbar must still exist for bind to succeed,
   * but they are not stored in fields.
   */
  private HistoryCalendarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CalendarView calendarView, @NonNull ImageView historyLeftarrow,
      @NonNull ImageView historyRightarrow, @NonNull RelativeLayout monthLeft,
      @NonNull RelativeLayout monthRight, @NonNull TextView monthTitle,
      @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.monthLeft = monthLeft;
    this.monthRight = monthRight;
    this.monthTitle = monthTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryCalendarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out to the exception below, with id still holding the id that was
    // not found; reaching the return means all seven ids were present. Lookups run in the order
    // written, so if both calendarView and toolbar were missing, only calendarView would be named.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.history_leftarrow;
      ImageView historyLeftarrow = rootView.findViewById(id);
      if (historyLeftarrow == null) {
        break missingId;
      }

      id = R.id.history_rightarrow;
      ImageView historyRightarrow = rootView.findViewById(id);
      if (historyRightarrow == null) {
        break missingId;
      }

      id = R.id.monthLeft;
      RelativeLayout monthLeft = rootView.findViewById(id);
      if (monthLeft == null) {
        break missingId;
      }

      id = R.id.monthRight;
      RelativeLayout monthRight = rootView.findViewById(id);
      if (monthRight == null) {
        break missingId;
      }

      id = R.id.monthTitle;
      TextView monthTitle = rootView.findViewById(id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayoutCompat; any other view type fails
      // here with ClassCastException, but only after all seven lookups have succeeded.
      return new HistoryCalendarBinding((LinearLayoutCompat) rootView, calendarView,
          historyLeftarrow, historyRightarrow, monthLeft, monthRight, monthTitle, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry form, for example
    // package:id/monthTitle, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
