/*
 * Rearranges a symbol tree in place and returns the same root. It finds the top-level node whose
 * code starts with 'S' and moves all of that node's children under a temporary node that is never
 * attached to the tree. It then rebuilds the 'S' node's children from new grouping nodes, the 'O'
 * and 'E' top-level nodes, and branches picked from the temporary node by one character of their
 * codes. getHQTree is the only entry point, and each instance performs a single rearrangement.
 */
package com.privivio.sitaware.bm.symbolsresources.internal;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for manipulating the tree according to HQ requirements
 */
class TreeModifier {
    /**
     * Root of the tree being rearranged; its nodes are moved in place rather than copied.
     */
    private SymbolNode rootNode;

    private TreeModifier(SymbolNode rootNode) {
        this.rootNode = rootNode;
    }

    /**
     * Every move goes through changeParent, so each relocated node's parent link and both parents'
     * child lists stay consistent.
     */
    private SymbolNode createHQTree() {
        SymbolNodeImpl warfighting = (SymbolNodeImpl) getWarfightingSymbol();
        // Without an 'S' child nothing is moved, and the root comes back exactly as it was given.
        if (warfighting == null) return unchanged(rootNode);
        // These lookups may return null; changeParent ignores a null child, so an absent 'O' or
        // 'E' node is simply skipped.
        SymbolNodeImpl mootw = (SymbolNodeImpl) getMootw();
        SymbolNodeImpl ems = (SymbolNodeImpl) getEmergencyManagementSymbols();
        SymbolNodeImpl equipment = createNodeWithName("EQUIPMENTS", "EQUIPMENTS", SymbolsResourceManager.getRM().getString("SymbolGroup.Equipments"));
        SymbolNodeImpl units = createNodeWithName("UNITS", "UNITS", SymbolsResourceManager.getRM().getString("SymbolGroup.Units"));
        SymbolNodeImpl tempParent = createNodeWithName("TEMP");

        // Move children of the warfighting node to a temporary parent
        List<TypeNode> children = new ArrayList<>(warfighting.getChildren());
        // A copy of the list is iterated because changeParent removes each child from
        // warfighting's own list while the loop runs.
        for (TypeNode child : children) {
            changeParent((SymbolNodeImpl) child, tempParent);
        }

        // Add equipment, units and MOOTW nodes
        changeParent(mootw, warfighting);
        // Because changeParent appends, the 'S' node's children end up in this order: the 'O'
        // node, equipment, units, installation, then the 'E' node.
        changeParent(equipment, warfighting);
        changeParent(units, warfighting);

        // First level children
        changeParent(getAir(tempParent), equipment);
        // The second-level branches are matched by the character at index 2 of their codes.
        changeParent(getSeaSurface(tempParent), equipment);
        changeParent(getSeaSubSurface(tempParent), equipment);

        // Ground-track children are matched by the character at index 4: 'U' goes to units, 'I' to
        // the 'S' node and 'E' to equipment.
        SymbolNodeImpl groundTrack = getGroundTrack(tempParent);
        changeParent(getUnits(groundTrack), units);
        changeParent(getSOF(tempParent), units);

        changeParent(getInstallation(groundTrack), warfighting);
        changeParent(ems, warfighting);
        changeParent(getEquipment(groundTrack), equipment);

        // Anything still under tempParent, such as unmatched branches or leftover ground-track
        // children, is no longer reachable from the root.
        return rootNode;
    }

    /**
     * The code is always fifteen dashes, and the same string serves as both hierarchy and subtype
     * code.
     */
    private SymbolNodeImpl createNodeWithName(String hierarchy, String subtypeSymbolCode, String name) {
        return new SymbolNodeImpl(hierarchy, "---------------", subtypeSymbolCode, name, null);
    }

    private SymbolNode unchanged(SymbolNode symbolNode) {
        return symbolNode;
    }

