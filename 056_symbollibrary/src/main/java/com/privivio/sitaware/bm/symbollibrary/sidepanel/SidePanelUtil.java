package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolsToolbarUtil;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.framework.utility.util.distance.MS2525AltitudeHelper;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.List;
import java.util.Optional;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.Glyph;

/**
 * Util class for information side panel specific operations.
 */
public class SidePanelUtil {
    /** Symbols resource manager. */
    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();

    /** FLOT name. */
    private static final String FLOT_NAME = "FLOT";

    /** Delete icon id. */
    public static final String DELETE_ID = "DELETE_ID";
    /** Line icon id. */
    public static final String LINE_ID = "Report.Shapes.Line";
    /** Line plan icon id. */
    public static final String LINE_PLAN = "Toolbox.Line";
    /** Line CL icon id. */
    public static final String LINE_CL = "CommandLayer.Line";
    /** Area icon id. */
    public static final String AREA_ID = "Report.Shapes.Area";
    /** Area plan icon id. */
    public static final String AREA_PLAN = "Toolbox.Area";
    /** Area CL icon id. */
    public static final String AREA_CL = "CommandLayer.Area";
    /** Circle icon id. */
    public static final String CIRCLE_ID = "Report.Shapes.Circle";
    /** Circle plan icon id. */
    public static final String CIRCLE_PLAN = "Toolbox.Circle";
    /** Circle CL icon id. */
    public static final String CIRCLE_CL = "CommandLayer.Circle";
    /** Freehand icon id. */
    public static final String FREEHAND_ID = "Report.Shapes.Freehand";
    /** Freehand plan icon id. */
    public static final String FREEHAND_PLAN = "Toolbox.Freehand";
    /** Freehand CL icon id. */
    public static final String FREEHAND_CL = "CommandLayer.Freehand";
    /** TextArea icon id. */
    public static final String TEXT_AREA_ID = "Report.Shapes.TextArea";
    /** TextArea plan icon id. */
    public static final String TEXT_AREA_PLAN = "Toolbox.TextArea";
    /** TextArea cl icon id. */
    public static final String TEXT_AREA_CL = "CommandLayer.TextArea";
    /** Arrow icon id. */
    public static final String ARROW_ID = "Report.Shapes.Arrow";
    /** Arrow plan icon id. */
    public static final String ARROW_PLAN = "Toolbox.Arrow";
    /** Arrow cl icon id. */
    public static final String ARROW_CL = "CommandLayer.Arrow";
    /** Route plan icon id. */
    public static final String ROUTE_PLAN = "Toolbox.Route";
    /**
     * Creates a spacer region that grows horizontally.
     */
    public static Region getRegion() {
        // The 10 px minimum height sets the spacer's height. Hgrow ALWAYS lets it take spare width
        // in an HBox, pushing later children to the far edge.
        int regionHeight = 10;
        Region region = new Region();
        region.setMinHeight(regionHeight);
        HBox.setHgrow(region, Priority.ALWAYS);
        return region;
    }

    /**
     * Returns the proper name of a sketch object. Uses the object's <code>getType()</code>
     * and symbol code to determine the name when no symbol name is available.
     *
     * @param shapeModelObject Sketch feature.
     * @return Name for the given sketch object.
     */
    public static String getSketchObjectName(ShapeModelObject shapeModelObject) {
        // A non-empty symbol name takes precedence. An empty name falls through to the type and
        // symbol code checks below.
        if (shapeModelObject instanceof SymbolGisObject) {
            Symbol symbol = ((SymbolGisObject) shapeModelObject).getSymbol();
            if (symbol != null && !StringUtils.isEmpty(symbol.getName())) {
                return symbol.getName();
            }
        }

        
        // Sector and ellipse are resolved by type. Every other type falls back to the symbol code
        // tests, which can yield null.
        switch (shapeModelObject.getType()) {
            case SECTOR:
                return RM.getString("Sector");
            case ELLIPSE:
                return RM.getString("Ellipse");
            default:
                String symbolCode = shapeModelObject.getSymbolCode().toString();
                return getSketchObjectName(symbolCode);
        }
    }

