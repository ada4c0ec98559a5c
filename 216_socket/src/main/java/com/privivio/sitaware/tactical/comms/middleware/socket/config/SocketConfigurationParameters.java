package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It is used to store static configuration items used to configure a Socket.
 */
@JapiAnnotations.SDKUsersImplement
public class SocketConfigurationParameters {

    private final String socketId;
    private boolean active;
    private int linkStateNodesExpiryTimeInSeconds;

    private boolean isTransient;

    /**
     * Keyed by each item's key, so at most one item per key is held and a later item with the same
     * key replaces the earlier one. Iteration order is that of the HashMap, not insertion order.
     */
    private final Map<String, ConfigurableItem2> configurableItemMap = new HashMap<>();

    /**
     * Constructor.
     * @param socketId Id of the socket.
     */
    public SocketConfigurationParameters(String socketId) {
        // Leaves active false, the expiry time 0 and the socket non-transient until the setters
        // are called.
        this.socketId = socketId;
    }

    /**
     * Constructor.
     * @param isTransient                       Marks the socket as transient.
     *                                              Transient sockets are not saved to storage.
     * @param socketId                          id of the socket
     * @param active                            whether or not this socket is enabled
     * @param linkStateNodesExpiryTimeInSeconds expiry time in seconds for link state nodes
     */
    public SocketConfigurationParameters(String socketId, boolean active,
            int linkStateNodesExpiryTimeInSeconds, boolean isTransient) {
        this.socketId = socketId;
        this.active = active;
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
        this.isTransient = isTransient;
    }

    /**
     * Constructor
     * @param isTransient                       Marks the socket as transient.
     *                                              Transient sockets are not saved to storage.
     * @param socketId                          id of the socket
     * @param active                            whether or not this socket is enabled
     * @param linkStateNodesExpiryTimeInSeconds expiry time in seconds for link state nodes
     * @param configurableItems                 A collection of configurable items
     */
    public SocketConfigurationParameters(String socketId, boolean active, int linkStateNodesExpiryTimeInSeconds,
            boolean isTransient, Collection<ConfigurableItem2> configurableItems) {
        // Items are applied after the scalar fields; a null collection leaves the map empty, and
        // null elements are skipped.
        this(socketId, active, linkStateNodesExpiryTimeInSeconds, isTransient);
        setConfigurationItems(configurableItems);
    }

    /**
     * Gets configurable items.
     *
     * @return Returns a list of all socket configuration items currently stored in this socket configuration parameter
     * object.
     */
    public List<ConfigurableItem2> getConfigurationItems() {
        // Returns a new list on each call, so changing it does not change this configuration.
        // Order follows the map's iteration order.
        return new ArrayList<>(configurableItemMap.values());
    }

    /**
     * Get map of key to configurable item.
     * @return Gets the Map containing all configurable items in this configuration.
     */
    public Map<String, ConfigurableItem2> getKeyConfigurationItemMap() {
        // Returns the live map rather than a copy. Puts and removes made through it change this
        // configuration directly and skip the null checks in the setters.
        return configurableItemMap;
    }

    /**
     * Get a configurable item.
     * @param key The key used to look up the item.
     * @return The configurable item, or null if there is none for the key.
     */
    public ConfigurableItem2 getConfigurableItem(String key) {
        return configurableItemMap.get(key);
    }

    /**
     * Sets configurable items.
     *
     * @param configurationItems Collection of configurable items.
     */
    public void setConfigurationItems(Collection<ConfigurableItem2> configurationItems) {
        // Clearing first makes this a full replacement, so keys absent from the new collection are
        // dropped. Passing null therefore leaves no items at all.
        configurableItemMap.clear();
        updateConfigurationItems(configurationItems);
    }

    /**
     * Updates configuration with the (non null) items supplied.
     *
     * @param configurationItems Collection of configurable items.
     */
    public void updateConfigurationItems(Collection<ConfigurableItem2> configurationItems) {
        // A null collection changes nothing here, unlike setConfigurationItems, which has already
        // cleared the map.
        if (configurationItems == null) {
            return;
        }
        for (ConfigurableItem2 configurableItem : configurationItems) {
            setConfigurationItem(configurableItem);
        }
    }

    /**
     * Sets configuration item.
     *
     * @param item the configurable item
     */
    public void setConfigurationItem(ConfigurableItem2 item) {
        if (item != null) {
            // Null items are ignored. Otherwise the item overwrites any existing item under the
            // same key.
            configurableItemMap.put(item.getKey(), item);
        }
    }

    /**
     * Removes configuration item, where the key matches that supplied
     * @param key to match
     * @return The removed item or null if this collection contained no such item.
     */
    public ConfigurableItem2 removeConfigurationItem(String key) {
        // A null key always returns null and leaves the map untouched.
        if (key != null) {
            return configurableItemMap.remove(key);
        }
        return null;
    }

    /**
     * Is socket active.
     * 
     * @return Whether or not the socket is active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Sets whether the socket is active or not.
     * @param active The active to set.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     *
     * @return Gets the expiry time.
     */
    public int getLinkStateNodesExpiryTimeInSeconds() {
        return linkStateNodesExpiryTimeInSeconds;
    }

    /**
     * Sets the LSA expiry time.
     * @param linkStateNodesExpiryTimeInSeconds The expiry time in seconds.
     */
    public void setLinkStateNodesExpiryTimeInSeconds(int linkStateNodesExpiryTimeInSeconds) {
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
    }

    /**
     * Gets the socket id.
     * @return The socket id.
     */
    public String getSocketId() {
        return socketId;
    }

    /**
     * Returns whether this socket is transient or not.
     * @return When true, this socket should not be saved to storage when values are set.
     */
    public boolean isTransient() {
        return isTransient;
    }

    /**
     * Sets whether this socket is transient.
     * @param isTransient When true, the socket does not save its values to storage.
     */
    public void setTransient(boolean isTransient) {
        this.isTransient = isTransient;
    }
}
