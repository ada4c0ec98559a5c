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
 * Interface <tt>SymbolVisitor</tt> defines methods used to visit an instance
 * of <tt>Symbol</tt>.
 */
public interface SymbolVisitor {

    /**
     * Visit the given <code>symbol</code>.
     *
     * @param symbol  the <tt>Symbol</tt> to be visited.
     */
    void visitSymbol(Symbol symbol);

    /**
     * Visit the given <code>tacticalGraphic</code>.
     *
     * @param tacticalGraphic  the <tt>TacticalGraphic</tt> to be visited.
     */
    void visitTacticalGraphic(TacticalGraphic tacticalGraphic);

    /**
     * Visit the given <code>aviation</code>.
     *
     * @param aviation  the <tt>Aviation</tt> to be visited.
     */
    void visitAviation(Aviation aviation);

    /**
     * Visit the given <code>minefield</code>.
     *
     * @param minefield  the <tt>Minefield</tt> to be visited.
     */
    void visitMinefield(Minefield minefield);

    /**
     * Visit the given <code>boundaryLine</code>.
     *
     * @param boundaryLine  the <tt>BoundaryLine</tt> to be visited.
     */
    void visitBoundaryLine(BoundaryLine boundaryLine);

    /**
     * Visit the given <code>battlePosition</code>.
     *
     * @param battlePosition  the <tt>BattlePosition</tt> to be visited.
     */
    void visitBattlePosition(BattlePosition battlePosition);

    /**
     * Visit the given <code>meteorology</code>.
     *
     * @param meteorology  the <tt>Meteorology</tt> to be visited.
     */
    void visitMeteorology(Meteorology meteorology);

    /**
     * Visit the given <code>precipitation</code>.
     *
     * @param precipitation  the <tt>Precipitation</tt> to be visited.
     */
    void visitPrecipitation(Precipitation precipitation);

    /**
     * Visit the given <code>wind</code>.
     *
     * @param wind  the <tt>Wind</tt> to be visited.
     */
    void visitWind(Wind wind);

    /**
     * Visit the given <code>icing</code>.
     *
     * @param icing  the <tt>Icing</tt> to be visited.
     */
    void visitIcing(Icing icing);

    /**
     * Visit the given <code>visibility</code>.
     *
     * @param visibility  the <tt>Visibility</tt> to be visited.
     */
    void visitVisibility(Visibility visibility);

    /**
     * Visit the given <code>atmosphere</code>.
     *
     * @param atmosphere  the <tt>Atmosphere</tt> to be visited.
     */
    void visitAtmosphere(Atmosphere atmosphere);

    /**
     * Visit the given <code>textarea</code>.
     *
     * @param textarea  the <tt>TextArea</tt> to be visited.
     */
    void visitTextArea(TextArea textarea);
    
    /**
     * Visit the given <code>genericShape</code>.
     *
     * @param genericShape  the <tt>GenericShape</tt> to be visited.
     */
    void visitGenericShape(GenericShape genericShape);

    /**
     * Visit the given <code>unit</code>.
     *
     * @param unit  the <tt>Unit</tt> to be visited.
     */
    void visitUnit(Unit unit);

    /**
     * Visit the given <code>equipment</code>.
     *
     * @param equipment  the <tt>equipment</tt> to be visited.
     */
    void visitEquipment(Equipment equipment);

    /**
     * Visit the given <code>installation</code>.
     *
     * @param installation  the <tt>installation</tt> to be visited.
     */
    void visitInstallation(Installation installation);

    /**
     * Visit the given <code>trackedIncident</code>.
     *
     * @param trackedIncident  the <tt>Incident</tt> to be visited.
     */
    void visitIncident(Incident trackedIncident);

}
