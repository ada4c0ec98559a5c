package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitStatusConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.statusreport.StatusReportChangeNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.status.StatusReport;
import com.privivio.sitaware.mobile.common.services.unitclient.status.UnitStatus;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of status specific methods.
 */
@Singleton
public class StatusServiceProvider {

    private final StatusConfigurationProvider statusConfigurationProvider;
    private final UnitModel unitModel;
    private final UnitService unitService;
    /**
     * Maps status notification topics to the last status timestamp seen for each unit.
     * hasProvider, addProvider and getProviderTimeStamp access it under statusLock. The map is
     * synchronized itself too, as UnitUpdateController writes it through getProviders.
     */
    private final Map<String, Long> providers;
    private final Object statusLock = new Object();
    private final TimeProvider timeProvider;

    @Inject
    public StatusServiceProvider(StatusConfigurationProvider statusConfigurationProvider, UnitModel unitModel,
                                 UnitService unitService, TimeProvider timeProvider) {
        this.statusConfigurationProvider = statusConfigurationProvider;
        this.unitModel = unitModel;
        this.unitService = unitService;

        providers = Collections.synchronizedMap(new HashMap<>());
        this.timeProvider = timeProvider;
    }

    /**
     * Returns the report based on the fqn input param
     * @param fqn fqn of the unit to build the report for
     * @return status report based on specified FQN
     */
    public StatusReport getStatusReportByFqn(String fqn) {
        // Returns null for an unknown FQN. Otherwise it records the unit's last status update time
        // under its full notification topic before building the report.
        Unit currentUnit = unitModel.getUnitByFqn(fqn);
        if (currentUnit == null) {
            return null;
        }

        String statusProviderKey = StatusReportChangeNotification.getFullTopic(currentUnit.getFQN());
        synchronized (statusLock) {
            getProviders().put(statusProviderKey, currentUnit.getLastStatusUpdateTimeStamp());
        }

        StatusReport statusReport = new StatusReport();
        // Throws IllegalStateException if no status configuration has been set.
        statusReport.setItems(statusConfigurationProvider.getStatusItems());
        statusReport.setOwnStatus(UnitStatusConverter.toUnitStatus(currentUnit));
        statusReport.setSubordinatesStatus(UnitStatusConverter.toUnitStatus(unitModel.getSubordinateUnits(currentUnit)));

        return statusReport;
    }

    /**
     * Adds provider and sets the time to that of the current unit.
     * @param providerKey key to be given to the provider
     * @param fqn fqn of the provider to be added
     */
    public void addProvider(String providerKey, String fqn) {
        synchronized (statusLock) {
            // A provider that already exists keeps its timestamp. A new one gets the unit's last
            // status time, or 0 when the FQN is unknown.
            Unit currentUnit = unitModel.getUnitByFqn(fqn);
            // Java monitors are reentrant, so hasProvider can take statusLock again here without
            // blocking.
            if (!hasProvider(providerKey)) {
                Long timestamp = currentUnit != null ? currentUnit.getLastStatusUpdateTimeStamp().longValue() : 0L;
                providers.put(providerKey, timestamp);
            }
        }
    }

    /**
     * @param providerKey key of the provider
     * @return boolean if provider already exists
     */
    public boolean hasProvider(String providerKey) {
        if (providerKey == null) {
            return false;
        }

        synchronized (statusLock) {
            return providers.containsKey(providerKey);
        }
    }

    /**
     * Updates units status
     * @param status to be sent
     * @return the last status update timestamp of the updated unit
     */
    public long sendUnitStatus(UnitStatus status) {
        // Throws StcNotConnectedException when not connected and IllegalStateException for an
        // unknown FQN, before anything is changed.
        Unit currentUnit = checkUnit(status.getFqn());

        long currentTimeStamp = timeProvider.getTime();

        String statusProviderKey = StatusReportChangeNotification.getFullTopic(currentUnit.getFQN());
        // The provider timestamp is set to the send time before updateUnit is called, so it is
        // recorded even if that call throws.
        synchronized (statusLock) {
            getProviders().put(statusProviderKey, currentTimeStamp);
        }

        List<Status> newStatus = UnitStatusConverter.fromStatus(status.getStatus());

        // Replaces the whole status list of the model's unit object instead of merging into it.
        currentUnit.getStatus().clear();
        currentUnit.getStatus().addAll(newStatus);

        currentUnit.setLastStatusUpdateTimeStamp(currentTimeStamp);
        Unit returnedUnit = unitService.updateUnit(currentUnit);
        // The unit returned by the service replaces the model entry, and that unit's timestamp is
        // what the caller receives.
        unitModel.replaceUnit(returnedUnit);

        return returnedUnit.getLastStatusUpdateTimeStamp();
    }

    public Unit checkUnit(String fqn) {
        checkStcConnected();
        return getUnit(fqn);
    }

    private Unit getUnit(String fqn) {
        Unit currentUnit = unitModel.getUnitByFqn(fqn);
        if (currentUnit == null) {
            throw new IllegalStateException("No unit set");
        }
        return currentUnit;
    }

    private void checkStcConnected() {
        if (!unitModel.isStcConnected()) {
            throw new StcNotConnectedException("STC is not connected!");
        }
    }

    /**
     * Gets the timestamp stored for a provider
     * @param providerKey key of the provider
     * @return the stored timestamp, or 0 if there is none
     */
    public Long getProviderTimeStamp(String providerKey) {
        if (providerKey == null) {
            return 0L;
        }

        synchronized (statusLock) {
            // A null key and a missing key both yield 0.
            if (providers.get(providerKey) == null) {
                return 0L;
            } else {
                return providers.get(providerKey);
            }
        }
    }

    public Map<String, Long> getProviders() {
        return providers;
    }

    /**
     * Returns an FQN from a topic. Throws an IllegalArgumentException if no valid FQN can be found.
     * Assumes that the original notification topic was the full (status) topic subtracted by the given topicroot
     * @param topic topic of the status change notification
     * @param topicRoot topic root (base topic) of the listener that detected the change
     * @return a valid FQN
     * @throws IllegalArgumentException if no valid FQN is in topic
     */
    public String getFqnFromTopic(String topic, String topicRoot) {
        // topicRoot is applied as a regular expression. Example: topic "status/a.b" with root
        // "status/" splits into "" and "a.b", so "a.b" is returned. A topic without the root
        // yields one element and throws.
        String[] topicElements = topic.split(topicRoot);
        if (topicElements.length != 2) {
            throw new IllegalArgumentException("Topic does not contain a valid fqn: " + topic);
        }
        return topicElements[1];
    }

    public UnitStatus getUnitStatusByFqn(String fqn) {
        Unit currentUnit = unitModel.getUnitByFqn(fqn);
        if (currentUnit == null) {
            return null;
        }

        return UnitStatusConverter.toUnitStatus(currentUnit);
    }

    /**
     * Delegates to the configuration provider, so this returns false while no status configuration
     * is set.
     */
    public boolean isFirstIndexTrafficLight() {
        return statusConfigurationProvider.isFirstIndexTrafficLight();
    }
}
