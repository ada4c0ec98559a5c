package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;

import java.util.Objects;

/**
 * Base of the symbol library's own symbol nodes. As for the nodes of the symbol resources, two nodes
 * are equal when their codes and subtype codes are.
 */
public abstract class AbstractSymbolNode implements SymbolNode {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SymbolNode)) {
            return false;
        }
        SymbolNode that = (SymbolNode) o;
        return Objects.equals(getCode(), that.getCode())
                && Objects.equals(getSubtypeSymbolCode(), that.getSubtypeSymbolCode());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCode(), getSubtypeSymbolCode());
    }
}
