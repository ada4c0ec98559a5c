/*
 * Supplies one report button for the main menu category and an empty list for any other category.
 * The button is built on the first request and the same instance is returned after that. Because
 * of this, disabling it through the package setter changes the button the menu already shows. Its
 * side panel is not held here; it is fetched from the mouse manager's symbol side panel each time
 * the factory calls the supplier.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * Provides a report button to the side panel menu.
 * The button can be enabled/disabled through {@link #setButtonDisabled(boolean)}.
 */
public class ReportSidePanelProvider implements SidePanelMenuProvider{

    private static final ResourceManager RM = new ResourceManager(ReportSidePanelProvider.class);

    private final SitSymbolLayerMouseManager mouseManager;
    /**
     * Stays null until the menu first asks for the main menu category.
     */
    private SidePanelMenuElement reportMenuButton;

    public ReportSidePanelProvider(SitSymbolLayerMouseManager mouseManager) {
        this.mouseManager = mouseManager;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        if ("Menu.Category".equals(categoryId)) {
            return Collections.singletonList(getOrCreateReportButton());
        }
        return Collections.emptyList();
    }

    private SidePanelMenuElement getOrCreateReportButton() {
        if (reportMenuButton == null) {
            reportMenuButton = MenuElementFactory.createSidePanelMenuElement(
                    "ReportSidePanelId",
                    RM.getString("Report.Menu.Button.Label"),
                    0,
                    GlyphReader.instance().getGlyph('\uE970'),
                    this::getReportSidePanel);
        }
        return reportMenuButton;
    }

    /**
     * Resolved again on every call through the mouse manager, so it returns whichever report panel
     * the symbol side panel holds at that moment.
     */
    private SidePanelActionBar getReportSidePanel() {
        return mouseManager.getSymbolSidePanel().getReportPanel();
    }

    /**
     * Before the button has been created this call does nothing, and the requested state is not
     * stored to be applied later.
     */
    void setButtonDisabled(boolean isDisabled) {
        if (reportMenuButton != null) {
            reportMenuButton.setDisable(isDisabled);
        }
    }

}
