package com.privivio.sitaware.bm.symbollibrary.internal.customsymbols;

import com.privivio.sitaware.bm.symbollibrary.internal.slidingtree.FakeSymbolNode;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbol;

import java.awt.Image;

/**
 * Represents a symbol node with a custom symbol
 */
public class CustomSymbolNode extends FakeSymbolNode {
    /**
     * Code, subtype code and icon are always read from this symbol; only the name and hierarchy
     * are held separately.
     */
    private CustomSymbol customSymbol;
    private String name;
    private String hierarchy;

    /**
     * Create a new custom symbol node
     *
     * @param customSymbol The custom symbol to use
     * @param name The name of the symbol
     */
    public CustomSymbolNode(CustomSymbol customSymbol, String name) {
        this.name = name;
        this.customSymbol = customSymbol;
    }

    @Override
    public String getCode() {
        return customSymbol.getSymbolCode();
    }

    @Override
    public String getSubtypeSymbolCode() {
        return customSymbol.getSubtypeSymbolCode();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Image getIcon() {
        return customSymbol.getImage();
    }

    /**
     * Null until setHierarchy is called.
     */
    @Override
    public String getHierarchy() {
        return hierarchy;
    }

    /**
     * Set the hierarchy of this symbol. The method is not part of the SymbolNode API.
     *
     * @param hierarchy String containing hierarchy of this symbol
     */
    void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }
}
