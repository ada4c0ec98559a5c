package com.privivio.sitaware.bm.position.internal.menuelements;

import com.privivio.sitaware.bm.position.UpdatePPGisPositionService;
import com.privivio.sitaware.bm.position.internal.gislayer.MovePPGisSidePanelAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SelectableMenuElement;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

/**
 * Menu element/button on the action bar in the side panel, to activate ability to move the
 * PP symbol on the map.
 */
class MovePpMenuElement extends SelectableMenuElement {

    private static final ResourceBundleReader RM =
            new ResourceBundleReader(MovePpMenuElement.class.getClassLoader(), "Messages");
    private static final String MOVE_KEY = "ContextMenu.Element.Move";
    /**
     * Kept so stopMoving can reach the same service that the move action was given.
     */
    private final UpdatePPGisPositionService updatePPGisPositionService;


    /**
     * Constructs the menu element that is added to the left side of the action bar.
     *
     * @param updatePPGisPositionService The UpdatePPGisPositionService providing support for editing the PP symbol
     * on the map
     */
    MovePpMenuElement(UpdatePPGisPositionService updatePPGisPositionService) {
        // The element id "movePP" differs from the resource key used for the text.
        super("movePP", RM.getString(MOVE_KEY), 0,
                GlyphReader.instance().getGlyph('\ue615'), SidePanelWidth.SIXTH);
        this.updatePPGisPositionService = updatePPGisPositionService;

        // Set the action to be performed by this element
        setMenuElementAction(new MovePPGisSidePanelAction(this, updatePPGisPositionService));

    }

    /**
     * Deselect/turns off the move PP button.
     */
    @CallFromFxThread
    void stopMoving() {
        // Only acts when selected, so calling this while not moving never reaches the service.
        if (isSelected()) {
            // The button is deselected before the service is told to stop.
            setSelected(false);
            updatePPGisPositionService.stopMoving();
        }
    }
}
