package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;

/**
 * Defines adapter for the MS2525 Attack by fire tactical graphic.
 */
public class M2525AttackByFireTacticalGraphicToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    /**
     * Evaluated when the adapter is built, so a graphic that already has three points at that
     * moment is never reordered; set once the points have been reordered.
     */
    private boolean creationFinished = hasThreePoints();

    /**
     * Creates instance of {@link M2525AttackByFireTacticalGraphicToLuciadObjectAdapter} class.
     *
     * @param object      Symbol object.
     * @param layerModel  Model of the layer to which this adapter belongs.
     * @param gisViewControl gis view control for seeing the map
     */
    public M2525AttackByFireTacticalGraphicToLuciadObjectAdapter(ShapeModelObject object,
            SymbolLayerModel layerModel, GisViewControl gisViewControl) {
        super(object, layerModel, gisViewControl);
    }

    private boolean hasThreePoints() {
        return get2DEditablePointList().getPointCount() == 3;
    }

    @Override
    protected void innerUpdateObject() {
        // Reorders only on the first update that finds three points while creationFinished is false.
        if (hasThreePoints() && !creationFinished) {
            setPointsInCorrectOrder();
            creationFinished = true;
        }
    }

    /**
     * Rotates the stored order so that [a, b, c] becomes [c, a, b]. Copies are taken first because
     * each move overwrites a point that still has to be read.
     */
    private void setPointsInCorrectOrder() {
        ILcd2DEditablePointList pointList = get2DEditablePointList();
        ILcdPoint point0 = new TLcdLonLatPoint(pointList.getPoint(0));
        ILcdPoint point1 = new TLcdLonLatPoint(pointList.getPoint(1));
        ILcdPoint point2 = new TLcdLonLatPoint(pointList.getPoint(2));

        pointList.move2DPoint(0, point2.getX(), point2.getY());
        pointList.move2DPoint(1, point0.getX(), point0.getY());
        pointList.move2DPoint(2, point1.getX(), point1.getY());
    }
}
