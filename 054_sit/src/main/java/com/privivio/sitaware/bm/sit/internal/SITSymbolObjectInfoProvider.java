/*
 * Builds the Swing content for a map object's info balloon. Way points go to the shared way-point
 * balloon builder, together with their route. Freehand, symbol and route objects have their Symbol
 * extracted, and an ObjectInfo is filled with label-to-text pairs from the symbol's report,
 * timestamps, custom attributes and map position. An anonymous ObjectInfoPanelRenderer then lays
 * out rows using the same label constants that key that ObjectInfo, so the fill step and the
 * layout step stay tied together by those constants. Times are shown in local or Zulu time,
 * depending on the application's time zone setting.
 */
package com.privivio.sitaware.bm.sit.internal;

import com.privivio.sitaware.bm.sit.SITResourceManager;
import com.privivio.sitaware.bm.sit.manager.internal.MissionNameCache;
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
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.commons.uilibrary.balloon.WayPointInfoBalloonProvider;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.text.ParseException;
import java.util.Date;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the object info balloon content for SIT symbols and way points.
 */
public class SITSymbolObjectInfoProvider implements ObjectInfoProvider {

    /**
     * Shared by the label constants below and by the age and affiliation lookups, which resolve
     * keys at call time.
     */
    private static final StringResourceManager RM = SITResourceManager.getRM();
    private final Logger logger = LoggerFactory.getLogger(SITSymbolObjectInfoProvider.class);

