/*
 * View binding for the notification options screen. It inflates the layout and looks up the
 * balance, available-balance and cleared-check items; the card, credit-union, direct-deposit and
 * unregistered-device toggles; the header; and the network overlay. bind checks these views one by
 * one and throws an exception naming the first absent id. On success, the items, toggles and
 * overlay are exposed as final fields.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.PhatHeaderView;
import com.dorlafen.ftmobile.view.newMaterial.ThreeLineItemView;
import com.dorlafen.ftmobile.view.newMaterial.ToggleCellView;

/**
 * Constructed only by bind after every lookup succeeds, so each public field is non-null.
 */
public final class NotificationsMoreOptionsBinding implements androidx.viewbinding.ViewBinding {
    private final RelativeLayout rootView;

    public final ThreeLineItemView availableBalanceAlert;

    public final ThreeLineItemView balanceAlert;

    public final ThreeLineItemView clearedCheckNumbers;

    public final ToggleCellView creditCardAlerts;

    public final ToggleCellView creditUnionNotifications;

    public final ToggleCellView directDepositNotifications;

    public final NetworkOverlayView networkOverlay;

    public final ToggleCellView unregisteredDeviceAlerts;

    private NotificationsMoreOptionsBinding(RelativeLayout rootView,
            ThreeLineItemView availableBalanceAlert, ThreeLineItemView balanceAlert,
            ThreeLineItemView clearedCheckNumbers, ToggleCellView creditCardAlerts,
            ToggleCellView creditUnionNotifications, ToggleCellView directDepositNotifications,
            PhatHeaderView moreOptionsHeader, NetworkOverlayView networkOverlay,
            ToggleCellView unregisteredDeviceAlerts) {
        this.rootView = rootView;
        this.availableBalanceAlert = availableBalanceAlert;
        this.balanceAlert = balanceAlert;
        this.clearedCheckNumbers = clearedCheckNumbers;
        this.creditCardAlerts = creditCardAlerts;
        this.creditUnionNotifications = creditUnionNotifications;
        this.directDepositNotifications = directDepositNotifications;
        this.networkOverlay = networkOverlay;
        this.unregisteredDeviceAlerts = unregisteredDeviceAlerts;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached instance with no parent to draw layout params from.
     */
    public static NotificationsMoreOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationsMoreOptionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. The root is then added
        // to the parent by hand when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_v4_notifications_more_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationsMoreOptionsBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Nine lookups run in declaration order, each recording its id first, so the break leaves
        // id on the first view the layout lacks. For example, if the header and the overlay are
        // both absent, the header's id is reported because it is checked first.
        missingId: {
            // The id name and the field name differ here and in several lookups below
            // (availableBalanceAlertType versus availableBalanceAlert), so search the layout by
            // the id.
            id = R.id.availableBalanceAlertType;
            ThreeLineItemView availableBalanceAlert = (ThreeLineItemView) rootView.findViewById(id);
            if (availableBalanceAlert == null) {
                break missingId;
            }

            id = R.id.balanceAlertType;
            ThreeLineItemView balanceAlert = (ThreeLineItemView) rootView.findViewById(id);
            if (balanceAlert == null) {
                break missingId;
            }

            id = R.id.clearedCheckNumbers;
            ThreeLineItemView clearedCheckNumbers = (ThreeLineItemView) rootView.findViewById(id);
            if (clearedCheckNumbers == null) {
                break missingId;
            }

            id = R.id.creditCardActivityAlerts;
            ToggleCellView creditCardAlerts = (ToggleCellView) rootView.findViewById(id);
            if (creditCardAlerts == null) {
                break missingId;
            }

            id = R.id.creditUnionNotificationsToggle;
            ToggleCellView creditUnionNotifications = (ToggleCellView) rootView.findViewById(id);
            if (creditUnionNotifications == null) {
                break missingId;
            }

            id = R.id.directDepositNotificationsToggle;
            ToggleCellView directDepositNotifications = (ToggleCellView) rootView.findViewById(id);
            if (directDepositNotifications == null) {
                break missingId;
            }

            id = R.id.moreOptionsHeader;
            PhatHeaderView moreOptionsHeader = (PhatHeaderView) rootView.findViewById(id);
            if (moreOptionsHeader == null) {
                break missingId;
            }

            // This layout's overlay id is networkOverlayView, unlike the networkOverlay id in the
            // code verification binding.
            id = R.id.networkOverlayView;
            NetworkOverlayView networkOverlay = (NetworkOverlayView) rootView.findViewById(id);
            if (networkOverlay == null) {
                break missingId;
            }

            id = R.id.unregisteredDeviceAlerts;
            ToggleCellView unregisteredDeviceAlerts = (ToggleCellView) rootView.findViewById(id);
            if (unregisteredDeviceAlerts == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw ClassCastException rather
            // than the missing-view exception.
            return new NotificationsMoreOptionsBinding((RelativeLayout) rootView, availableBalanceAlert,
                    balanceAlert, clearedCheckNumbers, creditCardAlerts, creditUnionNotifications,
                    directDepositNotifications, moreOptionsHeader, networkOverlay, unregisteredDeviceAlerts);
        }
        // getResourceName turns the recorded id into its full name for the message; the exception
        // type is NullPointerException, matching the other bindings.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