    /**
     * Returns the proper name of a sketch object.
     *
     * @param symbolCode Sketch object symbol code.
     * @return Name for the given sketch object.
     */
    private static String getSketchObjectName(String symbolCode) {
        // The tests run in this order and the first match wins, so a code that satisfies several
        // tests gets the earlier name. Returns null when none match.
        if (SymbolCodeTypeHelper.isArea(symbolCode)) {
            return RM.getString("Area");
        }
        if (SymbolCodeTypeHelper.isTextArea(symbolCode)) {
            return RM.getString("TextArea");
        }
        if (SymbolCodeTypeHelper.isCircle(symbolCode)) {
            return RM.getString("Circle");
        }
        if (SymbolCodeTypeHelper.isLine(symbolCode)) {
            return RM.getString("Line");
        }
        if (SymbolCodeTypeHelper.isSimpleArrow(symbolCode)) {
            return RM.getString("Arrow");
        }
        if (SymbolCodeTypeHelper.isFreehandDrawing(symbolCode)) {
            return RM.getString("Freehand");
        }
        if (SymbolCodeTypeHelper.isArc(symbolCode)) {
            return RM.getString("Arc");
        }
        if (SymbolCodeTypeHelper.isPoint(symbolCode)) {
            return RM.getString("Point");
        }
        if (SymbolCodeTypeHelper.isCorridor(symbolCode)) {
            return RM.getString("Corridor");
        }
        if (SymbolCodeTypeHelper.isEllipse(symbolCode)) {
            return RM.getString("Ellipse");
        }
        if (SymbolCodeTypeHelper.isFan(symbolCode)) {
            return RM.getString("Fan");
        }
        return null;
    }

    /**
     * Returns the proper name of a tactical graphic.
     *
     * @param symbolSearch Provide access to symbol information.
     * @param shapeModelObject ShapeModelObject.
     * @return Name for the given tactical graphic.
     */
    public static String getTacticalGraphicName(SymbolSearch symbolSearch, ShapeModelObject shapeModelObject) {

        String symbolCode = shapeModelObject.getSymbolCode().getSymbolCode();

        // FLOT is returned unlocalized and before any search.
        if (SymbolCodeHelper.isFlot(symbolCode)) {
            return FLOT_NAME;
        }

        // The exact code with its subtype is tried first. After that comes the original code from
        // SymbolDetailsHelper.
        SymbolNode node = symbolSearch
                .search(DomainObjectFactory.createSymbolCode(symbolCode, shapeModelObject.getSymbolCode().getSubtypeSymbolCode()));
        if (node == null) {
            node = symbolSearch.search(SymbolDetailsHelper.getOriginalSymbolCode(symbolCode));
        }

        if (node != null) {
            return node.getName();
        }

        // Reached only when both searches miss. The cast means the caller must then pass a
        // SymbolGisObject.
        return ((SymbolGisObject) shapeModelObject).getSymbol().getName();
    }

    /**
     * Returns the proper name of a generic shape
     *
     * @param symbol GenericShape symbol.
     * @return Name for the given generic shape.
     */
    public static String getGenericShapeName(Symbol symbol) {
        if (symbol instanceof GenericShape) {
            String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
            // getSketchObjectName has no route case, so routes are named here before it is called.
            if (SymbolsToolbarUtil.isRouteSymbol(symbolCode)) {
                return RM.getString("Route");
            }
            return getSketchObjectName(symbolCode);
        }
        return "";
    }

    /** @return name of a given Symbol. */
    public static String getSymbolName(Symbol symbol) {
        // A null or empty name falls back to the generic shape name. That name is empty for
        // non-generic shapes and null for generic codes no test recognises.
        if (StringUtils.isEmpty(symbol.getName())) {
            return getGenericShapeName(symbol);
        }
        return symbol.getName();
    }

