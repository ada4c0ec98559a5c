/*
 * Builds domain Symbol objects from a symbol code, a property map and either GIS points, freehand
 * strokes or way points, and rebuilds the location of existing symbols. Each create method first
 * builds a Location through LocationFactory, and createSymbol also builds an extension point. It
 * then hands both to doCreateSymbolAndSetSimpleProperties. That method picks the concrete subclass
 * by testing the code, fills in name, stored code, id, timestamp and report, and ends with
 * setSpecialProperties, which copies type-specific values out of the map. The update methods read
 * the code already stored on the symbol, so an update must come after the symbol has a code.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints.SymbolExtensionPointFactory;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolCodeChangeHelper;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.layer.symbol.AirfieldProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AirfieldTypeUseCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Atmosphere;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Emplacement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EmploymentMethod;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IEDAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Incident;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IntendedOutcome;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Meteorology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierEquipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierInstallation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Suicide;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UseSequence;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory class for creating Symbol objects.
 */
public class SymbolFactory {

    private final static Logger logger = LoggerFactory.getLogger(SymbolFactory.class);

    /**
     * Creates a {@link Symbol} from the provided parameters. Based on the symbolCode, a real
     * domain object will be created. If the symbolCode provided
     * does not have a correspondent domain object, an {@link IllegalArgumentException} will be thrown.
     *
     * @param symbolCode
     * @param subtypeSymbolCode The subtype symbol code. Can be null if the subtype symbol code is not present or can not be parsed into a enum
     * @param symbolName
     * @param gisPoints
     * @param symbolProperties
     * @param userInformation   User information needed to create symbol
     * @return {@link Symbol} built from the provided parameters.
     */
    public static Symbol createSymbol(String symbolCode, String subtypeSymbolCode, String symbolName, List<GisPoint> gisPoints, Map<SymbolProperty, Object> symbolProperties, UserInformation userInformation) {
        // The location and the extension point are both derived from the same code and points.
        // Here the map only shapes the location; its extension-point values are applied later, at
        // the end of setSpecialProperties.
        Location location = LocationFactory.createSymbolLocation(symbolCode, gisPoints, symbolProperties);
        SymbolExtensionPoint symbolExtensionPoint = SymbolExtensionPointFactory.createSymbolExtensionPoint(symbolCode, gisPoints);

        return doCreateSymbolAndSetSimpleProperties(symbolCode, subtypeSymbolCode, symbolName, symbolProperties, userInformation, location, symbolExtensionPoint);
    }

    /**
     * Each inner list is one stroke. No extension point is built, so null is passed on and the
     * symbol ends up with no extension point from this path.
     */
    public static Symbol createFreehand(String symbolCode, String subtypeSymbolCode, String symbolName, List<List<GisPoint>> gisStrokes, Map<SymbolProperty, Object> symbolProperties, UserInformation userInformation) {
        Location location = LocationFactory.createFreehandLocation(symbolCode, gisStrokes);

        return doCreateSymbolAndSetSimpleProperties(symbolCode, subtypeSymbolCode, symbolName, symbolProperties, userInformation, location, null);
    }

    /**
     * Creates a {@link Route} symbol from the provided parameters.
     *
     * @param symbolCode
     * @param subtypeSymbolCode The subtype symbol code. Can be null if the subtype symbol code is not present or can not be parsed into a enum
     * @param symbolName
     * @param wayPoints
     * @param symbolProperties
     * @param userInformation           User information needed to create symbol
     * @return
     */
    public static Symbol createRoute(String symbolCode, String subtypeSymbolCode, String symbolName, List<GisWayPoint> wayPoints, Map<SymbolProperty, Object> symbolProperties, UserInformation userInformation) {
        // Route symbols get their geometry from way points rather than plain points, and like
        // freehand they are created without an extension point.
        Location location = LocationFactory.createRouteLocation(symbolCode, wayPoints);

        return doCreateSymbolAndSetSimpleProperties(symbolCode, subtypeSymbolCode, symbolName, symbolProperties, userInformation, location, null);
    }

