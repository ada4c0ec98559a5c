/*
 * Holds two alternative views of candidate subordinates: a contacts pane taken from the contacts
 * model's dialog and a multi-select tree of units. Only one view at a time is attached to
 * contentHolder. Both views are built in the constructor before the FXML load, so initialize can
 * configure them, and it starts on the contacts view. Switching only swaps which child is
 * attached, so each view keeps its own selection across switches. Contact selection is read and
 * written through the contacts model, and unit selection through the tree.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.organisation.internal.staff.ContactsModel;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview.ScrollTreeView;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Dialog content for the subordinates dialog. Allows choosing to look for other units and callsigns in different views
 * while keeping the selection made in each of the views.
 */
class SubordinatesDialogContent extends VBox {

    private static final ResourceManager RM = new ResourceManager(SubordinatesDialogContent.class);

    @FXML
    private Pane contentHolder;

    private final Pane contactsList;
    private final ScrollTreeView<UnitItem> unitsTree;

    private final ContactsModel contactsModel;
    private final UnitsModel unitsModel;

    SubordinatesDialogContent(ContactsModel contactsModel, UnitsModel unitsModel) {
        super();
        this.contactsModel = contactsModel;
        this.unitsModel = unitsModel;

        // Both views must exist before loadFx, because initialize configures them.
        contactsList = createContactsList();
        unitsTree = new ScrollTreeView<>();

        FXUtils.loadFx(this, "SubordinatesDialogContent");
    }

    @FXML
    private void initialize() {
        initContactsList();
        initUnitsTree();
        setupContentSize();
        showAddressBook();
    }

    /**
     * The label resource is passed to the contacts dialog's getContent. The returned pane is kept
     * and reused every time the contacts view is shown.
     */
    private Pane createContactsList() {
        return contactsModel.getContactsDialog().getContent(RM.getString("Organisation.Subordinates.Dialog.Subordinates.Label"));
    }

    private void initContactsList() {
        VBox.setVgrow(contactsList, Priority.ALWAYS);
    }

    private void initUnitsTree() {
        unitsTree.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // The tree is built from the top-level units, and createTreeItem recurses into children so
        // the whole hierarchy is added.
        unitsTree.setTopLevelItems(unitsModel.getTopLevelUnits().stream()
                .map(this::createTreeItem)
                .collect(Collectors.toList()));

        unitsTree.expandTopLevelItems();

        VBox.setVgrow(unitsTree, Priority.ALWAYS);
    }

    /**
     * Copies a UnitItem hierarchy depth first into new TreeItems, using the item's own value and
     * graphic. For example, a unit with two children yields a node with two child nodes, each
     * built by this same call.
     */
    private TreeItem<UnitItem> createTreeItem(UnitItem unitItem) {
        TreeItem<UnitItem> treeItem = new TreeItem<>(unitItem.getValue(), unitItem.getGraphic());
        unitItem.getChildren().forEach(childItem -> treeItem.getChildren().add(createTreeItem(childItem)));
        return treeItem;
    }

    private void setupContentSize() {
        setMinWidth(DisplayUtils.getDefaultModalWidth());

        // adopt the contacts list height once, after its first height change
        contactsList.heightProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldHeight, Number newHeight) {
                // Runs later on the FX thread and reads the height at that time rather than
                // newHeight. Removing the listener inside the runnable keeps later resizes from
                // changing the preferred height.
                Platform.runLater(() -> {
                    setPrefHeight(contactsList.getHeight());
                    contactsList.heightProperty().removeListener(this);
                });
            }
        });
    }

    @FXML
    private void showAddressBook() {
        // Clearing first keeps exactly one view attached, while the detached view stays alive with
        // its selection.
        contentHolder.getChildren().clear();
        contentHolder.getChildren().add(contactsList);
    }

    @FXML
    private void showUnitsTree() {
        contentHolder.getChildren().clear();
        contentHolder.getChildren().add(unitsTree);
    }

    /**
     * Contact selection is stored in the contacts model, not in this pane.
     */
    void setSelectedContacts(Collection<CallsignReference> contacts) {
        contactsModel.setSelectedContacts(contacts);
    }

    Collection<CallsignReference> getSelectedContacts() {
        return contactsModel.getSelectedContacts();
    }

    /**
     * Unit selection lives in the tree, so it persists while the contacts view is shown.
     */
    void setSelectedUnits(Collection<UnitItem> units) {
        unitsTree.setSelection(units);
    }

    Collection<UnitItem> getSelectedUnits() {
        return unitsTree.getSelection();
    }
}