    /**
     * Method returns a glyph for the known edit menu item.
     * 
     * @param id menu item id
     * @return glyph.. null if non-existing
     */
    public static Glyph getSketchObjectGlyph(String id) {
        // A null id throws NullPointerException from the string switch, and an unknown id gives
        // null. The report, toolbox and command layer ids of a shape share one glyph.
        switch (id) {
        case LINE_ID:
        case LINE_PLAN:
        case LINE_CL:
            return GlyphReader.instance().getGlyph('\ue983');
        case AREA_ID:
        case AREA_PLAN:
        case AREA_CL:
            return GlyphReader.instance().getGlyph('\ue981');
        case CIRCLE_ID:
        case CIRCLE_PLAN:
        case CIRCLE_CL:
            return GlyphReader.instance().getGlyph('\ue6d9');
        case FREEHAND_ID:
        case FREEHAND_PLAN:
        case FREEHAND_CL:
            return GlyphReader.instance().getGlyph('\ue6ca');
        case TEXT_AREA_ID:
        case TEXT_AREA_PLAN:
        case TEXT_AREA_CL:
            return GlyphReader.instance().getGlyph('\ue980');
        case ARROW_ID:
        case ARROW_PLAN:
        case ARROW_CL:
            return GlyphReader.instance().getGlyph('\ue982');
        case ROUTE_PLAN:
            return GlyphReader.instance().getGlyph('\ue6a4');
        default:
            return null;
        }
    }

    /**
     * Gets a glyph icon to use for generic shapes.
     *
     * @param symbolCode Symbol code.
     * @return Glyph icon or empty Optional.
     */
    static Optional<Glyph> getGlyphIcon(String symbolCode) {

        // Each shape gets the same glyph as in getSketchObjectGlyph. The first matching test
        // decides.
        if (SymbolCodeTypeHelper.isArea(symbolCode)) {
            return Optional.of(GlyphReader.instance().getGlyph('\ue981'));
        }
        if (SymbolCodeTypeHelper.isTextArea(symbolCode)) {
            return Optional.of(GlyphReader.instance().getGlyph('\ue980'));
        }
        if (SymbolCodeTypeHelper.isCircle(symbolCode)) {
            return Optional.of(GlyphReader.instance().getGlyph('\ue6d9'));
        }
        if (SymbolCodeTypeHelper.isLine(symbolCode)) {
            return Optional.of(GlyphReader.instance().getGlyph('\ue983'));
        }
        if (SymbolCodeTypeHelper.isSimpleArrow(symbolCode)) {
            return Optional.of(GlyphReader.instance().getGlyph('\ue982'));
        }
        if (SymbolCodeTypeHelper.isFreehandDrawing(symbolCode)) {
            return Optional.of(GlyphReader.instance().getGlyph('\ue6ca'));
        }
        if (SymbolCodeTypeHelper.isRoute(symbolCode)) {
            return Optional.of(GlyphReader.instance().getGlyph('\ue6a4'));
        }

        return Optional.empty();
    }

    /** return true if given style menu item can (should) be shown on given symbol code
     * Decides if a style menu item
     * should be shown on the selected sketch object or not.
     * @param item menu item
     * @param symbolCode symbol code
     * @return true if menuItem can be shown on given symbles
     */    
    public static boolean isStylePropertyAllowedToShowForSketchObject(MenuItem item, String symbolCode) {
        
        String type = item.getId();
        
        // Missing data shows the item rather than hiding it. Ids not listed in the switch are
        // shown as well.
        if (symbolCode == null || type == null)
            return true;
        
        boolean isAllowed = true;
        
        switch(type) {
            
        case "Style.Pattern":
        case "Edit.Style.Pattern":
        case "Toolbox.Style.Pattern":       
            // Only these shape kinds offer a pattern. A line, freehand or point code hides it
            // unless one of these tests also matches it.
            isAllowed = SymbolCodeTypeHelper.isArea(symbolCode) ||
            SymbolCodeTypeHelper.isCircle(symbolCode) ||
            SymbolCodeTypeHelper.isArrow(symbolCode) ||
            SymbolCodeTypeHelper.isCorridor(symbolCode) ||
            SymbolCodeTypeHelper.isTextArea(symbolCode) ||
            SymbolCodeTypeHelper.isFan(symbolCode);
            break;
            
        case "EditContextMenu.Style":
            // Routes never get Style, and EditMenu is shown only for routes.
            isAllowed = SymbolCodeHelper.isGenericShape(symbolCode) && !isRouteSymbol(symbolCode);
            break;

        case "EditContextMenu.EditMenu":
            isAllowed = isRouteSymbol(symbolCode);
            break;
        case "EditContextMenu.Style.FontColor":
            isAllowed = SymbolCodeTypeHelper.isTextArea(symbolCode);
            break;
            
        default:
            break;
        }
        
        return isAllowed;        
    }

