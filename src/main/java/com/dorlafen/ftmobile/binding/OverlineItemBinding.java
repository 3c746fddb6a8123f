/*
 * Holds an OverlineItemView that serves as both the root and the overlineItemView field, so both
 * refer to the same object. bind performs no findViewById. It throws a NullPointerException naming
 * rootView for null input and otherwise casts, failing with a ClassCastException when the view is
 * of another class.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import com.dorlafen.ftmobile.view.newMaterial.OverlineItemView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OverlineItemBinding implements ViewBinding {
    @NonNull
    private final OverlineItemView rootView;

    @NonNull
    public final OverlineItemView overlineItemView;

    private OverlineItemBinding(@NonNull OverlineItemView rootView,
            @NonNull OverlineItemView overlineItemView) {
        this.rootView = rootView;
        this.overlineItemView = overlineItemView;
    }

    @Override
    @NonNull
    public OverlineItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlineItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        OverlineItemView overlineItemView = (OverlineItemView) rootView;
        return new OverlineItemBinding((OverlineItemView) rootView, overlineItemView);
    }
}
