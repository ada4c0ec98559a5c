/*
 * Keeps the in-memory view of every network (socket) configuration, maps each configuration id and
 * each network type to its socket factory, and relays changes to registered NetworkListener
 * objects. Per-network maximum file sizes and display names are loaded from ConfigurationService
 * in the constructor, are changed through the add, update and delete methods, and every effective
 * change is written back asynchronously. The id-keyed maps are also written by
 * SocketConfigurationForwarder, which registerSocketFactory attaches to each factory. Listener
 * callbacks never run on the caller's thread: each one is wrapped in a task and submitted to the
 * task queue built from the executor.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkDisplayNameConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkDisplayNameSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SubnetSizeLimitConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.TaskQueueExecutor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ActorExecutors;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.RoutingApi;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages overall network configuration and communicates with the NetworkConfigurationListeners.
 */
class NetworkConfigurationManager {

    private static final Logger log = LoggerFactory.getLogger(NetworkConfigurationManager.class);
    /**
     * Timeout passed with every asynchronous settings write below, ten seconds.
     */
    private static final int WRITE_TIMEOUT_MILLIS = 10000;

    /**
     * Current configuration per socket id; package-visible because SocketConfigurationForwarder
     * adds, replaces and removes entries as factories report changes.
     */
    final Map<String, SocketConfiguration2> socketConfigurations = new ConcurrentHashMap<>();
    /**
     * Factory that owns each socket id, filled by SocketConfigurationForwarder; every id in
     * socketConfigurations is expected to have an entry here, and the readers below throw
     * IllegalStateException otherwise.
     */
    final Map<String, ManagedSocketFactory> socketFactoriesById = new ConcurrentHashMap<>();
    /**
     * At most one factory per network type; registerSocketFactory keeps the first and ignores a
     * different factory for the same type.
     */
    private final Map<String, ManagedSocketFactory> socketFactoriesByType = new ConcurrentHashMap<>();
    /**
     * Maximum transferred file size per network id, loaded from settings and persisted on every
     * change.
     */
    private final Map<String, Integer> maxFileSizes = new ConcurrentHashMap<>();
    /**
     * Display name per network id; a network without an entry has no display name.
     */
    private final Map<String, String> displayNames = new ConcurrentHashMap<>();
    /**
     * Added and removed on the listeners' threads while the socket factories' threads notify them.
     */
    private final Set<NetworkListener> listeners = new CopyOnWriteArraySet<>();
    private final ConfigurationService configurationService;
    /**
     * Stays null until setRoutingTable is called, and updateMaxFileSize skips the routing calls
     * until then.
     */
    private RoutingApi routingTable;
    final SubnetRouter subnetRouter;
    private final TaskQueueExecutor taskQueue;

    /**
     * Uses the shared main executor service for listener notifications.
     */
    NetworkConfigurationManager(ConfigurationService configurationService, SubnetRouter subnetRouter) {
        this(configurationService, ExecutorServiceFactory.getMainExecutorService(), subnetRouter);
    }

    /**
     * Seeds maxFileSizes and displayNames from stored settings; a setting that reads back as null
     * leaves the matching map empty.
     */
    NetworkConfigurationManager(ConfigurationService configurationService, ExecutorService executorService, SubnetRouter subnetRouter) {
        this.configurationService = configurationService;
        this.taskQueue = ActorExecutors.createActor(executorService);
        this.subnetRouter = subnetRouter;

        SubnetSizeLimitConfiguration[] limitConfigurations = configurationService.readSetting(NetworkServiceRoutingSettings.SUBNET_SIZE_LIMIT_CONFIGURATIONS);
        if (limitConfigurations != null) {
            for (SubnetSizeLimitConfiguration limitConfiguration : limitConfigurations) {
                maxFileSizes.put(limitConfiguration.getSocketId(), limitConfiguration.getMaxFileSizeBytes());
            }
        }

        NetworkDisplayNameConfiguration[] displayNameSettings = configurationService.readSetting(NetworkDisplayNameSettings.DISPLAY_NAME_SETTINGS);
        if (displayNameSettings != null) {
            for (NetworkDisplayNameConfiguration config : displayNameSettings) {
                displayNames.put(config.getNetworkId(), config.getDisplayName());
            }
        }
    }

