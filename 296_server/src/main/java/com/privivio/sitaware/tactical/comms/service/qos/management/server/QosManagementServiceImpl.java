/*
 * Keeps a cache of QoS configurations keyed by network ID and data type, filled from settings at
 * construction and lazily from defaults. The whole cache is written back with a delayed
 * asynchronous write after every change or new entry. Network application services register with
 * it, and the first service to register a data type owns it. Every service is sent the QoS of each
 * of its data types on every known network, both when it registers and when a network is added;
 * these sends run on the executor. setQosConfiguration enforces dependency rules between data
 * types before notifying the owner and caching the value. All mutable state is guarded by mutex,
 * and the shutdown flag suppresses persistence and network-deletion handling.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.server;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.QosSettingConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.QosSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.NetworkApplication;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the QosManagementService that persists configuration
 * when changes are made.
 */
public class QosManagementServiceImpl implements QosManagementService {

    private static final Logger logger = LoggerFactory.getLogger(QosManagementServiceImpl.class);

    /**
     * Delay passed to every writeSettingAsynchronous call made by persistConfiguration.
     */
    private static final int CONFIGURATION_WRITE_DELAY = 10000;

    /**
     * Argument name used in the null-check messages for network IDs.
     */
    public static final String NETWORK_ID = "networkId";

    // Mutex
    private final Object mutex = new Object();

    // Services used
    private final ConfigurationService configurationService;
    private final StcManager stcManager;

    // Internal types
    private final QosConfiguration defaultQosConfiguration;
    /**
     * Built from the DEFAULT_UNKNOWN_NETWORK setting with the network part of each row dropped. If
     * rows for one data type carry different network IDs, only one of them survives here.
     */
    private final Map<String, QosConfiguration> defaultDataTypeQosValuesForUnknownNetworks; // Data Type -> QosConfiguration
    /**
     * Every entry is persisted. Entries are added by setQosConfiguration and by
     * getOrCreateDataTypeQos, and removed when a network is deleted.
     */
    private final Map<NetworkDataTypeKey, QosConfiguration> qosConfigurations; // (Network ID + Data Type) -> QosConfiguration
    /**
     * Registering a second service with the same ID replaces the entry here, while
     * networkApplications gains another element.
     */
    private final Map<String, NetworkApplicationService> networkApplicationServices = new HashMap<>(); // Network Application Service ID -> Network Application Service
    /**
     * Holds only the first service that registered each data type; later registrants of the same
     * data type are not stored.
     */
    private final Map<String, NetworkApplicationService> dataTypeNetworkApplicationService = new HashMap<>(); // Data Type -> Network Application Service
    /**
     * Descriptors built at registration; callers only ever receive a copy.
     */
    private final List<NetworkApplication> networkApplications = new ArrayList<>(); // Only for getting app. services

    // State
    private boolean frameworkIsShuttingDown = false;

    // Internals
    private final ExecutorService executorService;

    /**
     * Constructor: Injects dependencies, including the executor service
     *
     * @param configurationService Configuration Service implementation
     * @param stcManager STC Manager implementation
     * @param executorService Executor service
     */
    QosManagementServiceImpl(ConfigurationService configurationService,
        StcManager stcManager,
        ExecutorService executorService) {
        // Accepts the executor that runs the asynchronous setQos notifications.
        this.executorService = executorService;
        this.configurationService = configurationService;
        this.stcManager = stcManager;

        // Internal data types
        defaultQosConfiguration = readDefaultQos(this.configurationService);
        // Both default sets are fixed after this point, which lets getDefaultDataTypeQos read them
        // without the lock.
        defaultDataTypeQosValuesForUnknownNetworks = readDefaultDataType(this.configurationService);
        // Loading does not persist anything; the first write happens on the first change or lazily
        // created entry.
        qosConfigurations = readQosConfigurations(this.configurationService);

        // Listener (start listening last)
        setupNetworkListener(stcManager);
    }

    /**
     * Constructor: Injects dependencies
     *
     * @param configurationService Configuration Service implementation
     * @param stcManager STC Manager implementation
     */
    QosManagementServiceImpl(ConfigurationService configurationService, StcManager stcManager) {
        // Notifications run on the shared main executor.
        this(configurationService, stcManager, ExecutorServiceFactory.getMainExecutorService());
    }

    @Override
    public void registerNetworkApplicationService(NetworkApplicationService networkApplicationService) {
        networkApplicationServiceRegistered(networkApplicationService);
    }

