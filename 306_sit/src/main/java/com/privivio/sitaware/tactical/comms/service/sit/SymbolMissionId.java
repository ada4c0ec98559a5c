package com.privivio.sitaware.tactical.comms.service.sit;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Pairs a symbol with its mission id, since the symbol does not carry one. There are no setters,
 * and the symbol may be null.
 */
@JapiAnnotations.SDKUsersImplement
public class SymbolMissionId {

        private int missionId;
        private Symbol symbol;

        public SymbolMissionId() {
        }

        /**
         * Create a SymbolMissionId object.
         * @param missionId the mission id of the symbol
         * @param symbol the symbol
         */
        public SymbolMissionId(int missionId, Symbol symbol) {
            this.missionId = missionId;
            this.symbol = symbol;
        }

        public int getMissionId() {
            return missionId;
        }

        public Symbol getSymbol() {
            return symbol;
        }

}
