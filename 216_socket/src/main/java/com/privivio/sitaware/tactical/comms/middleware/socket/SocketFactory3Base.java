/*
 * Keeps a registry of socket configurations keyed by socket id and a list of listeners, and
 * notifies listeners when configurations are added or removed. Subclasses fill the registry
 * through the protected add, remove, update and get methods, while outside callers register and
 * unregister listeners. A listener that registers is immediately told of every configuration
 * already stored. The configurations map serves as the single lock for both collections. Every
 * method copies what it needs inside that lock and calls listeners only after leaving it, so
 * callbacks that change the listener list do not disturb the loop, and other threads are not
 * blocked during callbacks.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Deprecated
public abstract class SocketFactory3Base implements SocketFactory3 {
	/**
	 * Duplicates are allowed: registering the same listener twice yields two calls per event, and
	 * each remove drops one entry.
	 */
	private final Collection<ExtendedSocketConfigurationListener> listeners = 
			new ArrayList<ExtendedSocketConfigurationListener>();
	
	private final Map<String, ExtendedSocketConfiguration> configurations = 
			new HashMap<String, ExtendedSocketConfiguration>();

	@Override
	public void addSocketConfigurationListener(ExtendedSocketConfigurationListener listener) {
		Collection<ExtendedSocketConfiguration> socketConfigurations;
		
		// Synchronizing on the map also guards the listener list, which has no lock of its own.
		synchronized (configurations) {
			listeners.add(listener);
			socketConfigurations = new LinkedList<ExtendedSocketConfiguration>(configurations.values());
		}
		//Notify the newly added listener
		for (ExtendedSocketConfiguration configuration : socketConfigurations) {
			// Catch-up calls go to the new listener alone, one per stored configuration in the
			// map's iteration order.
			notifyListenersConfigurationAdded(configuration, Collections.singletonList(listener));
		}
	}
	
	@Override
	public void removeSocketConfigurationListener(ExtendedSocketConfigurationListener listener) {
		synchronized (configurations) {
			listeners.remove(listener);
		}
	}

	/**
	 * Add this configuration to stored configurations
	 * and notify listeners.
	 * @param configuration
	 */
	protected void addConfiguration(ExtendedSocketConfiguration configuration) {
		List<ExtendedSocketConfigurationListener> configurationListeners;
		synchronized (configurations) {
			// A duplicate id leaves the first configuration in place and notifies nobody;
			// replacement goes through updateConfiguration.
			if(configurations.containsKey(configuration.getSocketId())) {
				return;
			}
			configurations.put(configuration.getSocketId(), configuration);
			configurationListeners = new LinkedList<ExtendedSocketConfigurationListener>(listeners);
		}
		notifyListenersConfigurationAdded(configuration, configurationListeners);
	}

	/**
	 * Remove this configuration from stored configurations.
	 * and notify listeners.
	 * @param configuration
	 */
	protected void removeConfiguration(ExtendedSocketConfiguration configuration) {
		List<ExtendedSocketConfigurationListener> configurationListeners;
		synchronized (configurations) {
			// The removal notice is sent whether or not a configuration with this id was stored.
			configurations.remove(configuration.getSocketId());
			configurationListeners = new LinkedList<ExtendedSocketConfigurationListener>(listeners);
		}
		notifyListenersConfigurationRemoved(configuration, configurationListeners);
	}

	/**
	 * Update this configuration.
	 * Listeners are not notified.
	 * @param configuration
	 */
	protected void updateConfiguration(ExtendedSocketConfiguration configuration) {
		synchronized (configurations) {
			// Stores the given configuration under its id, replacing any earlier entry, and sends
			// no notification.
			configurations.remove(configuration.getSocketId());
			configurations.put(configuration.getSocketId(), configuration);
		}
	}

	/**
	 * Retrieve stored configuration from stored configurations.
	 * @param socketId of the configuration
	 * @return the stored configuration
	 */
	protected ExtendedSocketConfiguration getConfiguration(String socketId) {
		synchronized (configurations) {
			// Null is returned for an unknown id.
			return configurations.get(socketId);
		}
	}
	
	/**
	 * Listeners are called in list order on the caller's thread; if one throws, the rest are not
	 * reached.
	 */
	private void notifyListenersConfigurationAdded(ExtendedSocketConfiguration configuration,
			Collection<ExtendedSocketConfigurationListener> configurationListeners) {
		for (ExtendedSocketConfigurationListener listener : configurationListeners) {
			listener.socketConfigurationAdded(configuration);
		}
	}
	
	private void notifyListenersConfigurationRemoved(ExtendedSocketConfiguration configuration,
			Collection<ExtendedSocketConfigurationListener> configurationListeners) {
		for (ExtendedSocketConfigurationListener listener : configurationListeners) {
			listener.socketConfigurationRemoved(configuration);
		}
	}
}
