/*
 * Builds the custom-symbols branch of the sliding symbol tree from the custom symbology of a GIS
 * view control. Each custom symbol is matched against a base symbol tree by normalized symbol code
 * to borrow that node's name and hierarchy. Only matched single-point symbols become
 * CustomSymbolNode children. The child list is built once in the constructor, and name, hierarchy
 * and subtype code are constants, so later changes to the symbology are not reflected here.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.customsymbols;

import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.internal.slidingtree.FakeSymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbol;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Root node for the custom symbols section of sliding tree.
 */
public class CustomSymbolsParentNode extends FakeSymbolNode {

    /**
     * The same constant text serves as both the hierarchy and the subtype code of this branch
     * node.
     */
    private static final String HIERARCHY = "CUSTOM_SYMBOLS";
    private static final String SUBTYPE_SYMBOL_CODE = "CUSTOM_SYMBOLS";
    /**
     * Resolved once, when the class loads, from the symbol library resources.
     */
    private static final String CUSTOM_SYMBOLS_NAME = SymbolLibraryResourceManager.getRM().getString("SymbolsToolbox.SymbolSearch.CustomSymbols");

    private List<TypeNode> children;

    /**
     * Create a new root node containing all the custom symbols
     *
     * @param viewControl      View control to extract custom symbols and symbol names from
     * @param baseSymbolRootNode Root node containing symbol base names
     */
    public CustomSymbolsParentNode(GisViewControl viewControl, SymbolNode baseSymbolRootNode) {
        CustomSymbology customSymbology = viewControl.getCustomSymbology();
        // The finder searches the whole tree under baseSymbolRootNode, so that tree must be fully
        // built before this constructor runs.
        NameFinder nameFinder = new NameFinder(baseSymbolRootNode);

        // A missing symbology yields an empty, immutable child list, so callers must not add to
        // what getChildren returns.
        if (customSymbology == null) {
            // if custom symbology can not be extracted from view control
            children = Collections.emptyList();
        } else {
            Collection<CustomSymbol> customSymbols = customSymbology.getCustomSymbols();
            children = new ArrayList<>();

            for (CustomSymbol customSymbol : customSymbols) {
                // Two separate depth-first searches run per symbol, one for the name and one for
                // the hierarchy; each uses the symbol's normalized code as the target.
                String name = nameFinder.findName(customSymbol.getSymbolCode());
                String hierarchy = nameFinder.getHierarchy(customSymbol.getSymbolCode());

                // Configure only if symbol is found and is a single point
                if (name != null && SymbolCodeHelper.isSinglePointSymbol(customSymbol.getSymbolCode())) {
                    // The symbol's own name wins over the base-tree name: with own name null and a
                    // matched base node named "Infantry", the child is named "Infantry".
                    String ownName = customSymbol.getName();
                    CustomSymbolNode customSymbolNode = new CustomSymbolNode(customSymbol, ownName != null ? ownName : name);
                    // Both searches use the same normalized code and the same traversal order, so
                    // the hierarchy normally comes from the same base node that supplied the name.
                    customSymbolNode.setHierarchy(hierarchy);
                    children.add(customSymbolNode);
                }
            }
        }
    }

    @Override
    public List<TypeNode> getChildren() {
        // Returns the list built in the constructor itself, not a copy.
        return children;
    }

    @Override
    public String getName() {
        return CUSTOM_SYMBOLS_NAME;
    }

    @Override
    public String getHierarchy() {
        return HIERARCHY;
    }

    @Override
    public String getSubtypeSymbolCode() {
        return SUBTYPE_SYMBOL_CODE;
    }

    /**
     * Finds friendly names for custom symbols given in the constructor
     */
    private static class NameFinder {

        private SymbolNode node;
        /**
         * Normalized target code shared between each public entry point and its recursion; it is
         * overwritten on every call, so one NameFinder cannot run two searches at once.
         */
        private String normalized;

        NameFinder(SymbolNode node) {
            this.node = node;
        }

        String findName(String symbolCode) {
            normalized = SymbolCodeHelper.normalize(symbolCode);
            return findNameIn(node);
        }

        /**
         * Pre-order depth-first search: checks this node, then each child in order, and returns
         * the first non-null result, or null when nothing in the subtree matches. Every child is
         * cast to SymbolNode, so a child of any other TypeNode type throws ClassCastException.
         */
        private String findNameIn(SymbolNode node) {
            if (SymbolCodeHelper.normalize(node.getCode()).equals(normalized)) {
                return node.getName();
            }
            List<TypeNode> children = node.getChildren();
            for (TypeNode child : children) {
                String name = findNameIn((SymbolNode) child);
                if (name != null) {
                    return name;
                }
            }
            return null;
        }

        String getHierarchy(String symbolCode) {
            normalized = SymbolCodeHelper.normalize(symbolCode);
            return findHierarchyIn(node);
        }

        /**
         * Same traversal as findNameIn, but returns the matched node's hierarchy. In both
         * searches, a matched node whose value is null lets the search go on to later nodes.
         */
        private String findHierarchyIn(SymbolNode node) {
            if (SymbolCodeHelper.normalize(node.getCode()).equals(normalized)) {
                return node.getHierarchy();
            }
            List<TypeNode> children = node.getChildren();
            for (TypeNode child : children) {
                String hierarchy = findHierarchyIn((SymbolNode) child);
                if (hierarchy != null) {
                    return hierarchy;
                }
            }
            return null;
        }
    }
}