    private SymbolNodeImpl getEquipment(SymbolNodeImpl groundTrack) {
        return (SymbolNodeImpl) getThirdLevelSymbol(groundTrack, 'E');
    }

    private SymbolNodeImpl getInstallation(SymbolNodeImpl groundTrack) {
        return (SymbolNodeImpl) getThirdLevelSymbol(groundTrack, 'I');
    }

    private SymbolNodeImpl getUnits(SymbolNodeImpl groundTrack) {
        return (SymbolNodeImpl) getThirdLevelSymbol(groundTrack, 'U');
    }

    private SymbolNodeImpl getGroundTrack(SymbolNodeImpl tempParent) {
        return (SymbolNodeImpl) getSecondLevelSymbol(tempParent, 'G');
    }

    private SymbolNodeImpl getSeaSurface(SymbolNodeImpl tempParent) {
        return (SymbolNodeImpl) getSecondLevelSymbol(tempParent, 'S');
    }

    private SymbolNodeImpl getSeaSubSurface(SymbolNodeImpl tempParent) {
        return (SymbolNodeImpl) getSecondLevelSymbol(tempParent, 'U');
    }

    private SymbolNodeImpl getSOF(SymbolNodeImpl tempParent) {
        return (SymbolNodeImpl) getSecondLevelSymbol(tempParent, 'F');
    }

    private SymbolNodeImpl getAir(SymbolNodeImpl tempParent) {
        return (SymbolNodeImpl) getSecondLevelSymbol(tempParent, 'A');
    }

    /**
     * Detaches child from its current parent's list, then links it to newParent. A null newParent
     * leaves the node detached.
     */
    private void changeParent(SymbolNodeImpl child, SymbolNodeImpl newParent) {
        if (child == null) return;
        SymbolNode oldParent = child.getParent();
        if (oldParent != null) {
            oldParent.getChildren().remove(child);
        }
        child.setParent(newParent);
        if (newParent != null) {
            newParent.getChildren().add(child);
        }
    }

    private SymbolNode getWarfightingSymbol() {
        return getFirstLevelSymbol('S');
    }

    private SymbolNode getMootw() {
        return getFirstLevelSymbol('O');
    }

    private SymbolNode getEmergencyManagementSymbols() {
        return getFirstLevelSymbol('E');
    }

    /**
     * Scans only the root's direct children and returns the first whose code starts with the given
     * character, or null if none does.
     */
    private SymbolNode getFirstLevelSymbol(char symbolClassifier) {
        for (TypeNode node : rootNode.getChildren()) {
            if (((SymbolNode) node).getCode().charAt(0) == symbolClassifier) {
                return (SymbolNode) node;
            }
        }
        return null;
    }

    private SymbolNode getSecondLevelSymbol(SymbolNode symbolNode, char symbolClassifier) {
        for (TypeNode node : symbolNode.getChildren()) {
            if (((SymbolNode) node).getCode().charAt(2) == symbolClassifier) {
                return (SymbolNode) node;
            }
        }
        return null;
    }

    /**
     * Returns the first direct child whose fifth code character matches, or null.
     */
    private SymbolNode getThirdLevelSymbol(SymbolNodeImpl symbolNode, char symbolClassifier) {
        for (TypeNode node : symbolNode.getChildren()) {
            if (((SymbolNode) node).getCode().charAt(4) == symbolClassifier) {
                return (SymbolNode) node;
            }
        }
        return null;
    }

    /**
     * Uses the four-argument constructor and passes name as both the first and the third argument.
     */
    private SymbolNodeImpl createNodeWithName(String name) {
        return new SymbolNodeImpl(name, "---------------", name, null);
    }

    /**
     * Wraps the root in a fresh modifier and runs the rearrangement once.
     */
    public static SymbolNode getHQTree(SymbolNode rootNode) {
        TreeModifier hqRequirements = new TreeModifier(rootNode);
        return hqRequirements.createHQTree();
    }

}
