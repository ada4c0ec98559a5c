package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolToolboxDialog;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsDialogContent;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.Collections;
import java.util.List;

import javafx.scene.control.SelectionMode;

/**
 * Opens a modal containing the symbol toolbox
 */
public class ChangeSymbolToolboxAction implements MenuElementAction {
    private final TypeNode rootNode;
    private final Filter<SymbolNode> mainFilter;
    private ModalSelectionDialog<SymbolNode> selectionDialog;
    private SymbolDetailsDialogContent dialogContent;

    /**
     * Constructs a new ChangeSymbolToolboxAction
     * @param rootNode root node containing all symbols
     * @param mainFilter filter restricting which symbols the user can select
     */
    public ChangeSymbolToolboxAction(TypeNode rootNode, Filter<SymbolNode> mainFilter) {
        this.rootNode = rootNode;
        this.mainFilter = mainFilter;
    }

    @Override
    public void doAction() {
        // A new toolbox dialog is built on every action. SINGLE selection means onConfirm receives
        // one node.
        SymbolToolboxDialog symbolToolboxDialog = new SymbolToolboxDialog(rootNode, mainFilter, SelectionMode.SINGLE, this::onConfirm);
        // Opens with nothing preselected.
        symbolToolboxDialog.showWithSelectedItems(Collections.emptyList());
    }

    /**
     * Sets the selection dialog for this action
     * @param dialog dialog containing the content to change
     */
    public void setSelectionDialog(ModalSelectionDialog<SymbolNode> dialog) {
        // Must be set before a selection is confirmed; onConfirm calls hide on it without a null
        // check.
        selectionDialog = dialog;
    }

    /**
     * Sets the dialog content for this action
     * @param dialogContent content to change
     */
    public void setDialogContent(SymbolDetailsDialogContent dialogContent) {
        this.dialogContent = dialogContent;
    }

    /*
     * Confirmation callback for the new selection
     */
    private void onConfirm(List<TypeNode> typeNodes) {
        // Hides the dialog set through setSelectionDialog. An empty list would throw on get(0),
        // and the node must be a SymbolNode.
        selectionDialog.hide();
        dialogContent.setType((SymbolNode) typeNodes.get(0));
    }
}
