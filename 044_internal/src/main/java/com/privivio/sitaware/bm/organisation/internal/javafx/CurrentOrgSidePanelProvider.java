/*
 * Supplies the Organisation menu button to the side-panel menu, and only for the advanced
 * category. The button and the panel it opens are each created on first use and then reused. The
 * button is handed the panel getter rather than a panel, so the panel is built only when the menu
 * asks for it. Service-watcher callbacks enable or disable the same button, and may create it
 * before the menu has asked for it.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.organisation.internal.Workspace;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * Provide menu elements for the Organisation Module.
 */
public class CurrentOrgSidePanelProvider implements SidePanelMenuProvider, ServiceWatcherCallback {
    private static final ResourceManager RM = new ResourceManager(CurrentOrgSidePanelProvider.class);
    private final SidePanel sidePanel;
    private final Workspace workspace;

    /**
     * Created the first time the menu asks for it and reused afterwards, so the content and
     * updater registration are set up only once.
     */
    private SidePanelActionBar currentOrgSidePanel;
    /**
     * Shared between getMenuElements and the service callbacks, so a disabled state set early
     * carries over to the button the menu shows.
     */
    private SidePanelMenuElement currentOrgMenuButton;

    public CurrentOrgSidePanelProvider(SidePanel sidePanel, Workspace workspace) {
        this.sidePanel = sidePanel;
        this.workspace = workspace;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Any other category id, including null, gets an empty list.
        if ("Advanced.Category".equals(categoryId)) {
            return Collections.singletonList(getMenuButton());
        }

        return Collections.emptyList();
    }

    private SidePanelMenuElement getMenuButton() {
        if (currentOrgMenuButton == null) {
            // The panel is passed as a method reference, so creating the button does not build the
            // panel.
            currentOrgMenuButton = MenuElementFactory.createSidePanelMenuElement(
                    "CurrentOrganisationSidePanelId", RM.getString("Organisation.Menu.Button.Label"), 3,
                    GlyphReader.instance().getGlyph('\ue691'), this::getCurrentOrgSidePanel);
        }
        return currentOrgMenuButton;
    }

    private SidePanelActionBar getCurrentOrgSidePanel() {
        if (currentOrgSidePanel == null) {
            currentOrgSidePanel = new CurrentOrgSidePanel(sidePanel, workspace);
        }
        return currentOrgSidePanel;
    }

    @Override
    public void thresholdExceeded() {
        // Once the threshold is exceeded, the button stays disabled until serviceAvailable(true)
        // is called.
        getMenuButton().setDisable(true);
    }

    @Override
    public void serviceAvailable(boolean available) {
        // For example, available = false disables the button and available = true enables it
        // again.
        getMenuButton().setDisable(!available);
    }
}
