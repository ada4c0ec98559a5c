package com.privivio.sitaware.tactical.comms.service.v2.sit;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * A helper class for getting the MissionId of a specific symbol.
 */
@JapiAnnotations.SDKProvidedService
public class SymbolMissionId {
    /**
     * Neither value is null-checked. getSymbolMissionId returns null rather than an instance when
     * nothing is found, but a caller may still construct one holding nulls.
     */
    private final MissionId missionId;
    private final Symbol symbol;

    /**
     * Creates an SymbolMissionId containing a missionId and a symbol.
     *
     * @param missionId the mission id.
     * @param symbol the symbol.
     */
    public SymbolMissionId(MissionId missionId, Symbol symbol) {
        this.missionId = missionId;
        this.symbol = symbol;
    }

    /**
     * Gets the mission id part of this SymbolMissionId.
     */
    public MissionId getMissionId() {
        return missionId;
    }

    /**
     * Gets the symbol part of this SymbolMissionId.
     */
    public Symbol getSymbol() {
        return symbol;
    }

    @Override
    public String toString() {
        return "SymbolMissionId2{" +
                "missionId=" + missionId +
                ", symbol=" + symbol +
                '}';
    }
}
