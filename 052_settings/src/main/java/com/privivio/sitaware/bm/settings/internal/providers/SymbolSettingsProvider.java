package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.providers.views.SymbolSettingsPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.layout.Pane;

/**
 * Class responsible for creating the settings menu item
 * for the symbol settings.
 */
public class SymbolSettingsProvider implements SettingsMenuProvider {
    private static final ResourceManager RM = new ResourceManager(SymbolSettingsProvider.class);
    
    private final ServiceHolder serviceHolder;
    private SidePanelActionBar settingsPanel;
    private volatile SymbolSettingsPanel symbolPanelContent;
    /**
     * Remembers the request so that content created later also shows the checkbox.
     */
    private volatile boolean showOwnSymbolAdvancedDisplayCheckbox = false;

    public SymbolSettingsProvider(ServiceHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }
    
    /**
     * Id of this menu.
     * 
     * @return menu id.
     */
    @Override
    public String getId() {
        return "SYMBOL_SETTINGS_PROVIDER";
    }
    
    /**
     * The tab name.
     * 
     * @return the tab name.
     */
    @Override
    public String getButtonLabel() {
        return RM.getString("SymbolTab.Name");
    }
    
    /**
     * The description.
     * 
     * @return the description.
     */
    @Override
    public String getDescription() {
        return RM.getString("SymbolTab.Description");
    }

    /**
     * Symbol tab position.
     * 
     * @return position.
     */
    @Override
    public int getButtonPosition() {
        // Sits between map (1) and hot buttons (3).
        return 2;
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
        return new SettingsSidePanel(serviceHolder.getSidePanel(), 
                serviceHolder.getOskController(), RM.getString("SymbolSidePanel.Name"), 
                this::createPanelContent);
    }
    
    /**
     * Creating the content of the side panel.
     * 
     * @return side panel content.
     */
    private Pane createPanelContent() {
        symbolPanelContent = new SymbolSettingsPanel(serviceHolder);

        // Applies a request made before the content existed.
        if (showOwnSymbolAdvancedDisplayCheckbox) {
            symbolPanelContent.showOwnSymbolAdvancedDisplayCheckbox();
        }

        return symbolPanelContent;
    }

    /**
     * Show the own symbol advanced display checkbox in the settings panel,
     * now if the panel exists, otherwise when it is created.
     */
    public void showOwnSymbolAdvancedDisplayCheckbox() {
        // The flag is written before the panel is checked. Because both are volatile, either this
        // method or createPanelContent applies the request, and in a race possibly both.
        showOwnSymbolAdvancedDisplayCheckbox = true;

        if (symbolPanelContent != null) {
            symbolPanelContent.showOwnSymbolAdvancedDisplayCheckbox();
        }
    }
}
