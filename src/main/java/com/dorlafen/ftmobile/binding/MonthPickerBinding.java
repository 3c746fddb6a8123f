/*
 * Inflates or wraps the dialog_month_picker layout and holds typed references to its year label,
 * previous and next year images, filter text and three month rows. inflate builds the tree and
 * hands its root to bind. bind looks up each required child in a fixed order and either builds the
 * holder or throws, naming the first absent ID. The root must be a LinearLayoutCompat, because
 * bind casts it before constructing the instance.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;

public final class MonthPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView filterOptions;

    @NonNull
    public final LinearLayout monthRow1;

    @NonNull
    public final LinearLayout monthRow2;

    @NonNull
    public final LinearLayout monthRow3;

    @NonNull
    public final ImageView nextYear;

    @NonNull
    public final ImageView previousYear;

    @NonNull
    public final TextView year;

    /**
     * Takes yearHeader as a parameter but keeps no field for it, so callers can't reach that view
     * through this binding; its lookup in bind still makes it required.
     */
    private MonthPickerBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView filterOptions, @NonNull LinearLayout monthRow1,
            @NonNull LinearLayout monthRow2, @NonNull LinearLayout monthRow3,
            @NonNull ImageView nextYear, @NonNull ImageView previousYear, @NonNull TextView year,
            @NonNull LinearLayout yearHeader) {
        this.rootView = rootView;
        this.filterOptions = filterOptions;
        this.monthRow1 = monthRow1;
        this.monthRow2 = monthRow2;
        this.monthRow3 = monthRow3;
        this.nextYear = nextYear;
        this.previousYear = previousYear;
        this.year = year;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, which is what bind needs, while parent still supplies layout parameters.
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_month_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonthPickerBinding bind(@NonNull View rootView) {
        int id;
        // Each check assigns id before the lookup, so a break leaves id on the failing lookup. For
        // example, if monthRow2 is absent, filterOptions and monthRow1 pass, the break happens at
        // the third check, and the message names monthRow2.
        missingId: {
            id = R.id.filterOptions;
            TextView filterOptions = rootView.findViewById(id);
            if (filterOptions == null) {
                break missingId;
            }

            id = R.id.monthRow1;
            LinearLayout monthRow1 = rootView.findViewById(id);
            if (monthRow1 == null) {
                break missingId;
            }

            id = R.id.monthRow2;
            LinearLayout monthRow2 = rootView.findViewById(id);
            if (monthRow2 == null) {
                break missingId;
            }

            id = R.id.monthRow3;
            LinearLayout monthRow3 = rootView.findViewById(id);
            if (monthRow3 == null) {
                break missingId;
            }

            id = R.id.nextYear;
            ImageView nextYear = rootView.findViewById(id);
            if (nextYear == null) {
                break missingId;
            }

            id = R.id.previousYear;
            ImageView previousYear = rootView.findViewById(id);
            if (previousYear == null) {
                break missingId;
            }

            id = R.id.year;
            TextView year = rootView.findViewById(id);
            if (year == null) {
                break missingId;
            }

            id = R.id.yearHeader;
            LinearLayout yearHeader = rootView.findViewById(id);
            if (yearHeader == null) {
                break missingId;
            }

            return new MonthPickerBinding((LinearLayoutCompat) rootView, filterOptions, monthRow1,
                    monthRow2, monthRow3, nextYear, previousYear, year, yearHeader);
        }
        // getResourceName turns the integer ID into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
