/*
 * Wraps the HoldingsSettings instance read from the ConfigurationService when the object is built.
 * Getters return values from that instance and never read the service again. Each setter changes
 * one field on that instance and then writes the whole object back under HOLDINGS_SETTINGS.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

public class HoldingsSettingsUtilities {

    ConfigurationService configurationService;
    private HoldingsSettings holdingsSettings;

    public HoldingsSettingsUtilities(ConfigurationService configurationService) {
        this.configurationService = configurationService;
        // Read only once, so values this object reports change only through its own setters.
        this.holdingsSettings = configurationService.readSetting(HoldingsConstants.HOLDINGS_SETTINGS);
    }

    public int getTemplateInterval() {
        return holdingsSettings.getTemplateInterval(); }


    public int getHoldingsReadInterval() {
        return holdingsSettings.getHoldingsReadInterval(); }


    public int getUnitsInterval() {
        return holdingsSettings.getUnitsInterval(); }


    public long getUnitsToken(){
        return holdingsSettings.getUnitsToken(); }

    /**
     * Each setter saves straight away, so changing three fields in a row writes the setting three
     * times.
     */
    public void setUnitsToken(long token){
        holdingsSettings.setUnitsToken(token);
        saveSettings();
    }


    /**
     * Writes the entire settings object rather than a single field, so every value held in the
     * instance, changed or not, is persisted together.
     */
    public void saveSettings(){
        configurationService.writeSetting(HoldingsConstants.HOLDINGS_SETTINGS, holdingsSettings);
    }

    /**
     * The mission id and the three intervals are read-only here; this class has no setters for
     * them.
     */
    public int getMissionId(){
        return holdingsSettings.getMissionId();
    }

    /**
     * Template tokens can be written through this class but have no getters on it.
     */
    public void setTemplateToken(long token){
        holdingsSettings.setTemplateToken(token);
        saveSettings();
    }

    public void setSubordinateTemplateToken(long token){
        holdingsSettings.setSubordinateTemplateToken(token);
        saveSettings();
    }

    public boolean getEnableReminder(){
        return holdingsSettings.getEnableReminder();
    }

    public void setEnableReminder(boolean enableReminder){
        holdingsSettings.setEnableReminder(enableReminder);
        saveSettings();
    }

    public long getReminderStartTime() {
        return holdingsSettings.getReminderStartTime();
    }

    public void setReminderStartTime(long startTime){
        holdingsSettings.setReminderStartTime(startTime);
        saveSettings();
    }

    public long getReminderInterval() {
        return holdingsSettings.getReminderInterval();
    }

    public void setReminderInterval(long interval){
        holdingsSettings.setReminderInterval(interval);
        saveSettings();
    }

    public long getNextReminder() {
        return holdingsSettings.getNextReminder();
    }

    /**
     * Like the other reminder setters, this stores the value as given without checking it against
     * the start time or interval.
     */
    public void setNextReminder(long nextReminder){
        holdingsSettings.setNextReminder(nextReminder);
        saveSettings();
    }
}
