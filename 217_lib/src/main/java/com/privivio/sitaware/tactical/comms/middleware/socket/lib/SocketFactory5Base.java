/*
 * Keeps the socket configurations for one socket type in memory, writes the non-transient ones to
 * a single array-valued setting of the configuration service, and tells registered listeners about
 * every addition, update and removal. The constructor loads the stored array once through the
 * converter. After that, createOrUpdateSocketConfiguration and deleteSocketConfiguration change
 * the map, rewrite the setting and notify listeners, all while holding the map's monitor. Creating
 * a socket takes the persistence object out of a configuration and hands it to the subclass's
 * abstract createSocket. The map of configurations is the shared state, and it also serves as the
 * lock for every change to it and to the listener set.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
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
 * Base socket factory class that can be used to create {@link Socket3} sockets.
 * The implementation automatically handles reading and storing configurations
 * in {@link ConfigurationService}. The basic features of the class can be used as it is, by
 * calling {@link #createSocket(SocketConfiguration2)}, {@link #createOrUpdateSocketConfiguration(SocketConfigurationParameters)}, {@link #deleteSocketConfiguration(java.lang.String)},
 * {@link #addSocketConfigurationListener(SocketConfigurationListener2)}, and {@link #removeSocketConfigurationListener(SocketConfigurationListener2)}.
 *
 * @param <TPersistenceConfiguration> Type of the Setting class with this configuration.
 */
public abstract class SocketFactory5Base<TPersistenceConfiguration> implements SocketFactory5 {
    /**
     * Turns parameters or stored objects into socket configurations, validates parameters, retypes
     * untyped items and supplies the list of configurable items.
     */
    private final ConfigurationConverter<TPersistenceConfiguration> converter;

    private final ConfigurationService configurationService;
    /**
     * Holds one array element per non-transient configuration; transient configurations exist only
     * in memory.
     */
    private final Setting<TPersistenceConfiguration[]> setting;
    /**
     * A copy-on-write set, so each notification loop walks a snapshot, and adding an equal
     * listener twice keeps a single entry.
     */
    private final Collection<SocketConfigurationListener2> listeners = new CopyOnWriteArraySet<>();
    /**
     * Keyed by socket id, so there is at most one configuration per id. Its monitor guards all
     * changes to the map and the listener set, and persistCurrentConfigurations relies on its
     * callers holding it.
     */
    private final Map<String, SocketConfiguration<TPersistenceConfiguration>> socketConfigurations = new HashMap<>();
    /**
     * Needed at runtime because the generic type is erased: it creates the typed array for storage
     * and checks the class of objects passed to createSocket.
     */
    private final Class<TPersistenceConfiguration> configurationClass;
    private final String socketTypeId;

    /**
     * Create a socket factory using a {@link ReflectionConfigurationConverter} for the given configuration class.
     *
     * @param configurationService Configuration service
     * @param setting referenced Setting
     * @param configurationClass the type of Setting class used (same as first generic parameter)
     * @param socketTypeId the socket type id returned by {@link #getSocketType()}
     */
    public SocketFactory5Base(ConfigurationService configurationService, Setting<TPersistenceConfiguration[]> setting,
                              Class<TPersistenceConfiguration> configurationClass, String socketTypeId) {
        // Delegates to the main constructor with a reflection-based converter built from the same
        // configuration class.
        this(new ReflectionConfigurationConverter<>(configurationClass), configurationService, setting, configurationClass, socketTypeId );
    }

    /**
     * Create a socket factory.
     *
     * @param converter converter to convert a socket configuration
     * @param configurationService Configuration service
     * @param setting referenced Setting
     * @param configurationClass the type of Setting class used (same as first generic parameter)
     * @param socketTypeId the socket type id returned by {@link #getSocketType()}
     */
    public SocketFactory5Base(ConfigurationConverter<TPersistenceConfiguration> converter,
                              ConfigurationService configurationService, Setting<TPersistenceConfiguration[]> setting,
                              Class<TPersistenceConfiguration> configurationClass, String socketTypeId) {

        this.converter = converter;
        this.configurationService = configurationService;
        this.setting = setting;
        this.configurationClass = configurationClass;
        this.socketTypeId = socketTypeId;

        // TODO what to do if we can't read the current configuration?
        TPersistenceConfiguration[] configurations = configurationService.readSetting(setting);
        // A null result from readSetting means nothing is stored, so the factory starts with an
        // empty map.
        if (configurations != null) {
            for (TPersistenceConfiguration configuration : configurations) {
                final SocketConfiguration socketConfiguration = converter.convertToSocketConfiguration(configuration, false);
                // Stored entries go through addConfiguration, so two stored entries with the same
                // socket id make the constructor throw IllegalArgumentException.
                addConfiguration(socketConfiguration);

                // The listener collection is still empty during construction, so nobody is informed here.
                notifyListenersConfigurationAdded(socketConfiguration, listeners);
            }
        }
    }

