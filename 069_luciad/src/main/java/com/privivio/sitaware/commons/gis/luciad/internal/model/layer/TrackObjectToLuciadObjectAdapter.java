/*
 * Presents one realtime GIS object as an editable MS2525 symbol for Luciad. The constructor
 * derives a symbol code and standard from the object, places the single point at its position and
 * builds a per-instance style. Updates replace the wrapped object, reset the code if it changed,
 * refresh the fill and move the point. Label features come from the wrapped object and are
 * read-only. Editor moves are written back to the layer model, and the bounds grow to include
 * visible subordinates.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.luciad.util.ILcdFeatured;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AggregationZoomHelper;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisStyleUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.Color;
import java.util.Arrays;

/**
 * Adapter, syncing the Luciad vector object with the GIS Object
 */
public class TrackObjectToLuciadObjectAdapter extends TLcdEditableMS2525bObject
        implements ModelObjectToLuciadObjectAdapter<RealtimeGisObject>, ILcdFeatured, ILcdMS2525bStyled {
    private final RealtimeLayerModel layerModel;
    private RealtimeGisObject gisObject;
    private String m2525Code;
    /**
     * One style per adapter, returned by getMS2525bStyle; setSymbolSize and the state updates
     * change it in place.
     */
    private final ILcdMS2525bStyle style = TLcdDefaultMS2525bStyle.getNewInstance();

    public TrackObjectToLuciadObjectAdapter(RealtimeGisObject gisObject, RealtimeLayerModel layerModel) {
        super(getSymbolCode(gisObject), getStandardForObject(gisObject));
        // Point index 0 is the only point; longitude goes first, then latitude.
        move2DPoint(0, gisObject.getPosition().longitude, gisObject.getPosition().latitude);

        this.gisObject = gisObject;
        this.layerModel = layerModel;

        initSymbolCode();
        updateStyle();
    }

    /**
     * Objects that are not symbol objects always get the fixed fallback code.
     */
    private static String getSymbolCode(RealtimeGisObject gisObject) {
        if (gisObject instanceof RealtimeSymbolGisObject) {
            return ((RealtimeSymbolGisObject) gisObject).getSymbolCode().getSymbolCode();
        }
        
        return "SFG*E-----*****";
    }

    /* Luciad requires a standard, so we use the appropriate one for the symbol code */
    private static ELcdMS2525Standard getStandardForObject(RealtimeGisObject gisObject) {
        // The code is 2525b when GisSymbolsUtil reports it as 2525b-only and 2525c in every other
        // case, because Luciad needs a standard at construction.
        String symbolCode = getSymbolCode(gisObject);

        if (GisSymbolsUtil.isMS2525bOnly(symbolCode)) {
            return ELcdMS2525Standard.MIL_STD_2525b;
        } else {
            return ELcdMS2525Standard.MIL_STD_2525c;
        }
    }

    @Override
    public RealtimeGisObject getGisObject() {
        return gisObject;
    }
    
    public boolean isVisible() {
        // Non-unit objects are always visible, while units defer to the aggregation zoom helper.
        return !isUnit() || AggregationZoomHelper.instance().isUnitVisible((RealtimeSymbolGisObject)gisObject);
    }
    
    private boolean isUnit() {
        return gisObject instanceof RealtimeSymbolGisObject && ((RealtimeSymbolGisObject)gisObject).isUnit();
    }
    
    public void setUpdatedGisObject(RealtimeGisObject gisObject) {
        // This must be assigned first, because resetSymbolCode and updateStyleForCurrentState both
        // read the current object.
        this.gisObject = gisObject;

        resetSymbolCode(gisObject);
        updateStyleForCurrentState();

        move2D(gisObject.getPosition().longitude, gisObject.getPosition().latitude);
    }

    private void resetSymbolCode(RealtimeGisObject gisObject) {
        String symbolCode = getSymbolCode(gisObject);

        // The superclass code is set only when the new code differs; an unsupported code is
        // replaced by the fallback.
        if (m2525Code == null || !m2525Code.equals(symbolCode)) {
            m2525Code = isValidSymbolCode(symbolCode) ? symbolCode : "SFG*E-----*****";

            super.setMS2525Code(m2525Code);
        }
    }

    @Override
    public String getMS2525Code() {
        // The lazy init fills a still-null code from the superclass value, or from the fallback,
        // before returning it.
        initSymbolCode();

        return m2525Code;
    }

    @Override
    public ELcdMS2525Standard getMS2525Standard() {
        initSymbolCode();

        // A 2525b-only code keeps the superclass standard, and any other code reports 2525c.
        if (GisSymbolsUtil.isMS2525bOnly(m2525Code)) {
            return super.getMS2525Standard();
        } else {
            return ELcdMS2525Standard.MIL_STD_2525c;
        }
    }

    private void initSymbolCode() {
        if (m2525Code == null) {
            // If the superclass code is not supported by Luciad, the fallback is stored instead.
            m2525Code = isValidSymbolCode(super.getMS2525Code()) ? super.getMS2525Code() : "SFG*E-----*****";
        }
    }

    private boolean isValidSymbolCode(String symbolCode) {
        return GisSymbolsUtil.isSymbolCodeSupportedByLuciad(symbolCode);
    }

    @Override
    public ILcdMS2525bStyle getMS2525bStyle() {
        return style;
    }

    public void setSymbolSize(int symbolSize) {
        style.setSizeSymbol(symbolSize);
    }

    @Override
    public int getFeatureCount() {
        // Each call reads the current object's label features, so an update is reflected without
        // copying.
        return gisObject.getLabelFeatures().length;
    }

    @Override
    public Object getFeature(int index) throws IndexOutOfBoundsException {
        return gisObject.getLabelFeatures()[index];
    }

    @Override
    public void setFeature(int index, Object feature) throws IllegalArgumentException {
        // Features are read-only, which matches canSetFeature returning false.
        throw new UnsupportedOperationException("It is not possible to set the features on Track objects");
    }

    @Override
    public boolean canSetFeature(int index) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equal only when the superclass state and the wrapped objects are both equal.
        if (!super.equals(o)) return false;

        TrackObjectToLuciadObjectAdapter that = (TrackObjectToLuciadObjectAdapter) o;

        return gisObject.equals(that.gisObject);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // This combines the same two parts that equals compares, so equal adapters hash equally.
        result = 31 * result + gisObject.hashCode();
        return result;
    }

    /**
     * Writes the current focus point back to the GIS object and updates it in the layer model.
     */
    public void objectModifiedByEditor() {
        RealtimeGisObject gisObject = getGisObject();
        
        if (gisObject instanceof RealtimeSymbolGisObject) {
            // Converts the edited focus point to lon/lat; GisPoint takes latitude first, then
            // longitude.
            TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());

            ((RealtimeSymbolGisObject)gisObject).setPosition(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon()));
            layerModel.updateObjects(Arrays.asList(gisObject));
        }
    }

    private void updateStyle() {
        // These fixed label and colour settings are applied once from the constructor, and only
        // the fill changes later.
        style.setLabelEnabled("LocationLabel", false);
        style.setLabelFont(AdapterUtil.getSymbolLabelFont());
        style.setLabelColor(AdapterUtil.getSymbolLabelColor());
        style.setLabelFontScalingEnabled(false);
        style.setAffiliationColorEnabled(true);
        style.setAlternateFillColor(GisStyleUtil.COLOR_INACTIVE);

        style.setColor(Color.BLACK);
        GisStyleUtil.setDefaultAffiliationColors(style);

        updateStyleForCurrentState();
    }

    private void updateStyleForCurrentState() {
        RealtimeGisObject gisObject = getGisObject();
        boolean isInactive = (gisObject instanceof RealtimeSymbolGisObject && !((RealtimeSymbolGisObject)gisObject).isActive());

        // Inactive symbol objects get fill 0 and all others get 1, so objects that are not symbol
        // objects are always filled.
        style.setFillPercentage(isInactive ? 0 : 1);
    }

    @Override
    public synchronized ILcdPoint getFocusPoint() {
        return getPoint(0);
    }

    @Override
    public synchronized ILcdBounds getBounds() {
        // The bounds start as a zero-size box at the point itself.
        ILcd2DEditableBounds bounds = new TLcdXYBounds(getPoint(0));
        if (this.gisObject instanceof RealtimeSymbolGisObject) {
            RealtimeSymbolGisObject gisObject = (RealtimeSymbolGisObject) this.gisObject;
            // Visible subordinates stretch the box. For example, a point at lon 10, lat 50 with a
            // subordinate at lon 11, lat 51 gives bounds from 10 to 11 and 50 to 51.
            if (gisObject.shouldShowSubordinates()) {
                //Show all subordinates within at this zoom level
                for (RealtimeSymbolGisObject subordinate : gisObject.getSubordinates()) {
                    // Only visible subordinates should affect the bounds
                    if (subordinate.isLayerVisible()) {
                        GisPoint subordinatePosition = subordinate.getPosition();
                        TLcdLonLatPoint subordinatePoint = new TLcdLonLatPoint(subordinatePosition.longitude, subordinatePosition.latitude);
                        bounds.setToIncludePoint2D(subordinatePoint);
                    }
                }
            }
        }
        return bounds;
    }
}
