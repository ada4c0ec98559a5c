package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.providers.views.MapSettingsPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.layout.Pane;

/**
 * Class responsible for creating the settings menu item
 * for the map settings.
 */
public class MapSettingsProvider implements SettingsMenuProvider {
    private static final ResourceManager RM = new ResourceManager(MapSettingsProvider.class);
    
    private final ServiceHolder serviceHolder;
    private SidePanelActionBar settingsPanel;
    
    public MapSettingsProvider(ServiceHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }
    
    /**
     * Id of this menu.
     * 
     * @return menu id.
     */
    @Override
    public String getId() {
        return "MAP_SETTINGS_PROVIDER";
    }
    
    /**
     * The tab name.
     * 
     * @return the tab name.
     */
    @Override
    public String getButtonLabel() {
        return RM.getString("MapTab.Name");
    }
    
    /**
     * The description.
     * 
     * @return the description.
     */
    @Override
    public String getDescription() {
        return RM.getString("MapTab.Description");
    }

    /**
     * Map tab position.
     * 
     * @return position.
     */
    @Override
    public int getButtonPosition() {
        // Second tab, after general (0).
        return 1;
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
        return new SettingsSidePanel(serviceHolder.getSidePanel(), 
                serviceHolder.getOskController(), RM.getString("MapSidePanel.Name"), 
                this::createPanelContent);
    }
    
    /**
     * Creating the content of the side panel.
     * 
     * @return side panel content.
     */
    private Pane createPanelContent() {
        // A new panel is made on each supplier call. SettingsSidePanel calls it once per side
        // panel.
        return new MapSettingsPanel(serviceHolder);
    }
}