    @Override
    public Socket3 createSocket(SocketConfiguration2 configuration) throws IOException {
        // Rejects null, foreign configuration types and persistence objects of the wrong class
        // before the subclass sees anything.
        return createSocket(validateAndGetPersistenceConfiguration(configuration));
    }

    /**
     * Create and return a socket.
     *
     * @param configuration socket configuration
     * @return a working socket
     * @throws java.io.IOException Thrown if the socket cannot be created.
     */
    protected abstract Socket3 createSocket(TPersistenceConfiguration configuration) throws IOException;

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

        // Validation runs on the caller's parameters before anything is copied, converted or
        // stored, so the map and the setting stay unchanged if it throws.
        converter.validateConfiguration(configurationParameters);

        // Works on a copy in which every untyped item has been converted to its explicit type; the
        // caller's parameters are only read.
        final SocketConfigurationParameters configurationParametersWithTypeInformation = copyParametersAndSetTypes(configurationParameters);
        // Conversion happens before the lock is taken, which keeps the locked section short.
        final SocketConfiguration configuration = converter.convertToSocketConfiguration(configurationParametersWithTypeInformation);
        boolean persistChanges;

        synchronized (socketConfigurations) {
            // The lookup, the put, the persisting and the notification all run under one lock, so
            // two calls for the same socket id cannot both take the add path.
            final SocketConfiguration existing = socketConfigurations.get(configurationParameters.getSocketId());


            final boolean wasAdded = existing == null;
            if (wasAdded) {
                addConfiguration(configuration);
                // A new transient configuration lives only in memory, so the stored setting does
                // not need to be rewritten.
                persistChanges = !configuration.isTransient();
            } else {
                updateConfiguration(configuration);
                // The setting is rewritten unless both the old and the new version are transient.
                // For example, a persistent entry replaced by a transient one is persisted, which
                // drops it from the stored array because toPersistenceConfigurations skips
                // transient entries; transient replaced by transient changes nothing in storage.
                persistChanges = !(existing.isTransient() && configuration.isTransient());
            }

            if (persistChanges) {
                persistCurrentConfigurations();
            }

            if (wasAdded) {
                // Listeners are called while the lock is held, so a slow listener delays other
                // changes to this factory.
                notifyListenersConfigurationAdded(configuration, listeners);
            } else {
                notifyListenersConfigurationUpdated(configuration, listeners);
            }
        }

