package com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.message.MessagePlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.MessagePluginInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Message plugin registry keeps track of plugins.
 */
@Singleton
public class MessagePluginRegistry {

    /**
     * Several plugins may share one info key. The same plugin is listed twice if it is registered
     * twice.
     */
    private final Map<MessagePluginInfo, Collection<MessagePlugin>> pluginMap;

    @Inject
    public MessagePluginRegistry() {
        pluginMap = new ConcurrentHashMap<>();
    }

    /**
     * Register a new plugin to notify.
     *
     * @param plugin the plugin to register
     */
    public synchronized void registerPlugin(MessagePlugin plugin) {
        MessagePluginInfo pluginInfo = plugin.getInfo();
        Collection<MessagePlugin> plugins = getCollectionForKey(pluginInfo);
        plugins.add(plugin);
    }

    /**
     * Unregister a plugin to receive notifications.
     *
     * @param plugin the plugin to unregister
     */
    public synchronized void unregisterPlugin(MessagePlugin plugin) {
        // Every entry equal to the plugin is removed, not just the first. Unregistering an info
        // that was never registered leaves an empty list for it in the map.
        MessagePluginInfo pluginInfo = plugin.getInfo();
        Collection<MessagePlugin> plugins = getCollectionForKey(pluginInfo);
        Iterator<MessagePlugin> iterator = plugins.iterator();
        while (iterator.hasNext()) {
            MessagePlugin pluginItem = iterator.next();
            if (pluginItem.equals(plugin)) {
                iterator.remove();
            }
        }
    }

    /**
     * Return a list of plugins for a message type.
     *
     * @param messageType the message type to return plugins for
     * @return a collection of plugins
     */
    public synchronized Collection<MessagePlugin> getPluginsForMessageType(String messageType) {
        MessagePluginInfo pluginInfo = new MessagePluginInfo(messageType);
        // The copy keeps callers from seeing later registrations or removals. Asking for an
        // unknown type also leaves an empty list stored for that type.
        return new ArrayList<>(getCollectionForKey(pluginInfo));
    }

    /**
     * The list is created on the first lookup, so callers never receive null.
     */
    private Collection<MessagePlugin> getCollectionForKey(MessagePluginInfo pluginInfo) {
        if (!pluginMap.containsKey(pluginInfo)) {
            pluginMap.put(pluginInfo, new ArrayList<>());
        }
        return pluginMap.get(pluginInfo);
    }
}
