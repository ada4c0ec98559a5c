package com.privivio.sitaware.bm.bookmarks;

import com.privivio.sitaware.bm.bookmarks.controller.BookmarksController;
import com.privivio.sitaware.bm.bookmarks.ui.BookmarksSidePanel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * Defines Menu element for the SidePanel.
 */
public class BookmarksSidePanelProvider implements SidePanelMenuProvider {

    /**
     * ResourceManager instance.
     */
    private static final ResourceManager RM = new ResourceManager(BookmarksSidePanelProvider.class);
    
    /**
     * An instance of BookmarksController.
     */
    private final BookmarksController controller;
    
    /**
     * An instance of SidePanel.
     */
    private final SidePanel sidePanel;
    
    /**
     * An instance of SidePanelActionBar.
     */
    private SidePanelActionBar bookmarksSidePanel;
    
    /**
     * An instance of BookmarksHandler.
     */
    private BookmarksHandler handler;

    /**
     * Constructor of the class, initializes controller and sidePanel attributes.
     */
    public BookmarksSidePanelProvider(SidePanel sidePanel, BookmarksController controller) {
        this.controller = controller;
        this.sidePanel = sidePanel;
    }

    /**
     * Returns MenuElement of the Side Panel.
     */
    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Only "Menu.Category" gets the bookmarks entry. Any other category, including null, gets
        // an empty list, since equals is called on the literal.
        if ("Menu.Category".equals(categoryId)) {
            // The panel is passed as a method reference, so it is built on first use rather than
            // when the menu is built.
            return Collections.singletonList(MenuElementFactory.createSidePanelMenuElement(
                "BookmarksPanelId",
                RM.getString("Bookmarks.Menu.Title"),
                4,
                GlyphReader.instance().getGlyph('\ue695'),
                this::getOrCreateBookmarksSidePanel
            ));
        }
        return Collections.emptyList();
    }
    
    /**
     * Creates the bookmarks side panel if none exists, else returns the existing side panel.
     */
    private SidePanelActionBar getOrCreateBookmarksSidePanel() {
        // The panel is built once and reused. It takes the handler held at that moment, so
        // setHandler must run before the first open.
        if (bookmarksSidePanel == null) {
            bookmarksSidePanel = new BookmarksSidePanel(sidePanel, controller, handler);
        }
        return bookmarksSidePanel;
    }
    
    /**
     * Sets the handler for the bookmark list.
     */
    public void setHandler(BookmarksHandler handler) {
        // A handler set after the panel exists does not reach that panel.
        this.handler = handler;
    }
}
