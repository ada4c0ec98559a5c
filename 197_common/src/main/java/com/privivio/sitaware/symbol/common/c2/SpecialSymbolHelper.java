package com.privivio.sitaware.symbol.common.c2;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.util.regex.Pattern;

/**
 * Tells which tactical graphics have a geometry in the C2 objects that differs from their location in
 * the REST model, so that the symbol mapper must treat them as special cases. Each check reads the
 * symbol code by position: 0 coding scheme ('G' tactical graphic, 'X' generic shape), 2 category
 * ('T' task, 'G' command and control, 'M' mobility, 'F' fire support) and 4-9 function id. The
 * checks that the tactical-comms symbol code helper already holds are handed on to it.
 */
public class SpecialSymbolHelper {

    private static final Pattern DIRECTION_OF_ATTACK = Pattern.compile("^G.G.OLK.*$");
    private static final Pattern FEINT_DIRECTION_OF_ATTACK = Pattern.compile("^G.G.PF.*$");
    private static final Pattern COUNTER_ATTACK_BY_FIRE = Pattern.compile("^G.T.KF.*$");
    /**
     * Tasks whose point order is reversed: follow and assume or support, counterattack and fix.
     */
    private static final Pattern REVERSED_TASK = Pattern.compile("^G.T.[AKF].*$");
    /**
     * Tasks drawn as a line between two points: follow and assume or support, fix, interdict and
     * penetrate.
     */
    private static final Pattern TWO_POINT_LINE_TASK = Pattern.compile("^G.T.[AFIP].*$");
    /**
     * Tasks drawn as a circle from a center and a perimeter point: isolate, occupy, retain and secure.
     */
    private static final Pattern CIRCLE_TASK = Pattern.compile("^G.T.[EOQS].*$");
    /**
     * Tasks drawn as a two-point corridor from start, end and width point: block, breach, bypass,
     * canalize, clear, contain and disrupt.
     */
    private static final Pattern TWO_POINT_CORRIDOR_TASK = Pattern.compile("^G.T.[BHYCXJT].*$");
    private static final Pattern CONTAIN = Pattern.compile("^G.T.J.*$");
    private static final Pattern DISRUPT = Pattern.compile("^G.T.T.*$");
    private static final Pattern RELIEF_IN_PLACE = Pattern.compile("^G.T.R.*$");
    private static final Pattern TRIPWIRE = Pattern.compile("^G...OT.*$");
    private static final Pattern TURN = Pattern.compile("^G...OET.*$");
    private static final Pattern ROAD_BLOCK = Pattern.compile("^G...OR.*$");
    private static final Pattern AMBUSH = Pattern.compile("^G...SLA.*$");
    private static final Pattern BRIDGE_HEAD = Pattern.compile("^G...SLB.*$");
    /**
     * Airhead and encirclement.
     */
    private static final Pattern MULTIPOINT_AREA = Pattern.compile("^G.G.SA[AE].*$");
    private static final Pattern INFILTRATION_LANE = Pattern.compile("^G...OLI.*$");
    /**
     * Ford easy and ford difficult, given as four corners or as start, end and width point.
     */
    private static final Pattern MULTIPOINT_CORRIDOR = Pattern.compile("^G.M.BC[ED].*$");
    /**
     * Bypass easy, difficult and impossible.
     */
    private static final Pattern INVERTED_TWO_POINT_CORRIDOR = Pattern.compile("^G.M.BD[EDI].*$");
    /**
     * Rectangular fire support areas, kill boxes and targets. The rectangular position area for
     * artillery is left to the backwards compatible mapping.
     */
    private static final Pattern RECTANGLE = Pattern.compile("^G.F.(A[CK].R|ATR).*$");

    private SpecialSymbolHelper() {
    }

    private static boolean matches(Pattern pattern, String symbolCode) {
        return symbolCode != null && pattern.matcher(symbolCode.toUpperCase()).matches();
    }

    public static boolean isAxisOfAdvance(String symbolCode) {
        return symbolCode != null
                && com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper.isAxisOfAdvance(symbolCode);
    }

    public static boolean isBridgeOrGap(String symbolCode) {
        return symbolCode != null
                && com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper.isBridgeOrGap(symbolCode);
    }

    public static boolean isRectangularPaa(String symbolCode) {
        return symbolCode != null
                && com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper.isPAARectangular(symbolCode);
    }

    public static boolean shouldMapSymbolBackwardsCompatible(String symbolCode) {
        return isRectangularPaa(symbolCode) || isAxisOfAdvance(symbolCode) || isBridgeOrGap(symbolCode);
    }

