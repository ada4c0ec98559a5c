package com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Collection;

/**
 * WARNING: THIS API WILL BE PHASED OUT, DO NOT USE IF AN ALTERNATIVE EXISTS!
 */
@Deprecated
public interface CompatibilitySitService {

    /**
     * WARNING: THIS API WILL BE PHASED OUT, DO NOT USE IF AN ALTERNATIVE EXISTS!
     * <p>
     * Will set the symbol and ignore general requirements.
     * @param missionId The mission to send to
     * @param symbol the symbol to send
     * @return the sent symbol
     */
    Symbol setSymbolNoIdCheck(MissionId missionId, Symbol symbol);

    /**
     * WARNING: THIS API WILL BE PHASED OUT, DO NOT USE IF AN ALTERNATIVE EXISTS!
     * <p>
     * Will set the symbols and ignore general requirements.
     * @param missionId The mission to send to
     * @param symbols the symbols to send
     * @return the sent symbols
     */
    Collection<Symbol> setSymbolsNoIdCheck(MissionId missionId, Collection<Symbol> symbols);

    /**
     * WARNING: THIS API WILL BE PHASED OUT, DO NOT USE IF AN ALTERNATIVE EXISTS!
     * <p>
     * Method for validating a symbol against requirements that applies even though geometries may be included while
     * more general symbol validation method does not.
     * @param symbol The symbol to validate
     * @throws IllegalArgumentException If the symbol is not valid
     */
    void validateSymbol(Symbol symbol);
}
