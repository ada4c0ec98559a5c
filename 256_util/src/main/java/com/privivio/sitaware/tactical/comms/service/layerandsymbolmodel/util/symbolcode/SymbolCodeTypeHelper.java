package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class to query Symbols type info by symbol code.
 */
public class SymbolCodeTypeHelper {

    //contains all the symbol variations of description code
    private static final String[] meterologyCodes = {"WAS-PC----P----", "WA-DWJ-----L---", "WAS-WST-NPP----",
            "WAS-WSTMR-P----", "WAS-WSTHR-P----", "WAS-WSTMH-P----", "WAS-WSTHH-P----", "WAS-WST-FCP----",
            "WAS-WST-LGP----", "WAS-WSTSS-P----", "WAS-WSTSH-P----", "WA-DBAT-----A--", "WOS-ML----P----",
            "WOS-HPBA--P----"};

    private static final String[] atmosphereCodes = {"WAS-PL----P----", "WAS-PH----P----", "WA-DPFC----L---",
            "WA-DPFCU---L---", "WA-DPFW----L---", "WA-DPFWU---L---", "WA-DPFO----L---", "WA-DPFS----L--",
            "WA-DPXT----L---", "WA-DPXR----L---", "WA-DPXSQ---L---", "WAS-WSVE--P----"};

    /**
     * Matching only uses contains, so an entry listed twice has the same effect as listing it
     * once.
     */
    private static final String[] icingCodes = {"WAS-ICL---P----", "WAS-ICM---P----", "WAS-ICS---P----",
            "WAS-IRL---P----", "WAS-IRM---P----", "WAS-IRS---P----", "WAS-IML---P----", "WAS-IMM---P----",
            "WAS-IMS---P----", "WA-DBAI-----A--", "WA-DBAI-----A--"};

    /**
     * Three of these entries also appear in meterologyCodes, so those codes are both wind and
     * meteorology. When canChangeSymbol starts from such a code, the new code must keep both
     * categories.
     */
    private static final String[] windCodes = {"WAS-TL----P----", "WAS-TM----P----", "WAS-TS----P----",
            "WAS-TE----P----", "WAS-WST-SQP----", "WAS-WSTMH-P----", "WAS-WST-FCP----", "WAS-WSTSS-P----"};

    private static final String[] visibilityCodes = {"WAS-WSFU--P----", "WAS-WSHZ--P----", "WAS-WSDD--P----",
            "WAS-WSDB--P----", "WA-DBAFG----A--", "WA-DBAD-----A--", "WAS-WSFGSOP----", "WAS-WSDSLMP----"};

    private static final String[] precipitationCodes = {"WA-DBAFP----A--", "WA-DBAFP----A--", "WAS-WSD-LIP----",
            "WAS-WSGRL-P----", "WAS-WSR-LIP----", "WAS-WSS-LIP----"};

    /*
    indexes are different in variations of symbol code. Getting a substring so as to compare functionality
    symbol description is with the unique identity of the symbol
    so rather than comparing the complete symbol just the desc is compared.
    */
    private static final List<String> meterologyCodesTrunc = new ArrayList<>();
    /**
     * These lists must stay declared above the static block. Static initializers run in source
     * order, so a list declared after the block would still be null when InitializeList fills it.
     */
    private static final List<String> atmosphereCodesTrunc = new ArrayList<>();
    private static final List<String> icingCodesTrunc = new ArrayList<>();
    private static final List<String> windCodesTrunc = new ArrayList<>();
    private static final List<String> visibilityCodesTrunc = new ArrayList<>();
    private static final List<String> precipitationCodesTrunc = new ArrayList<>();

    /*
     * Sub-symbol code for CAS.
     */
    public static final String CAS_SUBSYMBOL_CODE = "CAS";

    /*
     * Symbol code for target symbol.
     */
    public static final String TARGET_SYMBOL_CODE = "G*F*PTS---****X";

    /*
     * Sub-symbol code for target symbol.
     */
    public static final String TARGET_SUBSYMBOL_CODE = "fac_target";

