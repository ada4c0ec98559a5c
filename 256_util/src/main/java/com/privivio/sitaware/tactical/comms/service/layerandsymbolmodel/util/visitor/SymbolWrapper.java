/*
 * Dispatches a symbol to a SymbolVisitor by testing its runtime type against a fixed chain of
 * instanceof checks. It calls at most one type-specific visit method and then always calls
 * visitSymbol. The wrapper only holds the symbol, and all work and any state belong to the
 * visitor, so one wrapper can be accepted by several visitors in turn.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor;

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
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;

/**
 * Lets a {@link SymbolVisitor} visit a symbol: first the method of the symbol's most specific
 * type (a route is visited as a generic shape, an airfield or hospital as an installation), then
 * {@link SymbolVisitor#visitSymbol(Symbol)}.
 */
public class SymbolWrapper {

    /**
     * Set once in the constructor and never changed; it is not checked for null.
     */
    private final Symbol symbol;

    public SymbolWrapper(Symbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Only the first matching branch runs, so the order decides the type. Aviation, Minefield,
     * BoundaryLine and BattlePosition are tested before TacticalGraphic, the five weather types
     * before Meteorology, and TextArea before GenericShape. A symbol that matches no branch,
     * including a null one, still reaches visitSymbol.
     */
    public void accept(SymbolVisitor visitor) {
        // A new branch must stand before any branch whose type it extends, or it is never reached.
        if (symbol instanceof Aviation) {
            visitor.visitAviation((Aviation) symbol);
        } else if (symbol instanceof Minefield) {
            visitor.visitMinefield((Minefield) symbol);
        } else if (symbol instanceof BoundaryLine) {
            visitor.visitBoundaryLine((BoundaryLine) symbol);
        } else if (symbol instanceof BattlePosition) {
            visitor.visitBattlePosition((BattlePosition) symbol);
        } else if (symbol instanceof TacticalGraphic) {
            visitor.visitTacticalGraphic((TacticalGraphic) symbol);
        } else if (symbol instanceof Precipitation) {
            visitor.visitPrecipitation((Precipitation) symbol);
        } else if (symbol instanceof Wind) {
            visitor.visitWind((Wind) symbol);
        } else if (symbol instanceof Icing) {
            visitor.visitIcing((Icing) symbol);
        } else if (symbol instanceof Visibility) {
            visitor.visitVisibility((Visibility) symbol);
        } else if (symbol instanceof Atmosphere) {
            visitor.visitAtmosphere((Atmosphere) symbol);
        } else if (symbol instanceof Meteorology) {
            visitor.visitMeteorology((Meteorology) symbol);
        } else if (symbol instanceof TextArea) {
            visitor.visitTextArea((TextArea) symbol);
        } else if (symbol instanceof GenericShape) {
            visitor.visitGenericShape((GenericShape) symbol);
        } else if (symbol instanceof Unit) {
            visitor.visitUnit((Unit) symbol);
        } else if (symbol instanceof Equipment) {
            visitor.visitEquipment((Equipment) symbol);
        } else if (symbol instanceof Installation) {
            visitor.visitInstallation((Installation) symbol);
        } else if (symbol instanceof Incident) {
            visitor.visitIncident((Incident) symbol);
        }
        // This runs after the type method on every path, so a visitor's general checks always come
        // last. Moving it before the chain would change which failure a validating visitor reports
        // first.
        visitor.visitSymbol(symbol);
    }
}
