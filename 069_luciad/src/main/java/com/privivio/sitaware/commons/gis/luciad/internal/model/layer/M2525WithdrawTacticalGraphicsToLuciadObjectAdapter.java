package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.LineEquation;

/**
 * Class used to represent m2525 tactical graphic symbols used in Withdraw projected line solution
 *
 */
public class M2525WithdrawTacticalGraphicsToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    /**
     * Arrow/tail max ration used when automatically moving third point.
     * Length of arrow (top part) will not exceed the length of tail times this ratio. When distance between point 1
     * and point 2 divided by distance between point 2 and 3 exceeds given value,
     * then point 3 is moved from point 2 in direction of point 3.
     */
    private static final int ARROW_TO_TAIL_MAX_RATIO = 8;

    public M2525WithdrawTacticalGraphicsToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel symbolLayerModel,
                                                              GisViewControl gisViewControl) {
        super(gisObject, symbolLayerModel, gisViewControl);
    }

    @Override
    protected void innerUpdateObject() {
        ILcd2DEditablePointList points = get2DEditablePointList();

        // Runs only once three points exist, since indices 0 to 2 are read below.
        if (points.getPointCount() < 3) {
            return;
        }

        ILcdPoint p1 = points.getPoint(0);
        ILcdPoint p2 = points.getPoint(1);
        ILcdPoint p3 = points.getPoint(2);

        LineEquation p1p2line = new LineEquation(p1, p2);

        // The third point is snapped to where the perpendicular to p1–p2 through p2 meets the
        // parallel to p1–p2 through the dragged p3.
        ILcdPoint updated3rdPoint = p1p2line.perpendicular().moveTo(p2).intersect(p1p2line.moveTo(p3));
        updated3rdPoint = get3rdPointWithCorrectDistance(p1, p2, updated3rdPoint);

        get2DEditablePointList().move2DPoint(2, updated3rdPoint.getX(), updated3rdPoint.getY());
    }

    private ILcdPoint get3rdPointWithCorrectDistance(ILcdPoint p1, ILcdPoint p2, ILcdPoint updated3rdPoint) {
        double distance1_2 = getEllipsoid().geodesicDistance(p1, p2);
        double distance2_3 = getEllipsoid().geodesicDistance(p2, updated3rdPoint);

        // Example: d12 of 1000 m and d23 of 100 m exceed 8:1, so the fraction is 1000 / 800 = 1.25
        // along p2 to p3. That places p3 125 m from p2, exactly 8:1.
        if (distance2_3 > 0 && distance1_2 > distance2_3 * ARROW_TO_TAIL_MAX_RATIO) {
            TLcdLonLatPoint updatedPoint = new TLcdLonLatPoint();
            getEllipsoid().geodesicPointSFCT(p2, updated3rdPoint, distance1_2 / (distance2_3 * ARROW_TO_TAIL_MAX_RATIO), updatedPoint);
            updated3rdPoint = updatedPoint;
        }
        return updated3rdPoint;
    }
}