    /**
     * @return true if the given symbolCode represents a route
     */
    private static boolean isRouteSymbol(String symbolCode) {
        return (SymbolCodeTypeHelper.isRoute(symbolCode));
    }

    /**
    *  Convert a value in a certain altitude type to units (ft/m/FL). 
    *  The value for FL is still a numeric value. When described as units, FL as to be displayed as FL<value>.
    *  
    *  @param altitudeValue - The altitude value to be converted to the units (ft/m/FL) selected by user.
    *  @param altitudeType - The type of altitude which the altitudeValue represents.
    *  @param appSettings - Component giving access to which altitude units have been selected by the user.
    *  @return Returns the altitude value as units
    */
    public static double convertAltitudeValueToUnits(double altitudeValue, AltitudeType altitudeType,
            ApplicationSettingsComponent appSettings) {
        // The user's altitude format is read on every call, so a changed setting applies from the
        // next conversion.
        return MS2525AltitudeHelper.convertAltitudeValueToUnits(altitudeValue, convertAltitudeType(altitudeType),
                appSettings.getAltitudeFormat().getHelper());
    }

    /**
     * Convert altitude units (ft/m/FL) to a certain altitude type.
     *
     * @param altitudeUnits - The altitude units (ft/m/FL) to be converted to the correct altitude type.
     * @param altitudeType - The type of altitude the altitude value should be converted to.
     * @param appSettings - Component giving access to which altitude units have been selected by the user.
     * @return Returns the altitude value.
     */
    public static double convertUnitsToAltitudeValue(double altitudeUnits, AltitudeType altitudeType,
            ApplicationSettingsComponent appSettings) {
        return MS2525AltitudeHelper.convertUnitsToAltitudeValue(altitudeUnits,
                convertAltitudeType(altitudeType), appSettings.getAltitudeFormat().getHelper());
    }

    /**
     * Convert the altitude and altitude type to a string with both of them.
     *
     * @param altitude - Altitude to be converted to string.
     * @param appSettings - Component giving access to which altitude units have been selected by the user.
     * @return Returns the altitude and altitude type as a string.
     */
    public static String getAltitudeStringWithAltitudeType(Altitude altitude,
            ApplicationSettingsComponent appSettings) {
        if (altitude == null) {
            return "";
        }
        return MS2525AltitudeHelper.getAltitudeStringWithAltitudeType(altitude.getValue(),
                convertAltitudeType(altitude.getType()), appSettings.getAltitudeFormat().getHelper());
    }

    /**
     * Returns the AltitudeType abbreviation.
     *
     * @param altitudeType - Altitude type which should be converted to abbreviation.
     * @return Returns the abbreviation of the altitude type.
     */
    public static String getAltitudeTypeAbbreviation(AltitudeType altitudeType) {
        return MS2525AltitudeHelper.AltitudeType.getAbbreviation(convertAltitudeType(altitudeType));
    }

    /**
     * Returns the AltitudeType name.
     *
     * @param altitudeType - Altitude type which should be converted to displayed name.
     * @return Returns the displayed name of the altitude type.
     */
    public static String getAltitudeTypeDisplayName(AltitudeType altitudeType) {
        return MS2525AltitudeHelper.AltitudeType.getDisplayName(convertAltitudeType(altitudeType));
    }

