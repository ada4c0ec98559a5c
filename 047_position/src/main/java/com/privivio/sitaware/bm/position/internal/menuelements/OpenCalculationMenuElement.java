/*
 * Creates the side panel menu element that opens the calculation panel, with a label from the
 * Messages bundle, a glyph and sixth-width sizing. Its constructor builds one
 * OpenCalculationPanelAction and registers it as the press action; addLRFService later feeds laser
 * range finder services to that same action.
 */
package com.privivio.sitaware.bm.position.internal.menuelements;

import com.privivio.sitaware.bm.position.internal.gislayer.OpenCalculationPanelAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

class OpenCalculationMenuElement extends MenuElement {
    private static final ResourceBundleReader RM =
            new ResourceBundleReader(OpenCalculationMenuElement.class.getClassLoader(), "Messages");

    /**
     * Kept so that addLRFService reaches the exact action instance registered with
     * setMenuElementAction, not a new one.
     */
    private final OpenCalculationPanelAction action;

    OpenCalculationMenuElement(SidePanel sidePanel, OnScreenKeyboardController osk, GisComponent gis,
                               ApplicationSettingsComponent appSettings, PositionService positionService) {
        super("openCalc", RM.getString("openCalculatePanel"), 0,
                GlyphReader.instance().getGlyph('\ue98b'), SidePanelWidth.SIXTH);

        // The geo tools come from the gis argument itself, so gis must not be null.
        this.action = new OpenCalculationPanelAction(sidePanel, osk, gis, appSettings, gis.getGeoTools(),
                positionService);
        setMenuElementAction(action);
    }

    /**
     * PPMenuElementsController calls this on the FX thread through Platform.runLater.
     */
    void addLRFService(LRFService2 lrfService) {
        action.addLRFService(lrfService);
    }
}