    /**
     * @return A collection of NetworkConfiguration objects of current persistentConfigurations.
     */
    Collection<NetworkConfiguration> getNetworkConfigurations(Locale locale) {
        // The order of the result follows the map's iteration order, not insertion order.
        Collection<NetworkConfiguration> configurations = new ArrayList<>(socketConfigurations.values().size());
        for (SocketConfiguration2 socketConfiguration : socketConfigurations.values()) {
            ManagedSocketFactory factory = socketFactoriesById.get(socketConfiguration.getSocketId());

            // A configuration whose id has no factory makes the whole call fail rather than return
            // a partial list.
            if (factory != null) {
                configurations.add(ConfigurationConverter.toNetworkConfiguration(factory.getSocketType(),
                        socketConfiguration.getSocketConfigurationParameters(),
                        maxFileSizes.get(socketConfiguration.getSocketId()),
                        displayNames.get(socketConfiguration.getSocketId()),
                        locale));
            } else {
                throw new IllegalStateException("No factory matching network configuration: '" + socketConfiguration.getSocketId() + "'.");
            }
        }
        return configurations;
    }

    /**
     * @return A collection of NetworkConfiguration objects of current persistentConfigurations.
     */
    Collection<NetworkConfiguration> getNetworkConfigurations() {
        // Uses the JVM default locale for the conversion.
        return getNetworkConfigurations(Locale.getDefault());
    }

    /**
     * Checks run in this order: a factory must be registered for the type, that factory must be
     * enabled, and the network id must not already exist; each failure throws
     * IllegalStateException before the factory is touched.
     */
    void addNetworkConfiguration(NetworkConfiguration networkConfiguration) {
        ArgumentValidation.assertNotNull("networkConfiguration", networkConfiguration);

        ManagedSocketFactory factory = socketFactoriesByType.get(networkConfiguration.getNetworkType());
        if (factory == null) {
            throw new IllegalStateException("No registered Socket Factory with network type: " + networkConfiguration.getNetworkType());
        }

        if (!factory.isEnabled()) {
            throw new IllegalStateException("The networkId '" + networkConfiguration.getNetworkId() +
                    "' belongs to a Network Type which does not allow dynamic creation/deletion of configurations.");
        }

        if (socketConfigurations.containsKey(networkConfiguration.getNetworkId())) {
            throw new IllegalStateException("A Network Configuration with network id '" + networkConfiguration.getNetworkId() + "' has already been created.");
        }

        // The entry is stored under the id the factory returns, which the duplicate check above
        // assumed equals the requested network id.
        SocketConfiguration2 socketConfiguration = factory.createOrUpdateSocketConfiguration(ConfigurationConverter.toSocketConfigurationParameters(networkConfiguration));
        if (socketConfiguration == null) {
            throw new IllegalStateException("Unable to create socket configuration with id '" + networkConfiguration.getNetworkId() + "'.");
        }
        socketConfigurations.put(socketConfiguration.getSocketId(), socketConfiguration);
        // Both updates persist only on a real change, so adding a network with no display name and
        // no limit writes nothing.
        updateDisplayName(socketConfiguration.getSocketId(), networkConfiguration.getDisplayName());
        updateMaxFileSize(socketConfiguration.getSocketId(), networkConfiguration.getMaxTransferredFileSize());

    }

    /**
     * Convenience method for updating the display name.
     * Any display names registered will be persisted.
     */
    private void updateDisplayName(String networkId, String displayName) {
        // Example with id "net1": a null name removes the entry and persists; "net1" itself or the
        // name already stored returns without persisting; any other name is stored and persisted.
        // A name equal to the id is therefore never stored.
        String currentName = displayNames.get(networkId);

        if (displayName == null) {
            displayNames.remove(networkId);
        } else if (networkId.equals(displayName) || displayName.equals(currentName)) {
            return;
        } else {
            displayNames.put(networkId, displayName);
        }
        persistDisplayNames();
    }

    /**
     * Convenience method for updating the max file size. The routing table, if set, is updated as well.
     * Any differences will be persisted.
     */
    private void updateMaxFileSize(String id, Integer maxFileSize) {
        // Example: stored 1024 and new 1024 returns at once; stored null and new 2048 stores it,
        // calls logEntry on the routing table and persists; stored 1024 and new null removes it,
        // calls log on the routing table and persists; both null does nothing.
        Integer currentMaxFileSize = maxFileSizes.get(id);

        if (currentMaxFileSize == null && maxFileSize == null) {
            return;
        }

        if (currentMaxFileSize != null && currentMaxFileSize.equals(maxFileSize)) {
            return;
        } else if (maxFileSize == null) {
            maxFileSizes.remove(id);
            if (routingTable != null) {
                routingTable.log(id);
            }
        } else {
            maxFileSizes.put(id, maxFileSize);
            if (routingTable != null) {
                routingTable.logEntry(id, maxFileSize);
            }
        }
        persistMaxFileSizes();

    }

