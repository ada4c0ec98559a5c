package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.CreateSymbolAction;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;

/**
 * Modal dialog used when selecting the hostility of a symbol. The dialog is also used when editing
 * a symbol to switch hostility
 */
public class SelectHostilityModalDialog extends VBox implements ModalDialogContent {
    @FXML
    private ListView<HostilityListCellItem> hostilityList;

    @FXML
    private CheckBox civilian;

    private ModalDialogFrame modalDialog;
    /**
     * Supplies the dialog header text.
     */
    private static ResourceManager RM = new ResourceManager(SelectHostilityModalDialog.class);

    private static final int CONTENT_HEIGHT = 450;
    private static final int CONTENT_WIDTH = 300;

    private final boolean creationDialog;
    private final List<HostilityListCellItem> elementsList;

    private boolean civilianDisabled = false;

    /**
     * Constructor
     *
     * @param creationDialog   True if this dialog was opened when symbol creation was triggered. If false it was
     *                         opened during symbol switching
     * @param elementsList     List of available elements to choose from
     * @param civilianDisabled True to disable the civilian checkbox, otherwise false
     */
    public SelectHostilityModalDialog(boolean creationDialog, List<HostilityListCellItem> elementsList,
                                      boolean civilianDisabled) {
        this.creationDialog = creationDialog;
        this.elementsList = elementsList;
        this.civilianDisabled = civilianDisabled;
        // Loading the FXML calls initialize, which builds and shows the dialog, so constructing
        // this displays it.
        FXUtils.loadFx(this, "SelectHostilityDialog");
    }

    /**
     * The list height allows 56 px per row plus 2, e.g. 4 items give 4 * 56 + 2 = 226.
     */
    @FXML
    public void initialize() {
        // Setup list of available hostilities
        hostilityList.setItems(FXCollections.observableArrayList(elementsList));

        // Resize the list depending on how many items there are
        hostilityList.setPrefHeight(elementsList.size() * 56 + 2);
        // The first item is preselected so that okAction finds a selected item.
        hostilityList.getSelectionModel().select(0);
        hostilityList.setPrefWidth(HostilityListCellItem.CELL_WIDTH);

        civilian.setDisable(civilianDisabled);

        // With hideOnConfirm false the frame stays open after OK, so okAction and cancelAction
        // hide it themselves.
        modalDialog = new ModalDialogBuilder().content(this)
                .header(RM.getString("Select.Hostility.Dialog.Header"))
                .hideOnConfirm(false)
                .showCancel(true)
                .showOk(true)
                .build();

        modalDialog.show();
    }

    @Override
    public void okAction() {
        // The civilian flag is set on the selected item's action before doAction runs, so that run
        // uses it. Here the action must be a CreateSymbolAction.
        if (civilian.isSelected()) {
            CreateSymbolAction action =
                    (CreateSymbolAction) hostilityList.getSelectionModel().getSelectedItem().getAction();
            action.setCivilian();
        }
        hostilityList.getSelectionModel().getSelectedItem().getAction().doAction();
        modalDialog.hide();
    }

    @Override
    public void cancelAction() {
        modalDialog.hide();
    }

    @Override
    public List<ActionEvent> getActions() {
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }
}