    private static MS2525AltitudeHelper.AltitudeType convertAltitudeType(AltitudeType altitudeType) {
        // Maps by constant name, so both enums must keep matching names. An unmatched name throws
        // IllegalArgumentException, and a null type throws NullPointerException.
        return MS2525AltitudeHelper.AltitudeType.valueOf(altitudeType.name());
    }

    /**
     * Returns a boolean if the AltitudeType is flight level.
     *
     * @return Returns a boolean if the AltitudeType is flight level.
     */
    public static boolean isFlightLevel(AltitudeType altitudeType) {
        return altitudeType == AltitudeType.PRESSURE_DATUM_STANDARD_ATMOSPHERE;
    }

    /**
     * Converts special symbols after reading symbols from file.
     * @param layer Layer.
     */
    public static void convertSpecialSymbolsAfterReading(Layer layer) {
        // Converts each symbol in place. Symbols that are not special are left unchanged.
        for (Symbol symbol : layer.getSymbols().getSymbol()) {
            convertSpecialSymbolAfterReading(symbol);
        }
    }

    /**
     * Converts special symbol after reading symbol from file.
     * The following things are done:
     * <ul>
     * <li>Set symbol.location to value set in symbol.extensionPoint6.updatedLocation</li>
     * <li>Set symbol.extensionPoint6.updatedLocation to value from symbol.location</li>
     * </ul>
     * Symbol.location will always be the correct one, and symbolExtensionPoint6.updatedLocation should be ignored.
     */
    public static void convertSpecialSymbolAfterReading(Symbol symbol) {
        // The axis-of-advance test runs first, so a code matching both tests gets only the arrow
        // conversion. The casts below require that location still holds the two-point form read
        // from file.
        if (isSpecialAxisOfAdvanceTacticalGraphics(symbol)) {
            convertTwoPointLocationToArrowForSpecialAxisOfAdvanceSymbol(symbol);
        } else if (isBridgeOrBridgeOrGap(symbol)) {
            convertTwoPointCorridorToPolyPointForBridgeOrGapSymbol(symbol);
        }
    }

    /**
     * @see #convertSpecialSymbolAfterReading
     */
    private static void convertTwoPointLocationToArrowForSpecialAxisOfAdvanceSymbol(Symbol symbol) {
        // Location holds the file's TwoPointArrow. Extension point 6 may hold the Arrow stored by
        // the last save.
        TwoPointArrow twoPointArrow = (TwoPointArrow) symbol.getLocation();
        // getOrCreate means a symbol without an extension point gets one, so the two-point form
        // can always be kept below.
        SymbolExtensionPoint6 extensionPoint6 = SymbolUtils.getOrCreateSymbolExtensionPoint6(symbol);
        Arrow arrow = (Arrow) extensionPoint6.getUpdatedLocation();

        // A stored Arrow is reused only while its first and last points equal the two points read
        // from file. If nothing was stored, or either end was moved in the two-point form, the
        // stored Arrow is discarded and a new one is derived from the two points.
        if (arrow == null || !sameStartAndEndPoints(twoPointArrow, arrow)) {
            arrow = SymbolGeometryConverter.convertTwoPointArrowToArrow(twoPointArrow);
        }
        // Correct location to Arrow
        symbol.setLocation(arrow);

        // Store in extension point to be able to convert back when storing again
        extensionPoint6.setUpdatedLocation(twoPointArrow);
    }