    /**
     * Persist the display names.
     */
    private void persistDisplayNames() {
        // Writes the whole map as one array, so the stored setting always replaces the previous
        // full list rather than patching it.
        NetworkDisplayNameConfiguration[] currentNames = new NetworkDisplayNameConfiguration[displayNames.size()];

        int i = 0;
        for (Map.Entry<String, String> nameMapping : displayNames.entrySet()) {
            currentNames[i++] = new NetworkDisplayNameConfiguration(nameMapping.getKey(), nameMapping.getValue());
        }

        configurationService.writeSettingAsynchronous(NetworkDisplayNameSettings.DISPLAY_NAME_SETTINGS,
                currentNames, WRITE_TIMEOUT_MILLIS);
    }

    /**
     * Persist the max file sizes.
     */
    private void persistMaxFileSizes() {
        // Same full-snapshot write as persistDisplayNames, for the size limits.
        SubnetSizeLimitConfiguration[] currentLimits = new SubnetSizeLimitConfiguration[maxFileSizes.size()];

        int i = 0;
        for (Map.Entry<String, Integer> limitMapping : maxFileSizes.entrySet()) {
            currentLimits[i++] = new SubnetSizeLimitConfiguration(limitMapping.getKey(), limitMapping.getValue());
        }

        configurationService.writeSettingAsynchronous(NetworkServiceRoutingSettings.SUBNET_SIZE_LIMIT_CONFIGURATIONS,
                currentLimits, WRITE_TIMEOUT_MILLIS);

    }

    /**
     * @return a map of each networkId mapped to its display name
     * If there is no display name for a network there will be no mapping for that networkId.
     */
    Map<String, String> getDisplayNames() {
        // A copy, so callers can neither change the internal map nor see later changes through it.
        return new HashMap<>(displayNames);
    }

    /**
     * Requires a known id with a known factory; if the requested network type differs from the
     * factory's type, the network is deleted and re-added, so both the old and the new type's
     * factory must be enabled and the add checks apply.
     */
    void updateNetworkConfiguration(NetworkConfiguration networkConfiguration) {
        ArgumentValidation.assertNotNull("networkConfiguration", networkConfiguration);

        String socketId = networkConfiguration.getNetworkId();
        if (socketId == null) {
            throw new IllegalArgumentException("Socket ID of networkConfiguration may not be null.");
        }

        SocketFactory5 factory = socketFactoriesById.get(socketId);
        SocketConfiguration2 socketConfiguration = socketConfigurations.get(socketId);
        if (socketConfiguration == null || factory == null) {
            throw new IllegalStateException("Unknown configuration or Network Type");
        }

        // Example: a network registered by a factory of type A and updated with type B goes
        // through delete and add, and is created by the type-B factory.
        if (!networkConfiguration.getNetworkType().equals(factory.getSocketType())) {
            deleteNetworkConfiguration(socketId);
            addNetworkConfiguration(networkConfiguration);
            return;
        }

        // The transient flag is taken from the existing configuration, so an update can never
        // change it.
        SocketConfigurationParameters updatedParameters = new SocketConfigurationParameters(socketConfiguration.getSocketId(),
                networkConfiguration.isActive(),
                networkConfiguration.getLinkStateExpiry(),
                socketConfiguration.isTransient(),
                ConfigurationConverter.toExtraParameters(networkConfiguration));

        // Keep a reference to previous values to be able to restore them in case updating the socket configuration fails.
        Integer previousMaxFileSize = maxFileSizes.get(socketId);
        String previousDisplayName = displayNames.get(socketId);

        // Limit and name are applied and persisted before the factory call, so they must be
        // restored and persisted again if that call returns null.
        updateMaxFileSize(socketId, networkConfiguration.getMaxTransferredFileSize());
        updateDisplayName(socketId, networkConfiguration.getDisplayName());

        SocketConfiguration2 updatedSocketConfiguration = factory.createOrUpdateSocketConfiguration(updatedParameters);
        if (updatedSocketConfiguration == null) {
            updateMaxFileSize(socketId, previousMaxFileSize);
            updateDisplayName(socketId, previousDisplayName);
            throw new IllegalStateException("Unable to update socket configuration with id '" + socketId + "'.");
        }

        // Replaces the stored configuration under the id the factory returns.
        socketConfigurations.put(updatedSocketConfiguration.getSocketId(), updatedSocketConfiguration);
    }