        return configuration;
    }

    @Override
    public boolean deleteSocketConfiguration(String socketId) {
        synchronized (socketConfigurations) {
            final SocketConfiguration configuration = socketConfigurations.get(socketId);

            // For an unknown socket id nothing is removed, stored or announced.
            if (configuration == null) {
                return false;
            } else {
                removeConfiguration(configuration);
                // Rewrites the setting from the remaining entries; when no persistent entry
                // remains, the setting is cleared.
                persistCurrentConfigurations();
                return true;
            }
        }
    }

    @Override
    public void addSocketConfigurationListener(SocketConfigurationListener2 listener) {
        Collection<SocketConfiguration> allConfigurations;
        synchronized (socketConfigurations) {
            listeners.add(listener);
            // Copying the values inside the lock gives a consistent snapshot to replay, since the
            // HashMap itself must not be iterated while other threads change it.
            allConfigurations = new LinkedList<>(socketConfigurations.values());
        }

        // Since notifying the listeners here takes time we do not want it with the lock, but we also do not want to not have added this listener.
        // Therefore, we add the listener inside the lock, but notify outside the lock.
        for (SocketConfiguration configuration : allConfigurations) {
            // Only the new listener receives an added event, once for each configuration that
            // existed when it registered.
            notifyListenersConfigurationAdded(configuration, Collections.singletonList(listener));
        }
    }

    @Override
    public void removeSocketConfigurationListener(SocketConfigurationListener2 listener) {
        synchronized (socketConfigurations) {
            // Taking the map lock makes removal wait until any add, update or delete that holds it
            // has finished.
            listeners.remove(listener);
        }
    }

    private TPersistenceConfiguration[] toPersistenceConfigurations(Collection<SocketConfiguration<TPersistenceConfiguration>> configurations) {
        // Transient configurations are filtered out first so the array can be sized exactly.
        List<SocketConfiguration<TPersistenceConfiguration>> persistenceConfigurations = new ArrayList<>();

        for (SocketConfiguration<TPersistenceConfiguration> configuration : configurations) {
            if (!configuration.isTransient()) {
                persistenceConfigurations.add(configuration);
            }
        }

        // A generic array cannot be created with new, so Array.newInstance builds one of the real
        // configuration class. With three configurations of which one is transient, the result is
        // a two-element array.
        @SuppressWarnings("unchecked")
        TPersistenceConfiguration[] persistenceCopy
                = (TPersistenceConfiguration[]) Array.newInstance(configurationClass, persistenceConfigurations.size());

        int i = 0;
        for (SocketConfiguration<TPersistenceConfiguration> configuration : persistenceConfigurations) {
            persistenceCopy[i++] = configuration.getPersistenceConfiguration();
        }

        return persistenceCopy;
    }

    private SocketConfigurationParameters copyParametersAndSetTypes(SocketConfigurationParameters from) {
        // The socket id, active flag, expiry time and transient flag are carried over unchanged;
        // only the items are rebuilt.
        final SocketConfigurationParameters to = new SocketConfigurationParameters(
                from.getSocketId(), from.isActive(), from.getLinkStateNodesExpiryTimeInSeconds(), from.isTransient());

        for (ConfigurableItem2 item : from.getConfigurationItems()) {
            // Untyped items are resolved by the converter into their explicit type; every other
            // item is passed through its own copy().
            if (item instanceof AnyConfigurableItem) {
                final ConfigurableItem2<?> typedItem = converter.convertToExplicitType((AnyConfigurableItem) item);
                to.setConfigurationItem(typedItem);
            } else {
                to.setConfigurationItem(item.copy());
            }
        }

        return to;
    }

    private void persistCurrentConfigurations() {
        // Reads the map without locking it here; each caller in this class holds the map lock at
        // this point.
        TPersistenceConfiguration[] copy = toPersistenceConfigurations(socketConfigurations.values());

        // An empty result clears the setting instead of writing an empty array.
        if (copy.length > 0) {
            configurationService.writeSetting(setting, copy);
        } else {
            configurationService.clearSetting(setting);
        }
    }

    protected void addConfiguration(SocketConfiguration<TPersistenceConfiguration> socketConfiguration) {
        synchronized (socketConfigurations) {
            // Duplicate socket ids are rejected rather than replaced; updateConfiguration is the
            // path that overwrites.
            if (socketConfigurations.containsKey(socketConfiguration.getSocketId())) {
                throw new IllegalArgumentException("A configuration with socket id '" + socketConfiguration.getSocketId() + "' already exists.");
            } else {
                socketConfigurations.put(socketConfiguration.getSocketId(), socketConfiguration);
            }
        }
    }
    
    protected void updateConfiguration(SocketConfiguration<TPersistenceConfiguration> socketConfiguration) {
        synchronized (socketConfigurations) {
            // Puts unconditionally, so it also adds an entry when the id is not yet present.
            socketConfigurations.put(socketConfiguration.getSocketId(), socketConfiguration);
        }
    }

    private TPersistenceConfiguration validateAndGetPersistenceConfiguration(SocketConfiguration2 configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Socket configuration may not be null");
        }

        // Only SocketConfiguration exposes a persistence object, so any other implementation of
        // SocketConfiguration2 is refused.
        if (!(configuration instanceof SocketConfiguration)) {
            throw new IllegalArgumentException("Invalid configuration type. Expected '" + SocketConfiguration.class.getSimpleName()
                    + "' but was " + configuration.getClass().getSimpleName());
        }

        Object persistenceConfiguration = ((SocketConfiguration) configuration).getPersistenceConfiguration();

        // Because isAssignableFrom is used, instances of subclasses of the configuration class are
        // accepted too.
        if (!configurationClass.isAssignableFrom(persistenceConfiguration.getClass())) {
            throw new IllegalArgumentException("Invalid persistence configuration type. Expected '" + configurationClass.getSimpleName()
                    + "' but was " + persistenceConfiguration.getClass().getSimpleName());
        }

        return configurationClass.cast(persistenceConfiguration);
    }

    private boolean removeConfiguration(SocketConfiguration2 configuration) {
        final SocketConfiguration removedConfiguration;

        synchronized (socketConfigurations) {
            // The lock is reentrant, so locking again is harmless when called from
            // deleteSocketConfiguration, which already holds it.
            removedConfiguration = socketConfigurations.remove(configuration.getSocketId());
        }

        // Listeners receive the configuration that was passed in, not the object taken out of the
        // map.
        notifyListenersConfigurationRemoved(configuration, listeners);
        // Returns true when the removed configuration was persistent, meaning the stored setting
        // is affected.
        return !removedConfiguration.isTransient();
    }

    private void notifyListenersConfigurationUpdated(SocketConfiguration2 configuration,
                                                     Collection<SocketConfigurationListener2> listeners) {
        for (SocketConfigurationListener2 listener : listeners) {
            listener.socketConfigurationUpdated(configuration);
        }
    }

    private void notifyListenersConfigurationAdded(SocketConfiguration2 configuration,
                                                   Collection<SocketConfigurationListener2> listeners) {
        for (SocketConfigurationListener2 listener : listeners) {
            listener.socketConfigurationAdded(configuration);
        }
    }

    private void notifyListenersConfigurationRemoved(SocketConfiguration2 configuration,
                                                     Collection<SocketConfigurationListener2> listeners) {
        for (SocketConfigurationListener2 listener : listeners) {
            listener.socketConfigurationRemoved(configuration);
        }
    }
}
