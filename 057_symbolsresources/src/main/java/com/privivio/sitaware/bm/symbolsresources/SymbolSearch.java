/*
 * Lookup service over the symbol trees: free-text and filter searches under a given node,
 * single-node lookups by symbol code, and access to the root of the browsable hierarchy.
 */
package com.privivio.sitaware.bm.symbolsresources;

import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

import java.util.List;

public interface SymbolSearch {
    List<SymbolNode> search(SymbolNode root, String query);

    SymbolNode search(SymbolCode symbolCode);

    SymbolNode search(String symbolCodeString);

    List<SymbolNode> search(SymbolNode root, Filter<SymbolNode> filter);

    List<SymbolNode> search(SymbolNode root, Filter<SymbolNode> filter, String symbolCodeString);

    SymbolNode getHierarchy();
}