    /**
     * Given a symbol and a list of point and properties, updates the symbol.
     *
     * @param symbol
     * @param gisPoints
     * @param symbolProperties
     */
    public static void updateSymbol(Symbol symbol, List<GisPoint> gisPoints, Map<SymbolProperty, Object> symbolProperties) {
        // The code string comes from the symbol itself, so the new location is built with the same
        // type rules that applied at creation; a symbol without a code fails here.
        String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
        Location location = LocationFactory.createSymbolLocation(symbolCode, gisPoints, symbolProperties);
        // The existing extension point object is updated in place and kept, while the location
        // below is replaced by a new object.
        SymbolExtensionPointFactory.updateSymbolExtensionPoint(symbolCode, symbol.getSymbolExtensionPoint(), gisPoints, symbolProperties);
        symbol.setLocation(location);
    }

    /**
     * Given a symbol and a list of way points, updates the locations.
     *
     * @param symbol     Symbol to update
     * @param gisWayPoints Points to set on the symbol
     */
    public static void updateRoute(Symbol symbol, List<GisWayPoint> gisWayPoints) {
        // Only the location is replaced; name, march speed and every other property stay as they
        // were.
        Location location = LocationFactory.createRouteLocation(symbol.getSymbolCode().getSymbolCodeString(), gisWayPoints);
        symbol.setLocation(location);
    }

    /**
     * Given a symbol and list of stroke parts, updates the location.
     *
     * @param symbol  Symbol to update
     * @param strokes Stroke parts.
     */
    public static void updateFreehand(Symbol symbol, List<List<GisPoint>> strokes) {
        // The strokes replace the whole previous freehand geometry, not just a single stroke.
        Location location = LocationFactory.createFreehandLocation(symbol.getSymbolCode().getSymbolCodeString(), strokes);
        symbol.setLocation(location);
    }

    /**
     * Does the heavy lifting of {@link #createSymbol}, {@link #createFreehand} and {@link #createRoute} methods.
     *
     * @param symbolCode
     * @param subtypeSymbolCode The subtype symbol code. Can be null if the subtype symbol code is not present or can not be parsed into a enum
     * @param symbolName
     * @param symbolProperties
     * @param userInformation   User information needed to create symbol
     * @param location
     * @return
     */
    private static Symbol doCreateSymbolAndSetSimpleProperties(String symbolCode, String subtypeSymbolCode, String symbolName, Map<SymbolProperty, Object> symbolProperties, UserInformation userInformation, Location location, SymbolExtensionPoint symbolExtensionPoint) {
        // The subclass is chosen before anything else, because every later setter acts on it; an
        // unknown code throws IllegalArgumentException here, before an id or report is made.
        Symbol symbol = createSymbol(symbolCode);
        symbol.setName(symbolName);
        // For tactical graphics the stored code has its affinity character replaced with the
        // friendly one, while other codes are stored unchanged. The subclass was already chosen
        // from the original code, so this swap does not affect which class is built.
        symbol.setSymbolCode(
                DomainObjectFactory.createSymbolCode(SymbolCodeHelper.isTacticalGraphics(symbolCode) ?
                                SymbolCodeChangeHelper.getSymbolCodeWithModifiedAffinity(symbolCode,
                                        Hostility.FRIENDLY.getHostilityChar()) : symbolCode,
                        subtypeSymbolCode)
        );
        // A fresh random id is made on every call, so two calls with identical inputs yield two
        // distinct symbols.
        symbol.setId(DomainObjectFactory.createRandomId());
        // Timestamp and Reported  default value set to current time ///////////////
        XMLGregorianCalendar timeStamp = DomainObjectFactory.createXmlGregorianCalendar();
        // The same calendar object is used for both the timestamp and the reported time, so a new
        // symbol starts with the two equal.
        symbol.setTimestamp(timeStamp);
        // A new Report replaces whatever the subclass constructor may have set, and its reported
        // time is filled below only if it is still empty.
        symbol.setReport(new Report());

        if (symbol.getReport().getReported() == null) {
            symbol.getReport().setReported(timeStamp);
        }
        // reporting organisation set to the user's call sign
        symbol.getReport().setReportingOrganisation(userInformation.getCallSign().getCallSignString());
        ////////////////////////////////////////////////////////////////////////////
        symbol.setLocation(location);
        // This replaces any extension point that createSymbol(String) already attached, including
        // the IED defaults, with the one passed in, which is null for freehand and route symbols.
        symbol.setSymbolExtensionPoint(symbolExtensionPoint);

        // Type-specific values are applied last, so they win over the generic fields above. For
        // example, a Route whose non-null map lacks ROUTE_NAME ends with a null name even when
        // symbolName was given.
        return setSpecialProperties(symbol, symbolProperties);
    }

