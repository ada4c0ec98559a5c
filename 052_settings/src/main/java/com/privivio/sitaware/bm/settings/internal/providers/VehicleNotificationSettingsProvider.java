package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.providers.views.VehicleNotificationSettingsPanel;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.layout.Pane;

/**
 * Class responsible for creating the settings menu item
 * for the vehicle notifications settings.
 */
public class VehicleNotificationSettingsProvider implements SettingsMenuProvider {
    private static final ResourceManager RM = new ResourceManager(VehicleNotificationSettingsProvider.class);

    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final SensorNotificationClient sensorNotificationClient;
    private SidePanelActionBar settingsPanel;

    /**
     * The OSK controller and side panel are read from the holder once, here. Later changes in the
     * holder are not seen.
     */
    public VehicleNotificationSettingsProvider(ServiceHolder serviceHolder, SensorNotificationClient sensorNotificationClient) {
        this.osk = serviceHolder.getOskController();
        this.sidePanel = serviceHolder.getSidePanel();
        this.sensorNotificationClient = sensorNotificationClient;
    }
    
    /**
     * Id of this menu.
     * 
     * @return menu id.
     */
    @Override
    public String getId() {
        return "VEHICLE_NOTIFICATION_SETTINGS_PROVIDER";
    }
    
    /**
     * The tab name.
     * 
     * @return the tab name.
     */
    @Override
    public String getButtonLabel() {
        return RM.getString("VehicleNotificationTab.Name");
    }
    
    /**
     * The description.
     * 
     * @return the description.
     */
    @Override
    public String getDescription() {
        return RM.getString("VehicleNotificationTab.Description");
    }

    /**
     * Vehicle notification tab position.
     * 
     * @return position.
     */
    @Override
    public int getButtonPosition() {
        // Last tab; the highest position in this package.
        return 5;
    }
    
    /**
     * The side panel of this menu item - the action bar.
     * 
     * @return the side panel action bar.
     */
    @Override
    public SidePanelActionBar getSidePanelActionBar() {
        // Built once, on first request, and reused afterwards.
        if(settingsPanel == null) {
            settingsPanel = createSettingsPanel();
        }

        return settingsPanel;
    }
        
    /**
     * Creating the settings side panel.
     * 
     * @return side panel action bar.
     */
    private SidePanelActionBar createSettingsPanel() {
        // The content supplier runs later on the FX thread via SettingsSidePanel.
        return new SettingsSidePanel(sidePanel, osk, RM.getString("VehicleNotificationSidePanel.Name"), this::createPanelContent);
    }

    /**
     * Creating the content of the side panel.
     * 
     * @return side panel content.
     */
    private Pane createPanelContent() {
        // A new panel is made on each supplier call. It gets the same OSK controller as the side
        // panel.
        return new VehicleNotificationSettingsPanel(sensorNotificationClient, osk);
    }
}
