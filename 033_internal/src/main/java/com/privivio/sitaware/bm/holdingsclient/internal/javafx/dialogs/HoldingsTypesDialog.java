package com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs;

import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTypeManager;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsTemplateTableItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalCategoryDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Dialog to inform the user about holding items and let the user select which holdings to be included in a report.
 */
public class HoldingsTypesDialog {

    private static final ResourceManager RM = new ResourceManager(HoldingsTypesDialog.class);
    private final HoldingsTypeManager typeManager;
    private final ModalEvent<TypeNode> onConfirmEvent;
    /**
     * This list is reused across shows and cleared at the start of each one.
     */
    private List<TypeNode> selectedTypeNodes = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param typeManager Used for accessing all holding items.
     * @param onConfirmEvent The event to be performed when the selection is confirmed.
     */
    public HoldingsTypesDialog(final HoldingsTypeManager typeManager,
                               final ModalEvent<TypeNode> onConfirmEvent) {
        this.typeManager = typeManager;
        this.onConfirmEvent = onConfirmEvent;
    }

    /**
     * Display all holdings type items from the type hierarchy and their corresponding names
     * so the user can select which holdings item or items will be used in a template.
     */
    public void showWithSelectedItems(Collection<HoldingsTemplateTableItem> selectedTemplateItems) {
        TypeNode rootHoldingsCategory = typeManager.getHierarchy();

        selectedTypeNodes.clear();
        fillSelectedTypeNodes(rootHoldingsCategory, selectedTemplateItems);

        ModalSelectionDialog<TypeNode> holdingsItemDialog = new ModalCategoryDialogBuilder()
                .header(RM.getString("Holdings.ItemsDialog.Title"))
                .rootCategoryName(RM.getString("Holdings.ItemsDialog.AllItems.Label"))
                .categoryWithSelectedItems(RM.getString("Holdings.ItemsDialog.SelectedItems.Label"))
                .rootCategories(rootHoldingsCategory.getChildren())
                .build();

        holdingsItemDialog.setSelection(selectedTypeNodes);
        // The result is copied into a new list before it reaches the callback.
        holdingsItemDialog.addSelectionListener(result -> onConfirmEvent.confirmAction(new ArrayList<>(result)));

        holdingsItemDialog.show();
    }

    /**
     * Only leaf nodes are preselected, matched by name. A category node with a matching name is
     * not selected. A leaf is added once per matching item, so items with the same name add it
     * more than once.
     */
    private void fillSelectedTypeNodes(TypeNode parentNode, Collection<HoldingsTemplateTableItem> selectedTemplateItems) {
        for (TypeNode childNode : parentNode.getChildren()) {
            // A null or empty child list both count as a leaf.
            if (childNode.getChildren() == null || childNode.getChildren().isEmpty()) {
                // No more children of this node. On leaf node level.
                selectedTypeNodes.addAll(selectedTemplateItems.stream()
                        .filter(item -> item.getName().equals(childNode.getName()))
                        .map(item -> childNode)
                        .collect(Collectors.toList()));
            } else {
                // Continue checking children.
                fillSelectedTypeNodes(childNode, selectedTemplateItems);
            }
        }
    }
}
