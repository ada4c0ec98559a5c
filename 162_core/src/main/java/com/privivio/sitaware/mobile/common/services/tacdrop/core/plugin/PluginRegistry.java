package com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry for active instances of plugins
 */
public class PluginRegistry {
    /**
     * Keyed by plugin ID. Registering a second plugin with the same ID replaces the first.
     */
    private final Map<String, TacDropPlugin> pluginMaps = new ConcurrentHashMap<>();

    /**
     * Register a plugin into the TACDrop system
     *
     * @param plugin plugin to register
     */
    public void registerPlugin(TacDropPlugin plugin) {
        pluginMaps.put(plugin.getPluginInfo().getPluginId(), plugin);
    }

    /**
     * Unregister plugin
     *
     * @param plugin plugin to unregister
     */
    public void unregisterPlugin(TacDropPlugin plugin) {
        // Removes by ID, so this drops whichever plugin currently holds that ID, even if it is a
        // different instance.
        pluginMaps.remove(plugin.getPluginInfo().getPluginId());
    }

    /**
     * Get a plugin that can handle the provided Data Item
     *
     * @param item Data Item
     * @return Plugin that can handle it
     */
    public TacDropPlugin getPlugin(DataItem item) {
        // Throws IllegalArgumentException if the item's plugin ID is not registered.
        return getPlugin(item.getPluginId());
    }

    /**
     * Get all registered plugins
     *
     * @return all registered plugins
     */
    public Collection<TacDropPlugin> getPlugins() {
        // Returns a snapshot. Later registrations or removals do not show up in it.
        return Collections.unmodifiableList(new ArrayList<>(pluginMaps.values()));
    }

    /**
     * Get plugin via its plugin ID
     *
     * @param pluginId ID of plugin
     * @return Plugin, or exception if not found
     */
    public TacDropPlugin getPlugin(String pluginId) {
        // An unknown ID throws instead of returning null. A null ID throws NullPointerException
        // from ConcurrentHashMap.
        if (!pluginMaps.containsKey(pluginId)) {
            throw new IllegalArgumentException("No plugin found for ID: " + pluginId);
        }
        return pluginMaps.get(pluginId);
    }
}