    /**
     * Resolved once when the class loads. Each string is both the key stored in the ObjectInfo and
     * the text the renderer shows for that row.
     */
    private static final String OBJECT_INFO_SYMBOL_NAME_LABEL = RM.getString("ObjectInfo.SymbolName.Label");
    private static final String OBJECT_INFO_MISSION_NAME_LABEL = RM.getString("ObjectInfo.MissionName.Label");
    private static final String OBJECT_INFO_REPORTED_BY_LABEL = RM.getString("ObjectInfo.ReportedBy.Label");
    private static final String OBJECT_INFO_AGE_LABEL = RM.getString("ObjectInfo.Age.Label");
    private static final String OBJECT_INFO_REPORTED_LABEL = RM.getString("ObjectInfo.Reported.Label");
    private static final String OBJECT_INFO_OBSERVATION_TIME_LABEL = RM.getString("ObjectInfo.ObservationTime.Label");
    private static final String OBJECT_INFO_POSITION_LABEL = RM.getString("ObjectInfo.Position.Label");
    private static final String OBJECT_INFO_COMMENT_LABEL = RM.getString("ObjectInfo.Comment.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM = RM.getString("ObjectInfo.Tactical.TimeFrom.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO = RM.getString("ObjectInfo.Tactical.TimeTo.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY = RM.getString("ObjectInfo.Tactical.Authority.Label");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN = RM.getString("ObjectInfo.Tactical.Authority.Altitude.Min");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE = RM.getString("ObjectInfo.Tactical.Authority.Altitude");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX = RM.getString("ObjectInfo.Tactical.Authority.Altitude.Max");
    private static final String OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY = RM.getString("ObjectInfo.Tactical.Time.Empty.Label");
    private static final String OBJECT_INFO_SYMBOL_AFFILIATION_LABEL = RM.getString("ObjectInfo.Symbol.Affiliation.Label");
    /**
     * Prefix for the affiliation key: the symbol code's second character is appended, so a code
     * whose second character is F looks up Symbol.Affiliation.F.
     */
    private static final String SYMBOL_AFFILIATION_KEY = "Symbol.Affiliation.";

    private final GisComponent gisComponent;
    /**
     * Fallback mission name, used when a symbol has no owner mission id or the cache has no name
     * for it.
     */
    private final String missionName;
    private final ApplicationSettingsComponent appSettings;
    private final MissionNameCache missionNameCache;

    /**
     * Constructs a new instance.
     *
     * @param gisComponent     the gis component
     * @param missionName      name of current mission
     * @param appSettings      the application settings component
     * @param missionNameCache the mission name cache
     */
    public SITSymbolObjectInfoProvider(GisComponent gisComponent, String missionName,
                        ApplicationSettingsComponent appSettings, MissionNameCache missionNameCache) {
        this.gisComponent = gisComponent;
        this.missionName = missionName;
        this.appSettings = appSettings;
        this.missionNameCache = missionNameCache;
    }

    @Override
    public JComponent getObjectInfoContent(GisModelObject gisObject) {
        if (gisObject instanceof GisWayPoint) {
            RouteSymbol route = ((GisWayPoint) gisObject).getRoute();
            return WayPointInfoBalloonProvider.createWayPointInfoBalloon(route, (GisWayPoint) gisObject, gisComponent);
        } else {
            return createSymbolComponentPanel(gisObject, gisComponent);
        }
    }

    /**
     * The parameter shadows the field of the same name; both refer to the component passed to the
     * constructor.
     */
    private JComponent createSymbolComponentPanel(GisModelObject gisObject, GisComponent gisComponent) {
        // Precondition: only ShapeModelObject instances are accepted, and any other type throws
        // IllegalArgumentException. A null object fails the instanceof test and then throws
        // NullPointerException at getClass.
        if (!(gisObject instanceof ShapeModelObject)) {
            throw new IllegalArgumentException("incorrect type of gis model object: " + gisObject.getClass().getName());
        }

        Symbol symbol;
        if (gisObject instanceof FreehandGisObject) {
            symbol = ((FreehandGisObject) gisObject).getSymbol();
        } else if (gisObject instanceof SymbolGisObject) {
            symbol = ((SymbolGisObject) gisObject).getSymbol();
        } else {
            // Any other ShapeModelObject is cast to RouteGisObject, so a shape type outside these
            // three throws ClassCastException here.
            symbol = ((RouteGisObject) gisObject).getSymbol();
        }

        // The data is built once, before the renderer exists; the anonymous renderer captures both
        // oi and symbol for setupObjectInfo.
        ObjectInfo oi = constructSymbolObjectInfo(symbol, gisObject, gisComponent.getGeoTools());

        ObjectInfoPanelRenderer renderer = new ObjectInfoPanelRenderer(oi) {
            @Override
            public void setupObjectInfo() {

                addHeader(oi.get(OBJECT_INFO_SYMBOL_NAME_LABEL));

                // Pre-incremented before each row, so rows are numbered 1, 2, 3 with no gaps. Any
                // optional row that is present pushes every later row down by one.
                int lineNumber = 0;

                // Single point symbol. Add "POSITION:..."
                if (isSinglePoint(symbol)) {
                    addInfoLine(OBJECT_INFO_POSITION_LABEL, ++lineNumber);
                }

                addInfoLine(OBJECT_INFO_REPORTED_BY_LABEL, ++lineNumber);

                // Reported time and age share one row. getReportedAge formats its text in
                // parentheses to follow the time.
                addInfoLine(OBJECT_INFO_REPORTED_LABEL, OBJECT_INFO_AGE_LABEL, ++lineNumber);

                // Adding the OBSERVATIONTIME-row.
                addInfoLine(OBJECT_INFO_OBSERVATION_TIME_LABEL, ++lineNumber);

                addInfoLine(OBJECT_INFO_MISSION_NAME_LABEL, ++lineNumber);

                // Adding extra rows if is tactical graphics
                if (SymbolCodeHelper.isTacticalGraphicWithTime(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM, ++lineNumber);
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO, ++lineNumber);
                }
                if (SymbolCodeHelper.isTacticalGraphicWithIssuingAuthority(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY, ++lineNumber);
                }
                if (SymbolCodeHelper.isSymbolWithAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE, ++lineNumber);
                }
                if (SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN, ++lineNumber);
                    addInfoLine(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX, ++lineNumber);
                }

                // Adding the COMMENT-row and make it multiLine.
                addInfoMultiLine(OBJECT_INFO_COMMENT_LABEL, ++lineNumber);
            }
        };

