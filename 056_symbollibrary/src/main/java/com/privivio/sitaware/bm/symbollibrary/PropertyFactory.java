/*
 * Builds the flat list of property/value pairs that describe a layer-and-symbol model object, plus
 * separate lists for route points and the airfield main-use category. getProperties picks helpers
 * from the symbol code string, from the code joined with its subtype code, and from the symbol's
 * runtime class. Each add helper appends to the one list passed in and never removes from it. So
 * one key can appear more than once: location always adds INNER_RADIUS and OUTER_RADIUS, and FAC
 * targets add them again later. All methods are static and keep no state between calls.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.symbollibrary.internal.AltitudeConverter;
import com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints.PropertiesExtractor;
import com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints.SymbolExtensionPointWrapper;
import com.privivio.sitaware.commons.gis.layer.symbol.AirfieldProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AirfieldTypeUseCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Cas;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacGtl;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacTarget;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WeaponType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.TranslateLocationVisitor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.LocationWrapper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Class for creating properties from a symbol
 */
public class PropertyFactory {

    /**
     * Returns a list of properties for a specified symbol.
     *
     * @param symbol symbol to get properties from.
     * @return list of properties.
     */
    public static List<PropertyValue<SymbolProperty>> getProperties(Symbol symbol) {

        // Shared output list that every helper below appends to in call order, so the position of
        // an entry shows which step produced it.
        List<PropertyValue<SymbolProperty>> values = new ArrayList<>();

        String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
        // The fire-support checks need the subtype appended to the base code. The FAC target check
        // below passes the two parts separately instead.
        String symbolSubCode = symbolCode + symbol.getSymbolCode().getSubtypeSymbolCodeString();


        if (SymbolCodeHelper.isTextArea(symbolCode)) {
            // The cast assumes that any symbol with a text-area code is a TextArea instance; any
            // other class fails here with a ClassCastException.
            addTextAreaProperties((TextArea) symbol, values);
        }

        if (symbol instanceof GenericShape) {
            addGenericShapeProperties(symbol, values);
        }

        if (SymbolCodeHelper.isBoundaryLine(symbolCode)) {
            addBoundaryLineProperties(symbol, values);
        }

        if (SymbolCodeHelper.isBattlePosition(symbolCode)) {
            addBattlePositionProperties(symbol, values);
        }

        if (SymbolCodeHelper.isMinefield(symbolCode)) {
            addMineFieldProperties(symbol, values);
        }

        // Aviation and extension-point times are exclusive. An aviation symbol gets START_TIME and
        // END_TIME from its own fields, so the extension-point times are not also added.
        if (SymbolCodeHelper.isAviation(symbolCode)) {
            addAviationProperties(symbol, values);
        } else if (SymbolCodeHelper.isTacticalGraphicWithTime(symbolCode)) {
            addTimeProperties(symbol, values);
        }

        // FM fire-support symbols get EXT1 from the first custom attribute and EXT2 as the full
        // attribute map. Gun-target-line symbols get only EXT2.
        if (SymbolCodeHelper.isFireSupportFM(symbolSubCode)) {
            addTargetNameFieldProperties(symbol, values);
            addCustomAttributesToExt2(symbol, values);
        } else if (SymbolCodeHelper.isFireSupportGunTargetLine(symbolSubCode)) {
            addCustomAttributesToExt2(symbol, values);
        }

        // Only the first matching class adds a property here. Routes add their name and march
        // speed instead of an operational condition.
        if (symbol instanceof Unit) {

            Unit unit = (Unit) symbol;
            OperationalStatus operationalStatus = unit.getOperationalStatus();
            addOperationalStatusProperty(operationalStatus, values);

        } else if (symbol instanceof Equipment) {

            Equipment equipment = (Equipment) symbol;
            OperationalStatus operationalStatus = equipment.getOperationalStatus();
            addOperationalStatusProperty(operationalStatus, values);

        } else if (symbol instanceof Installation) {

            Installation installation = (Installation) symbol;
            OperationalStatus operationalStatus = installation.getOperationalStatus();
            addOperationalStatusProperty(operationalStatus, values);

        } else if (symbol instanceof Route) {
            addRouteProperties((Route) symbol, values);
        }

        // Name, comment, location values and extension-point properties are added for every
        // symbol, whatever its code or class.
        addNameProperty(symbol, values);

        addCommentProperty(symbol, values);

        addLocationSpecificProperties(symbol, values);

        addPropertiesExtractedFromExtensionPoint(symbol, values);

        // Altitude comes from the extension point and is added only for codes that carry one.
        if (SymbolCodeHelper.isSymbolWithAltitude(symbolCode)) {
            addAltitudeValue(symbol, values);
        }

        // A FAC target appends INNER_RADIUS and OUTER_RADIUS after the location step has already
        // added both, so the list then holds two entries for each. The FacGtl branch is tried only
        // when the FAC target test fails.
        if (SymbolCodeTypeHelper.isFacTarget(symbolCode, symbol.getSymbolCode().getSubtypeSymbolCodeString())) {
            addFacTargetValues(symbol, values);
        } else if (symbol instanceof FacGtl) {
            addGtlValues((FacGtl) symbol, values);
        }

        // This is checked independently of the FAC branch, so both may add a COLOR entry if a
        // symbol matches both.
        if (symbol instanceof Cas) {
            addCasValues((Cas) symbol, values);
        }

        return values;
    }

