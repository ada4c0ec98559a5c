package com.privivio.sitaware.tactical.comms.service.zeroize;

import com.privivio.sitaware.framework.mission.MissionId;

import java.util.Collection;
import java.util.Map;

/**
 * Interface that describes the methods that must be implemented by all data providers
 * that should be zeroized.
 *
 */
public interface ZeroizableDataProvider {

    /**
     * Get the data type that the data provider is responsible for.
     *
     * @return The data type.
     */
    ZeroizableDataType getDataType();

    /**
     * Get the missions that the provider has data to be zeroized on.
     *
     * @return The missions.
     */
    Collection<MissionId> getZeroizableMissions();

    /**
     * Get the mission ids with their latest zeroize timestamp.
     *
     * @return The mission ids and their latest zeroize timestamp.
     */
    Map<MissionId, Long> getLastZeroized();

    /**
     * Handle zeroize for all the specified missions on the specified timestamp.
     * The underlying data provider reports the completed zeroizes through
     * the <code>getLastZeroized</code> method.
     *
     * @param timestamp The timestamp to remove the data on.
     * @param missions The missions to remove data on.
     */
    void handleZeroize(long timestamp, Collection<MissionId> missions);

}
