package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitStatusConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.status.StatusItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provider that stores the configured status items and converts them to status items.
 */
@Singleton
public class StatusConfigurationProvider {

    /**
     * Stays null until setStatusConfiguration is called, and the methods below treat null
     * differently.
     */
    private StatusConfiguration statusConfiguration;

    @Inject
    public StatusConfigurationProvider() {
    }

    /**
     * Throws IllegalStateException while no configuration is set, unlike isFirstIndexTrafficLight,
     * which returns false.
     */
    public List<StatusItem> getStatusItems() {
        if (statusConfiguration == null) {
            throw new IllegalStateException("No status configuration available. STC is probably not connected");
        }

        return UnitStatusConverter.fromUnitStatusItems(statusConfiguration.getStatusItem());
    }

    public void setStatusConfiguration(StatusConfiguration statusConfiguration) {
        this.statusConfiguration = statusConfiguration;
    }

    /**
     * Checks if a status with a value type of 0 is found at index 0.
     * @return true if a status with value type 0 and index 0 can be found.
     */
    public boolean isFirstIndexTrafficLight() {
        if (statusConfiguration == null) {
            return false;
        }

        // One item that meets both conditions is enough, wherever it sits in the list.
        return statusConfiguration.getStatusItem()
                .stream()
                .anyMatch(item -> item.getValueType() == 0L && item.getIndex() == 0);
    }
}