    /**
     * Creates a symbol from the provided symbolCode. If the symbolCode does not match any
     * known symbol type, an {@link IllegalArgumentException} will be thrown.
     *
     * @param symbolCode
     * @return
     */
    private static Symbol createSymbol(String symbolCode) {

        Symbol symbol;

        // The tests run in order and the first match decides the class, so reordering them changes
        // the result for any code that satisfies more than one helper. IED codes are checked first
        // so that they get the IED defaults.
        if (SymbolCodeHelper.isIed(symbolCode)) {
            symbol = createIEDSymbol(symbolCode);
        } else if (SymbolCodeHelper.isTextArea(symbolCode)) {
            symbol = new TextArea();
            // Type symbols
        } else if (SymbolCodeTypeHelper.isRoute(symbolCode)) {
            symbol = new Route();
        } else if (SymbolCodeHelper.isGenericShape(symbolCode)) {
            symbol = new GenericShape();
        } else if (SymbolCodeHelper.isUnit(symbolCode)) {
            symbol = new Unit();
        } else if (SymbolCodeHelper.isEquipment(symbolCode)) {
            symbol = new Equipment();
        } else if (SymbolCodeHelper.isAirfield(symbolCode)) {
            symbol = new Airfield();
        } else if (SymbolCodeHelper.isHospital(symbolCode)) {
            symbol = new Hospital();
        } else if (SymbolCodeHelper.isInstallation(symbolCode)) {
            symbol = new Installation();
        } else if (SymbolCodeHelper.isBoundaryLine(symbolCode)) {
            symbol = new BoundaryLine();
        } else if (SymbolCodeHelper.isBattlePosition(symbolCode)) {
            symbol = new BattlePosition();
        } else if (SymbolCodeHelper.isMinefield(symbolCode)) {
            symbol = new Minefield();
        } else if (SymbolCodeHelper.isTacticalGraphics(symbolCode)) {
            symbol = new TacticalGraphic();
        } else if (SymbolCodeHelper.isIncident(symbolCode)) {
            symbol = new Incident();
        } else if (SymbolCodeHelper.isWind(symbolCode)) {
            symbol = new Wind();
        } else if (SymbolCodeHelper.isVisibility(symbolCode)) {
            symbol = new Visibility();
        } else if (SymbolCodeHelper.isAtmosphere(symbolCode)) {
            symbol = new Atmosphere();
        } else if (SymbolCodeHelper.isPrecipitation(symbolCode)) {
            symbol = new Precipitation();
        } else if (SymbolCodeHelper.isMeteorology(symbolCode)) {
            symbol = new Meteorology();
        } else {
            // Nothing has been built yet when this throws, and the message carries the offending
            // code.
            throw new IllegalArgumentException("Unknown symbolCode: " + symbolCode);
        }

        return symbol;
    }

