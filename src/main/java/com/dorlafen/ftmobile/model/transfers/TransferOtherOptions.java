/*
 * Holds the two flags read from the other-account options map, each false unless the map supplies
 * true.
 */
package com.dorlafen.ftmobile.model.transfers;

import java.util.Map;

public class TransferOtherOptions {
    boolean enabled = false;
    boolean lastNameRequired = false;

    public TransferOtherOptions(Map<String, Object> otherOptions) {
        // A null map leaves both flags false. A missing key is also treated as false instead of
        // being unboxed, which would throw.
        if (otherOptions != null) {
            Boolean enabled = (Boolean) otherOptions.get("enabled");
            Boolean lastNameRequired = (Boolean) otherOptions.get("lastNameRequired");

            this.enabled = (enabled == null) ? false : enabled;
            this.lastNameRequired = (lastNameRequired == null) ? false : lastNameRequired;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastNameRequired(boolean lastNameRequired) {
        this.lastNameRequired = lastNameRequired;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLastNameRequired() {
        return lastNameRequired;
    }
}
