package com.privivio.sitaware.bm.symbolsresources;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

/**
 * The SymbolNode interface represents a single node in the symbol hierarchy tree of the MIL-STD-2525 symbols.
 * The SymbolNode provides its unique "path" in the hierarchy, the SIDC code that is used to render the symbol, the name of the symbol, the parent of the node and
 * a list of the children of the node. If the parent is null the SymbolNode instance is a root node.
 */
public interface SymbolNode extends TypeNode {

    /**
     * Get the symbol code that is used to identify this node
     *
     * @return the symbol code
     */
    String getCode();

    /**
     * Get the symbol subtype code that is used to identify additional information for this node
     *
     * @return the symbol subtype code
     */
    String getSubtypeSymbolCode();

    /**
     * Get the hierarchy of the node
     *
     * @return the hierarchy of the node
     */
    String getHierarchy();

    /**
     * Get the parent of the node
     *
     * @return the parent node
     */
    SymbolNode getParent();
}