    /**
     * Sets extra properties on the symbol, depending on the it's type.
     *
     * @param symbol           {@link Symbol} to set the extra properties on.
     * @param symbolProperties Map of symbol property parameters.
     * @return - {@link Symbol} with the extra properties set on it
     */
    public static Symbol setSpecialProperties(Symbol symbol, Map<SymbolProperty, Object> symbolProperties) {
        // The null check is done once and reused by every branch below. The branches are separate
        // ifs, so each one that matches the symbol's type runs in turn.
        Boolean isSymbolPropertiesNull = symbolProperties == null;
        if (symbol instanceof TextArea) {
            // With no map, or with TEXT missing or not a String, a text area is returned at once,
            // which also skips the extension point update at the end.
            if (isSymbolPropertiesNull || !(symbolProperties.get(SymbolProperty.TEXT) instanceof String)) {
                return symbol;
            }
            TextArea textArea = (TextArea) symbol;
            textArea.setText((String) symbolProperties.get(SymbolProperty.TEXT));
        }
        if (symbol instanceof BoundaryLine) {
            if (!isSymbolPropertiesNull) {
                Object leftOrganisation = symbolProperties.get(SymbolProperty.LEFT_ORGANISATION);
                Object rightOrganisation = symbolProperties.get(SymbolProperty.RIGHT_ORGANISATION);
                // Both sides must be Strings; if only one is supplied, neither is set and any
                // earlier values are kept.
                if (leftOrganisation instanceof String && rightOrganisation instanceof String) {
                    BoundaryLine boundaryLine = (BoundaryLine) symbol;
                    boundaryLine.setLeftOrganisation((String) leftOrganisation);
                    boundaryLine.setRightOrganisation((String) rightOrganisation);
                }
            }
        }
        if (symbol instanceof BattlePosition) {
            if (!isSymbolPropertiesNull) {
                Object occupant = symbolProperties.get(SymbolProperty.OCCUPANT);
                if (occupant instanceof String) {
                    BattlePosition battlePosition = (BattlePosition) symbol;
                    battlePosition.setOccupant((String) occupant);
                }
            }
        }
        if (symbol instanceof Minefield) {
            if (!isSymbolPropertiesNull) {
                Object mineFieldContent = symbolProperties.get(SymbolProperty.MINE_FIELD_CONTENT);
                // Only a ready MinefieldContent instance is accepted; any other value type is
                // silently ignored.
                if (mineFieldContent instanceof MinefieldContent) {
                    Minefield mineField = (Minefield) symbol;
                    mineField.setMinefieldContent((MinefieldContent) mineFieldContent);
                }
            }
        }
        // Both the route name and the march speed are always overwritten when a map is present,
        // with null when the entry is missing or has the wrong type.
        if (symbol instanceof Route && !isSymbolPropertiesNull) {
            String nameString = null;
            Object name = symbolProperties.get(SymbolProperty.ROUTE_NAME);
            if (name instanceof String) {
                nameString = name.toString();
            }
            symbol.setName(nameString);
            Integer marchSpeedInt = null;
            Object marchSpeed = symbolProperties.get(SymbolProperty.ROUTE_MARCH_SPEED);
            // Only an Integer is accepted; a Long or Double speed is treated as absent and sets
            // the speed to null.
            if (marchSpeed instanceof Integer) {
                marchSpeedInt = (Integer) marchSpeed;
            }
            ((Route) symbol).setMarchSpeed(marchSpeedInt);
        }
        // This branch runs even when the map is null, because the value is read from the airfield
        // through PropertyFactory rather than from the map.
        if (symbol instanceof Airfield) {
            Airfield airfield = (Airfield) symbol;
            PropertyValue<AirfieldProperty> mainUseCategoryProperty = PropertyFactory.getAirfieldMainUseCategoryProperty(airfield);
            Object mainUseCategory = mainUseCategoryProperty.getValue();
            if (mainUseCategory instanceof String) {
                airfield.setAirfieldMainUseCategory(AirfieldTypeUseCategory.fromValue((String) mainUseCategory));
            }
        }
        // These three branches form an else-if chain, so only the first matching type is handled.
        // In each one the status qualifier is reset to NONE before the converter derives the new
        // status from the old status and the condition string.
        if (symbol instanceof Unit && !isSymbolPropertiesNull) {
            Object operationalCondition = symbolProperties.get(SymbolProperty.OPERATIONAL_CONDITION);
            if (operationalCondition instanceof String) {
                Unit unit = (Unit) symbol;
                unit.setStatusQualifier(StatusQualifierOrganisation.NONE);
                OperationalStatus originalStatus = unit.getOperationalStatus();
                OperationalStatus status = OperationalConditionConverter.statusFromCondition(originalStatus, (String) operationalCondition);
                unit.setOperationalStatus(status);
            }
        } else if (symbol instanceof Installation && !isSymbolPropertiesNull) {
            Object operationalCondition = symbolProperties.get(SymbolProperty.OPERATIONAL_CONDITION);
            if (operationalCondition instanceof String) {
                Installation installation = (Installation) symbol;
                installation.setStatusQualifierInstallation(StatusQualifierInstallation.NONE);
                OperationalStatus originalStatus = installation.getOperationalStatus();
                OperationalStatus status = OperationalConditionConverter.statusFromCondition(originalStatus, (String) operationalCondition);
                installation.setOperationalStatus(status);
            }
        } else if (symbol instanceof Equipment && !isSymbolPropertiesNull) {
            Object operationalCondition = symbolProperties.get(SymbolProperty.OPERATIONAL_CONDITION);
            if (operationalCondition instanceof String) {
                Equipment equipment = (Equipment) symbol;
                equipment.setStatusQualifier(StatusQualifierEquipment.NONE);
                OperationalStatus originalStatus = equipment.getOperationalStatus();
                OperationalStatus status = OperationalConditionConverter.statusFromCondition(originalStatus, (String) operationalCondition);
                equipment.setOperationalStatus(status);
            }
        }

         /* SymbolExtensionPoint */
        if (symbol != null && !isSymbolPropertiesNull) {
            // This runs for every symbol type whenever a map is given, so extension point values
            // in the map are reapplied each time this method is called.
            SymbolExtensionPointFactory.updateSymbolExtensionPoint(symbol.getSymbolExtensionPoint(), symbolProperties);
        }

        // The same instance that was passed in is returned, changed in place, so callers may
        // ignore the result.
        return symbol;
    }

