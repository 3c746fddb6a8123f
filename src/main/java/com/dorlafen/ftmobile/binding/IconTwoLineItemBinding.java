/*
 * View binding for a layout whose root is itself the icon item view, so bind only null-checks and
 * casts the given view.
 */
package com.dorlafen.ftmobile.binding;

import android.view.View;

import com.dorlafen.ftmobile.view.newMaterial.IconTwoLineItemView;

public final class IconTwoLineItemBinding implements androidx.viewbinding.ViewBinding {
    private final IconTwoLineItemView rootView;

    public final IconTwoLineItemView itemView;

    private IconTwoLineItemBinding(IconTwoLineItemView rootView,
            IconTwoLineItemView itemView) {
        this.rootView = rootView;
        this.itemView = itemView;
    }

    @Override
    public IconTwoLineItemView getRoot() {
        return rootView;
    }

    public static IconTwoLineItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as the item view; a root of any other type throws ClassCastException
        // instead of the missing-view error the other bindings use.
        IconTwoLineItemView itemView = (IconTwoLineItemView) rootView;
        return new IconTwoLineItemBinding((IconTwoLineItemView) rootView, itemView
        );
    }
}
