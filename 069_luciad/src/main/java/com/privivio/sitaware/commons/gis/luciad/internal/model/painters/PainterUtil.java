package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.ILcd3DEditablePoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.gxy.TLcdGXYContext;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.GisResourceManager;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.BearingNorthTypeConverter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.framework.utility.util.distance.MS2525AltitudeHelper;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection of reusable utility methods used by painters, labelpainters and editors  
 *
 */
public class PainterUtil {

    /**
     * Both patterns are read once, at class load, and used by formatBearingString.
     */
    private static final String DISTANCE_DEGREES = GisResourceManager.getRM().getString("Distance.Degrees");
    private static final String DISTANCE_MILS = GisResourceManager.getRM().getString("Distance.Mils");

    private static final int MAX_TEXT_LENGTH = 2000;
    
    /**
     * Per-class cache of the resolved setLineStyle/getLineStyle methods. A class with no usable
     * method is stored with a null value, so containsKey, not get, tells a cached miss from a
     * class not looked up yet.
     */
    private static HashMap<Class<?>, Method> getLineStyleMethodMap = new HashMap<>();
    private static HashMap<Class<?>, Method> setLineStyleMethodMap = new HashMap<>();

    /**
     * Returns a point corresponding to the position of the given GXY context converted to the model coordinate system.<br>
     * <b>Note:</b> The coordinates in the ILcdGXYContext are in the view coordinate system. The returned point will be in the model coordinate
     * system. The point is created by this method and not owned by the context.
     * @param context the context
     * @param index the index of the point in the context
     * @return the point in model coordinates, or null if it is out of bounds. The point is created by this method.
     */
    public static ILcd3DEditablePoint getPointFromContextInModelCoordinates(ILcdGXYContext context, int index) {
        ILcdModelXYWorldTransformation mwt = context.getModelXYWorldTransformation();
        ILcdGXYViewXYWorldTransformation vwt = context.getGXYViewXYWorldTransformation();
        TLcdXYPoint lcdXYPoint = new TLcdXYPoint();
        ILcd3DEditablePoint fTempModelPoint = new TLcdXYZPoint();

        // Context positions are view (AWT pixel) coordinates. They are taken view to world, then
        // world to model, with the context's two transformations.
        vwt.viewAWTPoint2worldSFCT(new Point(context.getX(index), context.getY(index)), lcdXYPoint);
        try
        {
            // A world point outside the model's domain throws here and is reported as null, so
            // callers must check the result.
            mwt.worldPoint2modelSFCT(lcdXYPoint, fTempModelPoint);
            return fTempModelPoint;
        }
        catch (TLcdOutOfBoundsException e)
        {
            return null;
        }
    }
    /**
     * Shortcut for the first point (index 0) of the context.
     */
    static ILcd3DEditablePoint getPointFromContextInModelCoordinates(ILcdGXYContext context) {
        return getPointFromContextInModelCoordinates(context, 0);
    }

    /**
     * Creates a new {@link ILcd2DEditablePointList} from another list and updates one point
     * with the point in the given {@link ILcdGXYContext}.
     * @param context the {@link ILcdGXYContext} in which the point will be updated
     * @param pointList the {@link ILcd2DEditablePointList} to be used to create the new list
     * @param touchedPoint the index of the point to be updated
     * @return the new {@link ILcd2DEditablePointList}
     */
    static TLcd2DEditablePointList createModifiedPointListFromContext(ILcdGXYContext context, ILcd2DEditablePointList pointList, int touchedPoint) {
        TLcd2DEditablePointList modifiedList = new TLcd2DEditablePointList();
        for (int i = 0; i < pointList.getPointCount(); i++) {
            // Only the touched index takes the context position. A touchedPoint outside 0..count-1
            // gives a plain copy of every point.
            if (i == touchedPoint) {
                // This position may be null when it lies outside the model bounds.
                modifiedList.insert2DPoint(i, getPointFromContextInModelCoordinates(context));
            } else {
                // Untouched points are copied into new TLcdXYPoint objects, so the result does not
                // share these points with pointList.
                modifiedList.insert2DPoint(i, new TLcdXYPoint(pointList.getPoint(i)));
            }
        }
        return modifiedList;
    }

