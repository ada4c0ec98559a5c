/*
 * JavaFX content of the declutter panel, loaded from FXML. It shows the selected group's objects
 * in a list, with a declutter toggle and a location report button. User actions go to the
 * DeclutterManager, which carries them out on the Swing thread, while list items and toggle state
 * are pushed in from the side panel. The toggle's text and glyph follow its selected state through
 * bindings.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.declutter;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Collection;

import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.VBox;

/**
 * Content of decluttering side panel containing the elements list.
 */
class DeclutterSidePanelContent extends VBox {
    private static final StringResourceManager RM = new StringResourceManager(DeclutterSidePanelContent.class);

    private final DeclutterManager declutterManager;

    @FXML
    private ScrollListView<DeclutteredObject> symbolsList;
    @FXML
    private ToggleButton declutterToggle;
    @FXML
    private Button locationReportButton;

    /**
     * Construct the side panel content.
     *
     * @param declutterManager manager which provides the decluttering functionality
     */
    DeclutterSidePanelContent(DeclutterManager declutterManager) {
        this.declutterManager = declutterManager;
        FXUtils.loadFx(this, "DeclutterSidePanel");
    }

    @FXML
    private void initialize() {
        // Custom cells render each object as an element view and disable read-only entries.
        symbolsList.setCellFactory(new SymbolGroupListCellRenderer());
        // location report glyph
        locationReportButton.setGraphic(GlyphReader.instance().getGlyph('\ue970'));
        setupDeclutterToggle();
        FXUtils.setupRTL(this);
    }

    private void setupDeclutterToggle() {
        // Text and graphic are bound, so a selected-state change from setDeclutterToggleState also
        // updates the label and glyph; selected shows the clutter text, unselected shows the
        // declutter text.
        declutterToggle.textProperty().bind(
                Bindings.when(declutterToggle.selectedProperty())
                        .then(RM.getString("Clutter.Button.Text"))
                        .otherwise(RM.getString("Declutter.Button.Text")
                        ));

        // declutter on / declutter off glyphs
        declutterToggle.graphicProperty().bind(
                Bindings.when(declutterToggle.selectedProperty())
                        .then(GlyphReader.instance().getGlyph('\ue996'))
                        .otherwise(GlyphReader.instance().getGlyph('\ue997'))
        );
    }

    /**
     * Set the list of symbols backing a side panel.
     *
     * @param groupOfSymbols symbols to be displayed
     */
    @CallFromFxThread
    void setGroupOfSymbols(Collection<DeclutteredObject> groupOfSymbols) {
        // Items are copied into a new observable list, so later changes to the passed collection
        // are not shown.
        symbolsList.setItems(FXCollections.observableArrayList(groupOfSymbols));
    }

    void setDeclutterToggleState(boolean isGroupDecluttered) {
        declutterToggle.setSelected(isGroupDecluttered);
    }

    /**
     * Disabling the toggle is how groups without any declutterable object are kept from being
     * decluttered.
     */
    void setDeclutterToggleButtonEnabled(boolean enable) {
        declutterToggle.setDisable(!enable);
    }

    /**
     * The toggle state is read when the handler runs: selected leads to declutter, unselected
     * leads to clutter.
     */
    @FXML
    private void onDeclutterToggle() {
        if (isInClutterState()) {
            declutterManager.declutter();
        } else {
            declutterManager.clutter();
        }
    }

    private boolean isInClutterState() {
        return declutterToggle.isSelected();
    }

    @FXML
    private void handleSymbolSelected() {
        DeclutteredObject selectedItem = symbolsList.getSelectionModel().getSelectedItem();
        // Guards against the handler firing while nothing is selected in the list.
        if (selectedItem != null) {
            declutterManager.selectObject(selectedItem);
        }
    }

    @FXML
    private void onLocationReport() {
        declutterManager.locationReport();
    }
}
