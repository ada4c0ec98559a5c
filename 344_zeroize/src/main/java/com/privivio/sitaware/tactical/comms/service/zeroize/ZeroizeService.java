package com.privivio.sitaware.tactical.comms.service.zeroize;

import java.util.Collection;

/**
 * Service that processes the zeroizable data providers and tells them when to zeroize data.
 *
 */
public interface ZeroizeService {

    /**
     * Whether creation of new zeroizes is allowed.
     * @return whether we are allowed to create new zeroizes
     */
    boolean canCreateZeroizes();

    /**
     * Creates new zeroizes that should be consumed by the underlying data providers.
     *
     * @param zeroizeInfos The zeroize infos on which new zeroizes should be created.
     */
    void createZeroizes(Collection<ZeroizeInfo> zeroizeInfos);

    /**
     * Get the zeroizable data provider for the specified data type
     *
     * @param dataType The data type.
     * @return The corresponding data provider.
     */
    ZeroizableDataProvider getZeroizableDataProvider(ZeroizableDataType dataType);

    /**
     * Get the zeroizable data providers
     *
     * @return The zeroizable data providers.
     */
    Collection<ZeroizableDataProvider> getZeroizableDataProviders();

    /**
     * Add a new zeroizable data provider.
     *
     * @param dataProvider The data provider to be added.
     */
    void addZeroizableDataProvider(ZeroizableDataProvider dataProvider);

    /**
     * Remove a zeroizable data provider.
     *
     * @param dataProvider The data provider to remove.
     */
    void removeZeroizableDataProvider(ZeroizableDataProvider dataProvider);
}
