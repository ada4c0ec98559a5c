/*
 * Keeps a registry of message plugins keyed by the message type each one reports, and answers
 * which plugins apply to a given type. Plugins registered under "||ALLTYPES||" are returned for
 * every type, ahead of the ones for that type.
 */
package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MessagePluginHandler {

    /**
     * Sets make a second registration of an equal plugin have no effect; empty sets are removed on
     * unregistering.
     */
    private final Map<String, Set<MessagePlugin2>> plugins = new HashMap<>();

    /**
     * Rejects a null plugin and a null or empty type with an exception, so every key in the map is
     * a non-empty type.
     */
    public void registerPlugin(MessagePlugin2 plugin) {
        ArgumentValidation.assertNotNull("plugin", plugin);
        if (plugin.getSupportedMessageType() == null || plugin.getSupportedMessageType().length() == 0) {
            throw new IllegalArgumentException("Plugin must have a supported message type.");
        } else {
            Set<MessagePlugin2> messagePlugins = plugins.get(plugin.getSupportedMessageType());
            if (messagePlugins == null) {
                messagePlugins = new HashSet<MessagePlugin2>();
                plugins.put(plugin.getSupportedMessageType(), messagePlugins);
            }
            messagePlugins.add(plugin);
        }
    }

    public void unRegisterPlugin(MessagePlugin2 plugin) {
        // Looks up by the type the plugin reports now, so it must report the same type it was
        // registered with.
        Set<MessagePlugin2> messagePlugins = plugins.get(plugin.getSupportedMessageType());
        if (messagePlugins != null) {
            messagePlugins.remove(plugin);
            if (messagePlugins.isEmpty()) {
                plugins.remove(plugin.getSupportedMessageType());
            }
        }
    }

    /**
     * Returns a new list on each call, so callers can iterate it while plugins change. For
     * example, with A under "||ALLTYPES||" and B under the acknowledgement type, an
     * acknowledgement gets [A, B] and any other type gets [A]; order inside each set is not
     * defined.
     */
    public Collection<MessagePlugin2> getPluginForType(String messageType) {
        Collection<MessagePlugin2> messagePlugins = new LinkedList<MessagePlugin2>();
        //Add all plugins that support all message types first.
        Set<MessagePlugin2> pluginSet = plugins.get("||ALLTYPES||");
        if (pluginSet != null) {
            messagePlugins.addAll(pluginSet);
        }
        //Add plugins for the specific message type.
        pluginSet = plugins.get(messageType);
        if (pluginSet != null) {
            messagePlugins.addAll(pluginSet);
        }
        return messagePlugins;
    }
}