    public static boolean isDirectionOfAttack(String symbolCode) {
        return matches(DIRECTION_OF_ATTACK, symbolCode);
    }

    public static boolean isCounterAttackByFire(String symbolCode) {
        return matches(COUNTER_ATTACK_BY_FIRE, symbolCode);
    }

    /**
     * Whether the C2 object holds the points in the opposite order of the REST location.
     */
    public static boolean shouldReverse(String symbolCode) {
        return isDirectionOfAttack(symbolCode) || matches(FEINT_DIRECTION_OF_ATTACK, symbolCode)
                || matches(REVERSED_TASK, symbolCode);
    }

    public static boolean isTwoPointLines(String symbolCode) {
        return matches(TWO_POINT_LINE_TASK, symbolCode);
    }

    public static boolean isTwoPointLineToTwoPointCorridors(String symbolCode) {
        return matches(ROAD_BLOCK, symbolCode);
    }

    public static boolean isFreeHand(String symbolCode) {
        return SymbolCodeTypeHelper.isFreehandDrawing(symbolCode);
    }

    public static boolean isRectangle(String symbolCode) {
        return matches(RECTANGLE, symbolCode) && !isRectangularPaa(symbolCode);
    }

    public static boolean isBridgeHead(String symbolCode) {
        return matches(BRIDGE_HEAD, symbolCode);
    }

    public static boolean isPrincipalDirectionOfFire(String symbolCode) {
        return SymbolCodeTypeHelper.isPDF(symbolCode);
    }

    /**
     * Symbols given as a multipoint in the C2 object and as a line in the REST model.
     */
    public static boolean isLineLocation(String symbolCode) {
        return matches(INFILTRATION_LANE, symbolCode) || SymbolCodeTypeHelper.isSupportByFire(symbolCode)
                || SymbolCodeTypeHelper.isAttackByFire(symbolCode);
    }

    /**
     * Symbols given as a line in the REST model that go back to a multipoint.
     */
    public static boolean isLineToPolypoints(String symbolCode) {
        return isLineLocation(symbolCode);
    }

    public static boolean isMultipointToArea(String symbolCode) {
        return matches(MULTIPOINT_AREA, symbolCode);
    }

    public static boolean isReliefInPlace(String symbolCode) {
        return matches(RELIEF_IN_PLACE, symbolCode);
    }

    public static boolean isTurn(String symbolCode) {
        return matches(TURN, symbolCode);
    }

    public static boolean isAmbush(String symbolCode) {
        return matches(AMBUSH, symbolCode);
    }

    public static boolean isTripwire(String symbolCode) {
        return matches(TRIPWIRE, symbolCode);
    }

    public static boolean isContain(String symbolCode) {
        return matches(CONTAIN, symbolCode);
    }

    public static boolean isDisrupt(String symbolCode) {
        return matches(DISRUPT, symbolCode);
    }

    public static boolean isMultipointToCircle(String symbolCode) {
        return matches(CIRCLE_TASK, symbolCode);
    }

    public static boolean shouldMapMultipointToCorridors(String symbolCode) {
        return matches(MULTIPOINT_CORRIDOR, symbolCode);
    }

    public static boolean shouldMapMultipointToTwoCorridors(String symbolCode) {
        return isTripwire(symbolCode) || matches(TWO_POINT_CORRIDOR_TASK, symbolCode);
    }

    public static boolean shouldMapTwoPointCorridorsInverted(String symbolCode) {
        return matches(INVERTED_TWO_POINT_CORRIDOR, symbolCode);
    }

    public static boolean shouldMapSpecialTwoPointCorridor(String symbolCode) {
        return isAmbush(symbolCode) || shouldMapMultipointToTwoCorridors(symbolCode);
    }

    public static boolean shouldMapSpecialPolyLine(String symbolCode) {
        return isTwoPointLines(symbolCode) || isFreeHand(symbolCode) || isRectangle(symbolCode)
                || isDirectionOfAttack(symbolCode) || isTwoPointLineToTwoPointCorridors(symbolCode)
                || isBridgeHead(symbolCode);
    }

    public static boolean shouldMapSpecialMultipoint(String symbolCode) {
        return isAxisOfAdvance(symbolCode) || isTwoPointLines(symbolCode)
                || isTwoPointLineToTwoPointCorridors(symbolCode) || isDirectionOfAttack(symbolCode)
                || isLineLocation(symbolCode) || isPrincipalDirectionOfFire(symbolCode)
                || isMultipointToArea(symbolCode) || isReliefInPlace(symbolCode) || isTurn(symbolCode)
                || isCounterAttackByFire(symbolCode);
    }
}
