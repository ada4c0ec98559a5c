/*
 * Builds label painters for map symbol adapters and keeps them in a static weak cache keyed by the
 * domain object. getLabelPainter tries the cache first. On a miss it picks a painter from the
 * adapter's concrete type and symbol code, binds the painter to the object and caches it.
 * MIL-STD-2525 objects go through one of two shared providers or a dedicated painter, then may
 * gain corridor, single-target or date-time wrappers. Laser range finder lines get a stamp painter
 * that builds bearing and distance text each time it paints. On site terminals, a listener
 * registered once empties the cache when symbol label font size or symbol size changes.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.gxy.painter.TLcdMS2525bGXYLabelPainterProvider;
import com.luciad.view.TLcdLabelLocation;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.TLcdGXYStampLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.APP6ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportRectangleToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportSinglePointTargetToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanCircularToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanSectorToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525TacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.BearingNorthTypeConverter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.XmlUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

import java.awt.Font;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.WeakHashMap;

/**
 * Creates symbol label painters.
 */
public class SymbolLabelPainterFactory {
    /**
     * Supplies label colours, each read with a fallback colour string for when the key is absent.
     */
    private static final ResourceBundleReader uiConfiguration = new ResourceBundleReader(
            SymbolLabelPainterFactory.class.getClassLoader(), "GisUi");
    /**
     * Supplies the message patterns loaded into the constants below.
     */
    private static final ResourceBundleReader messages = new ResourceBundleReader(
            SymbolLabelPainterFactory.class.getClassLoader(), "Messages");

    /**
     * The three providers are shared by every painter this class creates, so per-call setup on
     * them affects later lookups too.
     */
    private static final APP6AGXYLabelPainterProvider app6LabelPainterProvider = new APP6AGXYLabelPainterProvider();
    private static final TLcdMS2525bGXYLabelPainterProvider m2525LabelPainterProvider = new MS2525bGXYLabelPainterProvider();
    /**
     * The c provider is built for MIL_STD_2525c, while the other uses the default constructor;
     * createM2525LabelPainter picks between them by code.
     */
    private static final TLcdMS2525bGXYLabelPainterProvider m2525cLabelPainterProvider = new MS2525bGXYLabelPainterProvider(
            ELcdMS2525Standard.MIL_STD_2525c);

    /**
     * Patterns are read once when the class loads. Both bearing patterns get the value as {0} and
     * the north type short name as {1}. The distance pattern gets only {0}.
     */
    private static final String LRF_BEARING_DEGREE_PATTERN = messages.getString("LRFBearingPatternDegree");
    private static final String LRF_BEARING_MILS_PATTERN = messages.getString("LRFBearingPatternMils");
    private static final String LRF_DISTANCE_PATTERN = messages.getString("LRFDistancePattern");

    /**
     * Keys are held weakly, so an entry goes away once its domain object is unreachable. Painters
     * are held weakly too, as each holds its object. The map is static and shared by every caller.
     */
    private static final WeakHashMap<Object, WeakReference<ILcdGXYLabelPainter>> objectToLabelPainter = new WeakHashMap<>();

    /**
     * Stays null until the first site terminal call to getLabelPainter; its value then stops later
     * calls from registering another listener.
     */
    private static ApplicationSettingChangeListener applicationSettingChangeListener = null;

    /**
     * Evaluated once when the class loads, so the terminal type cannot change while the cache is
     * in use.
     */
    private static final boolean isSite = WhiteLabelUtil.isSiteTerminalApplication();

