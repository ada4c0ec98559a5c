package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.Collections;
import java.util.Set;

/**
 * Exposes the units to QoS management as one data type, "UNITS", with no dependencies on other
 * data types. QoS changes are forwarded to the unit service.
 */
public class UnitNetworkApplicationService implements NetworkApplicationService {

    static final String DATA_TYPE = "UNITS";

    private final UnitServiceImpl unitService;

    public UnitNetworkApplicationService(UnitServiceImpl unitService) {
        this.unitService = unitService;
    }

    @Override
    public String getNetworkApplicationServiceId() {
        return "UnitService";
    }

    @Override
    public String getNetworkApplicationServiceDisplayName() {
        return "Units";
    }

    @Override
    public Set<String> getDataTypes() {
        return Collections.singleton(DATA_TYPE);
    }

    @Override
    public Set<String> getDataTypeDependencies() {
        return Collections.emptySet();
    }

    @Override
    public void setQos(QosConfiguration qosConfiguration) {
        unitService.updateQos(qosConfiguration);
    }
}
