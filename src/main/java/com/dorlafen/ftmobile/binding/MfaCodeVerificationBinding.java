/*
 * View binding for the code verification layout. It inflates the layout and checks, in a fixed
 * order, that the code input and its layout, the continue button, the device name input and its
 * layout, the registration instructions and the network overlay are all present. Callers reach the
 * inputs, button, instructions and overlay through final fields. Any absent view aborts bind with
 * an exception naming it.
 */
package com.dorlafen.ftmobile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlafen.ftmobile.ced.R;
import com.dorlafen.ftmobile.view.newMaterial.NetworkOverlayView;
import com.dorlafen.ftmobile.view.newMaterial.OneLineItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances exist only through bind, so every public field is non-null once construction succeeds.
 */
public final class MfaCodeVerificationBinding implements androidx.viewbinding.ViewBinding {
    private final RelativeLayout rootView;

    public final TextInputEditText codeInput;

    public final MaterialButton continueButton;

    public final TextInputEditText deviceNameInput;

    public final TextInputLayout deviceNameLayout;

    public final OneLineItemView deviceRegistrationInstructions;

    public final NetworkOverlayView networkOverlay;

    private MfaCodeVerificationBinding(RelativeLayout rootView, TextInputEditText codeInput,
            TextInputLayout codeLayout, MaterialButton continueButton,
            TextInputEditText deviceNameInput, TextInputLayout deviceNameLayout,
            OneLineItemView deviceRegistrationInstructions, NetworkOverlayView networkOverlay) {
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.continueButton = continueButton;
        this.deviceNameInput = deviceNameInput;
        this.deviceNameLayout = deviceNameLayout;
        this.deviceRegistrationInstructions = deviceRegistrationInstructions;
        this.networkOverlay = networkOverlay;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attaching, so no container layout params are
     * applied to the root.
     */
    public static MfaCodeVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MfaCodeVerificationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand keeps the returned view as the layout
        // root rather than the parent. A true attachToParent flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mfa_code_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MfaCodeVerificationBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The id is assigned before each lookup so that a break leaves it pointing at the absent
        // view. Checks run top to bottom, so when both the code input and the continue button are
        // absent, the error names the code input.
        missingId: {
            id = R.id.codeInput;
            TextInputEditText codeInput = (TextInputEditText) rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.codeLayout;
            TextInputLayout codeLayout = (TextInputLayout) rootView.findViewById(id);
            if (codeLayout == null) {
                break missingId;
            }

            id = R.id.continueButton;
            MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.deviceNameInput;
            TextInputEditText deviceNameInput = (TextInputEditText) rootView.findViewById(id);
            if (deviceNameInput == null) {
                break missingId;
            }

            id = R.id.deviceNameLayout;
            TextInputLayout deviceNameLayout = (TextInputLayout) rootView.findViewById(id);
            if (deviceNameLayout == null) {
                break missingId;
            }

            id = R.id.deviceRegistrationInstructions;
            OneLineItemView deviceRegistrationInstructions = (OneLineItemView) rootView.findViewById(id);
            if (deviceRegistrationInstructions == null) {
                break missingId;
            }

            id = R.id.networkOverlay;
            NetworkOverlayView networkOverlay = (NetworkOverlayView) rootView.findViewById(id);
            if (networkOverlay == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, since this cast throws ClassCastException
            // otherwise.
            return new MfaCodeVerificationBinding((RelativeLayout) rootView, codeInput, codeLayout,
                    continueButton, deviceNameInput, deviceNameLayout, deviceRegistrationInstructions,
                    networkOverlay);
        }
        // Resolving the id to its resource name puts a readable view name in the message rather
        // than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
