/*
 * Adapts a fire support rectangle shape model object into a Luciad point list that carries a
 * MIL-STD-2525b code and style. Bounds are computed at construction and again whenever the model
 * object is replaced. getBounds returns that stored value under the same lock used to compute it.
 * When the object's EXT2 property map flags DANGER_CLOSE as true, the bounds come from a
 * danger-close outline built around the corner points; otherwise they come from the corners alone.
 * The line style is created lazily, and its label settings are reapplied on every request.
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
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportPainterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.awt.Color;
import java.util.List;
import java.util.Map;

/**
 * Class wrapping a GISModelObject containing Fire Support Rectangle data and is resposible for producing ILcdModelElements.
 */
public class FireSupportRectangleToLuciadObjectAdapter extends M2525RectangleTacticalGraphicToLuciadObjectAdapter 
        implements ILcdPointList, ILcdMS2525bCoded, ILcdMS2525bStyled {
    
    private SymbolLayerModel layerModel;
    private GisViewControl gisViewControl;
    private ILcdMS2525bStyle lineStyle;
    private ILcdBounds bounds;
    
    /**
     * Instantiates a new FireSupportRectangleToLuciadObjectAdapter.
     *
     * @param modelObject The ShapeModelObject containing the rectangle symbol data
     * @param layerModel The type-specific layer model this symbol belongs to
     * @param gisViewControl The Gis view control that is using it
     * @param applicationSettings The application settings
     */
    public FireSupportRectangleToLuciadObjectAdapter(ShapeModelObject modelObject, 
            SymbolLayerModel layerModel, GisViewControl gisViewControl, 
            ApplicationSettingsComponent applicationSettings) {
        super(modelObject, layerModel, gisViewControl, applicationSettings);
        this.layerModel = layerModel;
        this.gisViewControl = gisViewControl;

        // This runs after the super constructor because calculateCornerPoints is given this
        // adapter. Until it returns, getBounds would yield null.
        setupBounds();
    }
    
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        super.setUpdatedGisObject(gisObject);
        
        // The stored bounds still describe the previous rectangle until they are recomputed from
        // the object that super has just installed.
        setupBounds();
    }    
    
    private synchronized void setupBounds() {
        // A missing map, or a DANGER_CLOSE value that is absent or not "true" (parseBoolean
        // ignores case and gives false for null), selects the plain rectangle bounds.
        Map<String, String> properties = (Map<String, String>) getGisObject().getSymbolProperty(SymbolProperty.EXT2);

        List<TLcdLonLatPoint> cornerPoints = FireSupportPainterUtil.calculateCornerPoints(this);

        if (properties != null && Boolean.parseBoolean(properties.get("DANGER_CLOSE"))) {
            bounds = getDangerCloseBounds(cornerPoints, properties);
        } else {
            bounds = calculateRectangleBounds(cornerPoints);
        }
    }
    
    private ILcdBounds calculateRectangleBounds(List<TLcdLonLatPoint> cornerPoints) {
        // The corners are wrapped in an open polyline only to take the bounding box of its
        // vertices.
        return new TLcdLonLatPolyline(new TLcd2DEditablePointList(cornerPoints.stream().toArray(TLcdLonLatPoint[]::new), false)).getBounds();
    }
    
    private ILcdBounds getDangerCloseBounds(List<TLcdLonLatPoint> cornerPoints, Map<String, String> properties) {
        // When DANGER_CLOSE is true this key must hold a number: parseDouble throws
        // NullPointerException if it is absent and NumberFormatException if it is not numeric.
        double danger_close_distance = Double.parseDouble(properties.get("DANGER_CLOSE_DISTANCE"));
        
        TLcdLonLatPoint p1 = new TLcdLonLatPoint(get2DEditablePointList().getPoint(0));
        TLcdLonLatPoint p2 = new TLcdLonLatPoint(get2DEditablePointList().getPoint(1));
        ILcdEllipsoid ellipsoid = new TLcdEllipsoid();
        // The orientation is taken from the first two points of the adapter's own point list, not
        // from the computed corners, so that list needs at least two points. The azimuth is
        // converted to degrees before it is passed on.
        double azimuthInRadians = ellipsoid.forwardAzimuth2D(p1, p2);
        double forwardAzimuthInDegrees = Math.toDegrees(azimuthInRadians);
        // This needs at least four corner points, passed in list order.
        List<TLcdLonLatPoint> points = FireSupportPainterUtil.calculateDangerClosePoints(cornerPoints.get(0),
                cornerPoints.get(1),
                cornerPoints.get(2),
                cornerPoints.get(3),
                new TLcdEllipsoid(),
                forwardAzimuthInDegrees,
                danger_close_distance);
        return new TLcdLonLatPolyline(new TLcd2DEditablePointList(points.stream().toArray(TLcdLonLatPoint[]::new), false)).getBounds();
    }
    
   @Override
    public synchronized ILcdBounds getBounds() {
        return bounds;
    }

    /**
     * Get the SymbolLayerModel this adapter belongs to.
     *
     * @return The SymbolLayerModel
     */
    public SymbolLayerModel getLayerModel() {
        return layerModel;
    }

    /**
     * Get the Gis view control that is using it.
     *
     * @return The GisViewControl
     */
    public GisViewControl getGisViewControl() {
        return gisViewControl;
    }

    @Override
    public String getMS2525Code() {
        if (getGisObject() == null) {
            // With no model object, a fixed fallback code is returned instead of failing.
            return "G*FPATR---****X";
        }
        
        return getGisObject().getSymbolCode().getSymbolCode();
    }

    /**
     * No indexed text modifiers are exposed. Only the key-based lookup below returns a value.
     */
    public int getTextModifierCount() {
        return 0;
    }

    public String getTextModifierKey(int i) {
        return null;
    }

    public String getTextModifierKeyDisplayName(String string) {
        return null;
    }

    @Override
    public String getTextModifierValue(String key) {
        // The key is ignored, so every key yields the object's NAME property. This requires a
        // non-null model object.
        return (String)getGisObject().getSymbolProperty(SymbolProperty.NAME);
    }

    public String getTextModifierValue(int i) {
        return null;
    }

    @Override
    public ILcdMS2525bStyle getMS2525bStyle() {
        // Set default style.
        if (lineStyle == null) {
            // The default is built only when no style exists yet, including one supplied through
            // setLineStyle.
            lineStyle = TLcdDefaultMS2525bStyle.getNewInstance();
            lineStyle.setColor(Color.BLACK);
            lineStyle.setLineWidth(4);
        }

        // Label settings are reapplied on every call, so a style passed to setLineStyle also picks
        // up the current label font and color.
        lineStyle.setLabelFontScalingEnabled(true);
        lineStyle.setLabelFont(AdapterUtil.getSymbolLabelFont());
        lineStyle.setLabelColor(AdapterUtil.getSymbolLabelColor());

        return lineStyle;
    }

    /**
     * Set style used when generating the polyline symbol.
     *
     * @param lineStyle the line style
     */
    public void setLineStyle(ILcdMS2525bStyle lineStyle) {
        this.lineStyle = lineStyle;
    }
}
