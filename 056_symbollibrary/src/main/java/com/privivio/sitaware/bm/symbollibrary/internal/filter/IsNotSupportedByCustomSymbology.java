/*
 * Rejects symbol nodes whose code matches a custom symbol in the view's custom symbology, so those
 * codes can be handled elsewhere. The constructor takes a one-time snapshot of normalized custom
 * codes, and accept compares each node's normalized code against that snapshot. Symbols added to
 * the symbology later are not picked up without building a new filter.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.filter;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbol;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IsNotSupportedByCustomSymbology implements Filter<SymbolNode> {

    /**
     * Normalized codes of the custom symbols without a subtype code; empty when the view has no
     * custom symbology.
     */
    private List<String> normalizedSymbolCodes = new ArrayList<>();

    /**
     * Create new IsNotSupportedByCustomSymbology filter.
     * @param viewControl View control.
     */
    public IsNotSupportedByCustomSymbology(GisViewControl viewControl) {
        CustomSymbology customSymbology = viewControl.getCustomSymbology();
        // With no custom symbology the list stays empty, so accept returns true for every node.
        if(customSymbology != null) {
            Collection<CustomSymbol> customSymbols = customSymbology.getCustomSymbols();
            for (CustomSymbol customSymbol: customSymbols) {
                // Skip custom symbols that have a subtype symbol code
                if(customSymbol.getSubtypeSymbolCode() != null && !customSymbol.getSubtypeSymbolCode().isEmpty()) {
                    continue;
                }
                // Codes are stored normalized because accept normalizes the node code the same
                // way, so both sides of contains use one format.
                normalizedSymbolCodes.add(SymbolCodeHelper.normalize(customSymbol.getSymbolCode()));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(SymbolNode symbolNode) {
        // Nodes without a code cannot match a custom symbol and are kept rather than passed to the
        // normalizer.
        if(symbolNode.getCode() == null || symbolNode.getCode().isEmpty()) {
            return true;
        }
        String normalizedSymbolCode = SymbolCodeHelper.normalize(symbolNode.getCode());
        return !normalizedSymbolCodes.contains(normalizedSymbolCode);
    }
}
