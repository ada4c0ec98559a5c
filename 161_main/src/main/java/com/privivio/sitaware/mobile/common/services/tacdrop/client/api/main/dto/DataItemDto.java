package com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto;

/**
 * A data item as the web client selects it for export: its id, the plugin that handles it, its
 * name, size in bytes and type.
 */
public class DataItemDto {

    private String id;
    private String pluginId;
    private String name;
    private long sizeInBytes;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public void setSizeInBytes(long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
