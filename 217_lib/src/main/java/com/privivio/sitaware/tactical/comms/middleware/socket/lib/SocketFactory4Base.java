package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory4;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.AnyConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItem2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base class for {@link SocketFactory4} implementations.
 * @param <TPersistenceConfiguration> The class used for persisting socket configurations to disk.
 */
public abstract class SocketFactory4Base<TPersistenceConfiguration> implements SocketFactory4 {

    private final ConfigurationService configurationService;
    private final Setting<TPersistenceConfiguration[]> setting;

    private final ConfigurationConverter<TPersistenceConfiguration> converter;
    /**
     * Copy-on-write lets the notify loops iterate without a lock while listeners are added or
     * removed concurrently, and adding the same listener twice keeps one entry.
     */
    private final Collection<SocketConfigurationListener2> listeners = new CopyOnWriteArraySet<>();
    /**
     * Keyed by socket id. All access synchronizes on this map, which also guards the listener
     * add/remove and the persistence writes.
     */
    private final Map<String, SocketConfiguration<TPersistenceConfiguration>> socketConfigurations = new HashMap<>();
    private final Class<TPersistenceConfiguration> configurationClass;
    private final String socketTypeId;

    /**
     * Contructs a new SocketFactory4Base.
     * @param configurationService The {@link ConfigurationService} that should be used for storing configuration.
     * @param setting The {@link Setting} for storing the configurations in the {@link ConfigurationService}
     * @param configurationClass The class implementing existing configurations.
     * @param socketTypeId The socket type identifier.
     */
    public SocketFactory4Base(ConfigurationService configurationService, Setting<TPersistenceConfiguration[]> setting,
                              Class<TPersistenceConfiguration> configurationClass, String socketTypeId) {
        // Without an explicit converter, a reflection-based converter for configurationClass is
        // used.
        this(new ReflectionConfigurationConverter<>(configurationClass),
                configurationService, setting,configurationClass, socketTypeId);
    }
    
