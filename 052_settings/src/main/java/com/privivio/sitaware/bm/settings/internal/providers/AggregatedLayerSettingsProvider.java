/*
 * Supplies the settings menu entry for aggregation zoom levels at button position 4, building its
 * side panel once on first request. SettingsSidePanel later calls createPanelContent to build the
 * content and stores it in panelContent. The side panel visibility listener and the add-zoom
 * action both call into that stored content. Opening the panel rebuilds the zoom items, leaving it
 * saves them, and the action bar button adds a new zoom element.
 */
package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.providers.views.AggregatedLayerSettingsPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.layout.Pane;

/**
 * Class responsible for creating the settings menu item
 * for the aggregation zoom level settings.
 */
public class AggregatedLayerSettingsProvider implements SettingsMenuProvider {
    private static final ResourceManager RM = new ResourceManager(AggregatedLayerSettingsProvider.class);
    
    private final ServiceHolder serviceHolder;
    private SidePanelActionBar settingsPanel;
    /**
     * Assigned only in createPanelContent, which SettingsSidePanel runs in a later FX-thread
     * runnable, so it is null until then. It is volatile so the listener and action lambdas see
     * the latest instance.
     */
    private volatile AggregatedLayerSettingsPanel panelContent;

    public AggregatedLayerSettingsProvider(ServiceHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }
    
    /**
     * Id of this menu.
     * 
     * @return menu id.
     */
    @Override
    public String getId() {
        return "AGGREGATED_LAYER_SETTINGS_PROVIDER";
    }
    
    /**
     * The tab name.
     * 
     * @return the tab name.
     */
    @Override
    public String getButtonLabel() {
        return RM.getString("AggregationTab.Name");
    }
    
    /**
     * The description.
     * 
     * @return the description.
     */
    @Override
    public String getDescription() {
        return RM.getString("AggregationTab.Description");
    }

    /**
     * Aggregation tab position.
     * 
     * @return position.
     */
    @Override
    public int getButtonPosition() {
        return 4;
    }
    
    /**
     * The side panel of this menu item - the action bar.
     * 
     * @return the side panel action bar.
     */
    @Override
    public SidePanelActionBar getSidePanelActionBar() {
        // Built once and then reused, so the visibility listener is registered at most once per
        // provider instance.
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
        SettingsSidePanel settingsPanel = new SettingsSidePanel(serviceHolder.getSidePanel(), 
                serviceHolder.getOskController(), RM.getString("AggregationSidePanel.Name"), 
                this::createPanelContent);
        // The listener is attached at once, while the action list is set in a later FX-thread
        // runnable.
        setupVisibilityListener(settingsPanel);
        Platform.runLater(() -> setupPanelActions(settingsPanel));
        return settingsPanel;
    }

    /**
     * Creating the content of the side panel.
     * 
     * @return side panel content.
     */
    private Pane createPanelContent() {
        panelContent = new AggregatedLayerSettingsPanel(serviceHolder);
        return panelContent;
    }
    
    private void setupVisibilityListener(SettingsSidePanel settingsPanel) {
        serviceHolder.getSidePanel().getSidePanelVisibleProperty().addListener((observable, oldValue, newValue) -> {
            // Acts only when both the old and the new visibility state are present; a change from
            // or to null is ignored.
            if(oldValue != null && newValue != null) {
                // The open check on the new state comes first. If this panel is the new open
                // component, the items are rebuilt even when the old state also showed it. A save
                // happens only when the panel is left.
                if(settingsPanel.equals(newValue.getComponent()) && newValue.isCurrentlyOpen()) {
                    Platform.runLater(() -> panelContent.buildAggregationZoomItems());
                } else if(settingsPanel.equals(oldValue.getComponent()) && oldValue.isCurrentlyOpen()) {
                    // Saving is also deferred to the FX thread, after the visibility change has
                    // been handled.
                    Platform.runLater(() -> panelContent.saveAggregationZoomItems());
                }
            }
        });
    }
       
    private void setupPanelActions(SettingsSidePanel settingsPanel) {
        List<ActionBarMenuItem> actions = new ArrayList<>();
        actions.add(new ActionBarMenuItem(RM.getString("AddZoom.Button"), 
                GlyphReader.instance().getGlyph('\ue676'), 
                e -> panelContent.createZoomLvlDynamicElement()));
        settingsPanel.setActions(actions);
    }
}