        return renderer.getComponent();
    }

    /**
     * Fills the ObjectInfo under the label constants. The constant rows come first, then the
     * optional rows chosen by the symbol code, and the details handler is set last.
     */
    private ObjectInfo constructSymbolObjectInfo(Symbol symbol, GisModelObject gisObject, GeoTools geoTools) {
        ObjectInfo oi = new ObjectInfo();

        oi.add(OBJECT_INFO_SYMBOL_NAME_LABEL, SidePanelUtil.getSymbolName(symbol));

        String symbolMissionName = null;
        // Mission name resolution: if the symbol carries owner mission 7 and the cache knows 7,
        // that name is used. If there is no id, or the cache returns null, the provider's own
        // missionName is used instead.
        Integer missionId = CustomAttributesHelper.getOwnerMissionId(symbol);
        if (missionId != null) {
            symbolMissionName = missionNameCache.getMissionName(missionId);
        }
        if (symbolMissionName == null) {
            symbolMissionName = missionName;
        }

        oi.add(OBJECT_INFO_MISSION_NAME_LABEL, symbolMissionName);
        oi.add(OBJECT_INFO_REPORTED_BY_LABEL, getReportedBy(symbol));
        oi.add(OBJECT_INFO_AGE_LABEL, getReportedAge(symbol));
        oi.add(OBJECT_INFO_REPORTED_LABEL, getReportedTime(symbol));
        oi.add(OBJECT_INFO_OBSERVATION_TIME_LABEL, getObservationTime(symbol));
        // The cast holds because createSymbolComponentPanel has already rejected
        // non-ShapeModelObject input.
        oi.add(OBJECT_INFO_POSITION_LABEL, geoTools.getTextualRepresentation(((ShapeModelObject) gisObject).getPosition()));
        oi.add(OBJECT_INFO_COMMENT_LABEL, getComments(symbol));
        oi.add(OBJECT_INFO_SYMBOL_AFFILIATION_LABEL, getSymbolAffiliation(symbol));

        // Adding extra data from custom attributes if is tactical graphics
        if (SymbolCodeHelper.isTacticalGraphicWithTime(symbol.getSymbolCode().getSymbolCodeString())) {
            CustomAttributesHelper helper = new CustomAttributesHelper(symbol);
            try {
                // An empty time attribute shows the empty-time label rather than being parsed.
                // Otherwise it is converted using the configured time zone setting's value.
                oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_FROM, helper.getTimeFrom().isEmpty()
                        ? OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY
                        : DateUtil.convertSymbolTime(helper.getTimeFrom(), appSettings.getTimeZoneType().value()));
                oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_TIME_TO, helper.getTimeTo().isEmpty()
                        ? OBJECT_INFO_TACTICAL_GRAPHICS_TIME_EMPTY
                        : DateUtil.convertSymbolTime(helper.getTimeTo(), appSettings.getTimeZoneType().value()));
            } catch (ParseException e) {
                logger.error("Parse exception: " + e);
            }
        }
        if (SymbolCodeHelper.isTacticalGraphicWithIssuingAuthority(symbol.getSymbolCode().getSymbolCodeString())) {
            CustomAttributesHelper helper = new CustomAttributesHelper(symbol);
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ISSUING_AUTHORITY, helper.getIssuingAuthority());
        }
        if (SymbolCodeHelper.isSymbolWithAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE, getAltitudeValue(CustomAttributesHelper.getAltitude(symbol)));
        }
        if (SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbol.getSymbolCode().getSymbolCodeString())) {
            // Assumes that every symbol whose code passes this test is an Aviation instance; any
            // other Symbol type would throw ClassCastException.
            Aviation aviation = (Aviation) symbol;
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MIN, getAltitudeValue(aviation.getMinHeight()));
            oi.add(OBJECT_INFO_TACTICAL_GRAPHICS_ALTITUDE_MAX, getAltitudeValue(aviation.getMaxHeight()));
        }

        // The balloon's details action selects the same map object in the layer control.
        oi.setDetailsHandler(e -> {
            gisComponent.getLayerControl().selectObject(gisObject);
        });

        return oi;
    }

    private String getComments(Symbol symbol) {
        // Returns an empty string when the symbol has no report; otherwise it returns the report's
        // comment as is.
        if (symbol.getReport() != null) {
            return symbol.getReport().getComment();
        }
        return "";
    }

    private String getReportedBy(Symbol symbol) {
        String reportedBy = "";
        // Empty unless both the report and its reporting organisation are non-null.
        if (symbol.getReport() != null && symbol.getReport().getReportingOrganisation() != null) {
            reportedBy = new StringBuilder(symbol.getReport().getReportingOrganisation()).toString();
        }

        return reportedBy;
    }

    /**
     * Needs both a report and a timestamp, otherwise it returns an empty string. The age is the
     * current system time minus the symbol time from the custom attributes.
     */
    private String getReportedAge(Symbol symbol) {
        String reportedBy = "";
        if (symbol.getReport() != null && symbol.getTimestamp() != null) {

            Long timeDifferenceInMillis = SystemTimeProvider.getTime() - getReportedTimestamp(symbol);

            StringBuilder sb = new StringBuilder();
            sb.append("  (").append(DateUtil.getAgingInfo(timeDifferenceInMillis));

            // The "ago" text is appended only when the difference is zero or positive. A symbol
            // time in the future gives the aging text alone, still in parentheses.
            if (timeDifferenceInMillis >= 0) {
                sb.append(" ").append(RM.getString("ObjectInfo.Time.Ago"));
            }

            sb.append(")");
            reportedBy = sb.toString();
        }

        return reportedBy;
    }

    private String getReportedTime(Symbol symbol) {
        // The null check is on getTimestamp, but the time shown comes from the custom-attribute
        // helper below.
        if (symbol.getTimestamp() == null) {
            return "";
        }

        final long symbolTimestamp = getReportedTimestamp(symbol);
        return getDateString(new Date(symbolTimestamp));
    }

    private long getReportedTimestamp(Symbol symbol) {
        // All reported-time display and age calculation go through this one helper, so both use
        // the same time value.
        return CustomAttributesHelper.getSymbolTimeInMillis(symbol);
    }

    private String getDateString(Date timestamp) {
        return isLocalTimeZoneType() ? DateUtil.showDateInLocal(timestamp) : DateUtil.showDateInZulu(timestamp);
    }

    /**
     * A missing time zone setting counts as not local, so dates fall back to Zulu.
     */
    private boolean isLocalTimeZoneType() {
        return appSettings.getTimeZoneType() != null && TimeZoneType.LOCAL.equals(appSettings.getTimeZoneType());
    }

    private boolean isSinglePoint(Symbol symbol) {
        return symbol.getLocation() instanceof Point;
    }

    private String getSymbolAffiliation(Symbol symbol) {
        if (hasSymbolCode(symbol)) {
            String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
            // The affiliation is read from the second character of the symbol code string.
            char affiliationChar = symbolCode.charAt(1);
            return RM.getString(SYMBOL_AFFILIATION_KEY + affiliationChar);
        }

        return "";
    }

    private boolean hasSymbolCode(Symbol symbol) {
        return symbol.getSymbolCode() != null;
    }

    private String getAltitudeValue(Altitude altitude) {
        // Altitude text includes its altitude type, formatted according to the application
        // settings.
        return SidePanelUtil.getAltitudeStringWithAltitudeType(altitude, appSettings);
    }

    /**
     * Returns the report date of the symbol. If there is no report the timestamp of the symbol will be returned.
     *
     * @param symbol symbol
     * @return the report date of the symbol, or if there is no report the timestamp of the symbol
     */
    private String getObservationTime(Symbol symbol) {
        if (symbol.getReport() != null && symbol.getReport().getReported() != null) {
            // Converts the report's reported calendar value to epoch milliseconds, then formats it
            // in the configured time zone.
            long observationTime = symbol.getReport().getReported().toGregorianCalendar().getTimeInMillis();
            return getDateString(new Date(observationTime));
        } else {
            return getReportedTime(symbol);
        }
    }
}
