/*
 * Binds an inflated two-line row whose root is a LinearLayoutCompat, exposing a disclosure image,
 * a highlight bar and two text lines. There is no inflate method, so callers inflate the row
 * themselves. bind requires five ids and throws on the first one that is absent.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class ViewTwoLineItemBinding implements ViewBinding {

    private final LinearLayoutCompat rootView;

    public final ImageView disclosureIndicator;

    /**
     * Typed as plain View, so any widget under highlightBar satisfies bind; only its presence is
     * checked.
     */
    public final View highlightBar;

    public final TextView line1;

    public final TextView line2;


    /**
     * twoItemLineContainer must resolve for bind to return, but afterwards it can be reached only
     * through getRoot().findViewById.
     */
    private ViewTwoLineItemBinding(LinearLayoutCompat rootView, ImageView disclosureIndicator,
                                          View highlightBar, TextView line1,
                                          TextView line2, LinearLayout twoItemLineContainer) {
        this.rootView = rootView;
        this.disclosureIndicator = disclosureIndicator;
        this.highlightBar = highlightBar;
        this.line1 = line1;
        this.line2 = line2;

    }


    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ViewTwoLineItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.disclosureIndicator;
            ImageView disclosureIndicator = rootView.findViewById(id);
            if (disclosureIndicator == null) {
                break missingId;
            }

            id = R.id.highlightBar;
            View highlightBar = rootView.findViewById(id);
            if (highlightBar == null) {
                break missingId;
            }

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

            id = R.id.twoItemLineContainer;
            // Must be a LinearLayout. LinearLayoutCompat does not extend LinearLayout, so this id
            // cannot be the root itself, and a view of another type throws ClassCastException at
            // this assignment.
            LinearLayout twoItemLineContainer = rootView.findViewById(id);
            if (twoItemLineContainer == null) {
                break missingId;
            }

            // The root cast happens last, only after all five lookups have succeeded.
            return new ViewTwoLineItemBinding((LinearLayoutCompat) rootView, disclosureIndicator,
                    highlightBar, line1, line2, twoItemLineContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }



}//end class ViewTwoLineItemBinding
