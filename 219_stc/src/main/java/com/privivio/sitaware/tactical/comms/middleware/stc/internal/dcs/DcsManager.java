package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;

import java.util.Comparator;
import java.util.concurrent.Future;

/**
 * Creates and removes the DCSs of the STC and tells them how to synchronise on each network.
 */
public interface DcsManager extends StoppableService2 {

    /**
     * Creates the DCS, or returns the one that exists for the id. Null arguments take the default
     * of the setting for the DCS.
     *
     * @return the DCS, or null when it could not be created
     */
    <T extends DcsObject<V>, V> DcsHandle<T, V> joinDcs(Class<? super T> beanClass, NetworkServiceId id,
            DcsEncoderFactory<T, V> factory, Comparator<T> comparator, DcsObjectNetworkFilter<T, V> objectFilter,
            Integer retentionPeriodInSeconds, CustomFieldMapper<T> customFieldMapper, DcsStorageType storageType);

    /**
     * Stops the DCS and forgets it; its stored objects are removed when clearData is set.
     */
    Future<Void> leaveDcs(NetworkServiceId id, boolean clearData);

    boolean hasDcs(NetworkServiceId id);

    /**
     * Sets how the DCS of the association synchronises on its network.
     */
    void associate(DcsNetworkAssociation association);

    void removeAssociation(NetworkServiceId id, String networkId);
}
