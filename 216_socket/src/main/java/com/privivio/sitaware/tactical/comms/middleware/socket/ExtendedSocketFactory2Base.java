/*
 * Keeps a registry of socket configurations keyed by socket id and a list of listeners, and tells
 * listeners when configurations are added or removed. Subclasses feed the registry through the
 * protected add, remove, update and get methods. Outside callers only register or unregister
 * listeners, and a newly registered listener is told at once of every stored configuration. The
 * configurations map is the one lock for both the map and the listener list. Each method copies
 * what it needs under that lock and calls listeners only after releasing it, so a callback that
 * adds or removes listeners does not disturb the loop, and other threads are not held up while
 * callbacks run.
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
public abstract class ExtendedSocketFactory2Base implements ExtendedSocketFactory2 {

	/**
	 * ArrayList allows duplicates, so a listener added twice is notified twice, and each remove
	 * drops only one occurrence.
	 */
	private final Collection<ExtendedSocketConfigurationListener> listeners = 
			new ArrayList<ExtendedSocketConfigurationListener>();
	
	private final Map<String, ExtendedSocketConfiguration> configurations = 
			new HashMap<String, ExtendedSocketConfiguration>();

	@Override
	public void addSocketConfigurationListener(ExtendedSocketConfigurationListener listener) {
		Collection<ExtendedSocketConfiguration> socketConfigurations;
		
		synchronized (configurations) {
			listeners.add(listener);
			// Snapshot the stored configurations so the catch-up notifications below run without
			// holding the lock.
			socketConfigurations = new LinkedList<ExtendedSocketConfiguration>(configurations.values());
		}
		//Notify the newly added listener
		for (ExtendedSocketConfiguration configuration : socketConfigurations) {
			// Only the new listener receives these catch-up calls; existing listeners are not
			// notified again.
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
			// A second configuration with an id already stored is ignored. The first one is kept
			// and no one is notified; use updateConfiguration to replace it.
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
			// Listeners are notified even if no configuration with this id was stored.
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
			// Replaces any entry with the same id, or adds one if absent, without notifying
			// listeners.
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
			// Returns null when no configuration with this id is stored.
			return configurations.get(socketId);
		}
	}
	
	/**
	 * Runs on the caller's thread; an exception from one listener stops delivery to the listeners
	 * after it.
	 */
	private void notifyListenersConfigurationAdded(ExtendedSocketConfiguration configuration, Collection<ExtendedSocketConfigurationListener> configurationListeners) {
		for (ExtendedSocketConfigurationListener listener : configurationListeners) {
			listener.socketConfigurationAdded(configuration);
		}
	}
	
	private void notifyListenersConfigurationRemoved(ExtendedSocketConfiguration configuration, Collection<ExtendedSocketConfigurationListener> configurationListeners) {
		for (ExtendedSocketConfigurationListener listener : configurationListeners) {
			listener.socketConfigurationRemoved(configuration);
		}
	}
}
