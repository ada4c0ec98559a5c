/*
 * Implements SymbolSearch by walking SymbolNode trees recursively in depth-first pre-order,
 * testing each descendant of the starting node but never the starting node itself. Code lookups
 * always run against the HierarchyReader search tree, while getHierarchy hands out the list tree,
 * so a code lookup may find symbols the browsable tree omits. Text search matches lowercased
 * display names; filter search applies a caller's Filter and can then drop nodes that a given
 * symbol code cannot be changed to.
 */
package com.privivio.sitaware.bm.symbolsresources.internal;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class SymbolSearchImpl implements SymbolSearch {

    private static final String SEARCH_STRING_SPLITTER = " ";

    private HierarchyReader hr;

    public SymbolSearchImpl(HierarchyReader hr) {
        this.hr = hr;
    }

    public SymbolNode getHierarchy() {
        return hr.getListHierarchy();
    }

    public List<SymbolNode> search(SymbolNode root, String query) {
        List<SymbolNode> foundNodes = new ArrayList<>();

        searchInHierarchy(root, query, foundNodes);

        return foundNodes;
    }

    public SymbolNode search(SymbolCode symbolCode) {
        // First tries an exact subtype match, then retries with an empty subtype, so a code whose
        // subtype has no node of its own falls back to the base symbol node.
        SymbolNode node = searchInHierarchyByCode(hr.getSearchHierarchy(), symbolCode.getSymbolCodeString(), symbolCode.getSubtypeSymbolCodeString());

        if (node == null) {
            node = searchInHierarchyByCode(hr.getSearchHierarchy(), symbolCode.getSymbolCodeString(), "");
        }

        return node;
    }

    public SymbolNode search(String symbolCodeString) {
        // An empty subtype matches only nodes whose subtype is empty, not nodes of every subtype.
        return searchInHierarchyByCode(hr.getSearchHierarchy(), symbolCodeString, "");
    }

    public List<SymbolNode> search(SymbolNode root, Filter<SymbolNode> symbolNodeFilter) {
        // A null symbol code turns off the change-compatibility pruning in
        // removeNodesThatCannotBeChangedTo.
        return search(root, symbolNodeFilter, null);
    }

    public List<SymbolNode> search(SymbolNode root, Filter<SymbolNode> symbolNodeFilter, String symbolCodeString) {
        List<SymbolNode> foundNodes = new ArrayList<>();

        searchInHierarchy(root, symbolNodeFilter, foundNodes);
        removeNodesThatCannotBeChangedTo(symbolCodeString, foundNodes);

        return foundNodes;
    }

    /*
     * Removes nodes that the given symbol code cannot be changed to
     */
    private void removeNodesThatCannotBeChangedTo(String symbolCodeString, List<SymbolNode> foundNodes) {
        if (symbolCodeString != null) {
            // Iterates from the end so that removing index i does not shift elements still to be
            // checked.
            for (int i = foundNodes.size() - 1; i >= 0; i--) {
                SymbolNode node = foundNodes.get(i);
                if (!SymbolCodeTypeHelper.canChangeSymbol(symbolCodeString, node.getCode())) {
                    foundNodes.remove(i);
                }
            }
        }
    }

    private SymbolNode searchInHierarchyByCode(SymbolNode hr, String symbolCode, String subSymbolCode) {
        SymbolNode found = null;

        for (TypeNode symbolNode : hr.getChildren()) {
            // Codes compare case-insensitively, and a null subtype matches any subtype; the first
            // match in pre-order is returned without searching further.
            if (symbolCode.equalsIgnoreCase(((SymbolNode)symbolNode).getCode()) && (subSymbolCode == null || subSymbolCode.equalsIgnoreCase(((SymbolNode)symbolNode).getSubtypeSymbolCode()))) {
                return ((SymbolNode)symbolNode);
            }
            found = searchInHierarchyByCode(((SymbolNode)symbolNode), symbolCode, subSymbolCode);
            if (found != null) {
                return found;
            }
        }

        return found;
    }

    private void searchInHierarchy(SymbolNode hr, Filter<SymbolNode> filter, List<SymbolNode> foundNodes) {
        for (TypeNode symbolNode : hr.getChildren()) {
            if (filter.accept(((SymbolNode) symbolNode))) {
                foundNodes.add(((SymbolNode) symbolNode));
            }
            searchInHierarchy(((SymbolNode) symbolNode), filter, foundNodes);
        }
    }

    private void searchInHierarchy(SymbolNode hierarchy, String query, List<SymbolNode> foundNodes) {
        // Splits on single spaces, and every term must occur in the lowercased name: 'tank arm'
        // matches 'Armored Tank'. Consecutive spaces give empty terms, which match any name.
        String[] searchElements = query.toLowerCase().split(SEARCH_STRING_SPLITTER);

        for (TypeNode symbolNode : hierarchy.getChildren()) {
            if (nodeMeetsSearchCriteria(searchElements, ((SymbolNode) symbolNode))) {
                foundNodes.add(((SymbolNode) symbolNode));
            }
            searchInHierarchy(((SymbolNode) symbolNode), query, foundNodes);
        }
    }

    private boolean nodeMeetsSearchCriteria(String[] query, SymbolNode symbolNode) {
        String symbolName = symbolNode.getName().toLowerCase();

        for (String searchElement : query) {
            if (!symbolName.contains(searchElement)) {
                return false;
            }
        }

        return true;
    }
}