    /**
     * Contructs a new SocketFactory4Base.
     * @param converter The converter that should be used for converting configurations.
     * @param configurationService The {@link ConfigurationService} that should be used for storing configurations.
     * @param setting The {@link Setting} for storing the configurations in the {@link ConfigurationService}
     * @param configurationClass The class implementing existing configurations.
     * @param socketTypeId The socket type identifier.
     */
    public SocketFactory4Base(ConfigurationConverter<TPersistenceConfiguration> converter, 
        ConfigurationService configurationService, Setting<TPersistenceConfiguration[]> setting, 
            Class<TPersistenceConfiguration> configurationClass, String socketTypeId) {
        
        this.converter = converter;
        this.configurationService = configurationService;
        this.setting = setting;
        this.configurationClass = configurationClass;
        this.socketTypeId = socketTypeId;
        
        // Read persisted configurations
        TPersistenceConfiguration[] settingValue;
        try {
            settingValue = configurationService.readSetting(setting);
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        // A null setting means nothing was stored, for example after clearSetting, so the factory
        // starts with no configurations.
        if (settingValue == null) {
            return;
        }

        for (TPersistenceConfiguration configuration : settingValue) {
            SocketConfiguration<TPersistenceConfiguration> socketConfig = converter.convertToSocketConfiguration(
                    configuration, false);
            // No listener can be registered yet, so these adds notify no one. A stored array with
            // a repeated socket id throws IllegalArgumentException and aborts construction.
            addConfiguration(socketConfig);
        }
    }

    @Override
    public Socket2 createSocket(SocketConfiguration2 configuration) throws IOException {
        return createSocket(validateAndGetPersistenceConfiguration(configuration));
    }

    //-------------------------------------------------------------------
    //  Abstract methods to implement in inherited classes.
    //-------------------------------------------------------------------

    /**
     * Create a socket instance based on the given configuration.
     * @param configuration The configuration to base the socket on.
     * @return The created socket.
     * @throws IOException If the socket couldn't be created based on the given parameters.
     */
    protected abstract Socket2 createSocket(TPersistenceConfiguration configuration) throws IOException;

    @Override
    public String getSocketType() {
        return socketTypeId;
    }

    @Override
    public List<ConfigurableItem2> getConfigurableItems() {
        return converter.getConfigurableItems();
    }

    @Override
    public SocketConfiguration2 createOrUpdateSocketConfiguration(SocketConfigurationParameters configurationParameters) {
        if (configurationParameters == null) {
            throw new IllegalArgumentException("configurationParameters may not be null.");
        }
        
        // Validation runs before copying or converting, so rejected parameters leave the map and
        // storage unchanged.
        converter.validateConfiguration(configurationParameters);
        
        // Make sure configuration items have the explicit type information.
        SocketConfigurationParameters typedParameters = copyParametersAndSetTypes(configurationParameters);
        
        // Convert the parameters to a persistable configuration 
        SocketConfiguration<TPersistenceConfiguration> c = converter.convertToSocketConfiguration(typedParameters);
        boolean requiresPersist = false;
        synchronized (this.socketConfigurations) {
            // The copy keeps the same socket id, so the lookup may use the original parameters.
            SocketConfiguration<TPersistenceConfiguration> existing = socketConfigurations.get(configurationParameters.getSocketId());
            if (existing == null) {
                // The check and the add run under one lock, so the duplicate-id check in
                // addConfiguration cannot fire between them. The lock is reentrant, and listeners
                // are called while it is held.
                addConfiguration(c);
                requiresPersist = !c.isTransient();
            } else {
                updateConfiguration(c);
                // Storage is rewritten if either the old or the new version is persistent. For
                // example, persistent to transient must drop the entry from storage, while
                // transient to transient skips the write.
                requiresPersist = !existing.isTransient() || !c.isTransient();
            }

            if (requiresPersist) {
                // Writing under the lock stores a consistent snapshot and keeps concurrent writes
                // in order.
                persistCurrentConfigurations();
            }
        }
        return c;
    }

    @Override
    public boolean deleteSocketConfiguration(String socketId) {
        synchronized (this.socketConfigurations) {
            SocketConfiguration2 existingConfiguration = socketConfigurations.get(socketId);
            if (existingConfiguration == null) {
                return false;
            }
            
            // Storage is rewritten even when the removed configuration was transient.
            removeConfiguration(existingConfiguration);
            persistCurrentConfigurations();
            return true;
        }
    }

    @Override
    public void addSocketConfigurationListener(SocketConfigurationListener2 listener) {
        Collection<SocketConfiguration2> configurations;
        // Registering and taking the snapshot under one lock means the replay covers every
        // configuration present when the listener joined.
        synchronized (this.socketConfigurations) {
            listeners.add(listener);
            configurations = new LinkedList<>(this.socketConfigurations.values());
        }
        
        // Notify the new listener of existing configurations.
        for (SocketConfiguration2 configuration : configurations) {
            // Only the new listener gets the replayed add events, outside the lock.
            notifyListenersConfigurationAdded(configuration, Collections.singletonList(listener));
        }
    }

    @Override
    public void removeSocketConfigurationListener(SocketConfigurationListener2 listener) {
        synchronized (this.socketConfigurations) {
            listeners.remove(listener);
        }
    }

    /**
     * Converts the given collection of {@link SocketConfiguration} to a single array containing the
     * {@link SocketConfiguration#getPersistenceConfiguration() persistence configuration} of all
     * persitable configurations.
     * @param configurations The collection of configurations.
     * @return The array of persistence configurations, or null if there are none.
     */
    private TPersistenceConfiguration[] toPersistenceConfigurations(Collection<SocketConfiguration<TPersistenceConfiguration>> configurations) {

        List<SocketConfiguration<TPersistenceConfiguration>> persistableConfigurationList = new ArrayList<>();
        for (SocketConfiguration<TPersistenceConfiguration> configuration : configurations) {
            // Transient configurations are never written to storage.
            if (!configuration.isTransient()) {
                persistableConfigurationList.add(configuration);
            }
        }

        // Null rather than an empty array, so the caller clears the setting instead of writing an
        // empty value.
        if (persistableConfigurationList.isEmpty()) {
            return null;
        }

        // Generic arrays cannot be created directly, so the array's runtime component type comes
        // from configurationClass. For example, 3 configurations with 1 transient give an array of
        // length 2.
        @SuppressWarnings("unchecked")
        TPersistenceConfiguration[] persistable = (TPersistenceConfiguration[]) Array.newInstance(configurationClass, persistableConfigurationList.size());

        int i = 0;
        // Order follows HashMap iteration, not the order in which configurations were added.
        for (SocketConfiguration<TPersistenceConfiguration> configuration : persistableConfigurationList) {
            persistable[i++] = configuration.getPersistenceConfiguration();
        }

        return persistable;
    }

    /**
     * The caller's parameters are never modified. AnyConfigurableItem entries are replaced by
     * explicitly typed items from the converter, and all other items are copied.
     */
    private SocketConfigurationParameters copyParametersAndSetTypes(SocketConfigurationParameters source) {
        SocketConfigurationParameters copy = new SocketConfigurationParameters(source.getSocketId(),
            source.isActive(), source.getLinkStateNodesExpiryTimeInSeconds(), source.isTransient());
        
        for (ConfigurableItem2<?> configurationItem : source.getConfigurationItems()) {
            if (configurationItem instanceof AnyConfigurableItem) {
                copy.setConfigurationItem(converter.convertToExplicitType((AnyConfigurableItem) configurationItem));
            } else {
                copy.setConfigurationItem(configurationItem.copy());
            }
        }
        return copy;
    }
    
    /**
     * Persists the current set of configurations.
     */
    private void persistCurrentConfigurations() {
        // Both callers hold the socketConfigurations lock, so the map is read without a concurrent
        // change.
        TPersistenceConfiguration[] persistableConfigurations = toPersistenceConfigurations(socketConfigurations.values());
        try {
            if (persistableConfigurations != null) {
                configurationService.writeSetting(setting, persistableConfigurations);
            } else {

                configurationService.clearSetting(setting);
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    /**
     * Adds a new configuration.
     * @param configuration The new configuration.
     */
    protected void addConfiguration(SocketConfiguration<TPersistenceConfiguration> configuration) {
        synchronized (this.socketConfigurations) {
            // Socket ids are unique, and a second add with the same id throws.
            if (this.socketConfigurations.containsKey(configuration.getSocketId())) {
                throw new IllegalArgumentException("A configuration with socket id '"
                        + configuration.getSocketId() + "' already exists.");
            }
            this.socketConfigurations.put(configuration.getSocketId(), configuration);
        }
        // The notification runs after this method's lock is released, but callers such as
        // createOrUpdateSocketConfiguration may still hold it.
        notifyListenersConfigurationAdded(configuration, listeners);
    }

    /**
     * Updates an existing configuration.
     * @param configuration The updated configuration.
     */
    protected void updateConfiguration(SocketConfiguration<TPersistenceConfiguration> configuration) {
        synchronized (this.socketConfigurations) {
            // Put replaces the entry without checking that one existed.
            this.socketConfigurations.put(configuration.getSocketId(), configuration);
        }
        notifyListenersConfigurationUpdated(configuration, listeners);
    }

    /**
     * Validates the given SocketConfiguration2 and returns the configuration item of type
     * {@code TPersistenceConfiguration}.
     * @param configuration The configuration to validate.
     * @return The persistable configuration object.
     */
    private TPersistenceConfiguration validateAndGetPersistenceConfiguration(SocketConfiguration2 configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Socket configuration may not be null");
        }
        
        // Only SocketConfiguration instances carry a persistence configuration.
        if (!(configuration instanceof SocketConfiguration)) {
            throw new IllegalArgumentException("Invalid configuration type. Expected '" + configurationClass.getSimpleName()
                    + "' but was " + configuration.getClass().getSimpleName());
        }
        
        Object c = ((SocketConfiguration) configuration).getPersistenceConfiguration();
        // isAssignableFrom also accepts subclasses of configurationClass.
        if (!configurationClass.isAssignableFrom(c.getClass())) {
            throw new IllegalArgumentException("Invalid persistence configuration type. Expected '" + configurationClass.getSimpleName()
                    + "' but was " + c.getClass().getSimpleName());
        }        
                
        return configurationClass.cast(c);
    }
    
    /**
     * Removes the configuration and returns whether or not the persistence storage needs to be updated with the change.
     * @param configuration The configuration to remove.
     * @return true if persistence storage needs to be updated.
     */
    private boolean removeConfiguration(SocketConfiguration2 configuration) {
        SocketConfiguration<TPersistenceConfiguration> removedConfiguration;
        synchronized (this.socketConfigurations) {
            // Precondition: the id is present. deleteSocketConfiguration checks this first,
            // because a missing id leaves removedConfiguration null.
            removedConfiguration = socketConfigurations.remove(configuration.getSocketId());
        }
        
        // Listeners receive the instance passed in, which is the one looked up from the map.
        notifyListenersConfigurationRemoved(configuration, listeners);
        return !removedConfiguration.isTransient();
    }
    
    /**
     * Notifies all listeners, that 'configuration' has been updated.
     * @param configuration The new configuration.
     * @param listeners The listeners that should receive the notification.
     */
    private void notifyListenersConfigurationUpdated(SocketConfiguration2 configuration, Collection<SocketConfigurationListener2> listeners) {
        // An exception thrown by a listener propagates to the caller, and the remaining listeners
        // are not notified.
        for (SocketConfigurationListener2 listener : listeners) {
            listener.socketConfigurationUpdated(configuration);
        }
    }

    /**
     * Notifies all listeners, that 'configuration' has been added.
     * @param configuration The new configuration.
     * @param listeners The listeners that should receive the notification.
     */
    private void notifyListenersConfigurationAdded(SocketConfiguration2 configuration, Collection<SocketConfigurationListener2> listeners) {
        for (SocketConfigurationListener2 listener : listeners) {
            listener.socketConfigurationAdded(configuration);
        }
        
    }
    
    /**
     * Notifies all listeners, that 'configuration' has been removed.
     * @param configuration The removed configuration.
     * @param listeners The listeners that should receive the notification.
     */
    private void notifyListenersConfigurationRemoved(SocketConfiguration2 configuration, Collection<SocketConfigurationListener2> listeners) {
        for (SocketConfigurationListener2 listener : listeners) {
            listener.socketConfigurationRemoved(configuration);
        }
        
    }
}
