/*
 * Supplies the side panel menu for geo tools. It offers one sub-menu category, Advanced.GeoTools,
 * and a single entry under Menu.Category that opens that sub-menu at SIXTH width. The tool
 * elements themselves are built by GeoToolsMenuElementsCreator. Labels come from this class's own
 * resource bundle.
 */
package com.privivio.sitaware.bm.bmgis.internal;

import com.privivio.sitaware.bm.bmgis.internal.sidePanel.GeoToolsMenuElementsCreator;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategoryFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * Implementation of {@link SidePanelMenuProvider} for providing {@link MenuElement} for Geo tools.
 */
class GeoToolsMenuSidePanelProvider implements SidePanelMenuProvider {
    /**
     * This resource manager is bound to this class alone and is separate from BmGisResourceManager
     * and R.
     */
    private static final ResourceManager RM = new ResourceManager(GeoToolsMenuSidePanelProvider.class);

    private final GeoToolsMenuElementsCreator elementsCreator;

    /**
     * Configuration object.
     *
     * @param sidePanel side panel used by CMP components this bundle.
     * @param osk component used to open OSK dialog.
     * @param gis Gis component
     * @param appSettings user application setting component.
     */
    GeoToolsMenuSidePanelProvider(SidePanel sidePanel, OnScreenKeyboardController osk, GisComponent gis, ApplicationSettingsComponent appSettings) {
        elementsCreator = new GeoToolsMenuElementsCreator(sidePanel, osk, gis, appSettings);
    }

    @Override
    public List<MenuCategory> getMenuCategories() {
        // The category id is the same string that GeoToolsFunctionKeyProvider opens and
        // GeoToolsMenuElementListener queries, so renaming it here alone breaks both.
        return Collections.singletonList(
                MenuCategoryFactory.createSubMenuCategory("Advanced.GeoTools", RM.getString("GeoToolsButton.Label"), 1));
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // The literal is compared first, so a null categoryId falls through to the empty list
        // instead of throwing.
        if ("Menu.Category".equals(categoryId)) {
            return Collections.singletonList(
                    MenuElementFactory.createMenuElementWithSubmenu("Advanced.GeoTools",
                            RM.getString("GeoToolsButton.Label"),
                            5,
                            GlyphReader.instance().getGlyph('\ue600'),
                            "Advanced.GeoTools",
                            SidePanelWidth.SIXTH));
        } else if ("Advanced.GeoTools".equals(categoryId)) {
            // Delegates to the creator on every call; no element list is cached here.
            return elementsCreator.createGeoToolsMenuElements();
        } else {
            // Unknown ids get an immutable empty list, not null.
            return Collections.emptyList();
        }
    }
}