    @Override
    public QosConfiguration getQosConfiguration(String dataType, String networkId) {
        ArgumentValidation.assertNotNull("dataType", dataType);
        ArgumentValidation.assertNotNull(NETWORK_ID, networkId);

        synchronized (mutex) {
            // A missing entry is created from defaults and persisted, so even this read can
            // trigger a settings write.
            return getOrCreateDataTypeQos(dataType, networkId);
        }
    }

    @Override
    public List<QosConfiguration> getQosConfigurationForNetworkApplication(String networkApplicationId) {
        ArgumentValidation.assertNotNull("networkApplicationId", networkApplicationId);

        List<QosConfiguration> qosConfigurationList = new ArrayList<>();

        synchronized (mutex) {
            NetworkApplicationService networkApplicationService = networkApplicationServices.get(networkApplicationId);
            if (networkApplicationService == null) {
                // Only IDs of services passed to networkApplicationServiceRegistered are known.
                throw new IllegalArgumentException(String.format("Unknown Network Application Service with ID: %s.", networkApplicationId));
            }

            // One entry per data type of the service for each network the STC manager currently
            // reports. For example, 2 data types on 3 networks give 6 entries, and any missing
            // ones are created from defaults.
            for (NetworkConfiguration networkConfiguration : stcManager.getNetworkConfigurations()) {
                qosConfigurationList.addAll(getDataTypeQosForNetworkApplicationInternal(networkApplicationService, networkConfiguration.getNetworkId()));
            }
        }

        return qosConfigurationList;
    }

    /**
     * Gets the {@link QosConfiguration}'s all the Network Application's data types currently have on a specific
     * network with a specific ID.
     *
     * @param networkId The network ID that the Network Application's data types should have their QoS configuration
     * retrieved for
     * @return The QoS configurations for the data types the Network Application has registered on the network.
     */
    @Override
    public List<QosConfiguration> getQosConfigurationForNetworkApplication(String networkApplicationId, String networkId) {
        ArgumentValidation.assertNotNull("networkApplicationId", networkApplicationId);
        ArgumentValidation.assertNotNull(NETWORK_ID, networkId);

        synchronized (mutex) {
            NetworkApplicationService networkApplicationService = networkApplicationServices.get(networkApplicationId);
            if (networkApplicationService == null) {
                throw new IllegalArgumentException(String.format("Unknown Network Application Service with ID: %s.", networkApplicationId));
            }
            // The network ID is not checked against the STC manager's networks, so entries are
            // created for whatever ID is passed.
            return getDataTypeQosForNetworkApplicationInternal(networkApplicationService, networkId);
        }
    }

    private List<QosConfiguration> getDataTypeQosForNetworkApplicationInternal(NetworkApplicationService networkApplicationService, String networkId) {
        List<QosConfiguration> qosConfigurationList = new ArrayList<>();
        // Result order follows the service's getDataTypes iteration order.
        for (String dataType : networkApplicationService.getDataTypes()) {
            qosConfigurationList.add(getOrCreateDataTypeQos(dataType, networkId));
        }
        return qosConfigurationList;
    }

    @Override
    public List<QosConfiguration> getQosConfigurationForNetwork(String networkId) {
        ArgumentValidation.assertNotNull(NETWORK_ID, networkId);

        List<QosConfiguration> qosConfigurationList = new ArrayList<>();

        synchronized (mutex) {
            // Returns only entries already cached and creates none, so data types never looked up
            // on this network are absent. The cached objects themselves are returned.
            for (QosConfiguration configuredQosConfiguration : qosConfigurations.values()) {
                if (configuredQosConfiguration.getNetworkId().equals(networkId)) {
                    qosConfigurationList.add(configuredQosConfiguration);
                }
            }
        }

        return qosConfigurationList;
    }

