/*
 * Adapts a caller-supplied string predicate into a symbol-node filter: each node is accepted
 * exactly when that predicate returns true for the node's code.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.filter;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.function.Function;

public class IsCorrectSymbolType implements Filter<SymbolNode> {
    private Function<String, Boolean> func;

    public IsCorrectSymbolType(Function<String, Boolean> func) {
        this.func = func;
    }

    @Override
    public boolean accept(SymbolNode symbolNode) {
        String symbolCode = symbolNode.getCode();
        // The result comes straight from the wrapped function, so a null Boolean from it would
        // fail when unboxed here.
        return func.apply(symbolCode);
    }
}
