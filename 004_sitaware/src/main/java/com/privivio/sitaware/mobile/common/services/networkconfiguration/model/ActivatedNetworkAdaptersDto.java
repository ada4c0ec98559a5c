package com.privivio.sitaware.mobile.common.services.networkconfiguration.model;

import java.util.Collections;
import java.util.List;

/**
 * Data Transfer Object for activating NetworkAdapters.
 */
public class ActivatedNetworkAdaptersDto {
    /**
     * Either list stays null after the no-arg constructor or a null setter call. The getters
     * replace null with an empty list.
     */
    private List<String> activatedAdapters;
    private List<String> deactivatedAdapters;

    /**
     * Constructor for ActivatedNetworkAdaptersDto
     */
    public ActivatedNetworkAdaptersDto() {
    }

    /**
     * Constructor for ActivatedNetworkAdaptersDto for setting all fields.
     *
     * @param activatedAdapters   the activated adapters
     * @param deactivatedAdapters the deactivated adapters
     */
    public ActivatedNetworkAdaptersDto(List<String> activatedAdapters, List<String> deactivatedAdapters) {
        this.activatedAdapters = activatedAdapters;
        this.deactivatedAdapters = deactivatedAdapters;
    }

    /**
     * Gets activated adapters. A never null response is guaranteed, empty list if none.
     *
     * @return the activated adapters
     */
    public List<String> getActivatedAdapters() {
        if (activatedAdapters == null) {
            // The empty list is kept in the field, so later calls return the same instance. It is
            // immutable, so callers cannot add to it.
            activatedAdapters = Collections.emptyList();
        }
        return activatedAdapters;
    }

    /**
     * Sets activated adapters.
     *
     * @param activatedAdapters the activated adapters
     */
    public void setActivatedAdapters(List<String> activatedAdapters) {
        this.activatedAdapters = activatedAdapters;
    }

    /**
     * Gets deactivated adapters. A never null response is guaranteed, empty list if none.
     *
     * @return the deactivated adapters
     */
    public List<String> getDeactivatedAdapters() {
        if (deactivatedAdapters == null) {
            // Null becomes a stored, immutable empty list, the same as for activated adapters.
            deactivatedAdapters = Collections.emptyList();
        }
        return deactivatedAdapters;
    }

    /**
     * Sets deactivated adapters.
     *
     * @param deactivatedAdapters the deactivated adapters
     */
    public void setDeactivatedAdapters(List<String> deactivatedAdapters) {
        this.deactivatedAdapters = deactivatedAdapters;
    }
}