    static {
        /*
        get the substring which is unique to a functionality and add in the list
        */

        InitializeList(meterologyCodesTrunc, meterologyCodes);
        InitializeList(atmosphereCodesTrunc, atmosphereCodes);
        InitializeList(icingCodesTrunc, icingCodes);
        InitializeList(windCodesTrunc, windCodes);
        InitializeList(visibilityCodesTrunc, visibilityCodes);
        InitializeList(precipitationCodesTrunc, precipitationCodes);
    }

    /**
     * initialize list with substring of codes array
     *
     * @param list
     * @param codes
     */
    private static void InitializeList(List<String> list, String[] codes) {
        // Clearing first means a repeated call rebuilds the list instead of appending a second
        // copy.
        list.clear();
        for (String code : codes) {
            list.add(getSymbolCodeSubstring(code));
        }
    }

    /**
     * this is the index of substring in symbol
     *
     * @param code
     */
    private static String getSymbolCodeSubstring(String code) {
        // Keeps characters 4 to 9, the six-character description part, and ignores the first four
        // characters and everything from index 10 on. For example, "WAS-WSTMR-P----" gives
        // "WSTMR-" and "WA-DWJ-----L---" gives "WJ----". Codes shorter than 10 characters throw
        // StringIndexOutOfBoundsException.
        return code.substring(4, 10);
    }

    private static boolean MatchMetocType(List<String> list, String symbolCode) {
        // The stored substrings come from upper-case literals, so the input is upper-cased to let
        // lower-case codes match too. Only positions 4 to 9 are compared, so codes that differ
        // elsewhere, such as in positions 1 to 3 or from 10 on, land in the same category.
        return list.contains(getSymbolCodeSubstring(symbolCode).toUpperCase());
    }

