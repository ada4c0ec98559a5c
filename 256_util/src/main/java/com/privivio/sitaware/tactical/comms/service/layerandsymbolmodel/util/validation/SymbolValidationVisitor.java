/*
 * Validates one symbol in two passes driven by SymbolWrapper.accept: first the visit method of the
 * symbol's own type checks its symbol code against that type's rules, then visitSymbol checks the
 * fields every symbol carries. Both passes hand each rule to a static SymbolValidation method and
 * keep no state, so one instance can check any number of symbols. Because the wrapper calls the
 * type method first, a type's symbol-code check sees the code before the mandatory-code check in
 * visitSymbol has run. A broken rule ends the visit with its exception, so later checks are not
 * reached.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.validation;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Atmosphere;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Icing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Incident;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Meteorology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.SymbolVisitor;

/**
 * Checks a symbol with the rules of {@link SymbolValidation}: the fields every symbol has, and the
 * symbol code its type requires. Throws IllegalArgumentException at the first rule broken.
 */
public class SymbolValidationVisitor implements SymbolVisitor {

    /**
     * Runs after the type-specific method. The checks run in this order and the first failure
     * stops the rest: a symbol with neither a code nor a location fails with the symbol-code
     * message, never the location one.
     */
    @Override
    public void visitSymbol(Symbol symbol) {
        SymbolValidation.validateNotNull(symbol.getSymbolCode(), "Symbol code is mandatory");
        SymbolValidation.validateNotNull(symbol.getLocation(), "Location is mandatory");
        SymbolValidation.validateSymbolName(symbol.getName());
        SymbolValidation.validateStaffComment(symbol.getStaffComments());
        SymbolValidation.validateReport(symbol);
        // Aliases, addresses and custom attributes are optional. A null container skips its check,
        // and only the list inside a present container is passed on.
        if (symbol.getAliases() != null) {
            SymbolValidation.validateAliases(symbol.getAliases().getAliasEntry());
        }
        if (symbol.getAddresses() != null) {
            SymbolValidation.validateAddresses(symbol.getAddresses().getAddress());
        }
        if (symbol.getCustomAttributes() != null) {
            SymbolValidation.validateCustomData(symbol.getCustomAttributes().getCustomAttributeEntry());
        }
        // Only a Point location is range-checked here; other location shapes pass this step
        // unchecked.
        if (symbol.getLocation() instanceof Point) {
            SymbolValidation.validatePointWithinRange((Point) symbol.getLocation());
        }
    }

    /**
     * Besides this code check, a tactical graphic also gets the general checks of visitSymbol, as
     * every symbol type does, because the wrapper always calls visitSymbol afterwards.
     */
    @Override
    public void visitTacticalGraphic(TacticalGraphic tacticalGraphic) {
        SymbolValidation.validateTacticalGraphicsSymbolCode(tacticalGraphic.getSymbolCode());
    }

    /**
     * An aviation symbol gets only its own code check here and not the tactical-graphic one,
     * because the wrapper calls a single type method per symbol.
     */
    @Override
    public void visitAviation(Aviation aviation) {
        SymbolValidation.validateAviationSymbolCode(aviation.getSymbolCode());
    }

    @Override
    public void visitMinefield(Minefield minefield) {
        SymbolValidation.validateMinefield(minefield.getSymbolCode());
    }

    @Override
    public void visitBoundaryLine(BoundaryLine boundaryLine) {
        SymbolValidation.validateBoundaryLine(boundaryLine.getSymbolCode());
    }

    @Override
    public void visitBattlePosition(BattlePosition battlePosition) {
        SymbolValidation.validateBattlePosition(battlePosition.getSymbolCode());
    }

    @Override
    public void visitMeteorology(Meteorology meteorology) {
        SymbolValidation.validateMeteorologySymbolCode(meteorology.getSymbolCode());
    }

    @Override
    public void visitPrecipitation(Precipitation precipitation) {
        SymbolValidation.validatePrecipitationSymbolCode(precipitation.getSymbolCode());
    }

    @Override
    public void visitWind(Wind wind) {
        SymbolValidation.validateWindSymbolCode(wind.getSymbolCode());
    }

    @Override
    public void visitIcing(Icing icing) {
        SymbolValidation.validateIcingSymbolCode(icing.getSymbolCode());
    }

    @Override
    public void visitVisibility(Visibility visibility) {
        SymbolValidation.validateVisibilitySymbolCode(visibility.getSymbolCode());
    }

    @Override
    public void visitAtmosphere(Atmosphere atmosphere) {
        SymbolValidation.validateAtmosphereSymbolCode(atmosphere.getSymbolCode());
    }

    /**
     * Text areas have no rules of their own and are checked only by visitSymbol.
     */
    @Override
    public void visitTextArea(TextArea textarea) {
    }

    /**
     * Generic shapes likewise have no type rules and rely on visitSymbol alone.
     */
    @Override
    public void visitGenericShape(GenericShape genericShape) {
    }

    @Override
    public void visitUnit(Unit unit) {
        SymbolValidation.validateUnitSymbolCode(unit.getSymbolCode());
    }

    @Override
    public void visitEquipment(Equipment equipment) {
        SymbolValidation.validateEquipmentSymbolCode(equipment.getSymbolCode());
    }

    @Override
    public void visitInstallation(Installation installation) {
        SymbolValidation.validateInstallationSymbolCode(installation.getSymbolCode());
    }

    @Override
    public void visitIncident(Incident trackedIncident) {
        SymbolValidation.validateIncidentSymbolCode(trackedIncident.getSymbolCode());
    }
}
