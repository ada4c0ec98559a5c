/*
 * Supplies the holdings entry for the side-panel menu and keeps it enabled only while the watched
 * service allows it. Asked for the category "Menu.Category", it returns a single element built on
 * first use that opens the side panel given to the constructor; any other category gets an empty
 * list. As a service watcher, it disables that same element when the threshold is exceeded or the
 * service becomes unavailable, and enables it again when the service is available.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * Service providing side panel menu elements.
 */
public class HoldingsSidePanelProvider implements SidePanelMenuProvider, ServiceWatcherCallback {

    private static final ResourceManager RM = new ResourceManager(HoldingsSidePanelProvider.class);

    private SidePanelMenuElement holdingsMenuButton;
    private final SidePanelActionBar holdingsSidePanel;

    /**
     * Constructor.
     *
     * @param holdingsSidePanel The SidePanelActionBar implementation.
     */
    public HoldingsSidePanelProvider(HoldingsSidePanel holdingsSidePanel) {
        this.holdingsSidePanel = holdingsSidePanel;
    }

    @Override
    public List<MenuCategory> getMenuCategories() {
        return null;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        if ("Menu.Category".equals(categoryId)) {
            return Collections.singletonList(getMenuButton());
        }
        return Collections.emptyList();
    }

    private SidePanelMenuElement getMenuButton() {
        if (holdingsMenuButton == null) {
            // Cached so that menu queries and the watcher callbacks act on the same element. The
            // supplier returns the panel given to the constructor.
            holdingsMenuButton = MenuElementFactory.createSidePanelMenuElement("HoldingsSidePanelId", RM.getString("Holdings.Menu.Button.Label"),
                    2, GlyphReader.instance().getGlyph('\ue652'), () -> holdingsSidePanel);
        }
        return holdingsMenuButton;
    }

    @Override
    public void thresholdExceeded() {
        // Only disables the element; it is enabled again only through serviceAvailable(true).
        getMenuButton().setDisable(true);
    }

    @Override
    public void serviceAvailable(boolean available) {
        getMenuButton().setDisable(!available);
    }

}
