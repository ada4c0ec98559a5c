/*
 * Side panel with an action bar that holds the maps list and one menu entry that opens the map
 * selection dialog. The constructor passes a title from the resource bundle and a sixth-width
 * setting to the base panel. It then defers building the content and actions to the FX thread, so
 * both are still unset when the constructor returns.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal.view;

import com.privivio.sitaware.bm.maplayerprovider.internal.MapLayerProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * UI side panel for selecting maps.
 */
public class MapsSidePanel extends SidePanelActionBar {
    /**
     * Resolves the panel's display strings by key, for example the title and the menu item label.
     */
    private static final ResourceManager RM = new ResourceManager(MapsSidePanel.class);

    private final MapLayerProvider provider;

    public MapsSidePanel(SidePanel sidePanel, OnScreenKeyboardController osk, MapLayerProvider provider) {
        super(sidePanel, null, SidePanelWidth.SIXTH, false, RM.getString("MapsSidePanel.Name"), osk);
        this.provider = provider;

        // Deferred, so the FX nodes are built on the FX thread even when the panel is constructed
        // elsewhere.
        Platform.runLater(() -> {
            setupContents();
            setupActions();
        });
    }

    private void setupContents() {
        // A new content registers itself as a listener with the provider, so this should run only
        // once per panel.
        setContents(new MapsPanelContent(provider));
    }

    private void setupActions() {
        // Setup action to open dialog for selecting maps
        EventHandler<ActionEvent> selectMapsAction = event -> MapListDialog.instance(provider).show();

        // Create Select Maps menu item
        ActionBarMenuItem selectMapsActionItem = new ActionBarMenuItem(RM.getString("MapsSidePanel.SelectMaps"), GlyphReader.instance().getGlyph('\ue684'), selectMapsAction);

        // Add the menu item to the action bar
        setActions(Collections.singletonList(selectMapsActionItem));
    }
}