    /**
     * Create symbol label painter for the object provided
     *
     * @param object          the object to create painter for
     * @param gis             gis component
     * @param applicationSettings settings component
     * @return a label painter or null if no matching painter is found.
     */
    public static ILcdGXYLabelPainter getLabelPainter(Object object, GisComponent gis,
                                                      ApplicationSettingsComponent applicationSettings) {

        // Only site terminals clear the cache on setting changes; elsewhere a cached painter lives
        // until its key or its weak reference is collected.
        if (isSite) {
            initSitePainterCache(applicationSettings);
        }

        // On a hit, the type checks below are skipped, but the painter is still rebound and cached
        // again.
        ILcdGXYLabelPainter labelPainter = lookupPainter(object);

        if (labelPainter == null) {
            // The cast happens before any type test, so the argument must be a
            // SymbolObjectToLuciadObjectAdapter or a ClassCastException is thrown.
            SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) object;
            // The LRF test comes first, so an LRF line gets the measurement painter whatever its
            // adapter subtype is.
            if(GisSymbolsUtil.isLRFLineSymbol(adapter.getGisObject())){
                labelPainter = createLRFMeasurementLabelPainter(applicationSettings, gis.getGeoTools());
            } else if (object instanceof FireSupportRectangleToLuciadObjectAdapter) {
                // Fire support rectangles and single point targets get no label painter, so null
                // is returned and nothing is cached.
                labelPainter = null;
            } else if (object instanceof FireSupportSinglePointTargetToLuciadObjectAdapter) {
                labelPainter = null;
            } else if (object instanceof M2525RangeFanSectorToLuciadObjectAdapter) {
                ILcdGXYLabelPainter m2525LabelPainter = createM2525LabelPainter(object, applicationSettings, gis
                        .getViewControl());
                // Range fan adapters keep the normal 2525 painter but wrap it with a range fan
                // painter that also receives the settings.
                labelPainter = new M2525RangeFanSectorLabelPainter(m2525LabelPainter, applicationSettings);
            } else if (object instanceof M2525RangeFanCircularToLuciadObjectAdapter) {
                ILcdGXYLabelPainter m2525LabelPainter = createM2525LabelPainter(object, applicationSettings, gis
                        .getViewControl());
                labelPainter = new M2525RangeFanCircularLabelPainter(m2525LabelPainter, applicationSettings);
            } else if (object instanceof M2525TacticalGraphicToLuciadObjectAdapter
                    || object instanceof M2525ObjectToLuciadObjectAdapter) {
                // An unsupported symbol leaves the painter null, so no label is drawn and the next
                // call tries again.
                if (gis.getLayerControl().isSymbolSupported(adapter.getGisObject())) {
                    labelPainter = createM2525LabelPainter(object, applicationSettings, gis.getViewControl());
                }
            } else if (object instanceof APP6ObjectToLuciadObjectAdapter) {
                // Any other adapter type matches no branch and gets null.
                labelPainter = createAPP6LabelPainter(object, applicationSettings, gis.getViewControl());
            }
        }

        if (labelPainter != null) {
            // The painter is bound to this object before it is returned, whether it came from the
            // cache or was just built.
            labelPainter.setObject(object);
            // Only a weak reference is stored. If nothing else holds the painter, it can be
            // collected, and the next lookup misses and builds a new one.
            cachePainter(object, labelPainter);
        }

