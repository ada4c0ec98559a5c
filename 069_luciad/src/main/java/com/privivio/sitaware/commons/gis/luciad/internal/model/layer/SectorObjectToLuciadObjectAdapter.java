/*
 * Shows a one-point sector symbol as a Luciad lon/lat arc band centred on that point. The inner
 * and outer radius and the start and end bearings come from the symbol's properties. The
 * constructor and setUpdatedGisObject both run init, which stores the model object and turns the
 * bearings into an arc-band start angle and arc angle. When the editor moves the sector, the new
 * centre is written back to the model and the layer model is notified.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * TLcdLonLatArcBand adapter for handling sector objects.
 */
public class SectorObjectToLuciadObjectAdapter extends TLcdLonLatArcBand implements SymbolObjectToLuciadObjectAdapter {
    
    private SymbolModelObject gisObject;

    private final SymbolLayerModel layerModel;
    
    private boolean supported = true;

    /**
     * Create an adapter for a sector for the given GIS object.
     * The sector expected to have one point that should be used as center of the sector.
     *
     * @param object the sector object to adapt
     * @param layerModel the layer model to notify about changes
     */
    public SectorObjectToLuciadObjectAdapter(ShapeModelObject object, final SymbolLayerModel layerModel) {
        // The raw bearings given to super are replaced by the converted angles in init, so the
        // values set in init are the ones that count.
        super(getLuciadPoint((SymbolModelObject) object, 0),
                AdapterUtil.getDoubleValue(object, SymbolProperty.INNER_RADIUS),
                AdapterUtil.getDoubleValue(object, SymbolProperty.OUTER_RADIUS),
                AdapterUtil.getDoubleValue(object, SymbolProperty.START_BEARING),
                AdapterUtil.getDoubleValue(object, SymbolProperty.END_BEARING));
        this.layerModel = layerModel;
        init((SymbolModelObject)object);
    }
    
    private void init(SymbolModelObject object) {
        this.gisObject = object;
        
        setMinRadius(AdapterUtil.getDoubleValue(object, SymbolProperty.INNER_RADIUS));
        setMaxRadius(AdapterUtil.getDoubleValue(object, SymbolProperty.OUTER_RADIUS));
        
        double startAngle = AdapterUtil.getDoubleValue(object, SymbolProperty.START_BEARING);
        double endAngle = AdapterUtil.getDoubleValue(object, SymbolProperty.END_BEARING);
        // Taking 90 minus a bearing turns a clockwise-from-north bearing into a
        // counterclockwise-from-east angle. Example: start 30 and end 90 give diff -60, start
        // angle 60 and arc -60.
        double diffAngle = startAngle - endAngle;
        // Handles a sector that crosses north. For start 350 and end 10, diff is 360 - 350 + 10 =
        // 20, startAngle becomes 370, and the start angle set is 90 - 370 = -280, the same
        // direction as 80, with arc 20.
        if(startAngle > endAngle) {
            diffAngle = 360 - startAngle + endAngle;
            startAngle = startAngle + diffAngle;
        }
        setStartAngle(90 - startAngle);
        setArcAngle(diffAngle);
    }

    private static ILcd2DEditablePoint getLuciadPoint(SymbolModelObject object, int i) {
        if (object.getPoints().size() != 1) {
            // Fails before the superclass constructor can finish, so no arc band is ever built
            // without exactly one centre.
            throw new IllegalArgumentException("Point list must contains exactly one point");
        }
        return AdapterUtil.getLuciadPoint(object, i);
    }
    
    @Override
    public SymbolModelObject getGisObject() {
        return gisObject;
    }
    
    @Override
    public List<GisPoint> getTranslationPoints() {
        return gisObject.getPoints();
    }
          
    @Override
    public void objectModifiedByEditor() {
        //Sector symbols only contains one point, but we need to make sure to update the point
        //if it is modified (translated) in the map 
        ILcdPoint center = getCenter();
        // The centre is converted to lon/lat, and the model's points are replaced by that single
        // point, keeping the one-point rule.
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(center);
        GisPoint newCenter = new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
        gisObject.setPoints(Collections.singletonList(newCenter));
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[] { gisObject }));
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
        init((SymbolModelObject)gisObject);
        // The new centre comes from the model's getPosition, not from its point list.
        ILcdPoint point = new TLcdLonLatPoint(gisObject.getPosition().longitude, gisObject.getPosition().latitude);
        move2D(point);
    }
    
}