    /**
     * Retrieve properties about this context for the point at index aIndex.
     * @param aIndex the index for which the context properties are needed
     * @param aContext the context to get properties from
     * @return context with specific information for this point
     * @throws IndexOutOfBoundsException if <code>aIndex</code> >= {@link TLcdGXYContext#getN()}
     */
    static TLcdGXYContext getContextForPoint(int aIndex, ILcdGXYContext aContext) throws IndexOutOfBoundsException {
        // Per-point values (position, delta, snap target) are read at aIndex. Shared values are
        // copied as they are, so the result describes only that point.
        TLcdGXYContext result = new TLcdGXYContext();
        result.setX(aContext.getX((aIndex)));
        result.setY(aContext.getY((aIndex)));
        result.setDeltaX(aContext.getDeltaX((aIndex)));
        result.setDeltaY(aContext.getDeltaY((aIndex)));
        result.setSnapTarget(aContext.getSnapTarget(aIndex));
        result.setSnapTargetLayer(aContext.getSnapTargetLayer(aIndex));

        result.setGXYLayer(aContext.getGXYLayer());
        result.setGXYPen(aContext.getGXYPen());
        result.setGXYView(aContext.getGXYView());
        result.setGXYViewXYWorldTransformation(aContext.getGXYViewXYWorldTransformation());
        result.setModelXYWorldTransformation(aContext.getModelXYWorldTransformation());
        result.setSensitivity(aContext.getSensitivity());

        return result;
    }

    /**
     * Convenience method that returns the sensitivity set in the <code>aGXYContext</code>. If there
     * isn't any sensitivity set (i.e. it is negative), it instead returns the value set for <code>aDefaultValue</code>.
     * @param aGXYContext the GXY context
     * @param aDefaultValue the default sensitivity value that will be used if the value set in aGXYContext
     * is not valid. 
     * @return the sensitivity
     */
    static int getSensitivity(ILcdGXYContext aGXYContext, int aDefaultValue) {
        int sensitivity = aGXYContext.getSensitivity();
        // A negative value means unset. Zero is a valid sensitivity and is returned as it is.
        if (sensitivity >= 0) {
            return sensitivity;
        } else {
            return aDefaultValue;
        }
    }