    @Override
    public void setQosConfiguration(QosConfiguration qosConfiguration) {
        ArgumentValidation.assertNotNull("dataTypeQos", qosConfiguration);

        synchronized (mutex) {
            // Compares against the cached entry; a value equal to it returns here without any
            // checks, notification or write.
            if (!isChanged(qosConfiguration)) {
                // Listening on networks being added will later emit data types on them. It is therefore important
                // to not notify about data types that are already in a specific state. This is only true for per network
                // data type QOS - not default data type QOS for unknown networks.
                return;
            }

            // The owner is null when no registered service declared this data type. In that case
            // the enable check and the notification are skipped, but the value is still cached and
            // persisted.
            NetworkApplicationService dataTypeOwner = dataTypeNetworkApplicationService.get(qosConfiguration.getDataType());

            // Enable -> Enable dependencies, disable -> disable dependencies
            if (qosConfiguration.isEnabled()) {
                if (dataTypeOwner != null) {
                    // The check can create and persist default entries for dependencies even when
                    // it then throws and the change is rejected.
                    assertDataTypeDependenciesEnabledOnNetwork(qosConfiguration.getDataType(), dataTypeOwner.getDataTypeDependencies(), qosConfiguration.getNetworkId());
                }
            } else {
                // This must be tested even if data type is unknown, because other data types depend on it
                assertNoEnabledDependenciesOnThisDataTypeOnNetwork(qosConfiguration.getDataType(), qosConfiguration.getNetworkId());
            }

            // Notify
            if (dataTypeOwner != null) {
                // Called directly on the caller's thread while the mutex is held, unlike the
                // executor-based notifications. An exception here propagates, and the value is
                // then neither cached nor persisted.
                dataTypeOwner.setQos(qosConfiguration);
            }

            // Cache and persist
            qosConfigurations.put(new NetworkDataTypeKey(qosConfiguration.getNetworkId(), qosConfiguration.getDataType()), qosConfiguration);
            // Replaces any earlier entry for the same network and data type.
            persistConfiguration();
        }
    }

    @Override
    public List<NetworkApplication> getNetworkApplications() {
        synchronized (mutex) {
            // A copy, so callers cannot alter the registry or see later registrations.
            return new ArrayList<>(networkApplications);
        }
    }

    @Override
    public Set<String> getDataTypes() {
        synchronized (mutex) {
            // Contains only data types that have an owner.
            return new HashSet<>(dataTypeNetworkApplicationService.keySet());
        }
    }

    @Override
    public QosConfiguration getDefaultDataTypeQos(String dataType) {
        // Falls back to the single wildcard configuration when the data type has no specific
        // default. Its data type and network ID are "*", so callers copy only its enabled flag and
        // reservations.
        QosConfiguration defaultValue = defaultDataTypeQosValuesForUnknownNetworks.get(dataType);

        if (defaultValue == null) {
            defaultValue = defaultQosConfiguration;
        }
        return defaultValue;
    }

    /**
     * Under the mutex, this records the service and its descriptor, pushes current QoS for its
     * data types on existing networks, and then claims ownership of each unclaimed data type.
     */
    void networkApplicationServiceRegistered(NetworkApplicationService networkApplicationService) {
        synchronized (mutex) {
            // The same ID replaces the map entry, but networkApplications still gets an extra
            // descriptor.
            networkApplicationServices.put(networkApplicationService.getNetworkApplicationServiceId(), networkApplicationService);

            // Adding network application
            networkApplications.add(new NetworkApplication(networkApplicationService.getNetworkApplicationServiceId(),
                    networkApplicationService.getNetworkApplicationServiceDisplayName(),
                    networkApplicationService.getDataTypes(),
                    networkApplicationService.getDataTypeDependencies()));

            // Adding mapping
            for (String dataType : networkApplicationService.getDataTypes()) {
                // Notify about already configured QosConfigurations on existing networks
                for (NetworkConfiguration networkConfiguration : stcManager.getNetworkConfigurations()) {
                    // This runs before the ownership check, so a service whose data type is
                    // already owned by another service is still notified about that data type.
                    final QosConfiguration qosConfiguration = getOrCreateDataTypeQos(dataType, networkConfiguration.getNetworkId());
                    notifyNetworkApplicationOfChangedQosConfiguration(qosConfiguration, networkApplicationService);
                }

                // Adding mapping for dataType (only first come first serve - rest are ignored but
                // network application service is still registered)
                NetworkApplicationService existingNas = dataTypeNetworkApplicationService.get(dataType);
                // On a conflict the first owner is kept and only an error is logged; the rest of
                // the registration stays in place.
                if (existingNas != null) {
                    logger.error("Data Type '{}' is already registered by another network application service. " +
                            "First registered network application service id '{}', name '{}', " +
                            "conflicting network application service id '{}', name '{}'. " +
                            "Discarding data type registration of conflicting network application service.",
                            dataType,
                            existingNas.getNetworkApplicationServiceId(),
                            existingNas.getNetworkApplicationServiceDisplayName(),
                            networkApplicationService.getNetworkApplicationServiceId(),
                            networkApplicationService.getNetworkApplicationServiceDisplayName());
                } else {
                    dataTypeNetworkApplicationService.put(dataType, networkApplicationService);
                }
            }
        }
    }

