/*
 * Keeps one default attachment plugin apart from a map of other plugins keyed by their info, so
 * registering a plugin whose info equals an existing key replaces that entry. getPlugins returns a
 * copy of the map values and never includes the default unless it was also registered through
 * registerPlugin. unregisterPlugin checks the default first and only falls through to the map when
 * the info does not match it.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is responsible for saving plugin information over time.
 */
@Singleton
public class AttachmentPluginRegistryImpl implements AttachmentPluginRegistry {

    /**
     * Keyed by plugin info, so equality of the info decides replacement and removal; a second
     * plugin with equal info overwrites the first.
     */
    private final Map<AttachmentPluginInfo, AttachmentPlugin> pluginMap;
    private AttachmentPlugin defaultPlugin;

    @Inject
    public AttachmentPluginRegistryImpl() {
        this.pluginMap = new HashMap<>();
    }

    @Override
    public AttachmentPlugin getDefaultPlugin() {
        return defaultPlugin;
    }

    @Override
    public Collection<AttachmentPlugin> getPlugins() {
        return new ArrayList<>(pluginMap.values());
    }

    /**
     * Replaces any previous default and does not touch the map, so the default is not listed by
     * getPlugins.
     */
    public void registerDefaultPlugin(AttachmentPlugin plugin) {
        this.defaultPlugin = plugin;
    }

    @Override
    public void registerPlugin(AttachmentPlugin plugin) {
        pluginMap.put(plugin.getInfo(), plugin);
    }

    @Override
    public void unregisterPlugin(AttachmentPlugin plugin) {
        // When the info matches the default, only the default is cleared; a map entry with the
        // same info stays until a later call removes it.
        if (defaultPlugin != null && defaultPlugin.getInfo().equals(plugin.getInfo())) {
            defaultPlugin = null;
        } else {
            pluginMap.remove(plugin.getInfo());
        }
    }
}
