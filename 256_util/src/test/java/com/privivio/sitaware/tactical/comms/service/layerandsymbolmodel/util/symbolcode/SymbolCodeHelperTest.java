package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * An emergency management unit or equipment code is found by its function id in the list of valid
 * ids, wherever the id stands in that list.
 */
class SymbolCodeHelperTest {

    @Test
    void anEmergencyUnitOrEquipmentIsFoundByAnyListedFunctionIdWhileTheFlagIsSet() {
        SymbolCodeHelper.flag = true;
        try {
            assertTrue(SymbolCodeHelper.isEmergencyUnit("EFOPAA---------"));
            assertTrue(SymbolCodeHelper.isEmergencyEquipment("EFOPAF---------"));
        } finally {
            SymbolCodeHelper.flag = false;
        }
    }
}
