package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.awt.Color;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used by the SymbolLayer as luciad representation of a center-point-circle (a point with a circle around it) CircleObject. Used for fire support.
 *
 */
public class FireSupportCircleToLuciadObjectAdapter extends CircleObjectToLuciadObjectAdapter implements ILcdPointList, ILcdMS2525bCoded, ILcdMS2525bStyled {

    private static final Logger logger = LoggerFactory.getLogger(FireSupportCircleToLuciadObjectAdapter.class);

    private SymbolLayerModel layerModel;
    private GisViewControl gisViewControl;

    /**
     * Cached; it is recomputed only in the constructor and in setUpdatedGisObject.
     */
    private ILcdBounds bounds;

    /**
     * Bounds are computed last, after super's constructor, so they reflect the danger close extent
     * when it is enabled.
     */
    public FireSupportCircleToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel layerModel, GisViewControl gisViewControl) {
        super(gisObject, layerModel);

        this.layerModel = layerModel;
        this.gisViewControl = gisViewControl;
        //super calculates bounds, so calculate bounds from the more specific methods in {@code calculateBounds}
        bounds = calculateBounds();
    }
    
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) {
        super.setUpdatedGisObject(gisObject);
        this.bounds = calculateBounds(); //must update the bounds too
    }

    @Override
    public ILcdBounds getBounds() {
        // Returns the cache. super.getBounds is used only inside calculateBounds.
        return bounds;
    }





    public GisViewControl getGisViewControl() {
        return gisViewControl;
    }

    public SymbolLayerModel getLayerModel() {
        return layerModel;
    }

    @Override
    public int getPointCount() {
        // The count comes from the gis object's point list, not from the circle shape.
        return ((SymbolModelObject)getGisObject()).getPoints().size();
    }

    @Override
    public ILcdPoint getPoint(int index) throws IndexOutOfBoundsException {
        GisPoint point = ((SymbolModelObject) getGisObject()).getPoints().get(index);
        // Builds a new XY point on each call, with x as longitude and y as latitude.
        return new TLcdXYPoint(point.longitude, point.latitude);
    }

    @Override
    public String getMS2525Code() {
        return getGisObject().getSymbolCode().toString();
    }

    public ELcdMS2525Standard getMS2525Standard() {
        return null;
    }

    /**
     * Declares one text modifier, while the key lookup by index returns null.
     */
    public int getTextModifierCount() {
        return 1;
    }

    public String getTextModifierKey(int index) {
        return null;
    }

    public String getTextModifierKeyDisplayName(String key) {
        return null;
    }

    /**
     * Any key yields the NAME symbol property; the index variant always returns null.
     */
    @Override
    public String getTextModifierValue(String key) {
        return (String) getGisObject().getSymbolProperty(SymbolProperty.NAME);
    }

    public String getTextModifierValue(int index) {
        return null;
    }

    @Override
    public ILcdMS2525bStyle getMS2525bStyle() {
        // Each call builds a new style instance.
        TLcdDefaultMS2525bStyle style = TLcdDefaultMS2525bStyle.getNewInstance();
        style.setLabelFontScalingEnabled(true);
        style.setLabelFont(AdapterUtil.getSymbolLabelFont());
        style.setLabelColor(AdapterUtil.getSymbolLabelColor());
        style.setColor(Color.BLACK);
        return style;
    }

    /**
     * Helper method to calculate the bounds of the item.
     * if danger close isn't active, uses the parent bounds calculation
     * Otherwise, in most projections, the danger close circle would be mostly in the center of the screen,
     * and the radiuses would be longer than the screen's bounds,
     * so the luciad bounds object would be in the center of the screen instead of spanning its true bounds,
     * making it impossible to click on to select.
     * @return  luciad boundaries (typically a square)
     */
    private ILcdBounds calculateBounds() {
        // The parent bounds are kept for when danger close is off or its distance can't be parsed.
        final ILcdBounds parentBounds = super.getBounds();
        final ILcdBounds dangerCloseBounds = calculateDangerCloseBounds();
        if (dangerCloseBounds != null) {
            return dangerCloseBounds;
        }
        return parentBounds;
    }

    /**
     * Helper method to calculate danger close circle's outer bounds, when getBounds() is called.
     * @return the bounds if they are relevant, null if they aren't as in don't use danger close
     */
    private ILcdBounds calculateDangerCloseBounds() {
        ShapeModelObject gisObject = getGisObject();
        Map<String, String> properties = (Map<String, String>) gisObject.getSymbolProperty(SymbolProperty.EXT2);
        // A missing flag, or any value other than "true" (in any case), leaves danger close off.
        if (properties != null && Boolean.parseBoolean(properties.get("DANGER_CLOSE"))) {
            String danger_close_distance_string = properties.get("DANGER_CLOSE_DISTANCE");
            try {
                double danger_close_distance = Double.parseDouble(danger_close_distance_string);
                // The radius is extended by the distance, both in the units of getRadius. Example:
                // radius 500 plus distance 300 gives a circle of 800 around the center.
                return new TLcdLonLatCircle(this.getCenter(), danger_close_distance + getRadius(), new TLcdEllipsoid()).getBounds();
            } catch (NumberFormatException e) {
                logger.error("Danger Close value formated wrong: " + danger_close_distance_string);
                // A malformed distance is logged and falls back to the parent bounds.
                return null;
            }
        } else {
            return null;
        }
    }
}