    /**
     * Updates the {@link SymbolModelObject} from the {@link ILcd2DEditablePointList}
     * with the points from the editablePointList.
     * @param editablePointList the point list to use as a source
     * @param gisObject gis object to update
     */
    public static void updateGisPoints(ILcd2DEditablePointList editablePointList, SymbolModelObject gisObject) {
        List<GisPoint> gisPoints = new ArrayList<>(editablePointList.getPointCount());
        for (int i = 0; i < editablePointList.getPointCount(); i++) {
            ILcdPoint point = editablePointList.getPoint(i);
            TLcdLonLatPoint lonLatPoint;
            if (point instanceof TLcdLonLatPoint) {
                lonLatPoint = (TLcdLonLatPoint) point;
            } else {
                // Points of other types are treated as already holding longitude as X and latitude
                // as Y.
                lonLatPoint = new TLcdLonLatPoint(point);
            }
            // Latitude is passed first here, while Luciad points are longitude first.
            gisPoints.add(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon()));
        }
        // Replaces the whole point list, with an empty list when editablePointList is empty.
        gisObject.setPoints(gisPoints);
    }

    /**
     * Returns most inner painter.
     * @param decorated decorated painter
     * @return most inner painter
     */
    static ILcdGXYPainter undecoratePainter(ILcdGXYPainter decorated) {
        ILcdGXYPainter painter = decorated;
        // Recurses through nested decorators. A painter that is not a PainterDecorator is returned
        // unchanged.
        if (painter instanceof PainterDecorator) {
            painter = undecoratePainter(((PainterDecorator) painter).getDecoratedPainter());
        }

        return painter;
    }

    /**
     * Returns most inner editor.
     * @param decorated decorated editor
     * @return most inner editor
     */
    static ILcdGXYEditor undecorateEditor(ILcdGXYEditor decorated) {
        ILcdGXYEditor editor = decorated;
        // Recurses through nested decorators. An editor that is not an EditorDecorator is returned
        // unchanged.
        if (editor instanceof EditorDecorator) {
            editor = undecorateEditor(((EditorDecorator) editor).getDecoratedEditor());
        }

        return editor;
    }
    
    /**
     * Sets the lineStyle of the <code>painter</code> if it supports it.
     * @param painter the painter
     * @param lineStyle the lineStyle
     */
    public static void setLineStyle(ILcdGXYPainter painter, ILcdGXYPainterStyle lineStyle) {
        // The match is on the fully qualified class name, so a package segment containing this
        // text also excludes the painter.
        if (painter.getClass().getName().contains("ms2525b")) {
            // ms2525b painters are left untouched
            return;
        }
        // Painters without a public setLineStyle(ILcdGXYPainterStyle) are skipped without error.
        Method method = getOrResolveSetLineStyleMethod(painter.getClass());
        if (method != null) {
            try {
                method.invoke(painter, lineStyle);
            } catch (InvocationTargetException | IllegalAccessException e) {
                // A failure inside the setter is rethrown unchecked, with the original exception
                // as cause.
                throw new IllegalArgumentException("Error invoking " + painter.getClass() + ".setLineStyle method.", e);
            }
        }
    }

    private static Method getOrResolveSetLineStyleMethod(Class<? extends ILcdGXYPainter> painterClass) {
        Method method = null;
        // Only the first lookup for a class uses reflection. Later calls read the cache, including
        // a cached null.
        if (!setLineStyleMethodMap.containsKey(painterClass)) {
            try {
                // getMethod finds only public methods, inherited ones included, and only with
                // exactly this parameter type. A setter declared with a narrower parameter type is
                // not found and counts as unsupported.
                method = painterClass.getMethod("setLineStyle", new Class[] {ILcdGXYPainterStyle.class});
                setLineStyleMethodMap.put(painterClass, method);
            } catch (NoSuchMethodException e) {
                setLineStyleMethodMap.put(painterClass, null);
            }
        } else {
            method = setLineStyleMethodMap.get(painterClass);
        }
        return method;
    }
    
    /**
     * Returns the lineStyle of the <code>painter</code> if it supports it.
     * @param painter the painter
     * @return the line style of the painter or null if there is no method to retrieve <code> ILcdGXYPainterStyle</code> style;
     */
    public static ILcdGXYPainterStyle getLineStyle(ILcdGXYPainter painter) {
        ILcdGXYPainterStyle lineStyle = null;
        if (painter.getClass().getName().contains("ms2525b")) {
            // No line style is retrieved from ms2525b painters
            return lineStyle;
        }
        Method method = getOrResolveGetLineStyleMethod(painter.getClass());
        if (method != null) {
            try {
                Object retValue = method.invoke(painter);
                if (retValue != null) {
                    lineStyle = ILcdGXYPainterStyle.class.cast(retValue);
                }
            } catch (InvocationTargetException | IllegalAccessException e) {
                // A failure inside the getter is rethrown unchecked, with the original exception
                // as cause.
                throw new IllegalArgumentException("Error invoking " + painter.getClass() + ".getLineStyle method.", e);
            }
        }
        return lineStyle;
    }

    private static Method getOrResolveGetLineStyleMethod(Class<? extends ILcdGXYPainter> painterClass) {
        Method method = null;
        if (!getLineStyleMethodMap.containsKey(painterClass)) {
            try {
                method = painterClass.getMethod("getLineStyle");
                // A getLineStyle whose return type is not an ILcdGXYPainterStyle is cached as
                // unsupported. This is why the cast in getLineStyle cannot fail.
                if (ILcdGXYPainterStyle.class.isAssignableFrom(method.getReturnType())) {
                    getLineStyleMethodMap.put(painterClass, method); 
                } else {
                    getLineStyleMethodMap.put(painterClass, null);
                }
            } catch (NoSuchMethodException e) {
                getLineStyleMethodMap.put(painterClass, null);
            }
        } else {
            method = getLineStyleMethodMap.get(painterClass);
        }
        return method;
    }
    
    /**
     * Identify if an object is one of the two point objects.
     * @param adapter the adapter of the object
     * @return true if the object is two point arrow, corridor or line
     */
    static boolean isTwoPointObject(SymbolObjectToLuciadObjectAdapter adapter) {
        // Only these three types count. Other types with two points are not included.
        SymbolModelObjectType type = adapter.getGisObject().getType();
        return SymbolModelObjectType.TWO_POINT_ARROW.equals(type)
                || SymbolModelObjectType.TWO_POINT_CORRIDOR.equals(type)
                || SymbolModelObjectType.TWO_POINT_LINE.equals(type);
    }

    /**
     * Calculates the distance between two points
     * @param fromPoint the start point
     * @param toPoint the end point
     * @param geoTools used for the geodesic distance
     * @return distance between fromPoint and toPoint, or null if one of the points is null
     */
    static Double calculateDistanceInMeters(GisPoint fromPoint, GisPoint toPoint, GeoTools geoTools) {
        Double distance = null;
        if (fromPoint != null && toPoint != null) {
            distance = geoTools.getGeodesicDistance(fromPoint, toPoint);
        }
        return distance;
    }

    /**
     * Converts a GisPoint (longitude, latitude) to an AWT point.
     * @param context the context in which the points lives
     * @param gisPoint the GisPoint
     * @return the AWT point
     */
    static Point convertGisPointToAwtPoint(ILcdGXYContext context, GisPoint gisPoint) {
        return convertPointToAwtPoint(context, gisPoint.longitude, gisPoint.latitude);
    }

    /**
     * Converts a point (longitude, latitude) to an AWT point.
     * @param context the context in which the points lives
     * @param longitude the longitude of the point
     * @param latitude the latitude of the point
     * @return the AWT point
     */
    static Point convertPointToAwtPoint(ILcdGXYContext context, double longitude, double latitude) {
        TLcdLonLatPoint lcdLonLatPoint = new TLcdLonLatPoint(longitude, latitude);
        return ConversionUtil.convertModelPointToViewPoint(lcdLonLatPoint, context);
    }

    /**
     * Writes the line text.
     * @param graphics graphics element.
     * @param appSettings application settings - symbol size etc.
     * @param fromPoint first point in a multi point object.
     * @param toPoint second point in a multi point object.
     * @param lineText text to write on line
     * @param showAtStart whether the text is shown at fromPoint instead of toPoint
     */
    static void writeTotalLength(Graphics2D graphics, ApplicationSettingsComponent appSettings, Point fromPoint,
            Point toPoint, String lineText, boolean showAtStart) {
        
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        Font font = graphics.getFont();
        FontMetrics fm = graphics.getFontMetrics(font);
        
        // The horizontal gap between point and text is 10 + symbolSizeFactor pixels. For example,
        // it is 25 px for large or unset settings and 15 px for small.
        int symbolSizeFactor = 15;
        // A null appSettings, or any size other than SMALL or MEDIUM, keeps the default of 15.
        if (appSettings != null) {
            if (appSettings.getSymbolSize() == SymbolSizeType.SMALL) {
                symbolSizeFactor = 5;
            } else if (appSettings.getSymbolSize() == SymbolSizeType.MEDIUM) {
                symbolSizeFactor = 10;
            }
        }
        
        // Find out the angle of the line from the start point to the end point
        // The angle is between -180 and +180 degrees
        double rotation = Math.toDegrees(Math.atan2(toPoint.y - fromPoint.y, toPoint.x - fromPoint.x));
        
        int height = 0;
        // The first line's baseline sits at the point's y. Each further line is drawn one font
        // height lower.
        for (String line : lineText.split("\n")) {
            if (showAtStart) {
                // The text goes on the side of the point facing away from the line, so it does not
                // overlap the line. An exactly vertical line (±90) counts as pointing right.
                if (rotation > 90 || rotation < -90) {
                    graphics.drawString(line, fromPoint.x + 10 + symbolSizeFactor, fromPoint.y + height); // Text appears to the right of first point 
                } else {
                    graphics.drawString(line, fromPoint.x - fm.stringWidth(line) - 10 - symbolSizeFactor, fromPoint.y + height); // Text appears to the left of first point
                }
            } else {
                if (rotation > 90 || rotation < -90) {
                    graphics.drawString(line, toPoint.x - fm.stringWidth(line) - 10 - symbolSizeFactor, toPoint.y + height); // Text appears to the left of end point
                } else {
                    graphics.drawString(line, toPoint.x + 10 + symbolSizeFactor, toPoint.y + height); // Text appears to the right of last point
                }
            }
            height += fm.getHeight();
        }
    }
    
    /**
     * Writes a line of text above a point
     * @param graphics graphics element.
     * @param fromPoint the point of interest
     * @param lineText text to be written
     * @param verticalShift vertical shift between line and text
     * @param horizontalShift horizontal shift between line and text
     */
    static void writeText(Graphics2D graphics, Point fromPoint, String lineText, int verticalShift, int horizontalShift) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        graphics.drawString(lineText, fromPoint.x - horizontalShift , fromPoint.y - verticalShift);
    }
    
    /**
     * Returns line rotation for the rotation needed to have the drawn text on a line always placed on top
     * @param rotationInDegrees current rotation
     * @return line rotation
     */
    public static double getViewRotation(double rotationInDegrees) {
        // Examples: -30 becomes 150 and then 330; 120 becomes 300; -120 becomes 60; 45 stays 45.
        // For inputs from -180 to 180 the result lies in 0..90 or above 270 up to 360, so text
        // along the line is never upside down.
        double normalizedRotation = rotationInDegrees;
        
        // Shift negative angles up by 180 degrees
        if (normalizedRotation < 0) {
            normalizedRotation += 180;
        }
        
        // Rotate 180 degrees if larger than 90 degrees, but smaller than 270 degrees
        if (normalizedRotation > 90 && normalizedRotation < 270) {
            normalizedRotation += 180;
        }
        
        return normalizedRotation;
    }
    
    /**
     * Helper method for formatting an altitude string using formatting of Altitude unit. 
     * @param altitude in meters
     * @param appSettings definition of format  
     * @return String with formatted altitude 
     */
    static String getAltitudeString(ApplicationSettingsComponent appSettings, double altitude) {
        return appSettings.getAltitudeFormat().getHelper().format(altitude);
    }
    
    /**
     * Helper method for formatting an altitude string using formatting of Altitude unit, together
     * with the altitude type.
     * @param altitude the altitude
     * @param appSettings definition of format
     * @return String with formatted altitude 
     */
    static String getAltitudeString(GisAltitude altitude, ApplicationSettingsComponent appSettings) { 
        // Unlike getAltitudeStringWithAltitudeType, there is no null check here, so altitude and
        // appSettings must be non-null.
        return MS2525AltitudeHelper.getAltitudeString(altitude.getValue(), altitudeTypeConverter(altitude.getType()), appSettings.getAltitudeFormat().getHelper());
    }
    
    /**
     * Helper method for formatting an altitude string using formatting of Altitude unit. In addition
     * the altitude type (MSL, AGL) will be added.
     * Note that if the provided altitude is null, an empty string is returned. If the provided AppSettings is null, an empty
     * string is returned. 
     * @param altitude the altitude
     * @param appSettings the {@link ApplicationSettingsComponent}
     * @return String with formatted altitude with added altitude type 
     */
    public static String getAltitudeStringWithAltitudeType(GisAltitude altitude, ApplicationSettingsComponent appSettings) { 
        if (altitude != null && appSettings != null) {
            return MS2525AltitudeHelper.getAltitudeStringWithAltitudeType(altitude.getValue(), altitudeTypeConverter(altitude.getType()), appSettings.getAltitudeFormat().getHelper());
        }
        return "";
    }

    /**
     * Returns the string with an added ellipsis (...) if the string is too long. 
     * The string will be cut off at the provided width.
     * @param additionalInfo the string to shorten
     * @param width the width to shorten the string to
     * @return the shortened string
     */
    public static String textWithEllipsis(String additionalInfo, int width) {
        // A shortened result is exactly width characters: width - 1 characters plus the single
        // ellipsis character. For example, "abcdefgh" with width 5 gives "abcd…". Width must be at
        // least 1 whenever the text is longer than width.
        return (additionalInfo.length() <= width) ? additionalInfo : additionalInfo.substring(0, width -1) + '\u2026';
    }
    
    /**
     * Converts the {@code GisAltitude.Type} to its corresponding value in MS2525AltitudeHelper {@code AltitudeType}  
     */
    private static MS2525AltitudeHelper.AltitudeType altitudeTypeConverter(GisAltitude.Type altitudeType) {
        // Relies on both enums having constants with identical names. A GisAltitude.Type without a
        // same-named AltitudeType throws IllegalArgumentException.
        return MS2525AltitudeHelper.AltitudeType.valueOf(altitudeType.name());
    }
    
    /**
     * Helper method for formatting an Distance string using formatting of unit specified by Application settings
     * @param distance in meters
     * @param appSettings definition of format  
     * @return String with formatted distance 
     */
    static String getDistanceString(ApplicationSettingsComponent appSettings, double distance) {
        return appSettings.getUnitSystem().getHelper().format(distance);
    }
    
    /**
     * Returns a string of the bearing angle between point Points 'fromPoint' and 'toPoint'. The string respects the
     * Application Settings for bearing unit and North-type.
     * The bearing is calculated in True North by GeoTools and then converted to the configured North-type
     * using the BearingNorthTypeConverter utility.
     *      
     * @param fromPoint the start point
     * @param toPoint the end point
     * @param geoTools used for calculating the azimuth and the North-type conversion
     * @param appSettings application settings
     * @return a string of the bearing
     */
    static String getBearingWithNorthTypeString(GisPoint fromPoint, GisPoint toPoint, GeoTools geoTools, ApplicationSettingsComponent appSettings) {
        
        // The azimuth is treated as radians and converted to degrees before the north-type
        // conversion.
        double trueNorthBearingInDegrees = Math.toDegrees(geoTools.getAzimuth(fromPoint, toPoint));
        return getBearingWithNorthTypeString(trueNorthBearingInDegrees, fromPoint, geoTools, appSettings);
    }
    
    /**
     * Returns a string of the bearing angle expressed in True North. The string respects the Application Settings
     * for bearing unit and North-type.
     * The bearing is converted from True North to the configured North-type using the BearingNorthTypeConverter utility.
     *      
     * @param trueNorthBearingInDegrees the bearing expressed in TrueNorth
     * @param currentPosition current position on the map
     * @param geoTools GeoTools used for the North-type conversion
     * @param appSettings application settings
     * @return a string of the provided bearing
     */
    public static String getBearingWithNorthTypeString(double trueNorthBearingInDegrees, GisPoint currentPosition, GeoTools geoTools, ApplicationSettingsComponent appSettings) {
        
        // The input is always taken as True North. Only the target north type comes from the
        // settings.
        double northTypeBearingInDegrees = BearingNorthTypeConverter.convertBearingNorthTypeInDegrees(trueNorthBearingInDegrees, NorthType.TRUE, appSettings.getNorthType(), geoTools, currentPosition);
        double northTypeBearingInUnit = getBearingInConfiguredUnit(northTypeBearingInDegrees, appSettings);
        return formatBearingString(northTypeBearingInUnit, appSettings);
    }
    
    private static double getBearingInConfiguredUnit(final double bearingInDegrees, final ApplicationSettingsComponent appSettings) {
        
        // Only MILS and DEGREES are handled here and in formatBearingString. Any other unit
        // throws, so a new unit needs a case in both switches.
        switch(appSettings.getBearingUnit()) {
            
            case MILS: 
                return UnitConversionUtil.degreesToMils(bearingInDegrees);

            case DEGREES: 
                return bearingInDegrees;

            default: throw new IllegalArgumentException("Cannot convert to bearing unit: " + appSettings.getBearingUnit());
        }
    }
    
    private static String formatBearingString(final double bearing, final ApplicationSettingsComponent appSettings) {

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);

        String northTypePostfix = northType(appSettings);
       
        switch(appSettings.getBearingUnit()) {

            case MILS: 
                // Mils are shown as whole numbers and degrees with at most one decimal. Grouping
                // is off, so 6399.6 mils prints as 6400 with no thousands separator.
                numberFormat.setMaximumFractionDigits(0);
                // The formatted number is argument 0 of the pattern and the north-type short name
                // is argument 1.
                return MessageFormat.format(DISTANCE_MILS, numberFormat.format(bearing), northTypePostfix);
                
            case DEGREES: 
                numberFormat.setMaximumFractionDigits(1);
                return MessageFormat.format(DISTANCE_DEGREES, numberFormat.format(bearing), northTypePostfix);
                
            default: throw new IllegalArgumentException("Cannot format bearing in unit: " + appSettings.getBearingUnit());
        }
    }
    
    private static String northType(ApplicationSettingsComponent appSettings) {
        return appSettings.getNorthType().getShortName();
    }

    /**
     * Helper method for formatting an altitude difference string using formatting of unit specified by Application Settings
     * @param appSettings definition of format
     * @param altitudes the map containing all altitude values
     * @param fromPoint the starting point to get the altitude between
     * @param toPoint the ending point to get the altitude between
     * @return String with formatted altitude difference or empty string
     */
    static String getAltitudeDifferenceString(ApplicationSettingsComponent appSettings, Map<GisPoint, Double> altitudes,
            GisPoint fromPoint, GisPoint toPoint) {
        // Both endpoints need a known altitude, otherwise the result is an empty string.
        if (altitudes.get(toPoint) != null && altitudes.get(fromPoint) != null) {
            // The difference is to minus from. For example, 120 at toPoint and 100 at fromPoint
            // gives 20.
            double altitudeDifference = altitudes.get(toPoint) - altitudes.get(fromPoint);
            return (" " + GisResourceManager.getRM().getString("Distance.Elevation") + " " ) +
                    (altitudeDifference > 0 ? "+" + getAltitudeString(appSettings, altitudeDifference) : getAltitudeString(appSettings, altitudeDifference));
        } else {
            return "";
        }
    }
    
    /**
     * Helper method for formatting an altitude string using the altitude source for the altitude displayed in the 
     * measuring painters
     * @param appSettings definition of format  
     * @param altitude the altitude, may be null
     * @return String for the altitude source, or empty string if altitude is null
     */
    static String getAltitudeStringWithSource(ApplicationSettingsComponent appSettings, Double altitude) {
        // Null means no altitude is known. Zero still produces text.
        if (altitude == null) {
            return "";
        }
        
        return " " + GisResourceManager.getRM().getString("Distance.Elevation") 
                + " (" + GisResourceManager.getRM().getString("Distance.Source.Map") + ") " + getAltitudeString(appSettings, altitude);
    }
    
    /**
     * Helper method to truncate a string to the maximum text length
     * @param text string text 
     * @return truncated string 
     */
    static String getTruncatedString(String text) {
        // Cuts to the first MAX_TEXT_LENGTH characters with no ellipsis. Null is returned as null.
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            text = text.substring(0, MAX_TEXT_LENGTH);
        }
        return text;
    }
}
