/*
 * Guards symbol updates and deletions against changing a symbol's external id. Both public checks
 * send the stored symbol and the incoming external id to one shared comparison, which throws
 * IllegalArgumentException on a mismatch; a missing stored symbol skips the comparison unless
 * validateUpdate is told the symbol must exist.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.conversion;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;

public class SymbolUpdateChecker {
    
    /**
     * Validates whether the updated Symbol is valid based on the current Symbol.
     * Throws if the symbol should exist but the current Symbol is missing.
     */
    public void validateUpdate(SymbolDcsObject currentSymbolDcsObject, Symbol updateIn, boolean symbolShouldExist){
        if (symbolShouldExist && currentSymbolDcsObject == null) {
            throw new IllegalArgumentException("The symbol to update could not be found.");
        }
        // When the symbol need not exist and none is stored, this passes, because the comparison
        // is skipped for a null current symbol.
        checkExternalIdUnchanged(currentSymbolDcsObject, SymbolUtils.getExternalId(updateIn));
    }
    
    /**
     * Validates whether the attempt to delete a Symbol is valid based on the current Symbol.
     */
    public void validateDeletion(SymbolDcsObject currentSymbolDcsObject, SymbolDeletion updateIn){
        // No existence check here, so a deletion with no stored symbol never throws from this
        // method.
        checkExternalIdUnchanged(currentSymbolDcsObject, updateIn.getExternalId());
    }

    private void checkExternalIdUnchanged(SymbolDcsObject currentSymbolDcsObject, String newExternalId) {
        if (currentSymbolDcsObject != null) {
            String oldExternalId = currentSymbolDcsObject.getExternalId();
            if (!externalIdMatches(oldExternalId, newExternalId)) {
                String errorMessage = String.format("Cannot change external id value for symbol with id '%s'. "
                        + "Old value: '%s' New value: '%s'.",
                        SymbolUtils.convertUUIDToId(currentSymbolDcsObject.getId()),
                        oldExternalId, newExternalId);
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }

    /**
     * A null new id counts as unchanged, so callers may leave it out. Example: old "A" and new
     * null gives true, old null and new "A" gives false, old "A" and new "B" gives false.
     */
    private boolean externalIdMatches(String oldExternalId, String externalId) {
        if (externalId == null) {
            return true;
        } else if (oldExternalId == null) {
            return false;
        } else {
            return externalId.equals(oldExternalId);
        }
    }
}
