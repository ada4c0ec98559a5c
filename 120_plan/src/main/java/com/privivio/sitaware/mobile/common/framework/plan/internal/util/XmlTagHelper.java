/*
 * Static predicates that classify layer content either by an XML element name or by the runtime
 * type of a Symbol. Name checks compare case-insensitively, except the two route names, which need
 * exact case. Type checks use instanceof, so they also accept subclasses and return false for
 * null. One check instead matches a symbol code string against a regular expression. The class
 * holds no state and cannot be instantiated.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.util;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;

public class XmlTagHelper {

    private XmlTagHelper() {
    }

    /**
     * The method is called on the tag, so a null tag throws NullPointerException; the same holds
     * for every name check in this class.
     */
    public static boolean isBoundaryLine(String tag) {
        return tag.equalsIgnoreCase("BoundaryLine");
    }

    public static boolean isBoundaryLine(Symbol symbol) {
        return (symbol instanceof BoundaryLine);
    }

    public static boolean isGenericShape(String tag) {
        return tag.equalsIgnoreCase("GenericShape");
    }

    public static boolean isGenericShape(Symbol symbol) {
        // TextArea is tested first, so a symbol for which isTextArea is true never counts as a
        // generic shape, keeping the two checks exclusive.
        return (!isTextArea(symbol) && symbol instanceof GenericShape);
    }

    public static boolean isTextArea(String tag) {
        return tag.equalsIgnoreCase("TextArea");
    }

    public static boolean isTextArea(Symbol symbol) {
        return (symbol instanceof TextArea);
    }

    /**
     * Only the name is compared, so "unit" and "UNIT" match as well.
     */
    public static boolean isUnit(String tag) {
        return tag.equalsIgnoreCase("Unit");
    }

    public static boolean isEquipment(String tag) {
        return tag.equalsIgnoreCase("Equipment");
    }

    public static boolean isIncident(String tag) {
        return tag.equalsIgnoreCase("Incident");
    }

    public static boolean isInstallation(String tag) {
        return tag.equalsIgnoreCase("Installation");
    }

    public static boolean isHospital(String tag) {
        return tag.equalsIgnoreCase("Hospital");
    }

    public static boolean isAirfield(String tag) {
        return tag.equalsIgnoreCase("Airfield");
    }

    public static boolean isLine(String tag) {
        return tag.equalsIgnoreCase("Line");
    }

    public static boolean isPoint(String tag) {
        return tag.equalsIgnoreCase("Point");
    }

    public static boolean isCircle(String tag) {
        return tag.equalsIgnoreCase("Circle");
    }

    public static boolean isArea(String tag) {
        return tag.equalsIgnoreCase("Area");
    }

    /**
     * The element name for an arc is ArcEllipse, so a bare "Arc" is false, and isEllipse is false
     * for "ArcEllipse" because the whole string is compared.
     */
    public static boolean isArc(String tag) {
        return tag.equalsIgnoreCase("ArcEllipse");
    }

    public static boolean isEllipse(String tag) {
        return tag.equalsIgnoreCase("Ellipse");
    }

    public static boolean isRectangle(String tag) {
        return tag.equalsIgnoreCase("Rectangle");
    }

    /**
     * Needs the full name FreehandDrawing; "Freehand" alone is false.
     */
    public static boolean isFreehand(String tag) {
        return tag.equalsIgnoreCase("FreehandDrawing");
    }

    public static boolean isTacticalGraphic(String tag) {
        return tag.equalsIgnoreCase("TacticalGraphic");
    }

    public static boolean isMinefield(String tag) {
        return tag.equalsIgnoreCase("Minefield");
    }

    public static boolean isMinefield(Symbol symbol) {
        return (symbol instanceof Minefield);
    }

    public static boolean isBattlePosition(Symbol symbol) {
        return (symbol instanceof BattlePosition);
    }

    public static boolean isBattlePosition(String tag) {
        return tag.equalsIgnoreCase("BattlePosition");
    }

    public static boolean isAviation(String tag) {
        return tag.equalsIgnoreCase("Aviation");
    }

    public static boolean isAviation(Symbol symbol) {
        return (symbol instanceof Aviation);
    }

    public static boolean isRectangularTarget(SymbolCode code) {
        // matches() must cover the whole code, so it has to be exactly 15 characters: G, any
        // character, F, any character, ATR, three dashes, any four characters, then X. For example
        // "GAFBATR---1234X" matches, while a 16-character code does not. A null code throws
        // NullPointerException.
        return code.getSymbolCodeString().matches("G.F.ATR---.{4}X");
    }

    public static boolean isUnit(Symbol symbol) {
        return (symbol instanceof Unit);
    }

    public static boolean isEquipment(Symbol symbol) {
        return (symbol instanceof Equipment);
    }

    public static boolean isInstallation(Symbol symbol) {
        return (symbol instanceof Installation);
    }

    public static boolean isHospital(Symbol symbol) {
        return (symbol instanceof Hospital);
    }

    public static boolean isAirfield(Symbol symbol) {
        return (symbol instanceof Airfield);
    }

    public static boolean isTwoPointLine(String tagName) {
        return tagName.equalsIgnoreCase("TwoPointLine");
    }

    public static boolean isArrow(String tagName) {
        return tagName.equalsIgnoreCase("Arrow");
    }

    public static boolean isPrecipitation(String tagName) {
        return tagName.equalsIgnoreCase("Precipitation");
    }

    public static boolean isAtmosphere(String tagName) {
        return tagName.equalsIgnoreCase("Atmosphere");
    }

    public static boolean isVisibility(String tagName) {
        return tagName.equalsIgnoreCase("Visibility");
    }

    public static boolean isIcing(String tagName) {
        return tagName.equalsIgnoreCase("Icing");
    }

    public static boolean isWind(String tagName) {
        return tagName.equalsIgnoreCase("Wind");
    }

    /**
     * TwoPointCorridor and Corridor stay distinct because the whole string is compared: isCorridor
     * is false for "TwoPointCorridor". The same holds for TwoPointArrow and Arrow.
     */
    public static boolean isTwoPointCorridor(String tagName) {
        return tagName.equalsIgnoreCase("TwoPointCorridor");
    }

    public static boolean isCorridor(String tagName) {
        return tagName.equalsIgnoreCase("Corridor");
    }

    public static boolean isPolyPoint(String tagName) {
        return tagName.equalsIgnoreCase("PolyPoint");
    }

    public static boolean isSector(String tagName) {
        return tagName.equalsIgnoreCase("Sector");
    }

    public static boolean isTwoPointArrow(String tagName) {
        return tagName.equalsIgnoreCase("TwoPointArrow");
    }

    /**
     * Uses equals, so only the exact spelling Route matches and "route" is false, unlike the
     * case-insensitive checks above.
     */
    public static boolean isRoute(String tagName) {
        return tagName.equals("Route");
    }

    public static boolean isRoute(Symbol symbol) {
        return (symbol instanceof Route);
    }

    /**
     * Also case-sensitive; "RouteLine" and "Route" never match each other because the whole string
     * is compared.
     */
    public static boolean isRouteLine(String tagName) {
        return tagName.equals("RouteLine");
    }
}
