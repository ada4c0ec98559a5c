/*
 * Builds the Swing balloon shown for a plan-layer object on the map. getObjectInfoContent
 * dispatches by object type: routes get a fixed set of rows, waypoints are passed to the shared
 * waypoint balloon, and other shapes get rows chosen from the symbol code. Each balloon first
 * fills an ObjectInfo keyed by the localized label strings, then an anonymous
 * ObjectInfoPanelRenderer reads the values back by those same keys and numbers the rows. Layer and
 * plan names come from scanning the plan service's plan list, up to three passes per balloon.
 * Times, altitudes and speeds are formatted according to the application settings.
 */
package com.privivio.sitaware.bm.plans.manager.internal.plansymbols;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.bm.symbollibrary.FreehandGisObject;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.commons.uilibrary.balloon.WayPointInfoBalloonProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides Object Info Balloon for Symbols on the Plan layers.
 *
 */
public class PlanSymbolObjectInfoProvider implements ObjectInfoProvider {

    /**
     * Used only to report date parse failures in updateTimestampInfos.
     */
    private final Logger logger = LoggerFactory.getLogger(PlanSymbolObjectInfoProvider.class);

    /**
     * Labels are resolved once, when the class loads, and each string is both the ObjectInfo key
     * and the row label, so builders and renderers must use the same constant for a row to find
     * its value.
     */
    private static final String OBJECT_INFO_SYMBOL_NAME_LABEL = R.R.getString("ObjectInfo.SymbolName.Label");
    private static final String OBJECT_INFO_LAYER_NAME_LABEL = R.R.getString("ObjectInfo.LayerName.Label");
    private static final String OBJECT_INFO_PLAN_NAME_LABEL = R.R.getString("ObjectInfo.PlanName.Label");
    private static final String OBJECT_INFO_POSITION_LABEL = R.R.getString("ObjectInfo.Position.Label");
    private static final String OBJECT_INFO_COMMENT_LABEL = R.R.getString("ObjectInfo.Comment.Label");
    private static final String OBJECT_INFO_OCCUPANT_LABEL = R.R.getString("ObjectInfo.Occupant.Label");
    /**
     * A value rather than a label: it becomes the header text of every route balloon.
     */
    private static final String OBJECT_INFO_ROUTE_NAME_STRING = R.R.getString("ObjectInfo.Route.Symbol.Name");
    private static final String OBJECT_INFO_ROUTE_NAME_LABEL = R.R.getString("ObjectInfo.Route.Name.Label");
    private static final String OBJECT_INFO_ROUTE_MARCH_SPEED_LABEL = R.R.getString("ObjectInfo.Route.MarchSpeed.Label");
    private static final String OBJECT_INFO_SYMBOL_AFFILIATION_LABEL = R.R.getString("ObjectInfo.Symbol.Affiliation.Label");
    /**
     * Resource key prefix; getSymbolAffiliation appends the second symbol-code character, so a
     * code whose second character is x looks up "Symbol.Affiliation.x".
     */
    private static final String SYMBOL_AFFILIATION_KEY = "Symbol.Affiliation.";
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM = R.R.getString("ObjectInfo.Tactical.TimeFrom.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO = R.R.getString("ObjectInfo.Tactical.TimeTo.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY = R.R.getString("ObjectInfo.Tactical.Authority.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN = R.R.getString("ObjectInfo.Tactical.Authority.Altitude.Min");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE = R.R.getString("ObjectInfo.Tactical.Authority.Altitude");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX = R.R.getString("ObjectInfo.Tactical.Authority.Altitude.Max");
    /**
     * Shown instead of a time when the symbol's time attribute is an empty string.
     */
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY = R.R.getString("ObjectInfo.Tactical.Time.Empty.Label");


    private final PlanService planService;
    private final GisComponent gisComponent;
    private final ApplicationSettingsComponent appSettings;

    public PlanSymbolObjectInfoProvider(GisComponent gisComponent,
            PlanService planService, ApplicationSettingsComponent appSettings) {
        this.planService = planService;
        this.gisComponent = gisComponent;
        this.appSettings = appSettings;
    }

    @Override
    public JComponent getObjectInfoContent(GisModelObject gisObject) {
        // Uses the GisComponent given at construction for every balloon.
        return createSymbolComponentBalloon(gisObject, gisComponent);
    }

    private JComponent createSymbolComponentBalloon(GisModelObject gisObject, GisComponent gisComponent) {
        // A null gisObject also enters this branch and fails with a NullPointerException on
        // getClass.
        if (!(gisObject instanceof ShapeModelObject) && !(gisObject instanceof GisWayPoint)) {
            throw new IllegalArgumentException(
                    "incorrect type of gis model object: " + gisObject.getClass().getName());
        }

        // The route test comes first, so any RouteSymbol gets the route balloon even if it also
        // matches a later branch.
        if (gisObject instanceof RouteSymbol) {
            return createRouteObjectBalloon(gisObject);
        } else if (gisObject instanceof GisWayPoint) {
            // A waypoint is rendered together with the route it belongs to.
            RouteSymbol route = ((GisWayPoint) gisObject).getRoute();
            return WayPointInfoBalloonProvider.createWayPointInfoBalloon(route, (GisWayPoint) gisObject, gisComponent);
        } else {
            // Everything left is a ShapeModelObject that is not a route; createSymbolObjectBalloon
            // casts it further and throws ClassCastException if it is neither freehand nor a
            // symbol object.
            return createSymbolObjectBalloon(gisObject, gisComponent);
        }
    }

    private JComponent createRouteObjectBalloon(GisModelObject gisObject) {
        // Assumes every RouteSymbol passed in is a RouteGisObject; otherwise the cast fails.
        RouteGisObject route = (RouteGisObject) gisObject;
        ObjectInfo oi = constructRouteObjectInfo(route.getSymbol(), route);
        ObjectInfoPanelRenderer renderer = new ObjectInfoPanelRenderer(oi) {
            @Override
            public void setupObjectInfo() {
                addHeader(oi.get(OBJECT_INFO_SYMBOL_NAME_LABEL));
                // i numbers the rows from 1, so here plan is row 1, layer 2, route name 3, march
                // speed 4 and comment 5.
                int i = 0;
                addInfoLine(OBJECT_INFO_PLAN_NAME_LABEL, ++i);
                addInfoLine(OBJECT_INFO_LAYER_NAME_LABEL, ++i);
                addInfoLine(OBJECT_INFO_ROUTE_NAME_LABEL, ++i);
                addInfoLine(OBJECT_INFO_ROUTE_MARCH_SPEED_LABEL, ++i);
                addInfoMultiLine(OBJECT_INFO_COMMENT_LABEL, ++i);
            }
        };
        return renderer.getComponent();
    }

    private JComponent createSymbolObjectBalloon(GisModelObject gisObject, GisComponent gisComponent) {
        Symbol symbol;
        // Freehand and symbol objects expose their Symbol through different types, so the cast
        // depends on which one this is.
        if (gisObject instanceof FreehandGisObject) {
            symbol = ((FreehandGisObject) gisObject).getSymbol();
        } else {
            symbol = ((SymbolGisObject) gisObject).getSymbol();
        }
        ObjectInfo oi = constructSymbolObjectInfo(symbol, gisObject, gisComponent.getGeoTools());

        ObjectInfoPanelRenderer renderer = new ObjectInfoPanelRenderer(oi) {
            @Override
            public void setupObjectInfo() {
                addHeader(oi.get(OBJECT_INFO_SYMBOL_NAME_LABEL));
                // Optional rows shift the numbers of the rows below them: a point symbol with an
                // affiliation and no occupant row gets position 1, plan 2, layer 3, affiliation 4.
                int i = 0;
                if (isSinglePoint(symbol)) {
                    addInfoLine(OBJECT_INFO_POSITION_LABEL, ++i);
                }
                addInfoLine(OBJECT_INFO_PLAN_NAME_LABEL, ++i);
                addInfoLine(OBJECT_INFO_LAYER_NAME_LABEL, ++i);
                if (oi.get(OBJECT_INFO_OCCUPANT_LABEL) != null) {
                    addInfoLine(OBJECT_INFO_OCCUPANT_LABEL, ++i);
                }
                // These symbol-code tests repeat the ones in constructSymbolObjectInfo; a row
                // added here without its matching value there would look up a key that was never
                // filled.
                if (SymbolCodeHelper.isValidConcreteAffiliation(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_SYMBOL_AFFILIATION_LABEL, ++i);
                }
                // Time rows are added as a pair, matching the pair written by
                // updateTimestampInfos.
                if (SymbolCodeHelper.isTacticalGraphicWithTime(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM, ++i);
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO, ++i);
                }

                if (SymbolCodeHelper.isTacticalGraphicWithIssuingAuthority(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY, ++i);
                }

                if (SymbolCodeHelper.isSymbolWithAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE, ++i);
                }

                // Min and max altitude rows also come in a pair and follow the single-altitude row
                // when both tests match.
                if (SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN, ++i);
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX, ++i);
                }
                addInfoMultiLine(OBJECT_INFO_COMMENT_LABEL, ++i);
            }
        };
        return renderer.getComponent();
    }

    /**
     * The name, layer, plan, position, comment, occupant and affiliation keys are filled for every
     * symbol; the renderer decides which of them to show.
     */
    private ObjectInfo constructSymbolObjectInfo(Symbol symbol, GisModelObject gisObject, GeoTools geoTools) {
        ObjectInfo oi = new ObjectInfo();
        oi.add(OBJECT_INFO_SYMBOL_NAME_LABEL, SidePanelUtil.getSymbolName(symbol));
        oi.add(OBJECT_INFO_LAYER_NAME_LABEL, getLayerName(symbol));
        oi.add(OBJECT_INFO_PLAN_NAME_LABEL, getPlanName(symbol));
        // The cast holds because only ShapeModelObjects reach this path; the position text is
        // computed even for multi-point symbols whose position row is not shown.
        oi.add(OBJECT_INFO_POSITION_LABEL, ((geoTools.getTextualRepresentation(((ShapeModelObject) gisObject).getPosition()))));
        oi.add(OBJECT_INFO_COMMENT_LABEL, getComments(symbol));
        oi.add(OBJECT_INFO_OCCUPANT_LABEL, getOccupant(gisObject));
        oi.add(OBJECT_INFO_SYMBOL_AFFILIATION_LABEL, getSymbolAffiliation(symbol));

        if (SymbolCodeHelper.isTacticalGraphicWithTime(symbol.getSymbolCode().getSymbolCodeString())) {
            updateTimestampInfos(symbol, oi);
        }
        if (SymbolCodeHelper.isTacticalGraphicWithIssuingAuthority(symbol.getSymbolCode().getSymbolCodeString())) {
            CustomAttributesHelper helper = new CustomAttributesHelper(symbol);
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY, helper.getIssuingAuthority());
        }

        if (SymbolCodeHelper.isSymbolWithAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE,
                    getAltitudeValue(CustomAttributesHelper.getAltitude(symbol)));
        }

        if (SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
            // Relies on every symbol code that passes the min/max altitude test belonging to an
            // Aviation instance; any other Symbol type would throw ClassCastException.
            Aviation aviation = (Aviation) symbol;
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN,
                    getAltitudeValue(aviation.getMinHeight()));
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX,
                    getAltitudeValue(aviation.getMaxHeight()));
        }

        // Clicking details selects the object in the layer control, using the field gisComponent,
        // which is the same instance passed into this path.
        oi.setDetailsHandler(event -> {
            gisComponent.getLayerControl().selectObject(gisObject);
        });
        return oi;
    }

    private void updateTimestampInfos(Symbol symbol, ObjectInfo oi) {
        CustomAttributesHelper helper = new CustomAttributesHelper(symbol);
        // Both times share one try block: if the from time fails to parse, neither time key is
        // added and only an error is logged; if only the to time fails, the from time is already
        // stored.
        try {
            // An empty attribute yields the placeholder label instead of being parsed as a Zulu
            // date.
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM,
                    helper.getTimeFrom().isEmpty() ? OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY: getDateString(DateUtil.getDateFromZulu(helper.getTimeFrom())));
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO,
                    helper.getTimeTo().isEmpty() ? OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY: getDateString(DateUtil.getDateFromZulu(helper.getTimeTo())));
        } catch (ParseException e) {
            logger.error("Error while parsing date infomation: " + e);
        }
    }

    private String getDateString(Date timestamp) {
        // Converts the parsed instant to the display zone chosen in the settings.
        return isLocalTimeZoneType()
                ? DateUtil.showDateInLocal(timestamp) : DateUtil.showDateInZulu(timestamp);
    }

    private boolean isLocalTimeZoneType() {
        // A missing time zone setting counts as not local, so dates then show in Zulu.
        return appSettings.getTimeZoneType() != null && TimeZoneType.LOCAL.equals(appSettings.getTimeZoneType());
    }

    private String getAltitudeValue(Altitude altitude) {
        // Altitude text and its altitude type come from SidePanelUtil, using the same application
        // settings.
        return SidePanelUtil.getAltitudeStringWithAltitudeType(altitude, appSettings);
    }

    private ObjectInfo constructRouteObjectInfo(Symbol symbol, RouteSymbol gisObject) {
        ObjectInfo oi = new ObjectInfo();
        // Routes get a fixed header string rather than a name taken from the symbol.
        oi.add(OBJECT_INFO_SYMBOL_NAME_LABEL, OBJECT_INFO_ROUTE_NAME_STRING);
        oi.add(OBJECT_INFO_ROUTE_NAME_LABEL, gisObject.getRouteName());
        oi.add(OBJECT_INFO_ROUTE_MARCH_SPEED_LABEL, getMarchSpeed(gisObject));
        oi.add(OBJECT_INFO_LAYER_NAME_LABEL, getLayerName(symbol));
        oi.add(OBJECT_INFO_PLAN_NAME_LABEL, getPlanName(symbol));
        oi.add(OBJECT_INFO_COMMENT_LABEL, getComments(symbol));
        oi.setDetailsHandler(event -> {
            gisComponent.getLayerControl().selectObject(gisObject);
        });
        return oi;
    }

    private String getMarchSpeed(RouteSymbol gisObject) {
        // A route without a march speed shows an empty speed row.
        if (gisObject.getMarchSpeed() == null) {
            return "";
        }
        // The stored speed is treated as km/h and truncated to a whole number before conversion:
        // 12.7 becomes 12, which in meters per second is about 3.33.
        Double adoptedValue = convertSpeed(gisObject.getMarchSpeed().intValue());
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // Forcing '.' keeps the separator the same in every locale; "#.#" keeps at most one
        // decimal and drops a trailing zero, so 3.33 prints "3.3" and 12.0 prints "12", then a
        // space and the unit's toString.
        symbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat("#.#", symbols);
        return format.format(adoptedValue).concat(" ").concat(appSettings.getSpeedUnit().toString());

    }

    private double convertSpeed(double value) {
        // Each case converts from km/h; any unit not listed, including km/h itself, returns the
        // value unchanged.
        switch (appSettings.getSpeedUnit()) {
            case METERS_PR_SECOND :
                return UnitConversionUtil.kmhToMs(value);
            case FEET_PR_SECOND: return UnitConversionUtil.kmhToFts(value);
            case MILES_PR_HOUR: return UnitConversionUtil.kmhToMph(value);
            case KNOTS: return UnitConversionUtil.kmhToKnots(value);
            default: return value;
        }
    }

    private boolean isSinglePoint(Symbol symbol) {
        // Only symbols whose location is a single Point get a position row.
        return symbol.getLocation() instanceof Point;
    }

    private String getOccupant(GisModelObject gisObject) {
        // Reads the occupant property from the shape; a missing property becomes an empty string
        // rather than null.
        Object occupant = ((ShapeModelObject) gisObject).getSymbolProperty(SymbolProperty.OCCUPANT);
        if (occupant != null) {
            return occupant.toString();
        }
        return "";
    }

    private String getComments(Symbol symbol) {
        // A symbol with no report shows an empty comment.
        if (symbol.getReport() != null) {
            return symbol.getReport().getComment();
        }
        return "";
    }

    private String getLayerName(Symbol symbol) {
        PlanLayer layer = getLayerFromSymbol(symbol);
        if (layer != null) {
            return layer.getName();
        }
        return "";
    }

    private String getPlanName(Symbol symbol) {
        // Finds the symbol's layer again, then searches the plans for the plan that contains a
        // layer with the same id.
        PlanLayer correctLayer = getLayerFromSymbol(symbol);

        String planName = "";
        if (correctLayer != null) {
            for (PlanInfo planInfo : planService.getListOfPlans()) {
                for (PlanLayerInfo planLayerInfo : planInfo.getLayers()) {
                    // The break leaves only the inner loop, so the outer loop keeps scanning and
                    // the last matching plan in the list supplies the name.
                    if (planLayerInfo.getPlanLayer().getId().equals(correctLayer.getId())) {
                        planName = planInfo.getName();
                        break;
                    }
                }
            }
        }
        return planName;
    }

    private PlanLayer getLayerFromSymbol(Symbol symbol) {
        // Walks plans, then layers, then symbols, and returns the first layer holding a symbol
        // with an equal id; null when no layer holds it.
        List<PlanInfo> plans = planService.getListOfPlans();
        for (PlanInfo planInfo : plans) {
            for (PlanLayerInfo s : planInfo.getLayers()) {
                // Layers without a symbol container are skipped rather than dereferenced.
                if (s.getPlanLayer().getSymbols() == null) {
                    continue;
                }
                for (Symbol sym : s.getPlanLayer().getSymbols().getSymbol()) {
                    if (sym.getId().equals(symbol.getId())) {
                        return s.getPlanLayer();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get affiliation for symbol code from 2nd character.
     *
     * @param symbol the symbol
     * @return the symbol affiliation
     */
    private String getSymbolAffiliation(Symbol symbol) {
        String symbolCode = symbol.getSymbolCode().getSymbolCodeString();

        // Needs a symbol code of at least two characters; a shorter code throws
        // StringIndexOutOfBoundsException.
        char affiliationChar = symbolCode.charAt(1);

        return R.R.getString(SYMBOL_AFFILIATION_KEY + affiliationChar);
    }
}
