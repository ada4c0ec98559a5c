package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.providers.views.GeneralSettingsPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.layout.Pane;

/**
 * Class responsible for creating the settings menu item
 * for the general application settings.
 */
public class GeneralSettingsProvider implements SettingsMenuProvider {
    private static final ResourceManager RM = new ResourceManager(GeneralSettingsProvider.class);
    
    private final ServiceHolder serviceHolder;
    private SidePanelActionBar settingsPanel;

    public GeneralSettingsProvider(ServiceHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }
    
    /**
     * Id of this menu.
     * 
     * @return menu id.
     */
    @Override
    public String getId() {
        // Must differ from the ids of the other providers.
        return "GENERAL_SETTINGS_PROVIDER";
    }
    
    /**
     * The tab name.
     * 
     * @return the tab name.
     */
    @Override
    public String getButtonLabel() {
        return RM.getString("GeneralTab.Name");
    }
    
    /**
     * The description.
     * 
     * @return the description.
     */
    @Override
    public String getDescription() {
        return RM.getString("GeneralTab.Description");
    }

    /**
     * General settings is the first tab.
     * 
     * @return position.
     */
    @Override
    public int getButtonPosition() {
        // Positions in this package run from 0 to 5, and this is the lowest.
        return 0;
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
        // SettingsSidePanel calls the supplier later on the FX thread, not inside this
        // constructor.
        return new SettingsSidePanel(serviceHolder.getSidePanel(), 
                serviceHolder.getOskController(), RM.getString("GeneralSidePanel.Name"), 
                this::createPanelContent);
    }

    /**
     * Creating the content of the side panel.
     * 
     * @return side panel content.
     */
    private Pane createPanelContent() {
        // This is the only provider here that wraps its content. The wrapper pins the height to
        // the screen, so long content scrolls.
        GeneralSettingsPanel panelContent = new GeneralSettingsPanel(serviceHolder);
        
        //Wrap content in a scroll pane
        return new SettingsScrollBarWrapper(panelContent);
    }
}
