/*
 * Shows the TEXT property of a SymbolModelObject as a Luciad XY text anchored at the object's
 * first point. Edits flow back to the model: objectModifiedByEditor copies the edited text, and
 * editUpdate writes width, scale and new points. Each then hands the object to the layer model's
 * updateObjects. setUpdatedGisObject refreshes text and anchor from a new model object and clears
 * cached state. getBounds widens the first point into a corridor of the object's WIDTH so the
 * bounds cover the rendered rectangle.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.shape.shape2D.TLcdXYText;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.CorridorPointsCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is responsible for translating a GIS text object to a Luciad object.
 */
public class TextObjectToLuciadObjectAdapter extends TLcdXYText implements SymbolObjectToLuciadObjectAdapter {
    // Original GISObject

    private SymbolModelObject gisObject;
    /**
     * Receives each updated object after editor changes, so other views of the layer see them.
     */
    private final SymbolLayerModel layerModel;
    /**
     * Defaults to true and changes only through setSymbolSupported.
     */
    private boolean supported = true;

    /**
     * Constructor. We only populate text and geographic anchor points.
     *
     * @param object
     *            original GISObject
     * @param layerModel
     *            Luciad SymbolLayerModel
     */
    public TextObjectToLuciadObjectAdapter(ShapeModelObject object, SymbolLayerModel layerModel) {
        // Text and anchor come from static helpers because the super call must come first. A
        // missing TEXT gives "" and an empty point list gives a default-constructed point.
        super(getText(object), getCenterPoint(object), 0.0, 0.0, 0, 2, 0.0);
        // The object must be a SymbolModelObject; any other ShapeModelObject fails this cast.
        this.gisObject = (SymbolModelObject) object;
        this.layerModel = layerModel;
    }

    private static TLcdLonLatPoint getCenterPoint(ShapeModelObject object) {
        GisPoint point1 = getGisPoint(object, 0);
        // Only the first point anchors the text. Later points are used for the bounds and edits.
        return point1 != null ? new TLcdLonLatPoint(point1.longitude, point1.latitude) : new TLcdLonLatPoint();
    }

    private static GisPoint getGisPoint(ShapeModelObject object, int index) {
        SymbolModelObject modelObject = (SymbolModelObject) object;
        // Returns null when the index is past the end; for example, index 0 on an empty list gives
        // null.
        return modelObject.getPoints().size() > index ? modelObject.getPoints().get(index) : null;
    }

    private static String getText(ShapeModelObject object) {
        String text = (String) object.getSymbolProperty(SymbolProperty.TEXT);
        // A missing TEXT property becomes an empty string, so the text shape never gets null.
        return text != null ? text : "";
    }

    @Override
    public ShapeModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        return gisObject.getPoints();
    }

    @Override
    public void objectModifiedByEditor() {

        // Copies the editor's current text into the model before the layer model is told of the
        // change.
        gisObject.setSymbolProperty(SymbolProperty.TEXT, getTextString());
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
    }

    @Override
    public boolean isSymbolSupported() {
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        supported = symbolSupported;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) {
        this.gisObject = (SymbolModelObject) gisObject;
        // The text, then the anchor, are refreshed from the new object. Cached data is cleared
        // last so nothing built from the old values remains.
        super.setTextString(getText(gisObject));

        TLcdLonLatPoint lonLatPoint = getCenterPoint(gisObject);
        move2D(lonLatPoint.getLon(), lonLatPoint.getLat());
        clearCache();
    }

    public synchronized ILcdBounds getBounds() {
        // Requires at least one point; the bounds start as the first point and grow from there.
        ILcd2DEditableBounds bounds = new TLcdXYBounds(ConversionUtil.convertGisPointToLuciadPoint(gisObject.getPoints().get(0)));
        // WIDTH must be set as a Double; a missing value fails on unboxing.
        double width = (Double) gisObject.getSymbolProperty(SymbolProperty.WIDTH);

        // Create a corridor so bounds represent the rectangle that is rendered on map
        List<TLcdLonLatPoint> corridorPoints = CorridorPointsCalculator.convertLineToCorridor(gisObject.getPoints(), width, GisConfiguration.getGridReference());

        // Return bounds representing corridor
        corridorPoints.forEach(bounds::setToIncludePoint2D);

        // The box has been grown to include every corridor point.
        return bounds;
    }

    /**
     * The new height is stored as WIDTH and FONT_SIZE is cleared. Null points are skipped, so the
     * object may end up with zero, one or two points. The adapter is re-anchored before the layer
     * model is updated.
     */
    public void editUpdate(TLcdLonLatPoint firstPoint, TLcdLonLatPoint secondPoint, double height, long scale) { // Set properties
        gisObject.setSymbolProperty(SymbolProperty.WIDTH, height);
        gisObject.setSymbolProperty(SymbolProperty.SCALE, scale);
        gisObject.setSymbolProperty(SymbolProperty.FONT_SIZE, null);
        // Set coordinates
        List<GisPoint> newPoints = new ArrayList<>(2);
        if (firstPoint != null) {
            newPoints.add(new GisPoint(firstPoint.getLat(), firstPoint.getLon()));
        }
        if (secondPoint != null) {
            newPoints.add(new GisPoint(secondPoint.getLat(), secondPoint.getLon()));
        }
        gisObject.setPoints(newPoints);
        setUpdatedGisObject(gisObject);
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
    }

}
