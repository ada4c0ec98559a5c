package com.privivio.sitaware.tactical.comms.service.messaging.internal.pluginregistry;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple registry implementation backed by a map, which maps between attachment type and plugins.
 * This  class is internal to the Messaging implementation.
 */
public class PluginRegistry {

    /**
     * A map representing the plugins supported. The key is the supported attachment type of the plugin
     */
    private final Map<String, List<MessageAttachmentCompressingPlugin>> plugins = new HashMap<>();

    public static int flowFlag;

    /**
     * A strategy for sorting plugins according to priority, highest first
     */
    private class PluginPriorityComparator implements Comparator<MessageAttachmentCompressingPlugin> {

        @Override
        public int compare(MessageAttachmentCompressingPlugin o1, MessageAttachmentCompressingPlugin o2) {
            return(o2.getPriority() - o1.getPriority());
        }
    }

    /**
     * Register a plugin in this registry
     *
     * @param plugin the plugin to be registered
     */
    public void register(MessageAttachmentCompressingPlugin plugin) {
        // Every read and write of the map and its lists holds this lock, because the lists are
        // changed in place.
        synchronized (plugins) {
            List<MessageAttachmentCompressingPlugin> pluginsFromRegistry
                = plugins.get(plugin.getSupportedAttachmentType());

            // The list for an attachment type is created on the first registration. Registering
            // the same plugin twice adds it twice.
            if (pluginsFromRegistry == null) {
                pluginsFromRegistry = new ArrayList<>();
                plugins.put(plugin.getSupportedAttachmentType(), pluginsFromRegistry);
            }
            pluginsFromRegistry.add(plugin);
        }
    }

    /**
     * Unregister a plugin from this registry
     *
     * @param plugin the plugin to be removed
     */
    public void unregister(MessageAttachmentCompressingPlugin plugin) {
        int flag = flowFlag;
        synchronized (plugins) {
            List<MessageAttachmentCompressingPlugin> pluginsFromRegistry
                = plugins.get(plugin.getSupportedAttachmentType());
            if (pluginsFromRegistry != null) {
                // Removes only the first equal entry. An emptied list stays in the map, so lookups
                // then return an empty list rather than null.
                pluginsFromRegistry.remove(plugin);
            }
        }
        if (MessageDcsObject.enabled) {
            flag++;
            flowFlag = flag;
        }
    }

    /**
     * Returns the plugins registered for the attachment type, sorted with the highest priority first.
     * If no plugin is found null is returned
     *
     * @param attachmentType the supported attachment type
     * @return the sorted plugins, or null
     */
    public List<MessageAttachmentCompressingPlugin> getPluginsByPriority(final String attachmentType) {
        synchronized (plugins) {
            List<MessageAttachmentCompressingPlugin> pluginsFromRegistry = plugins.get(attachmentType);
            if (pluginsFromRegistry != null) {
                // Sorts the stored list in place and returns that same list, so a caller that
                // iterates it outside the lock can see later registrations.
                Collections.sort(pluginsFromRegistry, new PluginPriorityComparator());
            }
            return pluginsFromRegistry;
        }
    }

    /**
     * Locate a matching plugin
     *
     * @param pluginType the plugin type to match
     * @param attachmentType the supported attachment type
     * @return will return the plugin, if one was found, else null
     */
    public MessageAttachmentCompressingPlugin findPlugin(
        final String pluginType, final String attachmentType) {
        MessageAttachmentCompressingPlugin foundPlugin = null;
        synchronized (plugins) {
            // Re-entering the monitor already held here is allowed because Java monitors are
            // reentrant.
            List<MessageAttachmentCompressingPlugin> candidates = getPluginsByPriority(attachmentType);
            if (candidates != null && !candidates.isEmpty()) {
                for (MessageAttachmentCompressingPlugin curPlugin : candidates) {
                    // The first match in priority order wins. A null pluginType throws
                    // NullPointerException here whenever there are candidates.
                    if (pluginType.equals(curPlugin.getPluginType())) {
                        foundPlugin = curPlugin;
                        break;
                    }
                }
            }
        }
        return foundPlugin;
    }
}
