/*
 * Checks that the map's function key provider passes the OPEN_GEOTOOLS key on to the geo tools key
 * provider it is given, which then opens the geo tools menu through its side panel caller service.
 */
package com.privivio.sitaware.bm.bmgis.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The map's function keys: the geo tools key it offers opens the geo tools menu.
 */
class BmGisFunctionKeyProviderTest {

    @Test
    void openGeoToolsKeyOpensTheGeoToolsMenu() {
        List<String> opened = new ArrayList<>();
        GeoToolsFunctionKeyProvider geoTools = new GeoToolsFunctionKeyProvider();
        // The caller service records the id of each menu it is asked to open, in order; the two
        // back button methods are left empty.
        geoTools.setCallerService(new SidePanelMenuCallerService() {
            @Override
            public void openMenu(String id, SidePanelWidth sidePanelWidth) {
                opened.add(id);
            }

            @Override
            public void addBackButtonListener(MenuElementAction action) {
            }

            @Override
            public void removeBackButtonListener(MenuElementAction action) {
            }
        });
        BmGisFunctionKeyProvider keys = new BmGisFunctionKeyProvider(null, null, geoTools);

        assertTrue(keys.getFunctionNames().contains("OPEN_GEOTOOLS"));
        keys.executeAction("OPEN_GEOTOOLS");

        // Exactly one menu must have opened, with this id; a second open or a differently named
        // one fails the assertion.
        assertEquals(List.of("Advanced.GeoTools"), opened);
    }
}
