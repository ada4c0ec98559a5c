/*
 * Holds one feature's state as mapped from the features JSON: an enabled flag that defaults to
 * true and an ordered list of capability names. Jackson fills and writes it through the getters
 * and setters.
 */
package com.privivio.sitaware.framework.configuration.internalapi.features;

import java.util.ArrayList;
import java.util.List;

class FeatureInfo {

    private boolean isEnabled = true;
    /**
     * getCapabilities hands out this list itself, so Features edits it in place.
     */
    private List<String> capabilities = new ArrayList<>();

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }

    public void addCapability(String capability) {
        capabilities.add(capability);
    }

    public void setCapabilities(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    public boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }
}
