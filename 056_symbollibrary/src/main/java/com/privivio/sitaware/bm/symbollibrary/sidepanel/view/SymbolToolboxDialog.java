package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.CustomSymbolNode;
import com.privivio.sitaware.bm.symbollibrary.internal.slidingtree.UnspecifiedSymbolNode;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolbarConfigurationProvider;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalCategoryDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNodeHelper;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.scene.control.SelectionMode;

/**
 * Class responsible for interactions with the ModalSelectionDialog.
 * Contains methods for showing the dialog with previously selected items and handling the results.
 */
public class SymbolToolboxDialog {

    private static final ResourceManager RM = new ResourceManager(SymbolToolboxDialog.class);
    private final TypeNode rootNode;
    private final Filter<SymbolNode> mainFilter;
    private final SelectionMode selectionMode;
    private final ModalEvent<TypeNode> onConfirmEvent;
    private List<TypeNode> selectedTypeNodes = new ArrayList<>();
    private int maxSelectedItemCount = Integer.MAX_VALUE;

    /**
     * Constructor.
     * @param rootNode root TypeNode in the tree used for searching
     * @param mainFilter Filter used for filtering the tree
     * @param selectionMode selection mode for the dialog
     * @param onConfirmEvent action on confirm
     */
    public SymbolToolboxDialog(TypeNode rootNode, Filter<SymbolNode> mainFilter, SelectionMode selectionMode,
                               ModalEvent<TypeNode> onConfirmEvent) {
        this.rootNode = rootNode;
        this.mainFilter = mainFilter;
        this.selectionMode = selectionMode;
        this.onConfirmEvent = onConfirmEvent;
        // Restructures the caller's tree in place, once per instance, so every later search and
        // dialog sees the added "Unspecified" nodes.
        addUnspecifiedNodes(rootNode);
    }

    /**
     * Sets how many items the user may select in the dialog; without it the count is unbounded.
     * @param maxSelectedItemCount maximum number of selected items
     */
    public void setMaxSelectedItemCount(int maxSelectedItemCount) {
        this.maxSelectedItemCount = maxSelectedItemCount;
    }

    /**
     * Shows the symbols dialog with previously selected items.
     * @param selectedTemplateItems items to be shown as selected in the dialog
     */
    public void showWithSelectedItems(Collection<ToolbarConfigurationProvider.ExistingSymbolCode> selectedTemplateItems) {
        showToolboxDialog(selectedTemplateItems, RM.getString("Symbols.ItemsDialog.Title"),
                RM.getString("Symbols.ItemsDialog.AllItems.Label"), RM.getString("Symbols.ItemsDialog.SelectedItems.Label"));
    }

    /**
     * Shows the tactical graphics dialog with previously selected items.
     * @param selectedTemplateItems items to be shown as selected in the dialog
     */
    public void showTacticalGraphicsWithSelectedItems(Collection<ToolbarConfigurationProvider.ExistingSymbolCode> selectedTemplateItems) {
        showToolboxDialog(selectedTemplateItems, RM.getString("TacticalGraphics.ItemsDialog.Title"),
                RM.getString("TacticalGraphics.ItemsDialog.AllItems.Label"), RM.getString("TacticalGraphics.ItemsDialog.SelectedItems.Label"));
    }

    private void showToolboxDialog(Collection<ToolbarConfigurationProvider.ExistingSymbolCode> selectedTemplateItems,
                                   String header, String rootCategoryName, String categoryWithSelectedItems) {
        // The list is a field reused by every show, so it is emptied first or selections from an
        // earlier show would carry over.
        selectedTypeNodes.clear();
        fillSelectedTypeNodes(rootNode, selectedTemplateItems);

        // Build dialog
        ModalSelectionDialog<TypeNode> symbolsItemDialog = new ModalCategoryDialogBuilder()
                .header(header)
                .rootCategoryName(rootCategoryName)
                .categoryWithSelectedItems(categoryWithSelectedItems)
                .rootCategories(rootNode.getChildren())
                .itemsFilter(getTypeFilter())
                .selectionMode(selectionMode)
                .maxSelectedItemCount(maxSelectedItemCount)
                .build();

        // Show dialog for symbols with selected items
        symbolsItemDialog.setSelection(selectedTypeNodes);
        // The confirm action gets its own copy of the dialog result.
        symbolsItemDialog.addSelectionListener(result -> onConfirmEvent.confirmAction(new ArrayList<>(result)));
        symbolsItemDialog.show();
    }