    /**
     * @see #convertSpecialSymbolAfterReading
     */
    private static void convertTwoPointCorridorToPolyPointForBridgeOrGapSymbol(Symbol symbol) {
        if (isBridgeOrBridgeOrGap(symbol)) {
            TwoPointCorridor twoPointCorridor = (TwoPointCorridor) symbol.getLocation();
            SymbolExtensionPoint6 extensionPoint6 = SymbolUtils.getOrCreateSymbolExtensionPoint6(symbol);
            PolyPoint polyPoint = (PolyPoint) extensionPoint6.getUpdatedLocation();

            // With no stored PolyPoint the corridor is rebuilt from its two points. Otherwise the
            // stored PolyPoint is used as is, and the two-point corridor from the file is not
            // consulted.
            if (polyPoint == null) {
                polyPoint = SymbolGeometryConverter.convertTwoPointCorridorToPolyPoint(twoPointCorridor);

            } else {
                // Old HQ bridge and gap symbols might have the point order wrong.
                // These symbols have the last two points swapped, so we need to swap them back.
                swapEndPointsOnOldHQBridgeOrGapSymbols(polyPoint);
            }
            // Correct location to PolyPoint
            symbol.setLocation(polyPoint);

            // Store in extension point to be able to convert back when storing again
            extensionPoint6.setUpdatedLocation(twoPointCorridor);
        }
    }

    /**
     * Convert symbols with special geometry types for storage.
     * @param layer Layer.
     */
    public static void convertSpecialSymbolsBeforeSave(Layer layer) {
        // Converts each symbol in place for storage. Symbols that are not special are left
        // unchanged.
        for (Symbol symbol : layer.getSymbols().getSymbol()) {
            convertSpecialSymbolBeforeSave(symbol);
        }
    }

    /**
     * Converts special symbol before update when storing to file.
     */
    public static void convertSpecialSymbolBeforeSave(Symbol symbol) {
        if (isSpecialAxisOfAdvanceTacticalGraphics(symbol)) {
            convertArrowToTwoPointLocationForSpecialAxisOfAdvanceSymbol(symbol);
        } else if (isBridgeOrBridgeOrGap(symbol)) {
            convertPolyPointToTwoPointCorridorForBridgeOrGapSymbol(symbol);
        }
    }

    /**
     * @see #convertSpecialSymbolBeforeSave
     */
    private static void convertArrowToTwoPointLocationForSpecialAxisOfAdvanceSymbol(Symbol symbol) {
        Arrow arrow = (Arrow) symbol.getLocation();
        SymbolExtensionPoint6 extensionPoint6 = SymbolUtils.getOrCreateSymbolExtensionPoint6(symbol);
        TwoPointArrow twoPointArrow = (TwoPointArrow) extensionPoint6.getUpdatedLocation();
        // The cached two-point form is kept only if it still matches the Arrow's ends. Once either
        // end has been moved, a fresh TwoPointArrow is derived so the saved file reflects the
        // edit.
        if (twoPointArrow == null || !sameStartAndEndPoints(twoPointArrow, arrow)) {
            twoPointArrow = SymbolGeometryConverter.convertArrowToTwoPointArrow(arrow);
        }

        // Store as two point arrow
        symbol.setLocation(twoPointArrow);

        // Store original Arrow again to be able to convert back upon new import
        extensionPoint6.setUpdatedLocation(arrow);
    }

    /**
     * @see #convertSpecialSymbolBeforeSave
     */
    private static void convertPolyPointToTwoPointCorridorForBridgeOrGapSymbol(Symbol symbol) {
        // Unlike the arrow path, the corridor is always derived from the current PolyPoint, so no
        // staleness check is needed. The full PolyPoint goes into the extension point, so the next
        // read can restore every point.
        PolyPoint location = (PolyPoint) symbol.getLocation();
        // Convert corridor copy to twoPointCorridor
        TwoPointCorridor twoPointCorridor = SymbolGeometryConverter.convertPolyPointToTwoPointCorridor(location);

        // Store as two point corridor
        symbol.setLocation(twoPointCorridor);

        // Store original PolyPoint again to be able to keep all information
        SymbolExtensionPoint6 extensionPoint6 = SymbolUtils.getOrCreateSymbolExtensionPoint6(symbol);
        extensionPoint6.setUpdatedLocation(location);
    }

