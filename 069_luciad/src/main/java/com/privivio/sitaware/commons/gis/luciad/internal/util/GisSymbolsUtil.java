package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolPropertyLayerType;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Utility class for retrieving symbol type information from symbol code.
 */
public class GisSymbolsUtil {

    public static final String GENERIC_EQUIPMENT_CODE = "SFG*E-----*****";
    public static final String REFERENCE_TARGET_SYMBOL_CODE = "GFG*DPT---*B**X";
    /**
     * Equals indexes 4-6 of REFERENCE_TARGET_SYMBOL_CODE; keep the two in step.
     */
    public static final String REFERENCE_TARGET_FUNCTION_ID = "DPT";
    public static final String SINGLE_TARGET_SYMBOL_CODE = "GFF*PTS---*B**X";
    /**
     * Equals indexes 4-6 of SINGLE_TARGET_SYMBOL_CODE; keep the two in step.
     */
    public static final String SINGLE_TARGET_FUNCTION_ID = "PTS";

    private static List<Pattern> symbolCodesMS2525Only = new ArrayList<>();
    private static final Set<String> symbolCodesMS2525OnlyCache = new HashSet<>();

    static {
        symbolCodesMS2525Only.add(Pattern.compile("S.S.S.{10}"));
        symbolCodesMS2525Only.add(Pattern.compile("S.S.SP.{9}"));
        symbolCodesMS2525Only.add(Pattern.compile("S.S.SA.{9}"));
        symbolCodesMS2525Only.add(Pattern.compile("S.S.NN.{9}"));
        symbolCodesMS2525Only.add(Pattern.compile("S.S.NNR.{8}"));
        symbolCodesMS2525Only.add(Pattern.compile("S.G.UULC.{7}"));
        symbolCodesMS2525Only.add(Pattern.compile("S.U.SS.{9}"));
        symbolCodesMS2525Only.add(Pattern.compile("S.U.SSA.{8}"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZIC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZXC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZCC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZFC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.O.SBWD.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZS.{7}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZD.{7}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZZ.{7}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZB.{7}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZV.{7}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZIC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZXC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZCC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZFC.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZFR.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZFI.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZCR.{6}X"));
        symbolCodesMS2525Only.add(Pattern.compile("G.F.AZCI.{6}X"));
    }

    /**
     * Normalize symbol code. In normalized code positions 1, 3 and 5-10 are kept. Position 11 is 'H' for
     * warfighting symbols with that modifier and position 15 is 'X' for tactical graphics. All other values
     * are replaced with wildcard '*'. Symbol code is put to upper case, except weather symbols which are
     * returned unchanged.
     *
     * @param symbolCode symbol code to normalize
     * @return normalized symbol code
     */
    public static String normalizeSymbolCode(String symbolCode) {
        // Only codes of exactly 15 characters are accepted; shorter and longer codes both throw.
        if (symbolCode == null || symbolCode.length() != 15) {
            throw new IllegalArgumentException("symbolCode might not be null or less than 15 chars length.");
        }

        String symbolCodeNormalized = symbolCode.toUpperCase();
        // The test reads the upper-cased copy, but a weather code is returned as given, in its
        // original case.
        if (symbolCodeNormalized.charAt(0) == 'W') {
            // Weather symbol - no need to normalize
            return symbolCode;
        }

        char orderOfBattle = '*';
        // After normalizing, tactical graphics ('G') always end in 'X', whatever their last
        // character was; every other scheme ends in '*'.
        if (symbolCodeNormalized.charAt(0) == 'G') {
            orderOfBattle = 'X';
        }

        char symbolModifier = '*';
        // Only warfighting codes ('S' first) keep an 'H' at index 10; for every other scheme that
        // slot becomes '*'.
        if ((symbolCodeNormalized.charAt(0) == 'S') && (symbolCodeNormalized.charAt(10) == 'H')) {
            symbolModifier = 'H';
        }

        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);

        // Builds the 15-character key from index 0, index 2, indexes 4-9, the modifier and the
        // trailing flag, with '*' in every other slot. Example: "sfgpuci---h----" becomes
        // "S*G*UCI---H****", and "gfgpgppk--****x" becomes "G*G*GPPK--****X". Indexes 2 and 4-9
        // survive, so the function-id checks in this class still work on normalized codes.
        formatter.format("%c*%c*%s%c***%c",
                symbolCodeNormalized.charAt(0), symbolCodeNormalized.charAt(2),
                symbolCodeNormalized.substring(4, 10),
                symbolModifier,
                orderOfBattle
        );

        return sb.toString();
    }

    /**
     * Checks if symbol is a generic shape - several shapes are using the generic shape representation with diffirent quadrige codes:
     * arrow, line, polyline, area, circle, ellipse, text, route, generic area.
     *
     * @param symbolCode symbol code
     * @return true if it is a generic symbol.
     */
    public static boolean isGenericShape(String symbolCode) {
        if (!hasGenericShapePrefix(symbolCode)) return false;

        // hasGenericShapePrefix only guarantees one character, so an 'X' code needs at least 5
        // characters or this throws. Index 4 is case-folded and must lie in 'A'..'M' inclusive.
        char type = Character.toUpperCase(symbolCode.charAt(4));
        return type >= 'A' && type <= 'M';
    }

    /**
     * Checks if symbol is a tactical graphics - check if first char is 'G' - 'Graphics'.
     *
     * @param symbolCode symbol code
     * @return true if it is a tactical graphics symbol.
     */
    public static boolean isTacticalGraphics(String symbolCode) {
        return symbolCode != null && symbolCode.length() > 0 &&
                (symbolCode.charAt(0) == 'G' || symbolCode.charAt(0) == 'g');
    }

    /**
     * Checks if symbol is a task graphics  - check if first char is 'G' - 'Graphics'
     * and third is a 't' - task.
     *
     * @param symbolCode symbol code
     * @return true if it is a tactical graphics task symbol.
     */
    public static boolean isTacticalGraphicsTask(String symbolCode) {
        // isTacticalGraphics rejects null and empty codes; a 'G' code then needs at least 3
        // characters for index 2.
        return symbolCode != null && isTacticalGraphics(symbolCode) && (symbolCode.charAt(2) == 'T' || symbolCode.charAt(2) == 't');
    }

    /**
     * Checks if symbol is a single point symbol.
     *
     * @param object base {@link ShapeModelObject} object of the symbol
     * @return true if it is a single point symbol.
     */
    public static boolean isSinglePointSymbol(ShapeModelObject object) {
        // The object must be non-null, whereas isArrow and isLine return false for null.
        return SymbolModelObjectType.POINT.equals(object.getType());
    }

    /**
     * Determines whether the given symbol is an arrow symbol (one or two point arrow).
     *
     * @param object the object to check
     * @return true if the symbol is an arrow symbol; false otherwise.
     */
    public static boolean isArrow(ShapeModelObject object) {
        return object != null &&
                (SymbolModelObjectType.ARROW.equals(object.getType()) || SymbolModelObjectType.TWO_POINT_ARROW.equals(object.getType()));
    }

    /**
     * Determines whether the given symbol is a two point arrow symbol.
     *
     * @param object the object to check
     * @return true if the symbol is an two point arrow symbol; false otherwise.
     */
    public static boolean isTwoPointArrow(ShapeModelObject object) {
        return object != null && SymbolModelObjectType.TWO_POINT_ARROW.equals(object.getType());
    }

    /**
     * Determines whether the given symbol is a line symbol (one or two point line).
     *
     * @param object the object to check
     * @return true if the symbol is a line symbol; false otherwise.
     */
    public static boolean isLine(ShapeModelObject object) {
        return object != null &&
                (SymbolModelObjectType.LINE.equals(object.getType()) || SymbolModelObjectType.TWO_POINT_LINE.equals(object.getType()));
    }

    /**
     * Check if symbol is a text area.
     *
     * @param symbolCode symbol code
     * @return true if it is a text area symbol false otherwise.
     */
    public static boolean isTextArea(String symbolCode) {
        // The && short-circuits, so index 4 is read here only after isGenericShape has already
        // read it.
        return isGenericShape(symbolCode) &&
                symbolCode.toUpperCase().charAt(4) == 'J';
    }

    /**
     * Check if symbol is a generic area.
     *
     * @param symbolCode symbol code
     * @return true if it is a generic area false otherwise.
     */
    public static boolean isGenericShapeArea(String symbolCode) {
        return isGenericShape(symbolCode) &&
                symbolCode.toUpperCase().charAt(4) == 'D';
    }

    /**
     * Check if symbol is a simple arrow. The algorithm checks if the symbol code function value is K or A
     *
     * @param symbolCode symbol code
     * @return true if it is a simple arrow false otherwise.
     */
    public static boolean isSimpleArrow(String symbolCode) {
        return isGenericShape(symbolCode) &&
                (symbolCode.toUpperCase().charAt(4) == 'K' || symbolCode.toUpperCase().charAt(4) == 'A');
    }

    /**
     * Check if symbol is a route symbol. The algorithm checks if the symbol code function value is M (Route маршруты)
     *
     * @param symbolCode symbol code
     * @return true if it is a route false otherwise.
     */
    public static boolean isRoute(String symbolCode) {
        return isGenericShape(symbolCode) &&
                symbolCode.toUpperCase().charAt(4) == 'M';
    }

    /**
     * Check if symbol is an area with extra point
     *
     * @param modelObject GPNS object
     * @return true if it is an area with extra point, false otherwise.
     */
    public static boolean isAreaWithExtraPoint(ShapeModelObject modelObject) {
        // modelObject and its GisSymbolCode must be non-null.
        return isAreaWithExtraPoint(modelObject.getSymbolCode().getSymbolCode());
    }

    /**
     * Check if symbol is an area with extra point (control point)
     *
     * @param symbolCode symbol code
     * @return true if it is an area with extra point, false otherwise.
     */
    public static boolean isAreaWithExtraPoint(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "GAZ");
    }

