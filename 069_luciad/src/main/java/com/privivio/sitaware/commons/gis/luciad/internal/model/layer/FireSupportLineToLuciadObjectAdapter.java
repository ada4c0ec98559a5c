/*
 * Presents a shape model object as a fire support tactical graphic whose selection bounds can
 * widen to cover its danger close zone. The bounds are cached in a field, computed once after the
 * parent constructor and again after each setUpdatedGisObject. When the EXT2 property map marks
 * DANGER_CLOSE as true, the bounds enclose danger close points built around the first two line
 * points at the given distance; otherwise the parent's bounds are kept.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportPainterUtil;

import java.util.List;
import java.util.Map;

/**
 * Used by the SymbolLayer as the luciad representation of a luciad ShapeModelObject.
 *
 */
public class FireSupportLineToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter
        implements ILcdPointList, ILcdMS2525bCoded, ILcdMS2525bStyled {

    private SymbolLayerModel layerModel;
    private GisViewControl gisViewControl;

    private ILcdBounds bounds;

    public FireSupportLineToLuciadObjectAdapter(ShapeModelObject gisObject,
                                                SymbolLayerModel layerModel,
                                                GisViewControl gisViewControl,
                                                ApplicationSettingsComponent applicationSettings) {
        super(gisObject, layerModel, gisViewControl, applicationSettings);

        this.layerModel = layerModel;
        this.gisViewControl = gisViewControl;
        setupBounds();
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        super.setUpdatedGisObject(gisObject);
        setupBounds();
    }


    /**
     * Shares its lock with getBounds, so a read waits for a recalculation that is in progress.
     */
    private synchronized void setupBounds() {
        Map<String, String> properties = (Map<String, String>) getGisObject().getSymbolProperty(SymbolProperty.EXT2);
        // Boolean.parseBoolean is true only for the text true in any letter case; a missing key or
        // a missing map keeps the parent's bounds.
        if (properties != null && Boolean.parseBoolean(properties.get("DANGER_CLOSE"))) {
            bounds = getDangerCloseBounds(properties);
        }

        else {
            // super is needed here because this class's own getBounds returns the cached field
            // that is being set.
            bounds = super.getBounds();
        }
    }

    private ILcdBounds getDangerCloseBounds(Map<String, String> properties) {
        // The distance is not guarded: a missing key or text that is not a number throws out of
        // the constructor or the update.
        double danger_close_distance = Double.parseDouble(properties.get("DANGER_CLOSE_DISTANCE"));

        // Only the first two points are used, so the line must have at least two.
        TLcdLonLatPoint p1 = new TLcdLonLatPoint(get2DEditablePointList().getPoint(0));
        TLcdLonLatPoint p2 = new TLcdLonLatPoint(get2DEditablePointList().getPoint(1));

        ILcdEllipsoid ellipsoid = new TLcdEllipsoid();
        double azimuthInRadians = ellipsoid.forwardAzimuth2D(p1, p2);
        // The azimuth from the first point to the second is converted from radians to degrees for
        // the helper.
        double forwardAzimuthInDegrees = Math.toDegrees(azimuthInRadians);

        List<TLcdLonLatPoint> points = FireSupportPainterUtil.calculateDangerClosePoints(p1, p1, p2, p2,
                new TLcdEllipsoid(), forwardAzimuthInDegrees, danger_close_distance);

        // The returned points are wrapped in a polyline only to take the box that encloses all of
        // them.
        return new TLcdLonLatPolyline(new TLcd2DEditablePointList(points.stream().toArray(TLcdLonLatPoint[]::new), false)).getBounds();
    }

    @Override
    public synchronized ILcdBounds getBounds() {
        return bounds;
    }

    public SymbolLayerModel getLayerModel() {
        return layerModel;
    }

    public GisViewControl getGisViewControl() {
        return gisViewControl;
    }

}
