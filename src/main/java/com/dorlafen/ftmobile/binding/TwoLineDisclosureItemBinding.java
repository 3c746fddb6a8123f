/*
 * View binding for a two-line disclosure row. bind verifies that the indicator image, the leading
 * image, both text lines and the inner container exist under the given root, then wraps them.
 * There is no inflate method, so callers inflate the row themselves and pass the view in.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorlafen.ftmobile.ced.R;

/**
 * The root is a LinearLayoutCompat, and getRoot returns it with that type so callers need no cast.
 */
public final class TwoLineDisclosureItemBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayoutCompat rootView;

    public final ImageView disclosureIndicator;

    public final ImageView imageView;

    public final TextView line1;

    public final TextView line2;

    private TwoLineDisclosureItemBinding(LinearLayoutCompat rootView,
            ImageView disclosureIndicator, ImageView imageView, TextView line1,
            TextView line2, LinearLayout twoItemLineContainer) {
        this.rootView = rootView;
        this.disclosureIndicator = disclosureIndicator;
        this.imageView = imageView;
        this.line1 = line1;
        this.line2 = line2;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static TwoLineDisclosureItemBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Lookups run in a fixed order and id is set before each one, so a break out of this block
        // leaves the absent view's id. A row missing only line2 reports R.id.line2.
        missingId: {
            id = R.id.disclosureIndicator;
            ImageView disclosureIndicator = (ImageView) rootView.findViewById(id);
            if (disclosureIndicator == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.line1;
            TextView line1 = (TextView) rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            TextView line2 = (TextView) rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.twoItemLineContainer;
            LinearLayout twoItemLineContainer = (LinearLayout) rootView.findViewById(id);
            if (twoItemLineContainer == null) {
                break missingId;
            }

            // Casting a root of any other type throws ClassCastException before a binding exists.
            return new TwoLineDisclosureItemBinding((LinearLayoutCompat) rootView, disclosureIndicator,
                    imageView, line1, line2, twoItemLineContainer);
        }
        // Reports the first missing view by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
