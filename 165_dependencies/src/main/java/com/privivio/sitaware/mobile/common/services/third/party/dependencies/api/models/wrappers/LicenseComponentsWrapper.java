/*
 * Maps the top-level object of the components file to its list of LicenseComponent entries, which
 * getComponents reads.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of components.json: {"components": [...]}.
 */
public class LicenseComponentsWrapper implements LicenseWrapper {

    /**
     * Starts as an empty list, so JSON that lacks this key gives an empty list, not null.
     */
    private List<LicenseComponent> components = new ArrayList<>();

    public List<LicenseComponent> getComponents() {
        return components;
    }
}