        return labelPainter;
    }

    private static void initSitePainterCache(ApplicationSettingsComponent applicationSettings) {
        // The static field is checked and set here, so the first settings component passed in is
        // the only one listened to.
        if (SymbolLabelPainterFactory.applicationSettingChangeListener == null) {
            ApplicationSettingChangeListener applicationSettingChangeListener = event -> {
                // Setting names are compared as plain strings. Any other setting change leaves the
                // cache as it is.
                if (event.getSettingName().equals("SYMBOL_LABEL_FONT_SIZE_CHANGED") ||
                        event.getSettingName().equals("SYMBOL_SIZE_CHANGED")) {
                    // Clearing drops every cached painter, so each object gets a newly built
                    // painter, with current sizes, on its next request.
                    objectToLabelPainter.clear();
                }
            };
            SymbolLabelPainterFactory.applicationSettingChangeListener = applicationSettingChangeListener;

            applicationSettings.addApplicationSettingChangeListener(applicationSettingChangeListener);
        }
    }

    /**
     * Checks if there exits a label painter for the domainObject provided
     *
     * @param domainObject the object to be checked
     * @return the corresponding label painter
     */
    private static ILcdGXYLabelPainter lookupPainter(Object domainObject) {
        WeakReference<ILcdGXYLabelPainter> painter = objectToLabelPainter.get(domainObject);
        // A reference whose painter has been collected gives null, which the caller treats the
        // same as a missing entry.
        return painter == null ? null : painter.get();
    }

    /**
     * Stores domain object and its corresponding label painter in a cache
     *
     * @param domainObject the object
     * @param painter      its corresponding painter
     */
    private static void cachePainter(Object domainObject, ILcdGXYLabelPainter painter) {
        // An existing entry for an equal key is replaced, so each object keeps at most one cached
        // painter.
        objectToLabelPainter.put(domainObject, new WeakReference<>(painter));
    }


    /**
     * APP6A symbol label painter.
     *
     * @param object              GIS representation of object
     * @param applicationSettings Settings for user session
     * @param gisViewControl      GisViewControl
     * @return APP6A symbol painter
     */
    private static ILcdGXYLabelPainter createAPP6LabelPainter(Object object, ApplicationSettingsComponent applicationSettings, GisViewControl gisViewControl) {
        // The settings and view control are not used; the shared APP6 provider chooses the painter
        // from the object alone.
        return app6LabelPainterProvider.getGXYLabelPainter(object);
    }

    /**
     * Creates label painter for a given domain object
     *
     * @param object              gis representation of object
     * @param applicationSettings settings
     * @return an ILcdGXYLabelPainter object
     */
    private static ILcdGXYLabelPainter createM2525LabelPainter(Object object, ApplicationSettingsComponent applicationSettings, GisViewControl gisViewControl) {
        // This code drives the special cases and the wrappers below. The code read later through
        // ILcdMS2525bCoded picks only the provider.
        String symbolCode = AdapterUtil.getSymbolCode(object);

        ILcdGXYLabelPainter labelPainter = null;

        // Axis of advance, direction of attack and minefield symbols get dedicated painters and
        // skip the providers.
        if (GisSymbolsUtil.isAxisOfAdvance(symbolCode)) {
            labelPainter = new AxisOfAdvanceLabelPainter();
        } else if (GisSymbolsUtil.isDirectionOfAttackMainAttack(symbolCode) || GisSymbolsUtil.isDirectionOfAttackSupportingAttack(symbolCode)){
            labelPainter = new DirectionOfAttackLabelPainter();
        } else if(GisSymbolsUtil.isMineField(symbolCode)) {
            labelPainter = new MineFieldLabelPainter();
        } else {
            // Reaching this branch requires the object to implement ILcdMS2525bCoded, or the cast
            // fails.
            String code = ((ILcdMS2525bCoded) object).getMS2525Code();
            
            MS2525bGXYLabelPainterProvider milstd2525bProvider = (MS2525bGXYLabelPainterProvider) m2525LabelPainterProvider;
            MS2525bGXYLabelPainterProvider milstd2525cProvider = (MS2525bGXYLabelPainterProvider) m2525cLabelPainterProvider;
            
            // Both shared providers are given the current settings and view control before every
            // lookup. Because they are static, the most recent caller's components apply from then
            // on.
            milstd2525bProvider.setApplicationSettingsComponent(applicationSettings);
            milstd2525bProvider.setGisComponent(gisViewControl);
            milstd2525cProvider.setApplicationSettingsComponent(applicationSettings);
            milstd2525cProvider.setGisComponent(gisViewControl);
            
            // Codes that exist only in 2525b use the b provider; every other code goes to the
            // 2525c provider.
            if (GisSymbolsUtil.isMS2525bOnly(code)) {
                labelPainter = m2525LabelPainterProvider.getGXYLabelPainter(object);
            } else {
                labelPainter = m2525cLabelPainterProvider.getGXYLabelPainter(object);
            }
        }
        
        // The three wrapper tests are independent and run in order. A code matching several gets
        // nested wrappers, with the last as the outer one. For example, a code that is both a
        // corridor and an obstacle area ends up as
        // DateTimeGroupLabelPainter(CorridorSymbolLabelPainter(base)).
        if (GisSymbolsUtil.isCorridorSymbol(symbolCode)) {
            labelPainter = new CorridorSymbolLabelPainter(labelPainter, applicationSettings);
        }

        if (GisSymbolsUtil.isPointSingleTarget(symbolCode)) {
            labelPainter = new PointSingleTargetLabelPainter(labelPainter, applicationSettings);
        }

        if (GisSymbolsUtil.isObstacleArea(symbolCode) || GisSymbolsUtil.isPointWithTime(symbolCode)) {
            labelPainter = new DateTimeGroupLabelPainter(labelPainter, applicationSettings);
        }
        
        return labelPainter;
    }

    private static ILcdGXYLabelPainter createLRFMeasurementLabelPainter(ApplicationSettingsComponent applicationSettings,
                                                                        GeoTools geoTools) {
        // Each LRF symbol gets its own stamp painter. Its text is not fixed here but computed from
        // the symbol's properties on each paint.
        TLcdGXYStampLabelPainter stampLabelPainter = new TLcdGXYStampLabelPainter();

        configureLRFLabelPainter(stampLabelPainter, applicationSettings, geoTools);

        return stampLabelPainter;
    }

    private static void configureFireSupportCircleLabelPainter(TLcdGXYStampLabelPainter stampLabelPainter) {
        GisLayerLabelStamp labelStamp = new GisLayerLabelStamp() {
            @Override
            public String[] retrieveLabels(Object domainObject, ILcdGXYContext context) {
                // A single row holds the NAME property. A missing name stays null, and a
                // non-String value fails the cast.
                String[] labels = new String[1];
                ShapeModelObject shapeModelObject = ((SymbolObjectToLuciadObjectAdapter) domainObject).getGisObject();

                labels[0] = (String) (shapeModelObject.getSymbolProperty(SymbolProperty.NAME));
                return labels;
            }
        };

        labelStamp.setBackground(XmlUtil.convertXmlColorToAwtColor(uiConfiguration.getString(
                "FS.Labels.Background.Color", "color(0, 0, 0, 255)")));
        labelStamp.setForeground(XmlUtil.convertXmlColorToAwtColor(uiConfiguration.getString(
                "FS.Labels.Foreground.Color", "color(0, 0, 0)")));

        stampLabelPainter.setGXYLabelStamp(labelStamp);
        // A one-entry position list, with index 0 selecting that entry, fixes where the label is
        // placed.
        stampLabelPainter.setPositionList(new int[]{8});
        stampLabelPainter.setLocationIndex(0);
        stampLabelPainter.setLabelLocation(new TLcdLabelLocation());
    }

    private static void configureLRFLabelPainter(TLcdGXYStampLabelPainter stampLabelPainter,
                                                 ApplicationSettingsComponent applicationSettings, GeoTools geoTools) {
        GisLayerLabelStamp labelStamp = new GisLayerLabelStamp() {
            @Override
            public String[] retrieveLabels(Object domainObject, ILcdGXYContext context) {
                // Row 0 holds the bearing and row 1 the distance. Either row is null when its
                // property is not a Double.
                String[] labels = new String[2];
                ShapeModelObject shapeModelObject = ((SymbolObjectToLuciadObjectAdapter) domainObject).getGisObject();

                labels[0] = SymbolLabelPainterFactory.getLRFBearing(shapeModelObject, applicationSettings, geoTools);
                labels[1] = SymbolLabelPainterFactory.getLRFDistance(shapeModelObject, applicationSettings);

                return labels;
            }
        };

        // Both rows use the same bold 12 point font from the GIS font family.
        labelStamp.putFontAt(0, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 12));
        labelStamp.putFontAt(1, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 12));

        labelStamp.setBackground(XmlUtil.convertXmlColorToAwtColor(uiConfiguration.getString(
                "LRF.Labels.Background.Color", "color(0, 0, 0)")));
        labelStamp.setForeground(XmlUtil.convertXmlColorToAwtColor(uiConfiguration.getString(
                "LRF.Labels.Foreground.Color", "color(255, 255, 255)")));

        stampLabelPainter.setGXYLabelStamp(labelStamp);
        // The label is drawn with a pin whose colour comes from the GisUi configuration, falling
        // back to the string given here.
        stampLabelPainter.setWithPin(true);
        stampLabelPainter.setPinColor(XmlUtil.convertXmlColorToAwtColor(uiConfiguration.getString(
                "LRF.Labels.Pin.Color", "color(0, 0, 0)")));
    }

    private static String getLRFBearing(ShapeModelObject symbol, ApplicationSettingsComponent applicationSettings, GeoTools geoTools) {
        Object convertedBearingValue = getLRFBearingForSelectedNorthType(symbol, applicationSettings, geoTools);
        // A missing or non-Double bearing, or a converter result that is not a Double, gives no
        // bearing row.
        if (!(convertedBearingValue instanceof Double)) {
            return null;
        }

        // In mils, the converted degree value goes straight to degreesToMilsString with no
        // rounding done here.
        if (BearingUnitType.MILS.equals(applicationSettings.getBearingUnit())) {
            return MessageFormat.format(LRF_BEARING_MILS_PATTERN,
                    UnitConversionUtil.degreesToMilsString((Double) convertedBearingValue),
                    northType(applicationSettings));
        }

        // Degrees are normalized and then rounded to a whole number; Math.round rounds half up, so
        // a normalized 45.5 shows as 46.
        long normalizedRoundedBearing = Math.round(UnitConversionUtil.normalizeDegrees((Double) convertedBearingValue));
        return MessageFormat.format(LRF_BEARING_DEGREE_PATTERN, String.valueOf(normalizedRoundedBearing),
                northType(applicationSettings));
    }

    /**
     * Get lrf including converting from true north to the selected bearing north type within application
     * settings.
     *
     * @param symbol      the symbol
     * @param geoTools    geo tools instance
     * @return the lrf converted to the selected bearing north type within the application settings
     */
    private static Object getLRFBearingForSelectedNorthType(ShapeModelObject symbol, ApplicationSettingsComponent applicationSettings, GeoTools geoTools) {
        // The stored bearing is taken to be in true north degrees. It is converted to the north
        // type chosen in the settings, using the symbol's position.
        Object trueNorthBearingProperty = symbol.getSymbolProperty(SymbolProperty.LRF_BEARING);
        if (!(trueNorthBearingProperty instanceof Double)) {
            return null;
        }
        return BearingNorthTypeConverter.convertBearingNorthTypeInDegrees((Double) trueNorthBearingProperty,
                NorthType.TRUE, applicationSettings.getNorthType(), geoTools, symbol.getPosition());
    }

    private static String northType(ApplicationSettingsComponent applicationSettings) {
        // Supplies the {1} argument of both bearing patterns.
        return applicationSettings.getNorthType().getShortName();
    }

    private static String getLRFDistance(ShapeModelObject symbol, ApplicationSettingsComponent applicationSettings) {
        String result = null;

        Object distance = symbol.getSymbolProperty(SymbolProperty.LRF_DISTANCE);

        // Only a Double distance is formatted, through the helper of the unit system in the
        // settings. Anything else leaves the row null.
        if( distance instanceof Double){
            result = MessageFormat.format(LRF_DISTANCE_PATTERN,
                    applicationSettings.getUnitSystem().getHelper().format((Double)distance));

        }
        return result;
    }

}