    /**
     * Taken under the mutex so that the listener and persistConfiguration, which read the flag
     * while holding it, see the change. The flag is never reset.
     */
    void frameworkIsShuttingDown() {
        synchronized (mutex) {
            frameworkIsShuttingDown = true;
        }
    }

    /**
     * Callers must hold the mutex. For example, the first call for data type a on network n1
     * copies the default's enabled flag and reservations into a new entry, caches it and persists.
     * Later calls return that same object.
     */
    private QosConfiguration getOrCreateDataTypeQos(String dataType, String networkId) {
        // Getting qos settings or creating if missing
        NetworkDataTypeKey key = new NetworkDataTypeKey(networkId, dataType);
        QosConfiguration qosConfiguration = qosConfigurations.get(key);
        if (qosConfiguration == null) {
            QosConfiguration defaultValue = getDefaultDataTypeQos(dataType);
            qosConfiguration = new QosConfiguration(dataType, networkId,
                    defaultValue.isEnabled(),
                    defaultValue.getBandwidthReservations());
            qosConfigurations.put(key, qosConfiguration);
            // Each created entry rewrites the whole cache to settings.
            persistConfiguration();
        }
        return qosConfiguration;
    }

    private void setupNetworkListener(StcManager stcManager) {
        // Every callback that touches state takes the mutex, because it can run alongside the
        // public methods.
        stcManager.addNetworkListener(new NetworkListener() {
            @Override
            public void networkTypeAdded(String type) {
                //Not needed
            }

            @Override
            public void networkTypeRemoved(String type) {
                //Not needed
            }

            @Override
            public void networkConfigurationAdded(NetworkConfiguration networkConfiguration) {
                synchronized (mutex) {
                    for (NetworkApplicationService networkApplicationService : networkApplicationServices.values()) {
                        for (String dataType : networkApplicationService.getDataTypes()) {
                            // Covers every data type of every registered service, including data
                            // types owned by another service. The sends are queued on the
                            // executor.
                            final QosConfiguration qosConfiguration = getOrCreateDataTypeQos(dataType, networkConfiguration.getNetworkId());
                            notifyNetworkApplicationOfChangedQosConfiguration(qosConfiguration, networkApplicationService);
                        }
                    }
                }
            }

            @Override
            public void networkConfigurationUpdated(NetworkConfiguration old, NetworkConfiguration updated) {
                // We don't care when a configuration is updated
            }

            @Override
            public void networkConfigurationDeleted(String networkType, String networkId) {
                synchronized (mutex) {
                    // During shutdown the cache is left untouched, so networks reported as deleted
                    // keep their entries.
                    if (frameworkIsShuttingDown) {
                        return;
                    }

                    // Keys are gathered first and removed afterwards, because removing from the
                    // map while iterating its entry set with a for-each loop would throw
                    // ConcurrentModificationException.
                    List<NetworkDataTypeKey> toRemove = new ArrayList<>();
                    for (Map.Entry<NetworkDataTypeKey, QosConfiguration> entry : qosConfigurations.entrySet()) {
                        if (entry.getValue().getNetworkId().equals(networkId)) {
                            toRemove.add(entry.getKey());
                        }
                    }

                    for (NetworkDataTypeKey key : toRemove) {
                        qosConfigurations.remove(key);
                    }
                    // Persists even when no entry matched the network.
                    persistConfiguration();
                }
            }
        });
    }

