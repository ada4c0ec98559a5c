/*
 * Shows a table of holdings types with flags for the user's own template and for subordinates'
 * templates, and persists the rows through the template manager on OK. The constructor registers
 * the dialog with the manager and fills the table from the manager's items; initialize, marked for
 * FXML, builds the frame, adds an edit action and shows it. The edit action opens a
 * HoldingsTypesDialog, whose confirmed type nodes go to persistSelection, which reconciles
 * tableItems with them. refreshTableItems lets the manager reload the rows while the dialog is
 * registered.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs;

import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTypeManager;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsTemplateTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTemplateTable;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsTemplateItem;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

/**
 * Dialog that allows users to do their subordinates create Holdings Reports or their own Holdings Reports.
 *
 */
public class HoldingsTemplateDialog extends VBox implements ModalDialogContent {

    private static final ResourceManager RM = new ResourceManager(HoldingsTemplateDialog.class);

    @FXML
    private HoldingsTemplateTable templateTable;

    /**
     * Working list of rows; each fill gives the table a new observable list that holds these same
     * item objects.
     */
    private List<HoldingsTemplateTableItem> tableItems;

    private HoldingsTemplateManager templateManager;
    private HoldingsTypeManager typeManager;
    private ModalDialogFrame modalDialog;
    private HoldingsTypesDialog holdingsTypesDialog;

    /**
     * Constructor.
     *
     * @param templateManager Manager class for this dialog.
     * @param typeManager Used for looking up holdings types.
     */
    public HoldingsTemplateDialog(HoldingsTemplateManager templateManager, HoldingsTypeManager typeManager) {
        this.templateManager = templateManager;
        this.typeManager = typeManager;
        // Must come before fillTemplateTable, which uses the injected templateTable.
        FXUtils.loadFx(this, "TemplateDialogTable");

        // This registers the dialog with the manager. okAction and cancelAction clear the
        // registration again.
        templateManager.setTemplateDialog(this);
        readTableData();
        fillTemplateTable();
    }

    @FXML
    public void initialize() {
        // The listener reads modalDialog only when it fires, after the assignment below, and
        // repaints the frame whenever the table's preferred height changes.
        templateTable.prefHeightProperty().addListener(observable -> modalDialog.repaint());

        modalDialog = new ModalDialogBuilder()
                .content(this)
                .header(RM.getString("Holdings.TemplateDialog.Header"))
                .hideOnConfirm(false)
                .showCancel(true)
                .showOk(true)
                .build();

        // The action bar gets a single entry, which opens the holdings types chooser.
        modalDialog.setActions(Collections.singletonList(createMenuItem()));
        modalDialog.show();
    }

    private ActionBarMenuItem createMenuItem() {
        return new ActionBarMenuItem(RM.getString("Holdings.TemplateDialog.MenuItem.EditItems"),
                event -> openHoldingsItemsDialog());
    }

    @Override
    public void okAction() {
        // The template is persisted before the registration is cleared and the frame is hidden.
        persistTemplates();
        templateManager.setTemplateDialog(null);
        modalDialog.hide();
    }

    @Override
    public void cancelAction() {
        templateManager.setTemplateDialog(null);
        modalDialog.hide();
    }

