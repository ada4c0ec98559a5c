/*
 * Picks the XML mapper for a symbol, either from the Symbol element a reader is positioned on or
 * from a symbol object about to be written. Both paths test type predicates from XmlTagHelper in a
 * fixed order and return the first match, so a type that satisfies several predicates gets the
 * earlier mapper. Types with no dedicated mapper fall back to DefaultSymbolMapper. When reading,
 * createSymbol builds an empty model object for the fallback; when writing, the given symbol is
 * passed on. The class holds no state and is used only through its static methods.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlUtils;
import com.privivio.sitaware.mobile.common.framework.plan.internal.util.XmlTagHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Atmosphere;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Icing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Incident;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;

/**
 * Symbol mapper factory. Constructs a {@link XmlMapper} for the symbol on top of the provided reader.
 */
public class SymbolMapperFactory {
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private SymbolMapperFactory() {
    }

    /**
     * Creates appropriate symbol mapper based on the reader tag.
     *
     * @param reader The reader positioned on the symbol tag.
     * @return The {@link XmlMapper} to use when reading the symbol.
     */
    public static XmlMapper<? extends Symbol> createSymbolMapper(XmlReader reader) {
        String name = reader.getName();
        // The mapper is chosen from the element's type attribute value, not from the element name;
        // a null result is rejected below.
        String symbolType = XmlUtils.getFirstAttributeValue(reader, "type");

        // Only typed Symbol tags are supported
        if (!name.equals("Symbol") || symbolType == null) {
            // Any element other than Symbol, or a Symbol without a type, is refused with an
            // IllegalArgumentException instead of being mapped.
            throw new IllegalArgumentException("Unable to create symbol mapper. Invalid tag: " + name);
        }

        // BoundaryLine
        if (XmlTagHelper.isBoundaryLine(symbolType)) {
            return new BoundaryLineMapper();
        }

        // BattlePosition
        if (XmlTagHelper.isBattlePosition(symbolType)) {
            return new BattlePositionMapper();
        }

        // Minefield
        if (XmlTagHelper.isMinefield(symbolType)) {
            return new MinefieldMapper();
        }

        // Aviation
        if (XmlTagHelper.isAviation(symbolType)) {
            return new AviationMapper();
        }

        // TextArea
        if (XmlTagHelper.isTextArea(symbolType)) {
            return new TextAreaMapper();
        }

        // Route
        if (XmlTagHelper.isRoute(symbolType)) {
            return new RouteMapper();
        }

        // Generic Shapes
        if (XmlTagHelper.isGenericShape(symbolType)) {
            return new GenericShapeMapper();
        }

        // Unit
        if (XmlTagHelper.isUnit(symbolType)) {
            return new UnitMapper();
        }

        // Equipment
        if (XmlTagHelper.isEquipment(symbolType)) {
            return new EquipmentMapper();
        }

        // Hospital
        if (XmlTagHelper.isHospital(symbolType)) {
            return new HospitalMapper();
        }

        // Airfield
        if (XmlTagHelper.isAirfield(symbolType)) {
            return new AirfieldMapper();
        }

        // Installation
        if (XmlTagHelper.isInstallation(symbolType)) {
            return new InstallationMapper();
        }

        // Symbol not handled individually
        Symbol symbol = createSymbol(symbolType);
        return new DefaultSymbolMapper(symbol);
    }