    /**
     * Reads the effective-from and effective-to times from the extension. Each time is added only
     * when present; without an extension point or extension, neither is added.
     */
    private static void addTimeProperties(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {
        SymbolExtensionPoint symbolExtensionPoint = symbol.getSymbolExtensionPoint();

        if (symbolExtensionPoint != null && symbolExtensionPoint.getExtension() != null) {

            XMLGregorianCalendar effectiveFrom = symbolExtensionPoint.getExtension().getEffectiveFrom();
            XMLGregorianCalendar effectiveTo = symbolExtensionPoint.getExtension().getEffectiveTo();

            if (effectiveFrom != null) {
                values.add(new PropertyValue<>(SymbolProperty.START_TIME, effectiveFrom));
            }

            if (effectiveTo != null) {
                values.add(new PropertyValue<>(SymbolProperty.END_TIME, effectiveTo));
            }
        }
    }

    /**
     * Adds nothing when the extension point, its extension or the altitude is missing. Otherwise
     * the model altitude is converted to the GIS form by AltitudeConverter.
     */
    private static void addAltitudeValue(Symbol symbol,
                                         List<PropertyValue<SymbolProperty>> values) {
        SymbolExtensionPoint symbolExtensionPoint = symbol.getSymbolExtensionPoint();

        Altitude altitude = null;

        if (symbolExtensionPoint != null && symbolExtensionPoint.getExtension() != null
                && symbolExtensionPoint.getExtension().getAltitude() != null) {

            altitude = symbolExtensionPoint.getExtension().getAltitude();
            values.add(new PropertyValue<>(SymbolProperty.ALTITUDE, AltitudeConverter.symbolToGisAltitude(altitude)));
        }
    }

    private static void addTargetNameFieldProperties(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {

        // Added only when custom attributes have at least one entry. The value of the first entry
        // becomes EXT1, whatever its key is.
        if (symbol.getCustomAttributes() != null && !symbol.getCustomAttributes().getCustomAttributeEntry().isEmpty()) {
            values.add(new PropertyValue<>(SymbolProperty.EXT1, symbol.getCustomAttributes().getCustomAttributeEntry().get(0).getValue()));
        }
    }

    private static void addCustomAttributesToExt2(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {
        // Without custom attributes EXT2 is an empty map, as the gun target line view reads it unchecked.
        List<CustomAttributeEntry> attributes = symbol.getCustomAttributes() == null ? new ArrayList<>()
                : symbol.getCustomAttributes().getCustomAttributeEntry();

        // Collectors.toMap throws IllegalStateException when two entries share a key, and
        // NullPointerException when a value is null. The map keeps no entry order.
        Map<String, String> map = attributes.stream().collect(Collectors.toMap(CustomAttributeEntry::getKey, CustomAttributeEntry::getValue));

        values.add(new PropertyValue<SymbolProperty>(SymbolProperty.EXT2, map));

    }

    /**
     * Marks a close-air-support symbol red only when it has a target and is activated; otherwise
     * it adds no COLOR.
     */
    private static void addCasValues(Cas cas, List<PropertyValue<SymbolProperty>> values) {
        if (cas.getTarget() != null && cas.isActivated()) {
            values.add(new PropertyValue<>(SymbolProperty.COLOR, Color.RED));
        }
    }

    /**
     * Radii start at 0 and stay 0 unless one of the branches sets them. Both radii are always
     * appended at the end.
     */
    private static void addFacTargetValues(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {
        double innerRadius = 0;
        double outerRadius = 0;
        if (symbol instanceof FacTarget) {
            FacTarget facTarget = (FacTarget) symbol;
            WeaponType associatedWeaponType = facTarget.getAssociatedWeaponType();

            // An activated target without a weapon type still turns red below, but both of its
            // radii stay 0.
            boolean activatedWithWeapon = (associatedWeaponType != null) && facTarget.isActivated();

            // The inner radius comes from getPi1Promille and the outer from getPi10Percent, taken
            // only when activatedWithWeapon is true.
            innerRadius = activatedWithWeapon ? associatedWeaponType.getPi1Promille() : 0;
            outerRadius = activatedWithWeapon ? associatedWeaponType.getPi10Percent() : 0;

            if (facTarget.isActivated()) {
                values.add(new PropertyValue<>(SymbolProperty.COLOR, Color.RED));
            }
        } else if (symbol.getCustomAttributes() != null) {
            for (CustomAttributeEntry customAttributeEntry : symbol.getCustomAttributes().getCustomAttributeEntry()) {
                if (customAttributeEntry.getKey().equals("inner_radius")) {
                    innerRadius = Double.valueOf(customAttributeEntry.getValue());
                } else if (customAttributeEntry.getKey().equals("outer_radius")) {
                    outerRadius = Double.valueOf(customAttributeEntry.getValue());
                }
            }
        }

        values.add(new PropertyValue<>(SymbolProperty.INNER_RADIUS, innerRadius));
        values.add(new PropertyValue<>(SymbolProperty.OUTER_RADIUS, outerRadius));
    }

    /**
     * Puts the gun target line heading into EXT1 only when a heading is set.
     */
    private static void addGtlValues(FacGtl facGtl, List<PropertyValue<SymbolProperty>> values) {
        Double heading = facGtl.getHeading();
        if (heading != null) {
            values.add(new PropertyValue<>(SymbolProperty.EXT1, heading));
        }
    }

    /**
     * Converts the status to an OperationalCondition and stores its name as a string, not the
     * enum.
     */
    private static void addOperationalStatusProperty(OperationalStatus operationalStatus, List<PropertyValue<SymbolProperty>> values) {
        String condition = OperationalCondition.conditionFromStatus(operationalStatus).getName();
        values.add(new PropertyValue<>(SymbolProperty.OPERATIONAL_CONDITION, condition));
    }

    public static PropertyValue<AirfieldProperty> getAirfieldMainUseCategoryProperty(Airfield airfield) {

        // A missing main-use category falls back to LIMITED, so this always returns a value.
        AirfieldTypeUseCategory typeUseCategory = (airfield.getAirfieldMainUseCategory() == null) ?
                AirfieldTypeUseCategory.LIMITED : airfield.getAirfieldMainUseCategory();

        return new PropertyValue<>(AirfieldProperty.AIRFIELD_MAIN_USE_CATEGORY, typeUseCategory.value());
    }

    /**
     * A WayPoint yields ETA, name, follow-route type and SIMPLE_POINT false. Any other route
     * point, including null, yields only SIMPLE_POINT true.
     */
    public static List<PropertyValue<WayPointProperty>> getRoutePointProperties(RoutePoint routePoint) {

        List<PropertyValue<WayPointProperty>> values = new ArrayList<>();

        if (routePoint instanceof WayPoint) {

            WayPoint wayPoint = (WayPoint) routePoint;
            values.add(new PropertyValue<>(WayPointProperty.WAYPOINT_ETA, wayPoint.getEstimatedArrivalTime()));
            values.add(new PropertyValue<>(WayPointProperty.WAYPOINT_NAME, wayPoint.getWayPointName()));
            values.add(new PropertyValue<>(WayPointProperty.WAYPOINT_FOLLOW_ROUTE, wayPoint.getWayPointType()));
            values.add(new PropertyValue<>(WayPointProperty.WAYPOINT_SIMPLE_POINT, false));
        } else {
            values.add(new PropertyValue<>(WayPointProperty.WAYPOINT_SIMPLE_POINT, true));
        }

        return values;
    }

    /**
     * Both entries are added even when the route name or march speed is null.
     */
    private static void addRouteProperties(Route route, List<PropertyValue<SymbolProperty>> values) {
        values.add(new PropertyValue<>(SymbolProperty.ROUTE_NAME, route.getName()));
        values.add(new PropertyValue<>(SymbolProperty.ROUTE_MARCH_SPEED, route.getMarchSpeed()));
    }

    private static void addNameProperty(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {
        values.add(new PropertyValue<>(SymbolProperty.NAME, symbol.getName()));
    }

    /**
     * The comment is added only when a report exists; the report's comment itself may still be
     * null.
     */
    private static void addCommentProperty(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {
        if (symbol.getReport() != null) {
            values.add(new PropertyValue<>(SymbolProperty.COMMENT, symbol.getReport().getComment()));
        }
    }

    private static void addLocationSpecificProperties(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {

        // The visitor records its values while visiting the wrapped location, so its getters are
        // read only after accept has run. All five entries are appended for every symbol.
        TranslateLocationVisitor visitor = new TranslateLocationVisitor();
        LocationWrapper locationWrapper = new LocationWrapper(symbol.getLocation());
        locationWrapper.accept(visitor);

        values.add(new PropertyValue<>(SymbolProperty.WIDTH, visitor.getWidth()));
        values.add(new PropertyValue<>(SymbolProperty.OUTER_RADIUS, visitor.getOuterRadius()));
        values.add(new PropertyValue<>(SymbolProperty.INNER_RADIUS, visitor.getInnerRadius()));
        values.add(new PropertyValue<>(SymbolProperty.START_BEARING, visitor.getStartBearing()));
        values.add(new PropertyValue<>(SymbolProperty.END_BEARING, visitor.getEndBearing()));
    }

    private static void addTextAreaProperties(TextArea symbol,
                                              List<PropertyValue<SymbolProperty>> values) {
        values.add(new PropertyValue<>(SymbolProperty.TEXT, symbol.getText()));
        // The font color string is turned into a color by SymbolUtils.getColorFromRGBString.
        values.add(new PropertyValue<>(SymbolProperty.FONT_COLOR, SymbolUtils.getColorFromRGBString(symbol.getFontColor())));
    }

    /**
     * The cast is safe here only because the caller checks that the symbol is a GenericShape.
     */
    private static void addGenericShapeProperties(Symbol symbol,
                                                  List<PropertyValue<SymbolProperty>> values) {
        GenericShape genericShape = (GenericShape) symbol;

        // The style is derived by SymbolStyleUtil. LINE_WIDTH is always added; color, dash array,
        // fill, fill opacity, pattern and stroke opacity are added only when non-null.
        SymbolStyle symbolStyle = SymbolStyleUtil.getSymbolStyle(genericShape);

        PropertyValue<SymbolProperty> value = null;

        if (symbolStyle.getColor() != null) {
            value = new PropertyValue<>(SymbolProperty.COLOR, symbolStyle.getColor());
            values.add(value);
        }

        value = new PropertyValue<>(SymbolProperty.LINE_WIDTH, symbolStyle.getStrokeWidth());
        values.add(value);

        if (symbolStyle.getStrokeDasharray() != null) {
            value = new PropertyValue<>(SymbolProperty.LINE_TYPE, symbolStyle.getStrokeDasharray());
            values.add(value);
        }

        if (symbolStyle.getFill() != null) {
            value = new PropertyValue<>(SymbolProperty.FILL, symbolStyle.getFill());
            values.add(value);
        }

        if (symbolStyle.getFillOpacity() != null) {
            value = new PropertyValue<>(SymbolProperty.FILL_OPACITY, symbolStyle.getFillOpacity());
            values.add(value);
        }

        if (symbolStyle.getPattern() != null) {
            value = new PropertyValue<>(SymbolProperty.PATTERN, symbolStyle.getPattern());
            values.add(value);
        }

        if (symbolStyle.getStrokeOpacity() != null) {
            value = new PropertyValue<>(SymbolProperty.LINE_OPACITY, symbolStyle.getStrokeOpacity());
            values.add(value);
        }
    }

    private static void addBoundaryLineProperties(Symbol symbol,
                                                  List<PropertyValue<SymbolProperty>> values) {
        // A symbol with a boundary-line code that is not a BoundaryLine instance adds nothing.
        // When it is one, both organisations are added even if null.
        if (symbol instanceof BoundaryLine) {
            String leftOrganisation = ((BoundaryLine) symbol).getLeftOrganisation();
            PropertyValue<SymbolProperty> value = new PropertyValue<>(SymbolProperty.LEFT_ORGANISATION,
                    leftOrganisation);
            values.add(value);

            String rightOrganisation = ((BoundaryLine) symbol).getRightOrganisation();
            value = new PropertyValue<>(SymbolProperty.RIGHT_ORGANISATION, rightOrganisation);
            values.add(value);
        }
    }

    private static void addBattlePositionProperties(Symbol symbol,
                                                    List<PropertyValue<SymbolProperty>> values) {
        // As with boundary lines, the code check alone is not enough; the occupant is read only
        // from real BattlePosition instances.
        if (symbol instanceof BattlePosition) {
            String occupant = ((BattlePosition) symbol).getOccupant();
            PropertyValue<SymbolProperty> value = new PropertyValue<>(SymbolProperty.OCCUPANT, occupant);
            values.add(value);
        }
    }

    private static void addMineFieldProperties(Symbol symbol,
                                               List<PropertyValue<SymbolProperty>> values) {
        if (symbol instanceof Minefield) {

            MinefieldContent content = ((Minefield) symbol).getMinefieldContent();
            // A missing minefield content is reported as NOT_OTHERWISE_SPECIFIED, so
            // MINE_FIELD_CONTENT is always present for minefields.
            if (content == null) {
                content = MinefieldContent.NOT_OTHERWISE_SPECIFIED;
            }

            PropertyValue<SymbolProperty> value = new PropertyValue<>(SymbolProperty.MINE_FIELD_CONTENT, content);
            values.add(value);
        }
    }

    private static void addAviationProperties(Symbol symbol,
                                              List<PropertyValue<SymbolProperty>> values) {
        // The cast assumes that every symbol with an aviation code is an Aviation instance.
        Aviation aviation = (Aviation) symbol;

        if (aviation.getMinHeight() != null) {
            values.add(new PropertyValue<>(SymbolProperty.ALTITUDE_MIN, AltitudeConverter.symbolToGisAltitude(aviation.getMinHeight())));
        }

        if (aviation.getMaxHeight() != null) {
            values.add(new PropertyValue<>(SymbolProperty.ALTITUDE_MAX, AltitudeConverter.symbolToGisAltitude(aviation.getMaxHeight())));
        }

        // Unlike the heights above, start and end times are added even when null.
        values.add(new PropertyValue<>(SymbolProperty.START_TIME, aviation.getStartTime()));
        values.add(new PropertyValue<>(SymbolProperty.END_TIME, aviation.getEndTime()));
    }

    private static void addPropertiesExtractedFromExtensionPoint(Symbol symbol, List<PropertyValue<SymbolProperty>> values) {
        //Extract properties from extension point
        PropertiesExtractor propertiesExtractor = new PropertiesExtractor();
        // The extractor gathers properties while visiting the wrapped extension point. Its results
        // are appended as a block after the location entries.
        SymbolExtensionPointWrapper extensionPointWrapper = new SymbolExtensionPointWrapper(symbol.getSymbolExtensionPoint());
        extensionPointWrapper.accept(propertiesExtractor);

        values.addAll(propertiesExtractor.getProperties());
    }
}
