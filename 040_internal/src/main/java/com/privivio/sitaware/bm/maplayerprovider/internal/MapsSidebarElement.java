/*
 * Sidebar button for the maps panel. Pressing it opens the maps side panel; the panel and its
 * MapLayerProvider are created on first use and reused afterwards.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal;

import com.privivio.sitaware.bm.maplayerprovider.internal.view.MapsSidePanel;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javax.swing.SwingUtilities;

class MapsSidebarElement extends SidebarElement {

    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final MapControllerWrapper mapController;
    private MapsSidePanel mapsSidePanel;

    MapsSidebarElement(SidePanel sidePanel, OnScreenKeyboardController osk, MapControllerWrapper mapController) {
        super(4);

        this.mapController = mapController;
        this.sidePanel = sidePanel;
        this.osk =osk;
        setGraphic(GlyphReader.instance().getGlyph('\uE6B9'));
        setOnAction(event -> openMapsSidePanel());
    }

    private void openMapsSidePanel() {
        // The panel is looked up or created inside the Swing task, so first-time creation also
        // runs on the Swing thread.
        SwingUtilities.invokeLater(() -> sidePanel.openPanel(getOrCreateMapsSidePanel()));
    }

    /**
     * Because creation is lazy, no provider listens for map changes until the panel is first
     * opened. After that, the same provider stays registered.
     */
    private MapsSidePanel getOrCreateMapsSidePanel() {
        if(mapsSidePanel == null) {
            MapLayerProvider handler = new MapLayerProvider(mapController);
            mapsSidePanel=new MapsSidePanel(sidePanel, osk, handler);
        }
        return mapsSidePanel;
    }
}
