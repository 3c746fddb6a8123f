/*
 * Inflates or wraps the fragment_more layout, whose root is a RelativeLayout, and exposes its
 * three IconThreeLineItemView entries, the menu item container and the NetworkOverlayView. The
 * one-argument inflate delegates with no parent and no attachment. The three-argument form
 * inflates detached, optionally adds the root to parent, and then lets bind resolve the children.
 * bind verifies six IDs in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.IconThreeLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;

public final class MoreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final IconThreeLineItemView accountRelationshipButton;

    @NonNull
    public final IconThreeLineItemView logoutButton;

    @NonNull
    public final LinearLayout menuLayoutMenuItems;

    @NonNull
    public final NetworkOverlayView networkOverlayView;

    @NonNull
    public final IconThreeLineItemView switchAccount;

    /**
     * menuLayoutMain is passed in but not assigned to a field, so it is reachable only through a
     * new findViewById on the root; bind still requires it to be present.
     */
    private MoreBinding(@NonNull RelativeLayout rootView,
            @NonNull IconThreeLineItemView accountRelationshipButton,
            @NonNull IconThreeLineItemView logoutButton, @NonNull LinearLayout menuLayoutMain,
            @NonNull LinearLayout menuLayoutMenuItems,
            @NonNull NetworkOverlayView networkOverlayView,
            @NonNull IconThreeLineItemView switchAccount) {
        this.rootView = rootView;
        this.accountRelationshipButton = accountRelationshipButton;
        this.logoutButton = logoutButton;
        this.menuLayoutMenuItems = menuLayoutMenuItems;
        this.networkOverlayView = networkOverlayView;
        this.switchAccount = switchAccount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout parameters from a container, and
        // attachToParent false keeps the null parent from being dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_more, parent, false);
        // parent is dereferenced only here, so a null parent is accepted as long as attachToParent
        // is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.accountRelationshipButton;
            IconThreeLineItemView accountRelationshipButton = rootView.findViewById(id);
            if (accountRelationshipButton == null) {
                break missingId;
            }

            id = R.id.logoutButton;
            IconThreeLineItemView logoutButton = rootView.findViewById(id);
            if (logoutButton == null) {
                break missingId;
            }

            // This lookup uses the underscore IDs menu_layout_main and menu_layout_menuItems,
            // while the field names are camelCase, so searching the layout by field name won't
            // find these IDs verbatim.
            id = R.id.menu_layout_main;
            LinearLayout menuLayoutMain = rootView.findViewById(id);
            if (menuLayoutMain == null) {
                break missingId;
            }

            id = R.id.menu_layout_menuItems;
            LinearLayout menuLayoutMenuItems = rootView.findViewById(id);
            if (menuLayoutMenuItems == null) {
                break missingId;
            }

            id = R.id.networkOverlayView;
            NetworkOverlayView networkOverlayView = rootView.findViewById(id);
            if (networkOverlayView == null) {
                break missingId;
            }

            id = R.id.switchAccount;
            IconThreeLineItemView switchAccount = rootView.findViewById(id);
            if (switchAccount == null) {
                break missingId;
            }

            // The cast to RelativeLayout runs only after every child is found, so a root of the
            // wrong type surfaces as a ClassCastException rather than the missing-view message.
            return new MoreBinding((RelativeLayout) rootView, accountRelationshipButton,
                    logoutButton, menuLayoutMain, menuLayoutMenuItems, networkOverlayView,
                    switchAccount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
