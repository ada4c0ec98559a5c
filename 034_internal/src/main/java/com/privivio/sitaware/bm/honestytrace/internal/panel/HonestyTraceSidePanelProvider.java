/*
 * Supplies the side-panel menu with one Traces entry, only in the advanced category. The entry
 * opens the panel through a method reference instead of a new object, so every request returns the
 * one injected HonestyTraceSidePanel. Other categories get null from getMenuElements rather than
 * an empty list.
 */
package com.privivio.sitaware.bm.honestytrace.internal.panel;

import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceConfiguration;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Collections;
import java.util.List;

/**
 * Provides the menu element that will display the traces side panel.
 */
public class HonestyTraceSidePanelProvider implements SidePanelMenuProvider {

    /**
     * The side panel for selecting traces and exporting own trace.
     */
    private final HonestyTraceSidePanel honestyTraceSidePanel;

    public HonestyTraceSidePanelProvider(HonestyTraceSidePanel honestyTraceSidePanel) {
        this.honestyTraceSidePanel = honestyTraceSidePanel;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Calling equals on the literal means a null categoryId yields false, and so null is
        // returned without an exception.
        if (! "Advanced.Category".equals(categoryId)) {
            return null;
        }

        // The factory receives the element id, the localized label (with "Traces" as fallback), an
        // icon glyph and a supplier of the panel.
        SidePanelMenuElement holdingsMenuButton = MenuElementFactory.createSidePanelMenuElement(
                "HonestyTrace.ELEMENT",
                HonestyTraceConfiguration.getMessage("Traces.Label", "Traces"),
                2,
                GlyphReader.instance().getGlyph('\ue672'),
                this::getHonestyTraceSidePanel);

        return Collections.singletonList(holdingsMenuButton);
    }

    /**
     * Returns the traces side pane.
     *
     * @return the traces side pane
     */
    private SidePanelActionBar getHonestyTraceSidePanel() {
        // The same instance is returned every time, so the panel keeps its state between openings.
        return honestyTraceSidePanel;
    }
}