    /**
     * Returns true if the symbol code corresponds to an equipment, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an equipment, false otherwise.
     */
    public static boolean isEquipment(String symbolCode) {
        // The IED check runs before the 'S' test because an IED hoax code starts with 'X' and
        // would otherwise be rejected. It also runs before any emptiness check, so a null code
        // throws NullPointerException here.
        if (isIedEquipment(symbolCode)) {
            return true;
        }
        if (!StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'S'
                || symbolCode.charAt(0) == 's')) {
            // Needs at least 3 characters. The 'G' branch also reads index 4, so it needs at least
            // 5.
            switch (symbolCode.charAt(2)) {
                case 'A':
                case 'a':
                case 'P':
                case 'p':
                case 'S':
                case 's':
                case 'U':
                case 'u':
                    return true;
                case 'F':
                case 'f':
                case 'X':
                case 'x':
                case 'Z':
                case 'z':
                    return false;
                case 'G':
                case 'g':
                    //Is Equipment
                    return symbolCode.charAt(4) == 'E' || symbolCode.charAt(4) == 'e';
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns true if the symbol code corresponds to a unit, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a unit, false otherwise.
     */
    public static boolean isUnit(String symbolCode) {
        if (!StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'S' || symbolCode.charAt(0) == 's')) {
            switch (symbolCode.charAt(2)) {
                //Only check for units, that has 'F' in 3 place.
                case 'F':
                case 'f':
                    return true;
                // For 'G' codes this is the complement of isEquipment ('E') and isInstallation
                // ('I'). Every S?G code therefore falls into exactly one of unit, equipment or
                // installation.
                case 'G':
                case 'g':
                    //Special case, check if it's an Equipment or Installation by its 5th character
                    return symbolCode.charAt(4) != 'E' && symbolCode.charAt(4) != 'e'
                            && symbolCode.charAt(4) != 'I' && symbolCode.charAt(4) != 'i';
                default:
                    //Only return true, if it has an 'F' in it, in 3rd place, otherwise it is not a Unit.
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns true if the symbol code corresponds to an installation, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an installation, false otherwise.
     */
    public static boolean isInstallation(String symbolCode) {
        if (!StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'S' || symbolCode.charAt(0) == 's')) {
            // This runs after the non-empty and 'S' guard, so here a null or empty code returns
            // false instead of throwing.
            if (isIedCache(symbolCode)) {
                return true;
            }
            switch (symbolCode.charAt(2)) {
                case 'F':
                case 'f':
                case 'P':
                case 'p':
                case 'A':
                case 'a':
                case 'S':
                case 's':
                case 'U':
                case 'u':
                case 'X':
                case 'x':
                case 'Z':
                case 'z':
                    return false;
                case 'G':
                case 'g':
                    //Is Installation
                    return symbolCode.charAt(4) == 'I' || symbolCode.charAt(4) == 'i';
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns true if the symbol code corresponds to an air, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an air, false otherwise.
     */
    public static boolean isAir(String symbolCode) {
        // There is no emptiness guard here. A null code throws NullPointerException, and a code
        // shorter than 3 characters throws StringIndexOutOfBoundsException.
        return (symbolCode.charAt(0) == 'S' || symbolCode.charAt(0) == 's') &&
                (symbolCode.charAt(2) == 'A' || symbolCode.charAt(2) == 'a');
    }

    /**
     * Returns true if the symbol code corresponds to a tactical graphics, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a tactical graphics, false otherwise.
     */
    public static boolean isTacticalGraphics(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'G' || symbolCode.charAt(0) == 'g');
    }

    /**
     * Returns true if the symbol code corresponds to any Metoc , false otherwise.
     *
     * @param symbolCode
     * @return true if the symbol code corresponds to any Metoc , false otherwise.
     */
    public static boolean isMetoc(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'W' || symbolCode.charAt(0) == 'w');
    }

    /**
     * Returns true if the symbol code corresponds to meteorology, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to meteorology, false otherwise.
     */
    public static boolean isMeteorology(String symbolCode) {
        // The 'W' test runs before MatchMetocType, so codes with any other first letter never
        // reach the substring. A 'W' code must still have at least 10 characters.
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'W' || symbolCode.charAt(0) == 'w') &&
                MatchMetocType(meterologyCodesTrunc, symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to atmosphere, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to atmosphere, false otherwise.
     */
    public static boolean isAtmosphere(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'W' || symbolCode.charAt(0) == 'w') &&
                MatchMetocType(atmosphereCodesTrunc, symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to icing, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to icing, false otherwise.
     */
    public static boolean isIcing(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'W' || symbolCode.charAt(0) == 'w') &&
                MatchMetocType(icingCodesTrunc, symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to wind, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to wind, false otherwise.
     */
    public static boolean isWind(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'W' || symbolCode.charAt(0) == 'w') &&
                MatchMetocType(windCodesTrunc, symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to precipitation, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to precipitation, false otherwise.
     */
    public static boolean isPrecipitation(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'W' || symbolCode.charAt(0) == 'w') &&
                MatchMetocType(precipitationCodesTrunc, symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to visibility, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to visibility, false otherwise.
     */
    public static boolean isVisibility(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'W' || symbolCode.charAt(0) == 'w') &&
                MatchMetocType(visibilityCodesTrunc, symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to signals intelligence, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to signals intelligence, false otherwise.
     */
    public static boolean isSignalsIntelligence(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'I' || symbolCode.charAt(0) == 'i');
    }

    /**
     * Returns true if the symbol code corresponds to incident, false otherwise.
     *
     * @param symbolCode
     * @return true if the symbol code corresponds to incident, false otherwise.
     */
    public static boolean isIncident(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'O' || symbolCode.charAt(0) == 'o');
    }

    /**
     * Returns true if the symbol code corresponds to a PDF, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a PDF, false otherwise.
     */
    public static boolean isPDF(String symbolCode) {
        // Needs at least 7 characters for the substring. The three-letter comparison ignores case.
        return !StringUtils.isEmpty(symbolCode) && isTacticalGraphics(symbolCode) && (symbolCode.charAt(2) == 'g' ||
                symbolCode.charAt(2) == 'G') && symbolCode.substring(4, 7).equalsIgnoreCase("dlp");
    }

    /**
     * Returns true if the symbol code corresponds to a gap, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a gap, false otherwise.
     */
    public static boolean isGap(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && isTacticalGraphics(symbolCode) && (symbolCode.charAt(2) == 'm' ||
                symbolCode.charAt(2) == 'M') && symbolCode.substring(4, 7).equalsIgnoreCase("ofg");
    }

    /**
     * Returns true if the symbol code corresponds to an ACA, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an ACA, false otherwise.
     */
    public static boolean isACA(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && isTacticalGraphics(symbolCode) && (symbolCode.charAt(2) == 'm' || symbolCode.charAt(2) == 'M') &&
                symbolCode.substring(4, 7).equalsIgnoreCase("bca");
    }

    /**
     * Returns true if the symbol code corresponds to an minimum safe distance zone, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an minimum safe distance zone, false otherwise.
     */
    public static boolean isMinimumSafeDistanceZone(String symbolCode) {
        // Only two characters are compared, so any 'G?M?' code with "NM" at positions 4 and 5
        // matches, whatever follows.
        return !StringUtils.isEmpty(symbolCode) && isTacticalGraphics(symbolCode) && (symbolCode.charAt(2) == 'm' || symbolCode.charAt(2) == 'M') &&
                symbolCode.substring(4, 6).equalsIgnoreCase("nm");
    }

    /**
     * Returns true if the symbol code corresponds to a support by fire, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a support by fire, false otherwise.
     */
    public static boolean isSupportByFire(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && isTacticalGraphics(symbolCode) && (symbolCode.charAt(2) == 'g' ||
                symbolCode.charAt(2) == 'G') && symbolCode.substring(4, 7).equalsIgnoreCase("oas");
    }

    /**
     * Returns true if the symbol code corresponds to an attack by fire, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an attack by fire, false otherwise.
     */
    public static boolean isAttackByFire(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && isTacticalGraphics(symbolCode) && (symbolCode.charAt(2) == 'g' ||
                symbolCode.charAt(2) == 'G') && symbolCode.substring(4, 7).equalsIgnoreCase("oaf");
    }

    /**
     * Returns true if the symbol code corresponds to a generic shape.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a generic shape.
     */
    public static boolean isGenericShape(String symbolCode) {
        if (!StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)) {
            // 'A' to 'M' covers every single-letter shape code tested below, so each of those
            // shapes is also a generic shape. The upper-casing lets lower-case codes match.
            char c = Character.toUpperCase(symbolCode.charAt(4));
            return c >= 'A' && c <= 'M';
        }
        return false;
    }

    /**
     * Returns true if the symbol code has the prefix for generic shape symbols.
     * @param symbolCode the symbol code.
     * @return true if the symbol code has the prefix for generic shape symbols.
     */
    private static boolean hasGenericShapePrefix(String symbolCode) {
        // Only the first character is checked. An IED hoax code also starts with 'X', but its
        // index 4 is 'X', which lies outside 'A' to 'M'.
        return !StringUtils.isEmpty(symbolCode) && (symbolCode.charAt(0) == 'X' || symbolCode.charAt(0) == 'x');
    }

    /**
     * Returns true if the symbol code corresponds to a text area.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a text area.
     */
    public static boolean isTextArea(String symbolCode) {
        if (!StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)) {
            char c = Character.toUpperCase(symbolCode.charAt(4));
            return isTextAreaCode(c);
        }
        return false;
    }

    /**
     * Returns true if the symbol code corresponds to a fan.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a fan.
     */
    public static boolean isFan(String symbolCode) {
        if (!StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)) {
            char c = Character.toUpperCase(symbolCode.charAt(4));
            return isFanCode(c);
        }
        return false;
    }

    /**
     * Returns true if the symbol code corresponds to a simple arrow.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a simple arrow.
     */
    public static boolean isSimpleArrow(String symbolCode) {
        if (!StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)) {
            char c = Character.toUpperCase(symbolCode.charAt(4));
            return isSimpleArrowCode(c);
        }
        return false;
    }

    /**
     * Returns true if the symbol code corresponds to a line.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a line.
     */
    public static boolean isLine(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isLineCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to an area.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an area.
     */
    public static boolean isArea(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isAreaCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to a point.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a point.
     */
    public static boolean isPoint(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isPointCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to an ellipse.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an ellipse.
     */
    public static boolean isEllipse(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isEllipseCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to an arc.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an arc.
     */
    public static boolean isArc(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isArcCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to a circle.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a circle.
     */
    public static boolean isCircle(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isCircleCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to an arrow.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an arrow.
     */
    public static boolean isArrow(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isArrowCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to a corridor.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a corridor.
     */
    public static boolean isCorridor(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isCorridorCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns true if the symbol code corresponds to a freehand drawing.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a freehand drawing.
     */
    public static boolean isFreehandDrawing(String symbolCode) {
        if (!StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)) {
            char c = Character.toUpperCase(symbolCode.charAt(4));
            return isFreehandDrawingCode(c);
        }
        return false;
    }

    /**
     * Returns true if the sub-symbol code is the CAS sub-symbol code.
     *
     * @param subsymbolCode the sub-symbol code.
     * @return true if the sub-symbol code is the CAS sub-symbol code.
     */
    public static boolean isCAS(final String subsymbolCode) {
        // This is a case-sensitive exact match. A null argument gives false.
        return CAS_SUBSYMBOL_CODE.equals(subsymbolCode);
    }

    /**
     * Returns true if the symbol code and sub symbol code correspond to a target.
     *
     * @param symbolCode the symbol code.
     * @param subSymbolCode the sub-symbol code.
     * @return true if the symbol and sub-symbol code correspond to a target .
     */
    public static boolean isFacTarget(final String symbolCode, final String subSymbolCode) {

        // Both comparisons are exact and case-sensitive. The '*' characters in TARGET_SYMBOL_CODE
        // are literal, not wildcards. Null arguments give false.
        return TARGET_SYMBOL_CODE.equals(symbolCode) && TARGET_SUBSYMBOL_CODE.equals(subSymbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to a route, false otherwise.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to a route, false otherwise.
     */
    public static boolean isRoute(String symbolCode) {
        return !StringUtils.isEmpty(symbolCode) && hasGenericShapePrefix(symbolCode)
                && isRouteCode(Character.toUpperCase(symbolCode.charAt(4)));
    }

    /**
     * Returns the symbol code for a polyline.
     *
     * @return the symbol code for a polyline.
     */
    public static String getPolylineCode() {
        // Index 4 is 'G', so isLine and isGenericShape both return true for this code.
        return "X---G----------";
    }

    /**
     * Returns the symbol code for a route.
     *
     * @return the symbol code for a route.
     */
    public static String getRouteCode() {
        // Index 4 is 'M', so isRoute and isGenericShape both return true for this code.
        return "X---M----------";
    }

    /**
     * Returns true if the symbol code corresponds to an IED or an IED hoax.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an IED or an IED hoax.
     */
    public static boolean isIedEquipment(String symbolCode) {
        return isIed(symbolCode) || isIedHoax(symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to an IED cache.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an IED cache.
     */
    public static boolean isInstallationIed(String symbolCode) {
        return isIedCache(symbolCode);
    }

    /**
     * Returns true if the symbol code corresponds to an IED explosion.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an IED explosion.
     */
    public static boolean isIncidentIed(String symbolCode) {
        return isIedExplosion(symbolCode);
    }

    /*
        The following methods match IED symbol codes against fixed patterns.
     */

    public static boolean isIedCache(String symbolCode) {
        // String.matches must match the whole string, so the code must be exactly 15 characters.
        // The letters are case-sensitive, unlike the other checks in this class. A null code
        // throws NullPointerException.
        return symbolCode.matches("S.G.IEXIC.H.{4}");
    }

    public static boolean isIedHoax(String symbolCode) {
        // Exactly 15 characters: 7 fixed positions plus 8 of anything. Upper case only.
        return symbolCode.matches("X.G.XIH.{8}");
    }

    public static boolean isIed(String symbolCode) {
        // Index 4 is 'E', so these codes also pass the 'G' branch of isEquipment.
        return symbolCode.matches("S.G.EXI.{8}");
    }

    public static boolean isIedExplosion(String symbolCode) {
        // Exactly 15 characters: 6 fixed positions plus 9 of anything. Upper case only.
        return symbolCode.matches("O.V.EI.{9}");
    }

    /**
     * Returns true if the symbol code corresponds to an IED hoax or an IED,
     * otherwise false is returned.
     *
     * @param symbolCode the symbol code.
     * @return true if the symbol code corresponds to an IED hoax or an IED,
     * otherwise false is returned.
     */
    public static boolean isEquipmentIed(String symbolCode) {
        return isIedHoax(symbolCode) || isIed(symbolCode);
    }

    /**
     * isSupportedMetoc checks that Metoc symbol code pattern is supported in SAJMS.
     *
     * @param symbolCode
     * @return true if It is supported in SAJMS.
     */
    public static boolean isSupportedMetoc(final String symbolCode) {
        // Each pattern must match the whole code and covers exactly 15 characters. '.' stands for
        // any single character, and letters are case-sensitive. For example, "WOS-ML----P----"
        // matches "WOS.ML.{4}P.{4}". An empty code matches nothing, and a null code throws
        // NullPointerException.
        for (String pattern : new String[]{"WAS.WSVE..P.{4}", "WAS.WSD.LIP.{4}", "WAS.WSFGSOP.{4}", "WAS.WSGRL.P.{4}",
                "WAS.WSR.LIP.{4}", "WAS.WSDSLMP.{4}", "WAS.WSS.LIP.{4}", "WAS.WSTMH.P.{4}", "WAS.WST.FCP.{4}",
                "WAS.WSTSS.P.{4}", "WOS.ML.{4}P.{4}", "WOS.HPBA..P.{4}"}) {

            if (symbolCode.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether a symbol with the old symbol code may be changed to the new symbol code.
     *
     * @param oldSymbolCode The old symbol code
     * @param newSymbolCode The new symbol code
     * @return True if the change is allowed, false otherwise.
     */
    public static boolean canChangeSymbol(String oldSymbolCode, String newSymbolCode) {
        //Validation
        if (StringUtils.isEmpty(oldSymbolCode) || StringUtils.isEmpty(newSymbolCode)) {
            // This guard makes a null or empty code return false. Without it, every check below
            // would throw.
            return false;
        }
        //Special case for generic units which can be any symbol, return true if it is a generic unit
        if(SymbolCodeHelper.isGenericUnit(oldSymbolCode)) {
            return true;
        }
        //First letter is different
        if (oldSymbolCode.charAt(0) != newSymbolCode.charAt(0)) {
            // The comparison is case-sensitive, so 'S' and 's' count as different first letters.
            return false;
        }
        //Second letter is different and is not '*'
        if (oldSymbolCode.charAt(1) != newSymbolCode.charAt(1) &&
                oldSymbolCode.charAt(1) != '*' && newSymbolCode.charAt(1) != '*') {
            // A '*' on either side acts as a wildcard for the second character only.
            return false;
        }
        //Check if old is Meteorology and new is not
        if (isMeteorology(oldSymbolCode) && !isMeteorology(newSymbolCode)) {
            // Each category check works one way. A code may move into a category freely, but it
            // may not leave one it already belongs to. Non-'W' codes skip these checks because the
            // first-letter test short-circuits.
            return false;
        }
        //Check if old is Atmosphere and new is not
        if (isAtmosphere(oldSymbolCode) && !isAtmosphere(newSymbolCode)) {
            return false;
        }
        //Check if old is Visibility and new is not
        if (isVisibility(oldSymbolCode) && !isVisibility(newSymbolCode)) {
            return false;
        }
        //Check if old is Icing and new is not
        if (isIcing(oldSymbolCode) && !isIcing(newSymbolCode)) {
            return false;
        }
        //Check if old is Wind and new is not
        if (isWind(oldSymbolCode) && !isWind(newSymbolCode)) {
            return false;
        }
        //Check if old is Precipitation and new is not
        if (isPrecipitation(oldSymbolCode) && !isPrecipitation(newSymbolCode)) {
            return false;
        }
        //Finally, return true
        return true;
    }

    /**
     * Callers upper-case the character first, so these helpers compare only against upper-case
     * letters.
     */
    private static boolean isTextAreaCode(char s) {
        return s == 'J';
    }

    private static boolean isSimpleArrowCode(char s) {
        return s == 'K';
    }

    private static boolean isLineCode(char s) {
        return s == 'G';
    }

    private static boolean isAreaCode(char s) {
        return s == 'D';
    }

    private static boolean isArrowCode(char s) {
        return s == 'A';
    }

    private static boolean isCorridorCode(char s) {
        return s == 'C';
    }

    private static boolean isCircleCode(char s) {
        return s == 'I';
    }

    private static boolean isFreehandDrawingCode(char s) {
        return s == 'L';
    }

    private static boolean isRouteCode(char s) {
        return s == 'M';
    }

    private static boolean isFanCode(char s) {
        return s == 'H';
    }

    private static boolean isArcCode(char s) {
        return s == 'F';
    }

    private static boolean isEllipseCode(char s) {
        return s == 'E';
    }

    private static boolean isPointCode(char s) {
        return s == 'B';
    }
}