    /**
     * Check if symbol is a combined contaminated area symbol
     *
     * @param modelObject GPNS object
     * @return true if it is a combined contaminated area symbol, false otherwise.
     */
    public static boolean isCombinedContaminatedAreaSymbol(ShapeModelObject modelObject) {
        return isCombinedContaminatedAreaSymbol(modelObject.getSymbolCode().getSymbolCode());
    }

    /**
     * Check if symbol is a combined contaminated area symbol
     *
     * @param symbolCode symbol code
     * @return true if it is a combined contaminated area symbol, false otherwise.
     */
    public static boolean isCombinedContaminatedAreaSymbol(String symbolCode) {
        // There is no null or length guard, so the code needs at least 6 characters. Index 0 must
        // be 'G' and index 2 'M', in either case, before indexes 4-5 are compared with "NB", "NC"
        // and "NR".
        if ((symbolCode.charAt(0) == 'g' || symbolCode.charAt(0) == 'G')
                && (symbolCode.charAt(2) == 'm' || symbolCode.charAt(2) == 'M')) {
            String codeFunction = symbolCode.substring(4, 6).toUpperCase();
            return "NB".equals(codeFunction) || "NC".equals(codeFunction) || "NR".equals(codeFunction);
        }
        return false;
    }

    /**
     * Check if symbol is a boundary line
     *
     * @param symbolCode symbol code
     * @return true if it is a boundary line, false otherwise.
     */
    public static boolean isBoundaryLine(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "GLB");
    }

    /**
     * Check if symbol is a battle position
     *
     * @param symbolCode symbol code
     * @return true if the symbol is a battle position, false otherwise.
     */
    public static boolean isBattlePosition(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "DAB");
    }

    /**
     * Check if symbol is a phase line
     *
     * @param symbolCode symbol code
     * @return true if it is a phase line, false otherwise.
     */
    public static boolean isPhaseLine(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "GLP");
    }

    /**
     * Check if symbol is a weapons/equipment. The algorithm checks if the symbol code function value is SW
     *
     * @param symbolCode symbol code
     * @return true if it is a an emplacement false otherwise.
     */
    public static boolean isEmplacement(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "SW");
    }

    /**
     * Check if symbol is an axis-of-advance
     *
     * @param symbolCode symbol code
     * @return true if the symbol is an axis of advance, false otherwise.
     */
    public static boolean isAxisOfAdvance(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OLAGS") || isTacticalGraphicsSpecialCase(symbolCode, "OLAGM");
    }

    /**
     * Check if symbol is a line-of-contact
     *
     * @param symbolCode symbol code
     * @return true if line-of-contact, false otherwise.
     */
    public static boolean isLineOfContact(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "GLC");
    }

    /**
     * Check if symbol is a direction-of-attack/main attack
     *
     * @param symbolCode symbol code
     * @return true if it is a direction-of-attack/main attack, false otherwise.
     */
    public static boolean isDirectionOfAttackMainAttack(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OLKGM");
    }

    /**
     * Check if symbol is a direction-of-attack/supporting attack
     *
     * @param symbolCode symbol code
     * @return true if direction-of-attack/supporting attack, false otherwise.
     */
    public static boolean isDirectionOfAttackSupportingAttack(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OLKGS");
    }

    /**
     * Check if symbol is a supporting fires/support by fire. The algorithm checks if the symbol code function value is OAS
     *
     * @param symbolCode symbol code
     * @return true if it is a supporting fires false otherwise.
     */
    public static boolean isSupportByFire(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OAS");
    }

    /**
     * Check if symbol is an attack-by-fire (fire mission)
     *
     * @param symbolCode symbol code
     * @return true if it is an attack-by-fire false otherwise.
     */
    public static boolean isAttackByFire(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OAF");
    }

    /**
     * Check if symbol is a bridge / gap / bypass
     *
     * @param symbolCode symbol code
     * @return true if it is bridge/gap/bypass false otherwise.
     */
    public static boolean isBridgeOrGap(String symbolCode) {
        // Excludes codes with 'H', in either case, at index 10. The code needs at least 11
        // characters.
        return isTacticalGraphicsSpecialCase(symbolCode, "BCB") && symbolCode.toLowerCase().charAt(10) != 'h';
    }

    /**
     * Check if symbol is a corridor symbol. The algorithm checks if the symbol code function value is:
     * LC, LL, LM, LU, CA, AR, AF, AH, AM, LS
     *
     * @param symbolCode symbol code
     * @return true if it is a corridor symbol false otherwise.
     */
    public static boolean isCorridorSymbol(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "ALC") ||
                isTacticalGraphicsSpecialCase(symbolCode, "ALL") ||
                isTacticalGraphicsSpecialCase(symbolCode, "ALM") ||
                isTacticalGraphicsSpecialCase(symbolCode, "ALU") ||
                isTacticalGraphicsSpecialCase(symbolCode, "ACA") ||
                isTacticalGraphicsSpecialCase(symbolCode, "AAR") ||
                isTacticalGraphicsSpecialCase(symbolCode, "AAF") ||
                isTacticalGraphicsSpecialCase(symbolCode, "AAH") ||
                isTacticalGraphicsSpecialCase(symbolCode, "AAM") ||
                isTacticalGraphicsSpecialCase(symbolCode, "ALS");
    }

    /**
     * Check if symbol is a point symbol with time. The algorithm checks if the symbol code function value is:
     * PP, PM, PS, NDP
     *
     * @param symbolCode symbol code
     * @return true if point with time, false otherwise.
     */
    public static boolean isPointWithTime(String symbolCode) {
        // True if any of the four point kinds matches. Each helper except the active-point test
        // adds its own requirement on index 2.
        return isTacticalGraphicsActivePointWithTime(symbolCode) ||
                isDeconSitePointUnspecified(symbolCode) ||
                isTacticalGraphicsSupplyPoint(symbolCode) ||
                isMaintenanceCollectionPoint(symbolCode);
    }

    /**
     * Check if symbol code is decon site symbol. The algorithm checks if the symbol code function value is:
     * NDP
     *
     * @param identifier symbol code
     * @return true if it is a decon site symbol false otherwise.
     */
    private static boolean isDeconSitePointUnspecified(String identifier) {
        // Besides the "NDP" function id, index 2 must be 'm' in either case.
        return isTacticalGraphicsSpecialCase(identifier, "NDP") && identifier.toLowerCase().charAt(2) == 'm';
    }

    /**
     * Check if symbol code is maintenance collection point symbol. The algorithm checks if the symbol code function value is:
     * PM-
     *
     * @param identifier symbol code
     * @return true if it is a maintenance collection point symbol false otherwise.
     */
    private static boolean isMaintenanceCollectionPoint(String identifier) {
        // "PM-" requires '-' at index 6, and index 2 must be 's' in either case.
        return isTacticalGraphicsSpecialCase(identifier, "PM-") && isSupplyPoint(identifier);
    }

    /**
     * Check if symbol code is point with time. The algorithm checks if the symbol code function value is:
     * PP
     *
     * @param identifier symbol code
     * @return true if it is point with time symbol false otherwise.
     */
    public static boolean isTacticalGraphicsActivePointWithTime(String identifier) {
        // Index 7 is read only when the code has at least 8 characters. Example: "GFGPGPPK--****X"
        // has 'K' at index 7, so it counts.
        if (isTacticalGraphicsSpecialCase(identifier, "GPP") && identifier.length() > 7) {
            String str = identifier.substring(7, 8).toUpperCase();
            // Only these six letters at index 7, compared upper-cased, make a GPP point active
            // with time.
            return str.equals("K") || str.equals("L") || str.equals("P") || str.equals("R") || str.equals("E") || str.equals("S");
        }
        return false;
    }

    /**
     * Check if symbol code is supply point symbol. The algorithm checks if the symbol code function value is:
     * PSC, PSD, PSE or PAS
     *
     * @param identifier symbol code
     * @return true if it is supply point symbol false otherwise.
     */
    private static boolean isTacticalGraphicsSupplyPoint(String identifier) {
        // Only 'G' codes with 's' at index 2 reach the four function-id comparisons.
        if (isTacticalGraphics(identifier) && isSupplyPoint(identifier)) {
            return isTacticalGraphicsSpecialCase(identifier, "PSC") ||
                    isTacticalGraphicsSpecialCase(identifier, "PSD") ||
                    isTacticalGraphicsSpecialCase(identifier, "PSE") ||
                    isTacticalGraphicsSpecialCase(identifier, "PAS");
        }
        return false;
    }

    private static boolean isSupplyPoint(String identifier) {
        // The code needs at least 3 characters.
        return identifier.toLowerCase().charAt(2) == 's';
    }

    /**
     * Check if symbol is roadblock (fortified/less than platoon).
     * The algorithm checks if the symbol code function value is OR
     *
     * @param symbolCode symbol code
     * @return true if it is roadblock false otherwise.
     */
    public static boolean isRoadBlock(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OR");
    }

    /**
     * Check if symbol is range fan - single. Check if function id is AXC
     *
     * @param symbolCode symbol code
     * @return true if it is range fan - single symbol.
     */
    public static boolean isRangeFanCircular(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "AXC");
    }

    /**
     * Check if symbol is range fan - fan. Check if function id is AXS
     *
     * @param symbolCode symbol code
     * @return true if it is range fan - fan.
     */
    public static boolean isRangeFanSector(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "AXS");
    }

    /**
     * Check if symbol is tactical graphics symbols that contains only one point.
     *
     * @param modelObject GPNS object
     * @return true if the object is a single point tactical graphics  symbol, false otherwise.
     */
    public static boolean isSinglePointTacticalGraphics(ShapeModelObject modelObject) {
        // A null GisSymbolCode yields false, and isTacticalGraphics also returns false for a null
        // code string.
        return modelObject.getSymbolCode() != null &&
                isTacticalGraphics(modelObject.getSymbolCode().getSymbolCode()) &&
                isSinglePointSymbol(modelObject);
    }

    private static boolean hasGenericShapePrefix(String symbolCode) {
        return symbolCode != null && symbolCode.length() > 0 &&
                (symbolCode.charAt(0) == 'X' || symbolCode.charAt(0) == 'x');
    }

    /**
     * Compares the characters starting at index 4 with functionId. Only the code is upper-cased,
     * so functionId must already be upper case. The scheme letter at index 0 is not checked, so a
     * code of any scheme with those characters there matches. The code needs at least 4 +
     * functionId.length() characters or substring throws, and null throws too. Example:
     * "GFGPGLB---****X" gives "GLB", a boundary line.
     */
    private static boolean isTacticalGraphicsSpecialCase(String symbolCode, String functionId) {
        // Example: functionId "OLKGM" compares indexes 4-8, so the code needs at least 9
        // characters.
        return symbolCode.substring(4, 4 + functionId.length()).toUpperCase().equals(functionId);
    }

    public static boolean isSymbolWithAdditionalInfo(String identifier) {
        return isPointSingleTarget(identifier);
    }

    public static boolean isSymbolWithAltitude(String identifier) {
        return isKillBoxPurple(identifier) ||
                isPointSingleTarget(identifier);
    }

    public static boolean isKillBoxPurple(String identifier) {
        return isTacticalGraphicsSpecialCase(identifier, "AKP");
    }

    public static boolean isPointSingleTarget(String identifier) {
        return isTacticalGraphicsSpecialCase(identifier, "PTS");
    }

    /**
     * Check if symbol is a route execution.
     *
     * @param modelObject GPNS object
     * @return true if the object is route execution, false otherwise.
     */
    public static boolean isRouteExecution(ShapeModelObject modelObject) {
        boolean routeExecution = false;
        GisSymbolCode symbolCode = modelObject.getSymbolCode();
        if (symbolCode != null && isRoute(symbolCode.getSymbolCode())) {
            Object executeProperty = modelObject.getSymbolProperty(SymbolProperty.ROUTE_EXECUTING);
            // Only a Boolean true property counts; a missing or non-Boolean value leaves the
            // result false.
            routeExecution = executeProperty instanceof Boolean && (Boolean) executeProperty;
        }

        return routeExecution;
    }

    /**
     * Check if way point is simple way point.
     *
     * @param wayPoint GPNS waypoint objct
     * @return true if the way point is simple way point, false otherwise.
     */
    public static boolean isWayPointSimple(GisWayPoint wayPoint) {
        Object isSimple = wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);
        // Only a Boolean true value makes the way point simple; null or any other type gives
        // false.
        return isSimple instanceof Boolean && (Boolean) isSimple;
    }

    /**
     * Check if the modelObject has reversed point list.
     *
     * @param object GPNS object
     * @return true if the model object has reversed point list, false otherwise.
     */
    public static boolean isObjectWithReversedPointList(ShapeModelObject object) {
        boolean result = false;
        if (object != null) {
            // Normalizing first means a code that is not 15 characters long throws
            // IllegalArgumentException, and a null GisSymbolCode throws NullPointerException; only
            // a null object returns false. The checks below rely on indexes 2 and 4-9 surviving
            // normalization; "PF---", "LCM--" and "LCH--" read indexes 4-8.
            String normalizedCode = normalizeSymbolCode(object.getSymbolCode().getSymbolCode());
            result = isTacticalGraphicsSpecialCase(normalizedCode, "OLK") ||
                    isTacticalGraphicsSpecialCase(normalizedCode, "OLA") ||
                    isArrowSpecialCase(normalizedCode) ||
                    isTacticalGraphicsSpecialCase(normalizedCode, "PF---") ||
                    isTacticalGraphicsSpecialCase(normalizedCode, "LCM--") ||
                    isTacticalGraphicsSpecialCase(normalizedCode, "LCH--") ||
                    isExplosiveStateOfReadiness1(normalizedCode);
        }
        return result;
    }

    /**
     * Check if symbol is a plan symbol.
     *
     * @param modelObject GPNS object to check
     * @return true if the model object is plan symbol, false otherwise.
     */
    public static boolean isPlanSymbol(ShapeModelObject modelObject) {
        // A property that is not a SymbolPropertyLayerType throws ClassCastException here. A
        // missing property casts as null and yields false.
        SymbolPropertyLayerType layerName = (SymbolPropertyLayerType) modelObject.getSymbolProperty(SymbolProperty.LAYER_TYPE);
        return SymbolPropertyLayerType.PLAN_LAYER.equals(layerName);
    }

    /**
     * Check if symbol is an area.
     *
     * @param modelObject GPNS object to check
     * @return true if it is an area symbol, false otherwise.
     */
    public static boolean isArea(ShapeModelObject modelObject) {
        return modelObject != null && SymbolModelObjectType.AREA.equals(modelObject.getType());
    }


    /**
     * Check if symbol code is civil military co-operation symbol (CMIC)
     *
     * @param symbolCode symbol code
     * @return true if it is a CIMIC symbol.
     */
    public static boolean isCIMIC(String symbolCode) {
        // matches() covers the whole string, so only 15-character codes with 'O' at index 0 and
        // 'C' at index 2 qualify. Case-sensitive.
        return symbolCode.matches("O.C.{12}");
    }


    /**
     * Check if symbol code is indirect fire symbol
     *
     * @param symbolCode symbol code
     * @return true if it is a indirect fire symbol.
     */
    public static boolean isIndirectFire(String symbolCode) {
        // Needs 15 characters with 'O' at index 0, 'O' at index 2 and 'I' at index 4.
        // Case-sensitive.
        return symbolCode.matches("O.O.I.{10}");
    }


    /**
     * Check if symbol code is one of the special HQ symbols
     *
     * @param symbolCode symbol code
     * @return true if it is special symbol.
     */
    public static boolean isSpecialHQSymbol(String symbolCode) {
        return isCIMIC(symbolCode) || isIndirectFire(symbolCode) || isIedHoax(symbolCode) || isIedCache(symbolCode);
    }

    /**
     * Checks if the object is LRF line.
     *
     * @param modelObject GPNS object to check
     * @return true if it is LRF line, false otherwise.
     */
    public static boolean isLRFLineSymbol(ShapeModelObject modelObject) {
        Object lrfProperty = modelObject.getSymbolProperty(SymbolProperty.LRF_OBJECT);
        // Only the LINE type counts, not TWO_POINT_LINE as in isLine, and only together with a
        // Boolean true LRF property.
        return SymbolModelObjectType.LINE.equals(modelObject.getType()) && lrfProperty instanceof Boolean && (Boolean) lrfProperty;
    }

    /**
     * Checks if the object is LRF point.
     *
     * @param modelObject GPNS object to check
     * @return true if it is LRF point, false otherwise.
     */
    public static boolean isLRFPointSymbol(ShapeModelObject modelObject) {
        Object lrfProperty = modelObject.getSymbolProperty(SymbolProperty.LRF_OBJECT);
        // Needs the POINT type and a Boolean true LRF property.
        return SymbolModelObjectType.POINT.equals(modelObject.getType()) && lrfProperty instanceof Boolean && (Boolean) lrfProperty;
    }

    /**
     * Check if symbol is an ambush.
     *
     * @param symbolCode symbol code
     * @return true if it ambush symbol, false otherwise.
     */
    public static boolean isAmbush(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "SLA");
    }

    /**
     * Check if symbol is a trip wire.
     *
     * @param symbolCode symbol code
     * @return true if it trip wire symbol, false otherwise.
     */
    public static boolean isTripWire(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OT");
    }

    /**
     * Check if symbol is a RIP.
     *
     * @param symbolCode symbol code
     * @return true if it RIP symbol, false otherwise.
     */
    public static boolean isRip(String symbolCode) {
        // Task graphics ('G' with 'T' at index 2) whose function id starts with 'R'.
        return isTacticalGraphicsTask(symbolCode) && isTacticalGraphicsSpecialCase(symbolCode, "R");
    }

    /**
     * Check if symbol is care STATE_OF_READINESS_EXPLOSIVE.
     *
     * @param symbolCode symbol code
     * @return true if it is state of readiness 1, false otherwise.
     */
    public static boolean isExplosiveStateOfReadiness1(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "ORS");
    }

    /**
     * Check if symbol is a message position symbol.
     *
     * @param modelObject GPNS object
     * @return true if the object is message position symbol, false otherwise.
     */
    public static boolean isMessagePositionSymbol(ShapeModelObject modelObject) {
        Object messagePosition = modelObject.getSymbolProperty(SymbolProperty.MESSAGE_POSITION);
        // Needs the POINT type and a Boolean true message-position property.
        return SymbolModelObjectType.POINT.equals(modelObject.getType()) && messagePosition instanceof Boolean && (Boolean) messagePosition;
    }

    public static boolean isCoordinateMarkSymbol(ShapeModelObject modelObject) {
        Object messagePosition = modelObject.getSymbolProperty(SymbolProperty.COORDINATE_MARK);
        // Needs the POINT type and a Boolean true coordinate-mark property.
        return SymbolModelObjectType.POINT.equals(modelObject.getType()) && messagePosition instanceof Boolean && (Boolean) messagePosition;
    }

    /**
     * Check if symbol is withdraw/withdraw under pressure/breach.
     *
     * @param symbolCode symbol code
     * @return true if it is withdraw, false otherwise.
     */
    public static boolean isWithdrawLike(String symbolCode) {
        // Task graphics whose function id starts with 'W', 'L' or 'M'.
        return isTacticalGraphicsTask(symbolCode) && (isTacticalGraphicsSpecialCase(symbolCode, "W") ||
                isTacticalGraphicsSpecialCase(symbolCode, "L") || isTacticalGraphicsSpecialCase(symbolCode, "M"));
    }

    /**
     * Check if symbol is seize.
     *
     * @param symbolCode symbol code
     * @return true if it is seize, false otherwise.
     */
    public static boolean isSeize(String symbolCode) {
        // Task graphics whose function id starts with 'Z'.
        return isTacticalGraphicsTask(symbolCode) && isTacticalGraphicsSpecialCase(symbolCode, "Z");
    }

    /**
     * Check if symbol is turn in direction.
     *
     * @param symbolCode symbol code
     * @return true if it is turn, false otherwise.
     */
    public static boolean isTurn(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OET");
    }

    /**
     * Check if symbol is contain.
     *
     * @param symbolCode symbol code
     * @return true if it is contain symbol, false otherwise.
     */
    public static boolean isContain(String symbolCode) {
        // Task graphics whose function id starts with 'J'.
        return isTacticalGraphicsTask(symbolCode) && isTacticalGraphicsSpecialCase(symbolCode, "J");
    }

    /**
     * Check if symbol is disrupt.
     *
     * @param symbolCode symbol code
     * @return true if it is disrupt symbol, false otherwise.
     */
    public static boolean isDisrupt(String symbolCode) {
        // Task graphics whose function id starts with 'T'.
        return isTacticalGraphicsTask(symbolCode) && isTacticalGraphicsSpecialCase(symbolCode, "T");
    }


    public static boolean isSymbolCodeSupportedByLuciad(String symbolCode) {
        boolean supported = true;

        // Only the length is checked, so any 15-character code is reported as supported; null
        // throws.
        if (symbolCode.length() != 15) return false;

        return supported;
    }

    public static boolean isIpPoint(String symbolCode, String subtypeSymbolCode) {
        // The decision rests on the subtype alone, compared exactly and case-sensitively; a null
        // subtype gives false.
        return "fac_ip".equals(subtypeSymbolCode);
    }

    public static boolean isGtlPoint(String symbolCode, String subtypeSymbolCode) {
        return "fac_gtl".equals(subtypeSymbolCode);
    }

    public static boolean isCasLine(ShapeModelObject gisObject) {
        // A null GisSymbolCode yields false; otherwise the subtype must equal "CAS" exactly.
        return gisObject.getSymbolCode() != null && "CAS".equals(gisObject.getSymbolCode().getSubtypeSymbolCode());
    }

    public static boolean isFACTarget(String symbolCode, String subtypeSymbolCode) {
        // Exact, case-sensitive match on the subtype only.
        return "fac_target".equals(subtypeSymbolCode);
    }

    public static boolean isTarget(String symbolCode) {
        // Same test as isTacticalGraphicsSpecialCase with "DPT": any scheme, and the code needs at
        // least 7 characters.
        return symbolCode.substring(4, 7).toUpperCase().equals("DPT");
    }

    public static boolean isSniperTarget(String symbolCode, String subtypeSymbolCode) {
        return "target".equals(subtypeSymbolCode);
    }

    public static boolean isSniperPin(String symbolCode, String subtypeSymbolCode) {
        return "pin".equals(subtypeSymbolCode);
    }

    public static boolean isIed(String symbolCode) {
        return isEquipmentIed(symbolCode) || isIncidentIed(symbolCode) || isIedCache(symbolCode);
    }

    /**
     * Determines if symbol is MS2525b only.
     *
     * @param symbolCode symbol code
     * @return true if it symbol belongs to just one standard.
     */
    public static boolean isMS2525bOnly(String symbolCode) {
        // Only positive matches are cached, so a code that matches no pattern is rescanned on
        // every call. The set is never cleared and grows by one entry per distinct matching code.
        // A null code throws from the matcher.
        if (symbolCodesMS2525OnlyCache.contains(symbolCode)){
            return true;
        }
        // matches() needs the whole code to fit. Every pattern spans exactly 15 characters, so
        // codes of other lengths never match, and the order of the patterns does not change the
        // result.
        for (Pattern pattern : symbolCodesMS2525Only) {
            if (pattern.matcher(symbolCode).matches()) {
                symbolCodesMS2525OnlyCache.add(symbolCode);
                return true;
            }
        }
        return false;
    }

    public static boolean isMS2525c(String symbolCode) {
        return isIedDiscovery(symbolCode) ||
                isIncidentIed(symbolCode) ||
                isEmergencyManagementSymbol(symbolCode) ||
                isWarfightingSymbol(symbolCode);
    }

    /**
     * Method will return true only for symbols that exist only in 2525C standard
     *
     * @param symbolCode symbol code
     * @return true only if symbol exist in 2525c standard
     */
    public static boolean isM2525cIed(String symbolCode) {
        return isIedDiscovery(symbolCode) ||
                isIncidentIed(symbolCode);
    }

    public static boolean isIedCache(String symbolCode) {
        // Needs exactly 15 characters with "IEXIC-H" from index 4 on, which puts 'H' at index 10.
        return symbolCode.matches("S.G.IEXIC-H.{4}");
    }

    public static boolean isEquipmentIed(String symbolCode) {
        return isIedHoax(symbolCode) ||
                isIedDiscovery(symbolCode);
    }

    public static boolean isIedHoax(String symbolCode) {
        // Needs exactly 15 characters with "EXIH--" at indexes 4-9.
        return symbolCode.matches("S.G.EXIH--.{5}");
    }

    public static boolean isIncidentIed(String symbolCode) {
        // Needs 15 characters with 'O' at index 0, 'V' at index 2 and "EI" at indexes 4-5.
        return symbolCode.matches("O.V.EI.{9}");
    }

    public static boolean isEmergencyManagementSymbol(String symbolCode) {
        // && binds tighter than ||, so this is true for an 'E' at index 0, or for a 'W' at index 0
        // together with an 'S' at index 2. The test is case-sensitive.
        return symbolCode.charAt(0) == 'E'
                || symbolCode.charAt(0) == 'W' && symbolCode.charAt(2) == 'S';
    }

    public static boolean isWarfightingSymbol(String symbolCode) {
        // Case-sensitive: 'S' at index 0 and 'U', 'A' or 'S' at index 2.
        return symbolCode.charAt(0) == 'S' &&
                (symbolCode.charAt(2) == 'U' || symbolCode.charAt(2) == 'A' || symbolCode.charAt(2) == 'S');
    }

    public static boolean isIedDiscovery(String symbolCode) {
        // Every code matching isIedHoax also matches this pattern, since "EXIH--" begins with
        // "EXI".
        return symbolCode.matches("S.G.EXI.{8}");
    }

    public static boolean isMineField(String symbolCode) {
        // Needs 15 characters, 'G' at index 0, 'M' at index 2 and "OFS" or "OFD" from index 4.
        return symbolCode.matches("G.M.OFS.{8}") ||
                symbolCode.matches("G.M.OFD.{8}");
    }

    public static boolean isFireSupportSymbol(String symbolCode) {
        // Case-sensitive substring test that also accepts every more specific firesupport variant
        // below.
        return symbolCode.matches("(.*)(firesupport)(.*)");
    }

    public static boolean isFireSupportTargetRecorded(String symbolCode) {
        // There is no trailing group, so the code must end with this text; anything after it
        // fails.
        return symbolCode.matches("(.*)(firesupport_target_recorded)");
    }

    public static boolean isFireSupportMission(String symbolCode) {
        // matches() anchors both ends, so the outer groups turn this into a substring test.
        // "firesupport_mission_planned" passes here as well, so callers that need the planned case
        // must test it first.
        return symbolCode.matches("(.*)(firesupport_mission)(.*)");
    }

    public static boolean isFireSupportGunTargetLine(String symbolCode) {
        return symbolCode.matches("(.*)(firesupport_guntargetline)(.*)");
    }

    public static boolean isFireSupportPlannedMission(String symbolCode) {
        // Must end with this text, as in isFireSupportTargetRecorded.
        return symbolCode.matches("(.*)(firesupport_mission_planned)");
    }

    public static boolean isCivilian(SymbolModelObject gisObject) {
        // Only an upper-case 'C' at index 14 counts here, while the String overload also accepts
        // 'c'. The code needs at least 15 characters.
        return gisObject.getSymbolCode().getSymbolCode().charAt(14) == 'C';
    }

    public static boolean isCivilian(String symbolCode) {
        // The code needs at least 15 characters or this throws.
        return symbolCode.charAt(14) == 'C' || symbolCode.charAt(14) == 'c';
    }

    public static boolean isEmergencyNaturalEvents(String symbolCode) {
        // Same precedence as isEmergencyManagementSymbol: either 'E' with 'N' at index 2, or 'W'
        // with 'S' at index 2. Upper case only.
        return (symbolCode.charAt(0) == 'E' && symbolCode.charAt(2) == 'N')
                || symbolCode.charAt(0) == 'W' && symbolCode.charAt(2) == 'S';
    }

    public static boolean isAimingArea(String symbolCode, String symbolSubtype) {
        // Case-sensitive: upper-case 'X' at index 0, 'E' at index 4, and a subtype of exactly
        // "AimingArea".
        return symbolCode.charAt(0) == 'X' && symbolCode.charAt(4) == 'E' && "AimingArea".equals(symbolSubtype);
    }

    public static boolean isObstacle(SymbolModelObject symbolCode) {
        return symbolCode.getSymbolCode().getSymbolCode().matches("^G.M.O.{10}$");
    }

    private static boolean isArrowSpecialCase(String normalizedCode) {
        // Task graphics whose function id starts with 'A', 'K' or 'F'. This works on normalized
        // codes because indexes 2 and 4 are kept.
        return isTacticalGraphicsTask(normalizedCode) && (isTacticalGraphicsSpecialCase(normalizedCode, "A") ||
                isTacticalGraphicsSpecialCase(normalizedCode, "K") ||
                isTacticalGraphicsSpecialCase(normalizedCode, "F"));
    }

    public static boolean isInfiltrationLane(String symbolCode) {
        // Needs 15 characters, 'G' at index 0, 'G' at index 2 and "OLI" from index 4.
        return symbolCode.matches("G.G.OLI.{8}");
    }

    public static boolean isObstacleArea(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "OGF") ||
                isTacticalGraphicsSpecialCase(symbolCode, "OGR");
    }

    /**
     * Check if symbol is member of APP6c standard.
     *
     * @param symbolCode symbol code
     * @param subtypeSymbolCode subType Code
     * @return true if symbol is one of the APP6c standard, false otherwise.
     */
    public static boolean isAPP6cSymbol(String symbolCode, String subtypeSymbolCode){
        // The length check covers the charAt(4) read below.
        if (symbolCode != null && symbolCode.length() > 4 && subtypeSymbolCode != null){
            if (symbolCode.charAt(0) == 'S' && symbolCode.charAt(2) == 'G' && symbolCode.charAt(4) == 'U') {
                // The subtype must be exactly six characters and start with "A6C".
                return subtypeSymbolCode.matches("A6C...");
            }
        }
        return false;
    }
}