    @Override
    public List<ActionEvent> getActions() {
        return null;
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    private void openHoldingsItemsDialog() {
        if (holdingsTypesDialog == null) {
            // The chooser is created once and reused; each opening passes the current tableItems,
            // so the chooser's preselection matches the table.
            holdingsTypesDialog = new HoldingsTypesDialog(typeManager, this::persistSelection);
        }

        holdingsTypesDialog.showWithSelectedItems(tableItems);
    }

    private void fillTemplateTable() {
        // Sorting uses the items' own natural ordering and reorders tableItems in place, before
        // the table copy is made.
        Collections.sort(tableItems);
        templateTable.itemsProperty().get().clear();
        templateTable.setItems(FXCollections.observableArrayList(tableItems));

        // With no subordinates, the third column is hidden; no code here makes it visible again.
        if (!hasSubordinates()) {
            if (templateTable.getColumns() != null && templateTable.getColumns().get(2) != null) {
                templateTable.getColumns().get(2).setVisible(false);
            }
        }
    }

    private void persistTemplates() {
        List<HoldingsTemplateItem> templateItems = tableItems.stream()
                .map(this::convertToHoldingsTemplateItem)
                .collect(Collectors.toList());
        // Each row is turned back into a template item by looking up its holding type by name
        // through typeManager.
        templateManager.persistTemplate(templateItems, hasSubordinates());
    }

    /**
     * Reads data from the template manager; if there is none, adds an invalid placeholder item to the list.
     */
    private void readTableData() {
        if (templateManager == null) {
            return;
        }

        List<HoldingsTemplateItem> holdingsTemplateItems = templateManager.getHoldingsTemplateTableItems();
        if (holdingsTemplateItems.isEmpty()) {
            // This placeholder is added to the list the manager returned, before that list is
            // converted.
            holdingsTemplateItems.add(HoldingsTemplateItem.createInvalidTableItem());
        }

        // A new list replaces the old one, so a reread drops rows added through persistSelection
        // that were never persisted.
        tableItems = new ArrayList<>();
        addToTableItems(holdingsTemplateItems);
    }

    private void persistSelection(Collection<TypeNode> typeNodes) {
        // Three steps: drop rows whose name matches none of the chosen nodes, add a row for each
        // chosen node not yet present, then merge in the template items the manager has received.
        // For rows {A, B} and chosen {B, C}, A is removed and C is added with its own flag true.
        List<HoldingsTemplateTableItem> itemsToRemove = new ArrayList<>();
        for (HoldingsTemplateTableItem item : tableItems) {
            if (!typeNodes.stream()
                    .filter(typeNode -> typeNode.getName().equals(item.getName()))
                    .findFirst()
                    .isPresent()) {
                // Did not find a TypeNode for item. Add it to removal list.
                itemsToRemove.add(item);
            }
        }

        if (!itemsToRemove.isEmpty()) {
            tableItems.removeAll(itemsToRemove);
        }

        for (TypeNode selectedNode : typeNodes) {
            if (!tableItems.stream()
                    .filter(holdingsTemplateTableItem -> holdingsTemplateTableItem.getName()
                            .equals(selectedNode.getName()))
                    .findFirst()
                    .isPresent()) {
                tableItems.add(new HoldingsTemplateTableItem(selectedNode.getName(),
                        true,
                        hasSubordinates()));
            }
        }
        // This merge runs after the removal, so a received item whose type was just deselected is
        // added back unless an equal row is already present.
        addToTableItems(templateManager.getReceivedTemplateItems());

        fillTemplateTable();
    }

    /**
     * Adds converted template items that are not already contained in the table items.
     *
     * @param holdingsTemplateItems To be added to tableItems.
     */
    private void addToTableItems(Collection<HoldingsTemplateItem> holdingsTemplateItems) {
        // Items without a holding type convert to null and are dropped before the contains check,
        // which compares by equals.
        holdingsTemplateItems.stream()
                .map(this::convertToTableItem)
                // Only add valid converted table items (not empty items)
                .filter(Objects::nonNull)
                .filter(item -> !tableItems.contains(item))
                .forEach(item -> tableItems.add(item));
    }

    private HoldingsTemplateTableItem convertToTableItem(HoldingsTemplateItem templateItem) {
        return templateItem.getHoldingType() != null ? new HoldingsTemplateTableItem(
                templateItem.getHoldingType().getName(),
                templateItem.getMyTemplateSelected(),
                templateItem.getSubordinateTemplateSelected())
                : null;
    }

    private HoldingsTemplateItem convertToHoldingsTemplateItem(HoldingsTemplateTableItem tableItem) {
        return new HoldingsTemplateItem(
                typeManager.getHoldingTypeByName(tableItem.getName()),
                tableItem.getTemplate(),
                tableItem.getSubordinateTemplate());
    }

    /**
     * True only when there is a current unit and its subordinate collection is not empty.
     */
    private boolean hasSubordinates() {
        return templateManager.getCurrentUnit() != null
                && !templateManager.getCurrentUnit().getSubordinates().isEmpty();
    }

    /**
     * Reads the template table items and then populates the table with the read items.
     */
    public void refreshTableItems() {
        // Called from outside to reload the rows; it needs the frame built in initialize, and it
        // repaints because the number of rows can change the table's height.
        readTableData();
        fillTemplateTable();
        modalDialog.repaint();
    }
}