    void deleteNetworkConfiguration(String networkId) {
        // Both null and empty ids are rejected by the validation call.
        ArgumentValidation.assertNotNullOrEmpty("networkId", networkId);

        ManagedSocketFactory factory = socketFactoriesById.get(networkId);
        if (factory == null) {
            throw new IllegalStateException("Unable to delete socket configuration with id '" + networkId + "' as it was not available.");
        }

        if (!factory.isEnabled()) {
            throw new IllegalStateException("The networkId '" + networkId +
                    "' belongs to a Network Type which does not allow dynamic creation/deletion of configurations.");
        }

        // Factory deletion comes first; the size limit and display name are cleared and persisted
        // only after it returns without throwing.
        factory.deleteSocketConfiguration(networkId);

        updateMaxFileSize(networkId, null);
        updateDisplayName(networkId, null);

        // Removing an id that is already gone has no effect.
        socketConfigurations.remove(networkId);
    }

    /**
     * The listener joins the set before the replay, so it can also receive events raised by other
     * threads during the replay; the replay queues all known network types and then one added
     * event per current configuration.
     */
    void addNetworkListener(NetworkListener listener) {
        listeners.add(listener);
        notifyExistingNetworkTypes(listener);
        for (SocketConfiguration2 socketConfiguration : socketConfigurations.values()) {
            SocketFactory5 factory = socketFactoriesById.get(socketConfiguration.getSocketId());
            // A configuration without a factory throws here, after the types and any
            // configurations already reached have been queued for this listener.
            if (factory == null) {
                throw new IllegalStateException("No factory found for configuration " + socketConfiguration.getSocketId() + ".");
            }
            notifyListenerConfigurationAdded(factory, socketConfiguration, listener);
        }
    }

    void removeNetworkListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only a different factory instance for a type that is already registered is refused; a
     * factory that is equal to the stored one passes the check and receives another forwarder.
     */
    public void registerSocketFactory(ManagedSocketFactory socketFactory) {
        ManagedSocketFactory existingFactory = socketFactoriesByType.get(socketFactory.getSocketType());
        if (existingFactory != null && !existingFactory.equals(socketFactory)) {
            log.warn("Two Socket Factories registered for same Socket Type (" + existingFactory.getSocketType() +
                    ", and " + socketFactory.getSocketType() + "). Ignoring " + socketFactory.getFactoryClass().getName() +
                    " (" + socketFactory.getSocketType() + ")");
            return;
        }

        // The forwarder is attached before the type is published, so configurations the factory
        // reports from this point reach the id maps.
        socketFactory.addSocketConfigurationListener(new SocketConfigurationForwarder(this, socketFactory));
        socketFactoriesByType.put(socketFactory.getSocketType(), socketFactory);
        notifyNetworkTypeAdded(socketFactory.getSocketType());
    }

    /**
     * Each listener is called inside one task, and a Throwable from one listener is logged so the
     * loop continues with the next.
     */
    private void notifyNetworkTypeAdded(String networkType) {
        submitTask(() -> {
            for (NetworkListener listener : listeners) {
                try {
                    listener.networkTypeAdded(networkType);
                } catch (Throwable thrown) {
                    log.error("Network Configuration Listener threw an exception.", thrown);
                }
            }
        });
    }

    /**
     * The values view is read when the task runs, not when it is submitted, so the replayed types
     * reflect the map at that later moment.
     */
    private void notifyExistingNetworkTypes(NetworkListener listener) {
        Collection<ManagedSocketFactory> factories = socketFactoriesByType.values();
        submitTask(() -> {
            for (ManagedSocketFactory factory : factories) {
                try {
                    listener.networkTypeAdded(factory.getSocketType());
                } catch (Throwable thrown) {
                    log.error("Network Configuration Listener threw an exception.", thrown);
                }
            }
        });
    }

    /**
     * Matching ids are collected first and removed afterwards, instead of removing entries while
     * iterating the map.
     */
    public void unregisterSocketFactory(ManagedSocketFactory factory) {
        Set<String> registeredIds = new HashSet<>();
        for (Map.Entry<String, ManagedSocketFactory> registeredFactory : socketFactoriesById.entrySet()) {
            if (registeredFactory.getValue().equals(factory)) {
                registeredIds.add(registeredFactory.getKey());
            }
        }

        for (String registeredId : registeredIds) {
            socketFactoriesById.remove(registeredId);
            socketConfigurations.remove(registeredId);
            // One deleted event is queued per configuration the factory owned, before the
            // type-removed event.
            notifyConfigurationDeleted(factory.getSocketType(), registeredId);
        }

        // The two-argument remove succeeds only if the type still maps to this exact factory, so
        // unregistering a factory that was refused leaves the registered one in place and sends no
        // type-removed event.
        if (socketFactoriesByType.remove(factory.getSocketType(), factory)) {
            notifyNetworkTypeRemoved(factory.getSocketType());
        }
    }

