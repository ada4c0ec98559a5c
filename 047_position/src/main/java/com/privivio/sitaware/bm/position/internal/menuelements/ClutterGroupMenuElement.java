package com.privivio.sitaware.bm.position.internal.menuelements;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javax.swing.SwingUtilities;

/**
 * Menu element/button on the context menu, set on a decluttered symbol to
 * provide functionality for clutter the symbol.
 */
class ClutterGroupMenuElement extends MenuElement {

    private static final ResourceManager RM = new ResourceManager(ClutterGroupMenuElement.class);
    private final GisComponent gis;

    /**
     * Constructs the menu element that is added to the context menu when a decluttered symbol
     * has been selected in the gis.
     *
     * @param gis the gis to clutter the symbol on
     */
    ClutterGroupMenuElement(GisComponent gis) {
        super("ClutterGroup", RM.getString("Clutter.Button.Text"), 0,
                GlyphReader.instance().getGlyph('\ue996'), SidePanelWidth.SIXTH);
        this.gis = gis;
    }

    /**
     * Attach the chosen layer object to the menu element button.
     * The action associated with the menu element will clutter the layer object.
     *
     * @param selectedObject the selected {@code GisModelObject}
     */
    @CallFromFxThread
    public void setSelectedObject(GisModelObject selectedObject) {
        // Re-enables the button, because each press disables it and only a new selection makes it
        // usable again.
        setDisable(false);
        setMenuElementAction(new ClutterGroupAction(selectedObject));
    }

    /**
     * Class containing the logic to be performed when the menu element is pressed.
     *
     * When the menu element is pressed the following is performed:
     * <ul>
     * <li>The provided layer object is cluttered</li>
     * </ul>
     */
    class ClutterGroupAction implements MenuElementAction {
        /**
         * Holds the object captured at selection time. A later selection replaces the whole action
         * rather than this field.
         */
        private final GisModelObject selectedObject;

        ClutterGroupAction(GisModelObject selectedObject) {
            this.selectedObject = selectedObject;
        }

        @Override
        public void doAction() {
            // Disabled before the clutter is queued, so a second press cannot queue another
            // clutter for the same object.
            setDisable(true);
            clutterGroup(selectedObject);
        }

        void clutterGroup(GisModelObject selectedObject) {
            // The clutter runs later on the Swing event thread, so this returns before the object
            // is cluttered.
            SwingUtilities.invokeLater(() -> gis.getLayerControl().getDeclutterManager().clutter(selectedObject));
        }
    }
}
