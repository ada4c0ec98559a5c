package com.privivio.sitaware.bm.position.internal.menuelements;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.ClipboardUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javax.swing.SwingUtilities;

/**
 * Menu element on the context menu, copying the coordinate of the selected symbol
 * to the clipboard.
 */
class CopySymbolCoordinateMenuElement extends MenuElement {

    private static final ResourceBundleReader RM =
            new ResourceBundleReader(CopySymbolCoordinateMenuElement.class.getClassLoader(), "Messages");

    private static final String COPY_GRID_KEY = "CopyGrid";

    private final SidePanel sidePanel;
    private final GisComponent gis;

    /**
     * Constructs the menu element that is added to the context menu when a symbol
     * layer object has been selected in the gis.
     *
     * @param gis the gis to copy the symbol position from
     * @param sidePanel the side panel
     */
    CopySymbolCoordinateMenuElement(SidePanel sidePanel, GisComponent gis) {
        // The same key serves as both the element id and the resource key for the button text.
        super(COPY_GRID_KEY, RM.getString(COPY_GRID_KEY), 0,
                GlyphReader.instance().getGlyph('\ue614'), SidePanelWidth.SIXTH);

        this.sidePanel = sidePanel;
        this.gis = gis;
    }

    /**
     * Attach the chosen layer object to the menu element button.
     * The action associated with the menu element will copy the position of the object.
     *
     * @param selectedObject the selected realtime gis object
     */
    @CallFromFxThread
    public void setSelectedObject(RealtimeGisObject selectedObject) {
        // Each selection replaces the action. Unlike the clutter element, this one is never
        // disabled after a press, so it can be pressed repeatedly.
        setMenuElementAction(new CopySymbolCoordinateAction(selectedObject));
    }

    /**
     * Class containing the logic to be performed when the menu element is pressed.
     *
     * When the menu element is pressed the following is performed:
     * <ul>
     * <li>The position of the object is copied to the clipboard as a coordinate and its textual representation</li>
     * <li>An alert informs that the location was copied</li>
     * </ul>
     */
    class CopySymbolCoordinateAction implements MenuElementAction {
        private final RealtimeGisObject selectedObject;

        CopySymbolCoordinateAction(RealtimeGisObject selectedObject) {
            this.selectedObject = selectedObject;
        }

        @Override
        public void doAction() {
            // The copy is queued for the Swing event thread. The alert below is shown without
            // waiting for it, so it appears before the clipboard is written.
            SwingUtilities.invokeLater(() -> copySymbolCoordinate(selectedObject));
            UIAlerts.showAlert(RM.getString("Location.Copied"), UIAlerts.ALERT_TYPE.INFO);
        }

        void copySymbolCoordinate(RealtimeGisObject selectedObject) {
                // The position is read when the queued task runs, not when the object was
                // selected, so a moving object gives its position at that time.
                GisPoint point = selectedObject.getPosition();
                String coordinate = gis.getGeoTools().getTextualRepresentation(point);
                // The clipboard gets both the raw latitude/longitude and the text formatted by the
                // gis geo tools.
                ClipboardUtil.setCoordinateContent(new ClipboardUtil.Coordinate(point.latitude, point.longitude),
                        coordinate);
        }

    }
}