    private void notifyNetworkTypeRemoved(String networkType) {
        submitTask(() -> {
            for (NetworkListener listener : listeners) {
                try {
                    listener.networkTypeRemoved(networkType);
                } catch (Throwable thrown) {
                    log.error("Network Configuration Listener threw an exception.", thrown);
                }
            }
        });
    }

    /**
     * Called by SocketConfigurationForwarder; queues a separate task for each listener.
     */
    void notifyConfigurationAdded(SocketFactory5 factory, SocketConfiguration2 socketConfiguration) {
        for (NetworkListener listener : listeners) {
            notifyListenerConfigurationAdded(factory, socketConfiguration, listener);
        }
    }

    private void notifyListenerConfigurationAdded(SocketFactory5 factory,
                                                  SocketConfiguration2 socketConfiguration, NetworkListener listener) {
        // The view is built on the calling thread, so it carries the limit and display name stored
        // at event time, not at delivery time.
        NetworkConfiguration addedConfiguration = ConfigurationConverter.toNetworkConfiguration(factory.getSocketType(),
                socketConfiguration.getSocketConfigurationParameters(),
                maxFileSizes.get(socketConfiguration.getSocketId()),
                displayNames.get(socketConfiguration.getSocketId()));

        submitTask(() -> {
            try {
                listener.networkConfigurationAdded(addedConfiguration);
            } catch (Throwable thrown) {
                log.error("Network Configuration Listener threw an exception.", thrown);
            }
        });
    }

    void notifyConfigurationUpdated(SocketFactory5 factory,
                                    SocketConfiguration2 previousConfiguration,
                                    SocketConfiguration2 updatedConfiguration) {
        for (NetworkListener listener : listeners) {
            notifyListenerConfigurationUpdated(factory, previousConfiguration, updatedConfiguration, listener);
        }
    }

    private void notifyListenerConfigurationUpdated(SocketFactory5 factory,
                                                    SocketConfiguration2 previousConfiguration,
                                                    SocketConfiguration2 updatedConfiguration,
                                                    NetworkListener listener) {
        String socketId = updatedConfiguration.getSocketId();
        // Both views use the limit and display name stored now, so previous and updated differ
        // only in their socket parameters.
        NetworkConfiguration previousNetworkConfiguration = ConfigurationConverter.toNetworkConfiguration(factory.getSocketType(),
                previousConfiguration.getSocketConfigurationParameters(),
                maxFileSizes.get(socketId),
                displayNames.get(socketId));
        NetworkConfiguration updatedNetworkConfiguration = ConfigurationConverter.toNetworkConfiguration(factory.getSocketType(),
                updatedConfiguration.getSocketConfigurationParameters(),
                maxFileSizes.get(socketId),
                displayNames.get(socketId));

        submitTask(() -> {
            try {
                listener.networkConfigurationUpdated(previousNetworkConfiguration, updatedNetworkConfiguration);
            } catch (Throwable thrown) {
                log.error("Network Configuration Listener threw an exception.", thrown);
            }
        });

    }

    /**
     * Also used by unregisterSocketFactory and SocketConfigurationForwarder; one task is queued
     * per listener.
     */
    final void notifyConfigurationDeleted(String networkType, String configurationId) {
        for (NetworkListener listener : listeners) {
            notifyListenerConfigurationDeleted(networkType, configurationId, listener);
        }
    }

    private void notifyListenerConfigurationDeleted(String networkType, String configurationId, NetworkListener listener) {
        submitTask(() -> {
            try {
                listener.networkConfigurationDeleted(networkType, configurationId);
            } catch (Throwable thrown) {
                log.error("Network Configuration Listener threw an exception.", thrown);
            }
        });
    }

    /**
     * The argument must be non-null, since every stored limit is pushed to it through logEntry at
     * once; later changes then go through updateMaxFileSize.
     */
    void setRoutingTable(RoutingApi routingTable) {
        this.routingTable = routingTable;

        for (Map.Entry<String, Integer> maxFileEntry : maxFileSizes.entrySet()) {
            routingTable.logEntry(maxFileEntry.getKey(), maxFileEntry.getValue());
        }
    }

    /**
     * If submission is interrupted, the error is logged, the thread's interrupt flag is set again
     * and null is returned, so that notification is not delivered.
     */
    private Future<Void> submitTask(Runnable runnable) {
        try {
            return taskQueue.submit(runnable);
        } catch (InterruptedException e) {
            log.error("Task Queue Interrupted", e);
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
