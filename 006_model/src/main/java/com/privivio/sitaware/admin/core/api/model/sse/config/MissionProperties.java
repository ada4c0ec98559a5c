/*
 * Base for mission property objects, adding a constant name, an optional alias and a colour value
 * to the id held by PropertiesBase.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.util.UUID;

public abstract class MissionProperties<T extends MissionProperties> extends PropertiesBase<T> {
    private String constantName;
    private String aliasName;
    private Integer constantColor;

    public MissionProperties(Class<T> configType) {
        super(configType);
    }

    public MissionProperties(Class<T> configType, UUID id, String constantName, String aliasName, Integer constantColor) {
        super(configType, id);
        this.constantName = constantName;
        this.aliasName = aliasName;
        this.constantColor = constantColor;
    }

    /**
     * Prefers the alias when it is non-null and non-empty, else falls back to constantName: alias
     * "" with constant "Blue" gives "Blue", alias "B1" gives "B1". Only length is checked, so an
     * alias of spaces still wins.
     */
    public String getNameToUse() {
        return (aliasName != null && aliasName.length() > 0) ? aliasName : constantName;
    }

    /**
     * Ignores its argument; the reported name is always derived from aliasName and constantName.
     */
    public void setNameToUse(String dummyName) { } // Needed for json deserializing

    public String getConstantName() {
        return constantName;
    }

    public void setConstantName(String constantName) {
        this.constantName = constantName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public Integer getConstantColor() {
        return constantColor;
    }

    public void setConstantColor(Integer constantColor) {
        this.constantColor = constantColor;
    }
}