    /**
     * Old HQ bridge and gap symbols can have the point order wrong.
     * These symbols have the last two points swapped, so we need to swap them back.
     * @param polyPoint Polypoint from old HQ bridge or gap symbol.
     */
    private static void swapEndPointsOnOldHQBridgeOrGapSymbols(PolyPoint polyPoint) {
        // Only polylines with exactly four points are checked. A null point container or any other
        // count is left untouched. The list is changed in place, so the caller's PolyPoint sees
        // the swap.
        if (polyPoint.getPoints() != null && polyPoint.getPoints().getPoint().size() == 4) {
            List<Point> points = polyPoint.getPoints().getPoint();
            if (SymbolGeometryConverter.isOldHQBridgeOrGapWithWrongPointOrdering(points)) {
                // Swap point 3 and 4.
                Point p2 = points.get(2);
                Point p3 = points.get(3);
                points.set(2, p3);
                points.set(3, p2);
            }
        }
    }

    /**
     * @return True if the layer has any special symbols that are to be converted before save.
     */
    public static boolean layerHasSpecialSymbolsToBeConvertedBeforeSave(Layer layer) {
        return hasSpecialSymbolsToBeConvertedBeforeSave(layer.getSymbols().getSymbol());
    }

    /**
     * @return True if the special symbols is in the list of symbols.
     */
    public static boolean hasSpecialSymbolsToBeConvertedBeforeSave(List<Symbol> symbols) {
        for (Symbol symbol : symbols) {
            // Stops at the first special symbol. An empty list gives false.
            if (isSpecialSymbolToBeConvertedBeforeSave(symbol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return True if this symbol is a special geometry symbol that must be converted before save.
     */
    public static boolean isSpecialSymbolToBeConvertedBeforeSave(Symbol symbol) {
        return isSpecialAxisOfAdvanceTacticalGraphics(symbol) || isBridgeOrBridgeOrGap(symbol);
    }

    /**
     * Check if this is a special geometry axis of advance symbol.
     * @param symbol Symbol.
     * @return True if special geometry axis of advance symbol.
     */
    static boolean isSpecialAxisOfAdvanceTacticalGraphics(Symbol symbol) {
        return isSpecialAxisOfAdvanceTacticalGraphics(symbol.getSymbolCode().getSymbolCodeString());
    }

    private static boolean isBridgeOrBridgeOrGap(Symbol symbol) {
        return SymbolCodeHelper.isBridgeOrBridgeOrGap(symbol.getSymbolCode().getSymbolCodeString());
    }

    private static boolean sameStartAndEndPoints(TwoPointArrow twoPointArrow, Arrow arrow) {
        List<Point> points = arrow.getPoints().getPoint();
        // With fewer than two points the ends cannot be compared, so this reports a mismatch and
        // the caller regenerates. Only the first and last points are compared, so intermediate
        // points may differ.
        if (points.size() < 2) {
            return false;
        }
        Point startPoint = points.get(0);
        Point endpoint = points.get(points.size() - 1);
        return sameLatitudeAndLongitude(twoPointArrow.getStartPoint(), startPoint)
                && sameLatitudeAndLongitude(twoPointArrow.getEndpoint(), endpoint);
    }

    private static boolean sameLatitudeAndLongitude(Point p1, Point p2) {
        return p1.getLatitude() == p2.getLatitude() && p1.getLongitude() == p2.getLongitude();
    }

    /**
     * Checks if the symbol code is a special geometry axis of advance symbol code.
     */
    private static boolean isSpecialAxisOfAdvanceTacticalGraphics(String symbolCode) {
        String tempSymbolCode = symbolCode.toUpperCase();

        // The whole upper-cased code must match, so only 15-character codes qualify: G, any
        // character, G, any character, OLA, one of A, V or R, then seven characters of any kind.
        // Because of the toUpperCase above, lower-case input matches too.
        if (tempSymbolCode.matches("G.G.OLA(A|V|R).{7}")) {
            return true;
        }
        return false;
    }
}
