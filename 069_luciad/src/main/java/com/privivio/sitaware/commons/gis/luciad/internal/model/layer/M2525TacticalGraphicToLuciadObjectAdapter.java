/*
 * Adapts a generic symbol model object (line, area, arrow or sector) into an editable MIL-STD-2525
 * object that the map can draw, hit-test and edit. When the adapter is built or given a new model
 * object, the model points go into the editable point list: arrows drop their stored head point,
 * and some areas get a centroid added at index 0. Then the style is rebuilt and text modifiers and
 * width are copied from the object's properties. After an edit, objectModifiedByEditor reads the
 * point list back, reverses it where the symbol needs that, adds a fresh arrow head, strips or
 * moves the centroid, and pushes the object to the layer model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolygon;
import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.GisColorProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ArrowHeadCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisStyleUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.awt.Color;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tactical Graphics is an implementation of the TLcdEditableMS2525bObject which adapts to the generic GIS symbol model objects.
 */
public class M2525TacticalGraphicToLuciadObjectAdapter extends TLcdEditableMS2525bObject implements SymbolObjectToLuciadObjectAdapter, ILcdMS2525bStyled {

    public final static int ARROW_DEFAULT_WIDTH = 200;

    /**
     * White at alpha 128 of 255, so the selection shows through half transparent.
     */
    private final static Color SELECTION_COLOR = new Color(255, 255, 255, 128);
    private SymbolModelObject gisObject;
    /**
     * Each adapter owns this style; updateStyle changes it in place and getMS2525bStyle hands out
     * this same instance.
     */
    private ILcdMS2525bStyle style = TLcdDefaultMS2525bStyle.getNewInstance();
    private final SymbolLayerModel layerModel;
    private boolean supported = true;
    private GisViewControl gisViewControl;

    private final static Logger logger = LoggerFactory.getLogger(M2525TacticalGraphicToLuciadObjectAdapter.class);
    /**
     * Static, so it is shared by all adapters and set only by the four-argument constructor; the
     * last such construction wins. While it is null, distances are formatted as empty text.
     */
    private static ApplicationSettingsComponent applicationSettings;

    public M2525TacticalGraphicToLuciadObjectAdapter(ShapeModelObject gisPointLine, SymbolLayerModel layerModel,
                                                     GisViewControl gisViewControl) {
        // The symbol code itself is passed as null because getMS2525Code is overridden to read it
        // from the model object. Only the standard is fixed here: 2525b for codes valid only in
        // 2525b, otherwise 2525c.
        super(null, GisSymbolsUtil.isMS2525bOnly(gisPointLine.getSymbolCode().getSymbolCode()) ? ELcdMS2525Standard.MIL_STD_2525b : ELcdMS2525Standard.MIL_STD_2525c);
        this.layerModel = layerModel;
        this.gisViewControl = gisViewControl;
        gisObject = (SymbolModelObject) gisPointLine;
        // Must come after gisObject is assigned, since all three steps of init read it.
        init();
    }

    public M2525TacticalGraphicToLuciadObjectAdapter(ShapeModelObject gisPointLine, SymbolLayerModel layerModel,
                                                     GisViewControl gisViewControl, ApplicationSettingsComponent applicationSettings) {
        super(null, GisSymbolsUtil.isMS2525bOnly(gisPointLine.getSymbolCode().getSymbolCode()) ? ELcdMS2525Standard.MIL_STD_2525b : ELcdMS2525Standard.MIL_STD_2525c);
        this.layerModel = layerModel;
        this.gisViewControl = gisViewControl;
        gisObject = (SymbolModelObject) gisPointLine;
        M2525TacticalGraphicToLuciadObjectAdapter.applicationSettings = applicationSettings;
        init();
    }

    private void init() {
        set2DEditablePointList(new TLcd2DEditablePointList(getPoints(gisObject), false));
        updateStyle();
        setSymbolPropertiesOnGisObject();
    }

