/*
 * Mutable tree node for one symbol, holding its hierarchy path, symbol code, subtype code, display
 * name, parent and a live child list that HierarchyReader fills while building the tree. The icon
 * is loaded lazily through SymbologyImageReader and then kept on the node.
 */
package com.privivio.sitaware.bm.symbolsresources.internal;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

public class SymbolNodeImpl implements SymbolNode {
    private String hierarchy;
    private String code;
    private String subtypeSymbolCode;
    private String name;
    private Image icon = null;
    /**
     * Returned directly by getChildren, so callers add children to this very list.
     */
    private List<TypeNode> children;
    private SymbolNode parent;

    public SymbolNodeImpl(String hierarchy, String code, String name, SymbolNode parent) {
        // Nodes created this way have an empty subtype code, not null.
        this(hierarchy, code, "", name, parent);
    }

    public SymbolNodeImpl(String hierarchy, String code, String subtypeSymbolCode, String name, SymbolNode parent) {
        this.code = code;
        this.hierarchy = hierarchy;
        this.name = name;
        this.parent = parent;
        this.subtypeSymbolCode = subtypeSymbolCode;
        this.children = new ArrayList<>();
    }

    public List<TypeNode> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public String getName() {
        return name;
    }

    public SymbolNode getParent() {
        return parent;
    }

    /**
     * Used by HierarchyReader to attach a node after decodeSymbolNode has created it with a null
     * parent.
     */
    public void setParent(SymbolNode parent) {
        this.parent = parent;
    }

    public Image getIcon() {
        if (icon == null) {
            // The first call loads through the shared image cache keyed by file name; later calls
            // reuse this field.
            icon = readIcon();
        }

        return icon;
    }

    private Image readIcon() {
        return SymbologyImageReader.getSymbolImage(code, subtypeSymbolCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof SymbolNode)) return false;

        SymbolNode that = (SymbolNode) o;

        // Equality uses only the symbol and subtype codes, so nodes at different hierarchy paths
        // or with different names are equal when both codes match; hashCode uses the same two
        // fields to stay consistent.
        if (code != null ? !code.equals(that.getCode()) : that.getCode() != null) return false;
        if (subtypeSymbolCode != null ? !subtypeSymbolCode.equals(that.getSubtypeSymbolCode()) : that.getSubtypeSymbolCode() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (subtypeSymbolCode != null ? subtypeSymbolCode.hashCode() : 0);
        return result;
    }

}
