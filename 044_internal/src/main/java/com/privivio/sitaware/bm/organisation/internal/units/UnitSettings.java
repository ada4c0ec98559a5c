/*
 * Wraps a ConfigurationService to read and write two user-scoped settings: the FQN of the selected
 * own unit and the unit-service polling interval. The FQN accessors and listener methods use the
 * service held in the field, while the interval accessors use whichever service the caller passes
 * in.
 */
package com.privivio.sitaware.bm.organisation.internal.units;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.framework.configuration.SettingType;

class UnitSettings {

    public static final Setting<String> FQN = new Setting.StringSettingBuilder(SettingType.USER, "unit.organisation.selected")
            .description("Fqn of selected unit")
            .build();
    /**
     * Used as the fixed delay in seconds between unit-service polls; 10 applies when nothing has
     * been written.
     */
    public static final Setting<Integer> GET_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.USER, "unit.organisation.get.interval")
            .description("The interval in seconds the client will communicate with the unit-service")
            .defaultValue(10)
            .build();

    private final ConfigurationService editor;

    public UnitSettings(ConfigurationService cs) {
        this.editor = cs;
    }

    public String getFqn() {
        return editor.readSetting(FQN);
    }
    public void setFqn(String fqn)
    {
        editor.writeSetting(FQN, fqn);
    }

    /**
     * Reads through the argument, not the stored service.
     */
    public Integer getUnitInterval(ConfigurationService cs)
    {
        return cs.readSetting(GET_INTERVAL);
    }
    public void setUnitInterval(ConfigurationService cs, Integer interval)
    {
        cs.writeSetting(GET_INTERVAL, interval);
    }

    /**
     * Saving an empty FQN lets such a listener report that the own unit was unassigned.
     */
    void addFqnChangeListener (SettingListener<String> listener) {
        editor.addSettingListener(FQN, listener);
    }
    void removeFqnChangeListener (SettingListener<String> listener) {
        editor.removeSettingListener(FQN, listener);
    }
}
