package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.GhostInteractionCompleted;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.GisGeodataContext;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

/**
 * The GisContext for the LineOfSight controller class
 */
public class LineOfSightContext extends GisGeodataContext {

    /**
     * Constructor.
     *
     * @param gisComponent SitaWare gis component
     * @param previewLayer The ghost layer.
     * @param actionWhenFinished The action to execute when finished with the ghost interaction
     */
    public LineOfSightContext(GisComponent gisComponent, TLcdGXYLayer previewLayer, GhostInteractionCompleted actionWhenFinished) {
        super(gisComponent, previewLayer, actionWhenFinished);
    }

    @Override
    public void drawGhost(GisMouseEvent e) {
        final GisPoint centerPoint = getGisPoints().get(0);
        TLcdLonLatPoint centerLonLatPoint = new TLcdLonLatPoint(centerPoint.longitude, centerPoint.latitude);

        if (getGhostPointCount() == 1) {
            // Draw center point
            getGhostLayer().getModel().addElement(centerLonLatPoint, 0);

        } else if (getGhostPointCount() > 1) {
            // GisPoint takes latitude first, while TLcdLonLatPoint takes longitude first.
            GisPoint perimeterPoint = new GisPoint(e.getLat(), e.getLon());
            TLcdLonLatPoint perimeterLonLatPoint = new TLcdLonLatPoint(perimeterPoint.longitude, perimeterPoint.latitude);

            // Clears the previous ghost so that only one line is shown while the mouse moves.
            getGhostLayer().getModel().removeAllElements(0);


            // Ensure the start and end points are no further apart than the configured maximum calculation radius
            double distance = MathUtil.getGeodesicDistance(centerLonLatPoint, perimeterLonLatPoint);
            // Uses the same clamping as LineOfSightCalculator, so the preview ends where the
            // computed line will end.
            if (distance > GisConfiguration.getMaxCalcuationRadius()) {
                ConversionUtil.calculateIntermediatePoint(
                        centerLonLatPoint,
                        perimeterLonLatPoint,
                        GisConfiguration.getMaxCalcuationRadius() / distance,
                        perimeterLonLatPoint);
            }

            ILcd2DEditablePointList points = new TLcd2DEditablePointList(new ILcd2DEditablePoint[]{centerLonLatPoint, perimeterLonLatPoint}, true);
            TLcdLonLatPolyline line = new TLcdLonLatPolyline(points);
            // Draw line from center point to end point
            getGhostLayer().getModel().addElement(line, 0);
        }
        // Listeners are notified on every redraw, whatever the point count.
        notifyListeners();
    }
}
