package com.privivio.sitaware.bm.symbollibrary.internal.customsymbols;

import com.privivio.sitaware.bm.symbollibrary.internal.AbstractSymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

/**
 * Root node for symbol tree that also includes a node with the custom symbols
 */
public class RootNodeWithCustomSymbols extends AbstractSymbolNode {

    /**
     * Wrapped node; everything except the children list is delegated to it.
     */
    private SymbolNode symbolNode;
    private List<TypeNode> children;

    /**
     * Create a new custom symbol tree root node
     *
     * @param symbolNode Symbol node to use
     * @param viewControl View control to use for custom symbol model
     */
    public RootNodeWithCustomSymbols(SymbolNode symbolNode, GisViewControl viewControl) {
        this.symbolNode = symbolNode;
        // Custom symbols are named by searching the wrapped tree, so that tree must already be
        // populated.
        SymbolNode customSymbols = new CustomSymbolsParentNode(viewControl, symbolNode);

        // Copied so that adding the custom section leaves the wrapped node's own child list
        // unchanged. The custom section is always the last child.
        children = new ArrayList<>(symbolNode.getChildren());
        children.add(customSymbols);
    }

    @Override
    public List<TypeNode> getChildren() {
        return children;
    }

    @Override
    public String getCode() {
        return symbolNode.getCode();
    }

    @Override
    public String getSubtypeSymbolCode() {
        return symbolNode.getSubtypeSymbolCode();
    }

    @Override
    public String getHierarchy() {
        return symbolNode.getHierarchy();
    }

    @Override
    public String getName() {
        return symbolNode.getName();
    }

    @Override
    public SymbolNode getParent() {
        return symbolNode.getParent();
    }

    @Override
    public Image getIcon() {
        return symbolNode.getIcon();
    }
}
