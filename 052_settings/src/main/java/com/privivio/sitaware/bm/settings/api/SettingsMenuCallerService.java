package com.privivio.sitaware.bm.settings.api;

/**
 * Api for external services to open settings side panel menu.
 */
public interface SettingsMenuCallerService {
    /**
     * Each id must equal the getId() of a registered provider; for any other id, showMenu opens
     * nothing.
     */
    String GENERAL = "GENERAL_SETTINGS_PROVIDER";
    String MAP_SETTINGS = "MAP_SETTINGS_PROVIDER";
    String VEHICLE_NOTIFICATIONS = "VEHICLE_NOTIFICATION_SETTINGS_PROVIDER";
    String SYMBOL = "SYMBOL_SETTINGS_PROVIDER";
    String HOT_BUTTONS = "HOT_BUTTONS_SETTINGS_PROVIDER";
    String ABOUT = "about";
    String FIREMISSION = "firemission";
    String UNIT_AGGREGATION = "AGGREGATED_LAYER_SETTINGS_PROVIDER";

    /**
     * Opens the menu with the specified id
     *
     * @param id id of the menu
     */
    void showMenu(String id);
}