    /**
     * Finds and fills the list {@code selectedTypeNodes} with any previously selected items.
     * @param parentNode parentNode of items to be searched
     * @param selectedTemplateItems items to be shown as selected
     */
    private void fillSelectedTypeNodes(TypeNode parentNode, Collection<ToolbarConfigurationProvider.ExistingSymbolCode> selectedTemplateItems) {
        for (TypeNode childNode : parentNode.getChildren()) {
            // A node is added once for each matching item, so two items matching the same node put
            // it in the list twice.
            selectedTypeNodes.addAll(selectedTemplateItems.stream()
                    .filter(item -> isSelectedItem(item, childNode))
                    .map(item -> childNode)
                    .collect(Collectors.toList()));
            // Children may be null here, so only non-empty child lists are searched.
            if (childNode.getChildren() != null && !childNode.getChildren().isEmpty()) {
                fillSelectedTypeNodes(childNode, selectedTemplateItems);
            }
        }
    }

    private  boolean isSelectedItem(ToolbarConfigurationProvider.ExistingSymbolCode item, TypeNode childNode) {
        if(childNode instanceof CustomSymbolNode) {
            // Custom symbols need an exact subtype match, where both null also counts as a match;
            // getCode() must be non-null here.
            return ((CustomSymbolNode) childNode).getCode().equals(item.getSymbolCodeString()) &&
                    Objects.equals(((CustomSymbolNode) childNode).getSubtypeSymbolCode(), item.getSubtypeSymbolCodeString());
        }
        // For other nodes, an item with no subtype matches the node whatever its subtype. Any node
        // that is not a CustomSymbolNode must be a SymbolNode, or this cast throws
        // ClassCastException.
        return Objects.equals(item.getSymbolCodeString(),(((SymbolNode) childNode).getCode())) &&
                (item.getSubtypeSymbolCodeString() == null || item.getSubtypeSymbolCodeString().equals(((SymbolNode) childNode).getSubtypeSymbolCode()));
    }

    private Filter<TypeNode> getTypeFilter() {
        return typeNode -> {
            if (!(typeNode instanceof SymbolNode)) {
                // Category should always be shown, filtration will be done in sub-category
                return false;
            }
            return mainFilter.accept((SymbolNode) typeNode);
        };
    }

    /**
     * Where a parent holds both leaves and sub-categories, its leaves are moved into one new
     * UnspecifiedSymbolNode appended as the last child. Non-leaf children are handled recursively.
     */
    private void addUnspecifiedNodes(TypeNode parentNode) {
        // Only add "Unspecified" category if leaf nodes and other children both are in parent
        if (TypeNodeHelper.hasSubCategories(parentNode, getTypeFilter())) {
            UnspecifiedSymbolNode unspecifiedNode = new UnspecifiedSymbolNode(new ArrayList<>(), parentNode);

            // An explicit iterator lets leaves be removed while the children are traversed,
            // without a ConcurrentModificationException.
            Iterator<TypeNode> typeNodeIterator = parentNode.getChildren().iterator();
            while (typeNodeIterator.hasNext()) {
                TypeNode childNode = typeNodeIterator.next();
                // Skipping existing unspecified nodes keeps a second pass over the same tree from
                // nesting them inside a new one.
                if (childNode instanceof UnspecifiedSymbolNode) {
                    // If child is unspecified, ignore it
                    continue;
                }
                if (isLeafNode(childNode)) {
                    // With leaf nodes move childNode to unspecifiedNode
                    unspecifiedNode.getChildren().add(childNode);
                    typeNodeIterator.remove();
                } else {
                    // Recursive call for parentNode children without leaf nodes
                    addUnspecifiedNodes(childNode);
                }
            }
            // Add unspecified node as last child when there are leaf nodes
            if (!unspecifiedNode.getChildren().isEmpty()) {
                // This is appended after the loop, so this traversal never visits the new node. A
                // node with no leaves is never added.
                parentNode.getChildren().add(unspecifiedNode);
            }
        }
    }

    /**
     * A node whose descendants all fail mainFilter counts as a leaf, so the whole branch moves
     * under "Unspecified".
     */
    private boolean isLeafNode(TypeNode node) {
        return node.getChildren() == null || node.getChildren().isEmpty() || !hasFilteredChildren(node);
    }

    private boolean hasFilteredChildren(TypeNode node) {
        for (TypeNode childNode : node.getChildren()) {
            // Every descendant is cast to SymbolNode, so all nodes below a category must be
            // SymbolNodes.
            if (mainFilter.accept((SymbolNode) childNode)) {
                return true;
            }
            if (childNode.getChildren() != null && !childNode.getChildren().isEmpty() && hasFilteredChildren(childNode)) {
                return true;
            }
        }
        return false;
    }
}
