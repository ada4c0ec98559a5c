/*
 * Shows a freehand drawing, stored in the model as a list of point segments, as a single Luciad
 * lon/lat polyline, and writes editor changes back to the model. Construction and
 * setUpdatedGisObject flatten every segment, in order, into one point list, so segment boundaries
 * are not visible on the Luciad side. When the editor inserts or appends a point, the polyline's
 * last point starts a new segment or extends the current one in the model, and the layer model is
 * then told to update. Modify, remove and bulk-update callbacks do nothing. Each adapter also
 * holds its own Luciad cache and a supported flag.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.util.TLcdCache;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.FreehandModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Insance of ILcdPolyline created from a Gis FreehandModelObject.
 */
public class FreehandObjectToLuciadObjectAdapter extends TLcdLonLatPolyline implements SymbolObjectToLuciadObjectAdapter, EditableObjectToLuciadObjectAdapter {

    private FreehandModelObject gisObject;
    /**
     * A per-adapter key/object store, exposed only through the four cache methods below.
     */
    private final TLcdCache cache = new TLcdCache();
    private final SymbolLayerModel layerModel;
    /**
     * Starts as true and changes only through setSymbolSupported.
     */
    private boolean supported = true;

    /**
     * Instantiates a new FreehandObjectToLuciadObjectAdapter.
     *
     * @param gisObject The model object containing data to be used in this adapter
     * @param layerModel The layer model
     */
    public FreehandObjectToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel layerModel) {
        // getPoints is static because it has to run before super. The cast fails with
        // ClassCastException for any shape that is not a FreehandModelObject.
        super(getPoints(gisObject));
        this.gisObject = (FreehandModelObject)gisObject;
        this.layerModel = layerModel;
    }

    /**
     * Builds an editable lon/lat point list from all segments of a FreehandModelObject.
     *
     * @param gisObject The model object containing data to be used in this adapter
     * @return The point list
     */
    public static ILcd2DEditablePointList getPoints(ShapeModelObject gisObject) {
        List<List<GisPoint>> gisPoints = ((FreehandModelObject)gisObject).getPoints();

        ArrayList<TLcdLonLatPoint> lonlatPoints = new ArrayList<>();
        // Segments are concatenated in order: for example, [[A,B],[C]] becomes A,B,C.
        for (List<GisPoint> listPoints : gisPoints) {
            for (GisPoint gPoint : listPoints) {
                lonlatPoints.add(new TLcdLonLatPoint(gPoint.longitude, gPoint.latitude));
            }
        }
        TLcdLonLatPoint[] pointsArray = lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]);
        return new TLcd2DEditablePointList(pointsArray, false);
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        // The stored object is replaced before the points are rebuilt, so later editor callbacks
        // write to the new object.
        this.gisObject = (FreehandModelObject)gisObject;

        set2DEditablePointList(getPoints(gisObject));

        // Move the polyline to its focus point.
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());
        move2D(lonLatPoint.getLon(), lonLatPoint.getLat());
    }

    /**
     * Get the model object containing the data used in this adapter.
     *
     * @return The GIS model object
     */
    @Override
    public ShapeModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        // Always an empty immutable list, so callers cannot add translation points through it.
        return Collections.emptyList();
    }

    @Override
    public void objectModifiedByEditor() {
        // The single edited object is wrapped in a one-element list for the layer model's batch
        // update.
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
    }

    @Override
    public boolean isSymbolSupported() {
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        this.supported = symbolSupported;
    }


    public void insertIntoCache(Object key, Object object) {
        cache.insertIntoCache(key, object);
    }

    public Object getCachedObject(Object key) {
        return cache.getCachedObject(key);
    }

    public Object removeCachedObject(Object key) {
        return cache.removeCachedObject(key);
    }

    public void clearCache() {
        cache.clearCache();
    }

    @Override
    public void pointInserted(int i) {
        // The index is ignored. The new segment starts at the polyline's last point, which assumes
        // the inserted point ended up at the end of the list.
        gisObject.startSegment(getLastAdapterPoint());
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
    }

    @Override
    public void pointAppended() {
        // The appended point is read back as the polyline's last point and added to the model's
        // current segment.
        gisObject.appendPoint(getLastAdapterPoint());
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
    }

    @Override
    public void pointModified(int i) {
    }

    @Override
    public void pointRemoved(int i) {
    }

    @Override
    public void pointsUpdated() {
    }

    private GisPoint getLastAdapterPoint() {
        // Reads index pointCount - 1, so an empty point list gives index -1.
        ILcdPoint lcdPoint = get2DEditablePointList().getPoint(get2DEditablePointList().getPointCount() - 1);
        return ConversionUtil.convertLuciadPointToGisPoint(lcdPoint);
    }

}
