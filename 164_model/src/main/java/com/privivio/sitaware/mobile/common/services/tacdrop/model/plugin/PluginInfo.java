package com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin;

/**
 * Identifies a TacDrop plugin: the category its data is grouped under and its unique id.
 */
public class PluginInfo {

    private final String category;
    private final String pluginId;

    public PluginInfo(String category, String pluginId) {
        this.category = category;
        this.pluginId = pluginId;
    }

    public String getCategory() {
        return category;
    }

    public String getPluginId() {
        return pluginId;
    }
}
