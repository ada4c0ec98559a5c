package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.util.ClipboardUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Action for copying the coordinate of a symbol
 */
public class CopySymbolCoordinateAction extends PositionSymbolAction {

    private final GisPoint point;
    private final SidePanel sidePanel;

    /**
     * One shared resource manager serves the localized alert text for all instances.
     */
    private static ResourceManager RM = new ResourceManager(CopySymbolCoordinateAction.class);

    /**
     * Creates a new CopySymbolCoordinateAction.
     *
     * @param context A symbol context. May not be null.
     * @param point   GisPoint containing the coordinate to be copied.
     * @param sidePanel The side panel.
     */
    public CopySymbolCoordinateAction(Context context, GisPoint point, SidePanel sidePanel) {
        super(context);
        this.point = point;
        this.sidePanel = sidePanel;
    }

    @Override
    public void doAction() {
        Context context = getContext();
        // The copied coordinate is the resolved current position, not necessarily the stored point
        // as given.
        GisPoint currentPosition = getCurrentPosition(point);
        String coordinate = context.getGisComponent().getGeoTools().getTextualRepresentation(currentPosition);
        // The clipboard receives both the numeric latitude/longitude and the formatted text from
        // the GIS geo tools.
        ClipboardUtil.setCoordinateContent(new ClipboardUtil.Coordinate(currentPosition.latitude,
                currentPosition.longitude), coordinate);
        UIAlerts.showAlert(RM.getString("Location.Copied"), UIAlerts.ALERT_TYPE.INFO);
        // Ghost points are cleared only after the copy and the alert.
        context.clearGhostPoints();
    }
}