    /**
     * Creates appropriate symbol mapper based on the symbol object in new data model.
     *
     * @param symbol The target symbol.
     * @return The {@link XmlMapper} to use when writing the symbol.
     */
    public static XmlMapper<? extends Symbol> createSymbolMapper(Symbol symbol) {
        // BoundaryLine
        if (XmlTagHelper.isBoundaryLine(symbol)) {
            // The writing path follows the reading order, with one extra RectangularTarget test,
            // and it also returns a new mapper instance on every call.
            return new BoundaryLineMapper();
        }

        // BattlePosition
        if (XmlTagHelper.isBattlePosition(symbol)) {
            return new BattlePositionMapper();
        }

        // Minefield
        if (XmlTagHelper.isMinefield(symbol)) {
            return new MinefieldMapper();
        }

        // Aviation
        if (XmlTagHelper.isAviation(symbol)) {
            return new AviationMapper();
        }

        // RectangularTarget
        if (XmlTagHelper.isRectangularTarget(symbol.getSymbolCode())) {
            // Unlike the other tests, this one looks only at the symbol code, and it exists only
            // on the writing path. A rectangular target is therefore written by
            // RectangularTargetMapper, but reading the same element goes through whichever reading
            // branch its type matches. Because it sits before the TextArea, Route and later
            // checks, it takes precedence over them for any symbol whose code matches.
            return new RectangularTargetMapper();
        }

        // TextArea
        if (XmlTagHelper.isTextArea(symbol)) {
            return new TextAreaMapper();
        }

        // Route
        if (XmlTagHelper.isRoute(symbol)) {
            return new RouteMapper();
        }

        // Generic Shapes
        if (XmlTagHelper.isGenericShape(symbol)) {
            return new GenericShapeMapper();
        }

        // Unit
        if (XmlTagHelper.isUnit(symbol)) {
            return new UnitMapper();
        }

        // Equipment
        if (XmlTagHelper.isEquipment(symbol)) {
            return new EquipmentMapper();
        }

        // Hospital
        if (XmlTagHelper.isHospital(symbol)) {
            return new HospitalMapper();
        }

        // Airfield
        if (XmlTagHelper.isAirfield(symbol)) {
            return new AirfieldMapper();
        }

        // Installation
        if (XmlTagHelper.isInstallation(symbol)) {
            return new InstallationMapper();
        }

        // Symbol not handled individually
        return new DefaultSymbolMapper(symbol);
    }

    /**
     * Builds an empty model object for a type attribute value by testing predicates in order and
     * returning the first match. A value that matches none throws an IllegalArgumentException,
     * which propagates out of createSymbolMapper(XmlReader).
     */
    private static Symbol createSymbol(String symbolType) {
        // Airfield
        if (XmlTagHelper.isAirfield(symbolType)) {
            return new Airfield();
        }

        // Hospital
        if (XmlTagHelper.isHospital(symbolType)) {
            return new Hospital();
        }

        // Atmosphere
        if (XmlTagHelper.isAtmosphere(symbolType)) {
            return new Atmosphere();
        }

        // Wind
        if (XmlTagHelper.isWind(symbolType)) {
            return new Wind();
        }

        // Visibility
        if (XmlTagHelper.isVisibility(symbolType)) {
            return new Visibility();
        }

        // Precipitation
        if (XmlTagHelper.isPrecipitation(symbolType)) {
            return new Precipitation();
        }

        // Icing
        if (XmlTagHelper.isIcing(symbolType)) {
            return new Icing();
        }

        // TacticalGraphic
        if (XmlTagHelper.isTacticalGraphic(symbolType)) {
            // TacticalGraphic is tested after the weather types, so a type matching both a weather
            // predicate and this one becomes the weather object.
            return new TacticalGraphic();
        }

        // Aviation
        if (XmlTagHelper.isAviation(symbolType)) {
            return new Aviation();
        }

        // BattlePosition
        if (XmlTagHelper.isBattlePosition(symbolType)) {
            return new BattlePosition();
        }

        // Equipment
        if (XmlTagHelper.isEquipment(symbolType)) {
            return new Equipment();
        }

        // Unit
        if (XmlTagHelper.isUnit(symbolType)) {
            return new Unit();
        }

        // Incident
        if (XmlTagHelper.isIncident(symbolType)) {
            return new Incident();
        }

        // Installation
        if (XmlTagHelper.isInstallation(symbolType)) {
            return new Installation();
        }

        throw new IllegalArgumentException("Unsupported symbol type: " + symbolType);
    }
}