    private void notifyNetworkApplicationOfChangedQosConfiguration(final QosConfiguration qosConfiguration, final NetworkApplicationService nas) {
        // The task runs outside the mutex and holds the cached configuration object. Exceptions
        // from the service are caught and logged so that one failing service does not break the
        // task.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    nas.setQos(qosConfiguration);
                } catch (Exception e) {
                    logger.error(String.format("Failed notifying NetworkApplicationService '%s' about QosConfiguration change '%s'.",
                        nas.getNetworkApplicationServiceDisplayName(), qosConfiguration), e);
                }
            }
        });
    }

    private QosConfiguration readDefaultQos(ConfigurationService configurationService) {
        QosSettingConfiguration qosDefault = configurationService.readSetting(QosSettings.DEFAULT_UNKNOWN);
        // The wildcard fallback has a single reservation built from the setting's priority and
        // minimum percentage.
        return new QosConfiguration("*", "*", qosDefault.isEnabled(), Collections.singletonList(new BandwidthReservation(qosDefault.getPriority(), qosDefault.getMinimumReservationPct())));
    }

    /**
     * Reads defaults for specific data types.
     */
    private Map<String, QosConfiguration> readDefaultDataType(ConfigurationService configurationService) {
        QosSettingConfiguration[] qosUnknownNetworkDefaults = configurationService.readSetting(QosSettings.DEFAULT_UNKNOWN_NETWORK);

        Map<String, QosConfiguration> dataTypeDefaultQosMap = new HashMap<>();

        for (Map.Entry<NetworkDataTypeKey, QosConfiguration> entry : parseConfiguration(qosUnknownNetworkDefaults).entrySet()) {
            // Only the data type is kept as the key; the network ID of each row is discarded.
            dataTypeDefaultQosMap.put(entry.getKey().dataType, entry.getValue());
        }

        return dataTypeDefaultQosMap;
    }

    private Map<NetworkDataTypeKey, QosConfiguration> readQosConfigurations(ConfigurationService configurationService) {
        // The same row format that persistConfiguration writes.
        QosSettingConfiguration[] qosConfigurationsRead = configurationService.readSetting(QosSettings.NETWORK_DATA_TYPE_QOS);

        return parseConfiguration(qosConfigurationsRead);
    }

    /**
     * Groups setting rows by network and data type, with one reservation per row. For example,
     * rows (n1,a,p1,20,true) and (n1,a,p2,30,false) become one configuration for a on n1 with
     * reservations [p1/20, p2/30].
     */
    private Map<NetworkDataTypeKey, QosConfiguration> parseConfiguration(QosSettingConfiguration[] qosUnknownNetworkDefaults) {
        // Tmp types
        Map<NetworkDataTypeKey, Boolean> isEnabled = new HashMap<>();
        Map<NetworkDataTypeKey, List<BandwidthReservation>> bandwidthReservation = new HashMap<>();
        Map<NetworkDataTypeKey, QosConfiguration> qosMap = new HashMap<>();

        // Null input gives an empty map instead of failing.
        if (qosUnknownNetworkDefaults == null) {
            return qosMap;
        }

        // Parse multiple priorities for one data types
        for (QosSettingConfiguration conf : qosUnknownNetworkDefaults) {
            NetworkDataTypeKey key = new NetworkDataTypeKey(conf.getNetworkId(), conf.getDataType());

            // For a key that appears in several rows, the enabled flag of the last row wins; in
            // the example above it becomes false.
            isEnabled.put(key, conf.isEnabled());

            List<BandwidthReservation> reservations = bandwidthReservation.get(key);
            if (reservations == null) {
                reservations = new ArrayList<>();
                bandwidthReservation.put(key, reservations);
            }

            reservations.add(new BandwidthReservation(conf.getPriority(), conf.getMinimumReservationPct()));
        }

        // Build data type Qos (now that information is ready)
        Map<NetworkDataTypeKey, QosConfiguration> dataTypes = new HashMap<>();
        for (Map.Entry<NetworkDataTypeKey, List<BandwidthReservation>> entry : bandwidthReservation.entrySet()) {
            // isEnabled and bandwidthReservation are filled with the same keys, so the lookup
            // always finds a value.
            QosConfiguration value = new QosConfiguration(entry.getKey().dataType, entry.getKey().networkId, isEnabled.get(entry.getKey()), entry.getValue());
            dataTypes.put(entry.getKey(), value);
        }


        return dataTypes;
    }

    private void persistConfiguration() {
        // Writes are skipped for good once shutdown starts.
        if (frameworkIsShuttingDown) {
            return; // Disregard persist as system is shutting down anyways
        }

        // Flattens each configuration into one row per reservation, repeating its enabled flag.
        // This is the inverse of parseConfiguration.
        List<QosSettingConfiguration> configurationItems = new ArrayList<>();
        for (QosConfiguration qosConfiguration : qosConfigurations.values()) {
            for (BandwidthReservation bandwidthReservation : qosConfiguration.getBandwidthReservations()) {
                configurationItems.add(new QosSettingConfiguration(qosConfiguration.getNetworkId(),
                         qosConfiguration.getDataType(),
                         bandwidthReservation.getPriority(),
                         bandwidthReservation.getMinimumBandwidthReservationPct(),
                         qosConfiguration.isEnabled()));
            }
        }
        // The full cache is written each time, never just the changed entry.
        configurationService.writeSettingAsynchronous(
                QosSettings.NETWORK_DATA_TYPE_QOS,
                configurationItems.toArray(new QosSettingConfiguration[0]),
                CONFIGURATION_WRITE_DELAY);
    }

    /**
     * A null or empty dependency set always passes. Otherwise every disabled dependency is
     * gathered and reported in one exception. For example, with dependencies {a,b} and b disabled,
     * the message lists [b].
     */
    private void assertDataTypeDependenciesEnabledOnNetwork(String dataTypeRequiringDependencies, Set<String> dataTypeDependencies, String networkId) {
        if (dataTypeDependencies == null || dataTypeDependencies.isEmpty()) {
            return; // No dependencies to check
        }

        List<String> notEnabledDataTypes = new ArrayList<>();
        for (String dataType : dataTypeDependencies) {
            QosConfiguration qosConfiguration = getOrCreateDataTypeQos(dataType, networkId);

            if (!qosConfiguration.isEnabled()) {
                notEnabledDataTypes.add(qosConfiguration.getDataType());
            }
        }

        // Assert all data types are enabled
        if (!notEnabledDataTypes.isEmpty()) {
            throw new IllegalStateException(String.format("DataType '%s' depends on '%s' data types being enabled, but '%s' was disabled.",
                    dataTypeRequiringDependencies,
                    dataTypeDependencies.toString(),
                    notEnabledDataTypes.toString()));
        }
    }

    /**
     * For each service that declares a dependency on dataType, the service counts as active on the
     * network if any of its own data types is enabled there. All data types of each active service
     * are reported. Looking them up may create and persist default entries.
     */
    private void assertNoEnabledDependenciesOnThisDataTypeOnNetwork(String dataType, String networkId) {
        List<String> dependentEnabledDataTypes = new ArrayList<>();
        for (NetworkApplicationService nas : networkApplicationServices.values()) {
            if (nas.getDataTypeDependencies().contains(dataType)) {
                boolean allNasDataTypesEnabled = true;
                for (String nasDataType : nas.getDataTypes()) {
                    if (getOrCreateDataTypeQos(nasDataType, networkId).isEnabled()) {
                        // Despite its name, the flag becomes false as soon as one data type is
                        // enabled, so false means the service is active.
                        allNasDataTypesEnabled = false;
                        break; // Found an enabled dependent data type, enough to check for breakage on this data type on this network
                    }
                }

                if (!allNasDataTypesEnabled) {
                    // Dependent data type has at least 1 enabled data type - we must break out and alert!
                    dependentEnabledDataTypes.addAll(nas.getDataTypes());
                }
            }
        }

        // If enabled dependent data types exist, throw exception
        if (!dependentEnabledDataTypes.isEmpty()) {
            throw new IllegalStateException(String.format("It is not possible to disable data type '%s' on network '%s' " +
                    "as '%s' is enabled and depends on it. Please disabled the dependent data types on the network first.",
                    dataType,
                    networkId,
                    dependentEnabledDataTypes.toString()));
        }
    }

    /**
     * A missing cache entry counts as changed. Reservations are compared by size and then by
     * contains, so order is ignored; for example, existing [A,B] and change [B,A] count as
     * unchanged.
     */
    private boolean isChanged(QosConfiguration change) {
        QosConfiguration existing = qosConfigurations.get(new NetworkDataTypeKey(change.getNetworkId(), change.getDataType()));

        if (existing == null) {
            return true;
        }

        if (existing.isEnabled() != change.isEnabled()) {
            return true;
        }

        if (existing.getBandwidthReservations().size() != change.getBandwidthReservations().size()) {
            return true;
        }

        for (BandwidthReservation bandwidthReservation : existing.getBandwidthReservations()) {
            if (!change.getBandwidthReservations().contains(bandwidthReservation)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Map key combining network ID and data type. Both parts must be non-null, because equals and
     * hashCode dereference them.
     */
    private static class NetworkDataTypeKey {
        private final String networkId;
        private final String dataType;

        private NetworkDataTypeKey(String networkId, String dataType) {
            this.networkId = networkId;
            this.dataType = dataType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NetworkDataTypeKey that = (NetworkDataTypeKey) o;

            if (!networkId.equals(that.networkId)) return false;
            return dataType.equals(that.dataType);

        }

        @Override
        public int hashCode() {
            int result = networkId.hashCode();
            // The usual 31-based hash combination, consistent with equals comparing both fields.
            result = 31 * result + dataType.hashCode();
            return result;
        }
    }
}