    /**
     * Base settings come first and category-specific overrides after, so later calls win; for
     * example, the obstacle style is applied on top of the black colour and line width 3 set here.
     */
    protected void updateStyle() {
        style.setLabelFont(AdapterUtil.getSymbolLabelFont());
        style.setLabelColor(AdapterUtil.getSymbolLabelColor());
        style.setAffiliationColorEnabled(true);
        style.setLineWidth(3);
        style.setColor(Color.BLACK);
        style.setSelectionColor(SELECTION_COLOR);

        // Expects Double values, since the cast fails on anything else. Parsing is not supported
        // and always yields null.
        style.setDistanceFormat(new Format() {
            @Override
            public StringBuffer format(Object o, StringBuffer stringBuffer, FieldPosition fieldPosition) {
                if (applicationSettings != null) {
                    return new StringBuffer(applicationSettings.getUnitSystem().getHelper().format((Double) o));
                } else {
                    return new StringBuffer("");
                }
            }

            @Override
            public Object parseObject(String s, ParsePosition parsePosition) {
                return null;
            }
        });

        GisStyleUtil.setDefaultTacticalGraphicAffiliationColors(style);
        style.setLabelFontScalingEnabled(false);

        if (GisSymbolsUtil.isArea(gisObject)) {
            style.setLabelPosition(8);
        }
        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            // For plan symbols, affiliation slot 3 takes the plan colour only when outlining is
            // on, while slot 1 always takes it.
            boolean outlineSymbol = shouldOutlineSymbol();
            if (outlineSymbol) {
                style.setAffiliationColor(3, GisStyleUtil.COLOR_AFFILIATION_PLAN_FRIEND);
            } else {
                style.setAffiliationColor(3, GisStyleUtil.COLOR_TACTICAL_GRAPHIC_FRIEND);
            }
            style.setAffiliationColor(1, GisStyleUtil.COLOR_AFFILIATION_PLAN_FRIEND);
        }
        style.setLabelFontScalingEnabled(false);
        if (GisSymbolsUtil.isArea(gisObject)) {
            style.setLabelPosition(8);
        }
        if (!GisSymbolsUtil.isAxisOfAdvance(gisObject.getSymbolCode().getSymbolCode())) {
            // Only axis-of-advance graphics keep the style's default corner smoothing; every other
            // graphic is drawn with sharp corners.
            style.setCornerSmoothness(0);
        }
        if (GisSymbolsUtil.isObstacle(gisObject)) {
            GisStyleUtil.setObstacleOrBypassStyle(style);
        }
        if (GisSymbolsUtil.isCombinedContaminatedAreaSymbol(gisObject)) {
            GisStyleUtil.setStyleForCombinedContaminatedAreaSymbols(style);
        }
        if (GisSymbolsUtil.isLineOfContact(gisObject.getSymbolCode().getSymbolCode())) {
            GisStyleUtil.setLineOfContactColors(style);
        }
    }

    /**
     * Registers this adapter with GisColorProvider on every call, so each style rebuild of a plan
     * symbol registers it again. The result is true only when outlining is enabled and the code is
     * not an emergency natural event.
     */
    private boolean shouldOutlineSymbol() {
        GisColorProvider.addPlanTacticalSymbol(this);
        return !GisSymbolsUtil.isEmergencyNaturalEvents(gisObject.getSymbolCode().getSymbolCode())
                && GisColorProvider.getShouldOutlinePlanSymbols();
    }

    /**
     * Builds the editable points in one of three ways. Arrows convert one point fewer than the
     * model holds, and an empty model gives an empty array. Extra-point areas with more than two
     * points get a centroid first: with 4 model points the result has 5, with the centroid at
     * index 0 and the originals at 1 to 4. Extra-point areas with two or fewer points, and all
     * other symbols, are converted as is.
     */
    private static TLcdLonLatPoint[] getPoints(ShapeModelObject gisGraphicObject) {
        List<GisPoint> gisPoints = ((SymbolModelObject) gisGraphicObject).getPoints();
        String symbolCode = gisGraphicObject.getSymbolCode().getSymbolCode();
        TLcdLonLatPoint[] points;
        if (GisSymbolsUtil.isArrow(gisGraphicObject)) {
            // Last point of gisPoints is used as line arrow top point and adjusted on edit
            points = gisPoints.size() > 0 ? AdapterUtil.convertPoints(gisGraphicObject, gisPoints.size() - 1) : new TLcdLonLatPoint[0];
        } else if (GisSymbolsUtil.isAreaWithExtraPoint(symbolCode) && gisPoints.size() > 2) {
            // Special case area symbols, which require an extra point in the middle of polygon for the symbol position.
            TLcdLonLatPoint[] objectPoints = AdapterUtil.convertPoints(gisGraphicObject, gisPoints.size());
            points = new TLcdLonLatPoint[gisPoints.size() + 1];
            points[0] = MathUtil.getPolygonCentroid(objectPoints);
            System.arraycopy(objectPoints, 0, points, 1, objectPoints.length);
        } else {
            points = AdapterUtil.convertPoints(gisGraphicObject, gisPoints.size());
        }
        return points;
    }

    /**
     * Calculates the position of the arrow head based on details of the line points.
     *
     * @param points the line points.
     * @return a GisPoint representing the position of the arrow head
     */
    private GisPoint getArrowHeadPoint(List<GisPoint> points) {
        // Needs a non-empty list, because get(-1) would throw. With a single point that point is
        // returned unchanged. Otherwise the head is computed from the last two points at 40
        // degrees, with the view-scaled width truncated to an int.
        int lastPointIndex = points.size() - 1;
        GisPoint point = points.get(lastPointIndex);
        if (points.size() > 1) {
            // Arrow head is placed at a 40 degree angle with a width scaled to the current view.
            GisPoint lastPoint = points.get(lastPointIndex);
            GisPoint beforeLastPoint = points.get(lastPointIndex - 1);
            double angle = 40;
            int width = (int) ArrowHeadCalculator.calculateScaledWidth(gisViewControl);
            point = ArrowHeadCalculator.calculate(lastPoint, beforeLastPoint, angle, width);
        }
        return point;
    }

    @Override
    public String getMS2525Code() {
        // Falls back to the superclass code, which was given as null, while no model object is
        // set.
        return gisObject == null ? super.getMS2525Code() : gisObject.getSymbolCode().getSymbolCode();
    }

    /**
     * Unlike construction, the points go into a RestrictedLengthPointList. The style is rebuilt
     * only for plan symbols, so other graphics keep the style they were built with.
     */
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        this.gisObject = (SymbolModelObject) gisObject;
        super.set2DEditablePointList(new RestrictedLengthPointList(getPoints(gisObject)));
        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            updateStyle();
        }
        setSymbolPropertiesOnGisObject();
    }

    @Override
    public SymbolModelObject getGisObject() {
        return gisObject;
    }

    protected void setGisObject(SymbolModelObject symbolModelObject) {
            this.gisObject = symbolModelObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        // Takes the midpoint of the first two model points by averaging latitude and longitude, so
        // at least two points are required. For example, (10, 20) and (12, 24) give (11, 22).
        List<GisPoint> points = gisObject.getPoints();
        GisPoint gisPoint = new GisPoint((points.get(0).latitude + points.get(1).latitude) / 2, (points.get(0).longitude + points.get(1).longitude) / 2);
        return Collections.singletonList(gisPoint);
    }


    @Override
    public void objectModifiedByEditor() {
        if (gisObject == null) {
            return;
        }

        innerUpdateObject();

        List<GisPoint> newPoints = getUpdatedPoints();
        gisObject.setPoints(newPoints);
        updateObjectInModel();
    }

    public void updateObjectInModel() {
        // Pushes this one object to the layer model as a single-element list.
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
    }

    /**
     * Empty hook that subclasses may override. It runs before the edited points are read back.
     */
    protected void innerUpdateObject() {
    }

    /**
     * Returns a list of GisPoints for the object with updated coordinates for the points in symbol editing receiver.
     *
     * @return a list of GisPoints for the object with updated coordinates for the points in the receiver.
     */
    protected List<GisPoint> getUpdatedPoints() {
        // Converts each editor point to longitude/latitude and builds GisPoint with latitude
        // first. Points that are already TLcdLonLatPoint are used without conversion.
        int pointCount = get2DEditablePointList().getPointCount();
        List<GisPoint> newPoints = new ArrayList<>(pointCount);
        for (int i = 0; i < pointCount; i++) {
            ILcdPoint point = get2DEditablePointList().getPoint(i);
            TLcdLonLatPoint lonLatPoint;
            if (point instanceof TLcdLonLatPoint) {
                lonLatPoint = (TLcdLonLatPoint) point;
            } else {
                lonLatPoint = new TLcdLonLatPoint(point);
            }
            newPoints.add(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon()));
        }

        // Reversal happens before the arrow head is added, so the head is computed from the last
        // two points of the reversed order.
        if (newPoints.size() > 0 && GisSymbolsUtil.isObjectWithReversedPointList(gisObject)) {
            reversePoints(gisObject, newPoints);
        }

        // Arrow end point is unknown to the Gis model, so we must add it to the points.
        // Two point arrows only get it once at least two points exist.
        if (newPoints.size() > 0 && GisSymbolsUtil.isArrow(gisObject)) {
            // A two-point arrow gets no head while it has only one point. Any other arrow with one
            // point gets that same point again as its head.
            if (GisSymbolsUtil.isTwoPointArrow(gisObject)) {
                if (newPoints.size() > 1) {
                    newPoints.add(getArrowHeadPoint(newPoints));
                }
            } else {
                newPoints.add(getArrowHeadPoint(newPoints));
            }
        }

        // There is no size guard here; configureAreaWithExtraPoint does nothing for an empty list.
        if (GisSymbolsUtil.isAreaWithExtraPoint(gisObject)) {
            // We must remove and add extra points around the original points in the 'newPoints' array.
            configureAreaWithExtraPoint(newPoints);
        }

        return newPoints;
    }

    /**
     * Arrow models store one extra point, the head, so a matching arrow has one point fewer than
     * the model, while a matching line has the same count. For example, an arrow model with 4
     * points and 3 edited points reverses gisPoints. In any other case, the editable point list
     * itself is reversed instead and gisPoints stay in their original order.
     */
    private void reversePoints(SymbolModelObject symbolModelObject, List<GisPoint> gisPoints) {
        // Reverse the new points when their count matches the stored model points, otherwise reverse the editable point list.
        int newPointSize = gisPoints.size();
        int oldPointSize = symbolModelObject.getPoints().size();
        boolean isArrow = GisSymbolsUtil.isArrow(symbolModelObject);
        boolean isLine = GisSymbolsUtil.isLine(symbolModelObject);

        if ((isArrow && newPointSize == oldPointSize - 1) || (isLine && newPointSize == oldPointSize)) {
            Collections.reverse(gisPoints);
        } else {
            super.set2DEditablePointList(reversePointList(this.get2DEditablePointList()));
        }
    }

    private TLcd2DEditablePointList reversePointList(ILcd2DEditablePointList points) {
        // Copies each point, last to first, into a new longitude/latitude point, leaving the
        // source list untouched.
        TLcdLonLatPoint[] pointList = new TLcdLonLatPoint[points.getPointCount()];
        int pos = 0;
        for (int i = points.getPointCount() - 1; i >= 0; i--) {
            pointList[pos++] = new TLcdLonLatPoint(points.getPoint(i));
        }
        return new TLcd2DEditablePointList(pointList, false);
    }

    @Override
    public boolean isSymbolSupported() {
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean supported) {
        this.supported = supported;
    }

    @Override
    public ILcdMS2525bStyle getMS2525bStyle() {
        return style;
    }

    @Override
    public ELcdMS2525Standard getMS2525Standard() {
        // Evaluated from the current code on each call, so a model update that changes the code
        // away from a 2525b-only one reports 2525c. Otherwise the standard chosen at construction
        // is returned.
        return GisSymbolsUtil.isMS2525bOnly(getMS2525Code()) ? super.getMS2525Standard() : ELcdMS2525Standard.MIL_STD_2525c;
    }

    @Override
    public boolean contains2D(ILcdPoint lcdPoint) {
        if (SymbolModelObjectType.AREA.equals(getGisObject().getType())) {
            ILcd2DEditablePointList pointList = (ILcd2DEditablePointList) getPointList();
            // The centroid at index 0 is not part of the outline, so it is left out before the
            // polygon is built.
            if (GisSymbolsUtil.isAreaWithExtraPoint(getGisObject()) && pointList.getPointCount() > 1) {
                // Index 0 is the symbol position, not an outline vertex.
                TLcdLonLatPoint[] outline = new TLcdLonLatPoint[pointList.getPointCount() - 1];
                for (int i = 1; i < pointList.getPointCount(); i++) {
                    outline[i - 1] = new TLcdLonLatPoint(pointList.getPoint(i));
                }
                pointList = new TLcd2DEditablePointList(outline, false);
            }
            TLcdLonLatPolygon area = new TLcdLonLatPolygon(pointList);
            return area.contains2D(lcdPoint);
        } else if (SymbolModelObjectType.SECTOR.equals(getGisObject().getType())) {
            // A sector is hit-tested against a shape rebuilt from the model object, not from the
            // editable point list.
            TLcdLonLatArcBand sector = AdapterUtil.createSector(getGisObject());
            return sector.contains2D(lcdPoint);
        } else {
            return super.contains2D(lcdPoint);
        }
    }

    /**
     * Boundary lines show left and right organisations as "left:right" only when both are Strings.
     * Two empty values give an empty designation, while "A" and "" give "A:". Other symbols use
     * the name, but only when it is a String.
     */
    void setSymbolPropertiesOnGisObject() {
        String symbolCode = gisObject.getSymbolCode().getSymbolCode();
        if (GisSymbolsUtil.isBoundaryLine(symbolCode)) {
            Object leftOrganization = gisObject.getSymbolProperty(SymbolProperty.LEFT_ORGANISATION);
            Object rightOrganization = gisObject.getSymbolProperty(SymbolProperty.RIGHT_ORGANISATION);
            if (leftOrganization instanceof String && rightOrganization instanceof String) {
                if (((String) leftOrganization).isEmpty() && ((String) rightOrganization).isEmpty()) {
                    putTextModifier("UniqueDesignation", "");
                } else {
                    putTextModifier("UniqueDesignation", leftOrganization + ":" + rightOrganization);
                }
            }
        } else {
            Object name = gisObject.getSymbolProperty(SymbolProperty.NAME);
            if (name instanceof String) {
                putTextModifier("UniqueDesignation", (String) name);
            }
        }

        if (GisSymbolsUtil.isMineField(symbolCode)) {
            Object typeLabel = gisObject.getSymbolProperty(SymbolProperty.MINE_FIELD_CONTENT);
            if (typeLabel != null) {
                // The stored mine field content is shown through its translated text rather than
                // the raw value.
                putTextModifier("TypeLabel", AdapterUtil.getTranslatedMineFieldContent(typeLabel.toString()));

            }
        }

        Object width = gisObject.getSymbolProperty(SymbolProperty.WIDTH);
        if (width != null && width instanceof Double) {
            Double w = (Double) width;
            calculateAndSetWidth(w);
        }
    }

    /**
     * Passes the width straight through; subclasses can override this to change how the width is
     * derived.
     */
    protected void calculateAndSetWidth(double w) {
        this.setWidth(w);
    }

    /**
     * With one point, the editor gets a duplicate at index 0 to act as the centroid, while the
     * model keeps its single point. With more points, index 0 is dropped from the model list, and
     * the centroid is moved only when more than two points remain. For example, centroid plus 3
     * points recentres it, but centroid plus 2 does not.
     */
    private void configureAreaWithExtraPoint(List<GisPoint> objectNewPoints) {
        if (objectNewPoints.size() == 1) {
            insertExtraPoint();
        } else if (objectNewPoints.size() > 1) {
            objectNewPoints.remove(0);
            if (objectNewPoints.size() > 2) {
                updateExtraPointPosition(objectNewPoints);
            }
        }
    }

    private void insertExtraPoint() {
        ILcdPoint p = get2DEditablePointList().getPoint(0);
        // Inserts a copy of the first point at index 0, which shifts the existing points up by
        // one.
        get2DEditablePointList().insert2DPoint(0, p.getX(), p.getY());
    }

    private void updateExtraPointPosition(List<GisPoint> objectNewPoints) {
        TLcdLonLatPoint centerPoint = MathUtil.
                getPolygonCentroid(AdapterUtil.convertPoints(objectNewPoints).
                        toArray(new ILcdPoint[objectNewPoints.size()]));

        // Only the editor's index 0 moves; objectNewPoints are not changed.
        get2DEditablePointList().move2DPoint(0, centerPoint.getX(), centerPoint.getY());
    }
}
