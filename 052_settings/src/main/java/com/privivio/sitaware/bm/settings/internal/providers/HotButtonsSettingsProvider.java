package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.settings.internal.HotButtonSettingsWrapper;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.providers.views.HotButtonSettingsPanel;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import javafx.scene.layout.Pane;

/**
 * Class responsible for creating the settings menu item
 * for the hot buttons settings.
 */
public class HotButtonsSettingsProvider implements SettingsMenuProvider {
    private static final ResourceManager RM = new ResourceManager(HotButtonsSettingsProvider.class);
    
    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final HotButtonSettingsWrapper hotButtonSettingsWrapper;
    private SidePanelActionBar settingsPanel;

    /**
     * Both fields are volatile because addHFService and content creation may run on different
     * threads and in either order.
     */
    private volatile HotButtonSettingsPanel hotButtonPanelContent;
    private volatile CommunicationControlService hfService;

    public HotButtonsSettingsProvider(ServiceHolder serviceHolder, HotButtonSettingsWrapper hotButtonSettingsWrapper) {
        this.osk = serviceHolder.getOskController();
        this.sidePanel = serviceHolder.getSidePanel();
        this.hotButtonSettingsWrapper = hotButtonSettingsWrapper;
    }
    
    /**
     * Id of this menu.
     * 
     * @return menu id.
     */
    @Override
    public String getId() {
        return "HOT_BUTTONS_SETTINGS_PROVIDER";
    }
    
    /**
     * The tab name.
     * 
     * @return the tab name.
     */
    @Override
    public String getButtonLabel() {
        return RM.getString("HotButtonsTab.Name");
    }
    
    /**
     * The description.
     * 
     * @return the description.
     */
    @Override
    public String getDescription() {
        return RM.getString("HotButtonsTab.Description");
    }

    /**
     * HotButtons tab position.
     * 
     * @return position.
     */
    @Override
    public int getButtonPosition() {
        // Sits between symbols (2) and aggregation (4).
        return 3;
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
        return new SettingsSidePanel(sidePanel, osk, RM.getString("HotButtonsSidePanel.Name"), this::createPanelContent);
    }

    /**
     * Creating the content of the side panel.
     * 
     * @return side panel content.
     */
    private Pane createPanelContent() {
        hotButtonPanelContent = new HotButtonSettingsPanel(hotButtonSettingsWrapper);
        // Applies a service received before the content existed. It stays null if addHFService has
        // not been called yet.
        hotButtonPanelContent.setHfService(hfService);

        return hotButtonPanelContent;
    }

    /**
     * Sets the HF {@link CommunicationControlService} used by the hot button settings panel.
     * @param hfService the HF Service
     */
    public void addHFService(CommunicationControlService hfService) {
        // The field is written before the panel is checked. Because both are volatile, either this
        // method sees the panel or createPanelContent sees the new service, and in a race both may
        // apply it.
        this.hfService = hfService;
        if(hotButtonPanelContent != null) {
            hotButtonPanelContent.setHfService(hfService);
        }
    }
}