    /**
     * IED codes map to Equipment or Incident when the matching helper says so, and to Installation
     * for any other IED code.
     */
    private static Symbol createIEDSymbol(String symbolCode) {
        Symbol symbol;
        if (SymbolCodeHelper.isEquipmentIed(symbolCode)) {
            symbol = new Equipment();
        } else if (SymbolCodeHelper.isIncidentIed(symbolCode)) {
            symbol = new Incident();
        } else {
            symbol = new Installation();
        }
        // The IED extension point is attached here, but doCreateSymbolAndSetSimpleProperties later
        // overwrites it with the extension point it was given.
        setIEDAttributes(symbol);
        return symbol;
    }

    private static void setIEDAttributes(Symbol symbol) {
        // A new extension point is created, so any extension point already on the symbol is
        // replaced rather than merged.
        SymbolExtensionPoint symbolExtensionPoint = new SymbolExtensionPoint();

        IEDAttributes iedAttributes = new IEDAttributes();
        // Every enum attribute starts as NOT_KNOWN and vehicle placement starts as null, so a new
        // IED carries explicit unknown values instead of unset ones.
        iedAttributes.setEmplacement(Emplacement.NOT_KNOWN);
        iedAttributes.setEmploymentMethod(EmploymentMethod.NOT_KNOWN);
        iedAttributes.setIntendedOutcome(IntendedOutcome.NOT_KNOWN);
        iedAttributes.setSuicide(Suicide.NOT_KNOWN);
        iedAttributes.setUseSequence(UseSequence.NOT_KNOWN);
        iedAttributes.setVehiclePlacement(null);

        symbolExtensionPoint.setIEDAttributes(iedAttributes);
        symbol.setSymbolExtensionPoint(symbolExtensionPoint);
    }
}
