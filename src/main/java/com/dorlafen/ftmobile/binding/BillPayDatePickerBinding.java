/*
 * View binding for the bill-pay date picker layout. It inflates the layout, checks that each
 * required child view is present, and keeps references to the estimate item, the calendar picker
 * and the accept and cancel buttons. Both inflate overloads funnel into bind, which either returns
 * a fully populated binding or throws an exception naming the first absent view id.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.TwoLineItemView;
import com.dorlafen.ftmobile.view.picker.CalendarPickerView;

/**
 * Holds the layout's root and the child views that callers need after a successful bind.
 */
public final class BillPayDatePickerBinding implements androidx.viewbinding.ViewBinding {
    private final RelativeLayout rootView;

    public final TwoLineItemView billpayDatePickerDateEstimate;

    public final Button acceptButton;

    public final CalendarPickerView calendarPicker;

    public final Button cancelButton;

    private BillPayDatePickerBinding(RelativeLayout rootView, LinearLayout billpayCalendarContainer,
            TwoLineItemView billpayDatePickerDateEstimate, CalendarPickerView calendarPicker,
            Button acceptButton, Button cancelButton, NetworkOverlayView networkOverlay) {
        this.rootView = rootView;
        this.billpayDatePickerDateEstimate = billpayDatePickerDateEstimate;
        this.calendarPicker = calendarPicker;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no parent layout params are applied and nothing is attached.
     */
    public static BillPayDatePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BillPayDatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens separately below, so passing
        // true for attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_billpay_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BillPayDatePickerBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each step stores the id before its lookup, so breaking out of this labeled block leaves
        // id at the absent view. For example, a layout lacking the cancel button exits with id
        // equal to R.id.datePickerCancelButton.
        missingId: {
            id = R.id.billpayCalendarContainer;
            LinearLayout billpayCalendarContainer = (LinearLayout) rootView.findViewById(id);
            if (billpayCalendarContainer == null) {
                break missingId;
            }

            id = R.id.billpayDatePickerDateEstimate;
            TwoLineItemView billpayDatePickerDateEstimate = (TwoLineItemView) rootView.findViewById(id);
            if (billpayDatePickerDateEstimate == null) {
                break missingId;
            }

            id = R.id.calendarPicker;
            CalendarPickerView calendarPicker = (CalendarPickerView) rootView.findViewById(id);
            if (calendarPicker == null) {
                break missingId;
            }

            id = R.id.datePickerAcceptButton;
            Button acceptButton = (Button) rootView.findViewById(id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.datePickerCancelButton;
            Button cancelButton = (Button) rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.networkOverlayView;
            NetworkOverlayView networkOverlay = (NetworkOverlayView) rootView.findViewById(id);
            if (networkOverlay == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of another type throws
            // ClassCastException.
            return new BillPayDatePickerBinding((RelativeLayout) rootView, billpayCalendarContainer,
                    billpayDatePickerDateEstimate, calendarPicker, acceptButton, cancelButton, networkOverlay);
        }
        // getResourceName yields the full resource name of the absent view, which the exception
        // message then reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
