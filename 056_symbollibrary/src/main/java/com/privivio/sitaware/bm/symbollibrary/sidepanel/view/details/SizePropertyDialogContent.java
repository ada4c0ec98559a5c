/*
 * Shows a row of echelon toggle buttons plus a headquarters check box, and maps between them and
 * the echelon and echelon-type characters of a symbol code. The constructor copies the map's cells
 * into a list; loading the FXML then triggers initialize, which puts every cell's button into one
 * toggle group. setSelection reads the current symbol code to choose the button and check box.
 * getSelection goes the other way, writing the chosen echelon and, if headquarters is enabled, the
 * HQ flag into the code. The toggle group's selection is exposed so the dialog can bind its
 * confirm button.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ObservableObjectValue;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.controlsfx.control.GridView;

public class SizePropertyDialogContent extends VBox {

    /**
     * setSelection relies on this map's key order matching the order of itemsList, which is built
     * from values() of the same map.
     */
    private final Map<SymbolDetailsHelper.Echelon, EchelonItemModalCell> sizeMap;
    private List<EchelonItemModalCell> itemsList;
    private ToggleGroup toggleGroup;
    private boolean isHeadquarterEnabled;
    private final SymbolDetailsDialogContent symbolDetailsDialogContent;

    @FXML
    private GridView<EchelonItemModalCell> sizeGrid;
    @FXML
    private CheckBox headquarter;
    @FXML
    private HBox toggleHBox;

    /**
     * Constructor.
     *
     * @param sizemap                   list of buttons.
     * @param isHeadquarterEnabled      whether the symbol can have headquarter size code or not
     * @param symbolDetailsDialogContent logic container.
     */
    public SizePropertyDialogContent(Map<SymbolDetailsHelper.Echelon, EchelonItemModalCell> sizemap, boolean isHeadquarterEnabled, SymbolDetailsDialogContent symbolDetailsDialogContent) {
        this.sizeMap = sizemap;
        // Must be filled before loadFx, because initialize iterates it.
        itemsList = new ArrayList<>(sizemap.values());
        this.isHeadquarterEnabled = isHeadquarterEnabled;
        this.symbolDetailsDialogContent = symbolDetailsDialogContent;
        // Calls initialize, so every field that initialize reads has to be assigned above.
        FXUtils.loadFx(this, "SizePropertyDialogContent");
    }

    /**
     * Initialize method to set up content.
     */
    @FXML
    public void initialize() {
        toggleGroup = new ToggleGroup();
        for (EchelonItemModalCell item : itemsList) {
            item.getButton().setToggleGroup(toggleGroup);
            toggleHBox.getChildren().add(item);
        }
        // A disabled box can still be ticked by setSelection, but addHQInformation then ignores
        // it.
        headquarter.setDisable(!isHeadquarterEnabled);
        headquarter.setGraphic(GlyphReader.instance().getGlyph('\ue6c2'));
        setPrefHeight(120);
    }

    /**
     * Select correct echelon button based on symbol code.
     */
    public void setSelection() {
        var symbolCode = symbolDetailsDialogContent.getSymbolCode();
        var echelon = SymbolDetailsHelper.getEchelonFromSymbolCode(symbolCode);

        if (!echelon.equals(SymbolDetailsHelper.Echelon.NONE)) {
            // The echelon's position among the map keys indexes itemsList. For example, if it is
            // the third key, the third cell's button is selected. An echelon that is not a key
            // gives index -1, and get throws IndexOutOfBoundsException.
            int index = new ArrayList<>(sizeMap.keySet()).indexOf(echelon);
            toggleGroup.selectToggle(itemsList.get(index).getButton());
        } else {
            // Clearing the toggle makes selectedItemProperty null, which the dialog reads as
            // nothing selected.
            toggleGroup.selectToggle(null);
        }

        headquarter.setSelected(SymbolDetailsHelper.EchelonType.HQ.equals(SymbolDetailsHelper.getEchelonTypeFromSymbolCode(symbolCode)));
    }

    /**
     * Get the symbol code updated with the echelon of the selected button.
     *
     * @return Single element list with the updated symbol code.
     */
    public Collection<String> getSelection() {
        var symbolCode = symbolDetailsDialogContent.getSymbolCode();

        // With no button selected, the echelon is NONE, and its character is still written into
        // the code.
        var selectedCell = findSelectedCell();
        var echelon = getEchelonForCell(selectedCell);
        symbolCode = SymbolDetailsHelper.replaceEchelonCharFromSymbolCode(symbolCode, echelon.getEchelonChar());

        symbolCode = addHQInformation(symbolCode);

        return Collections.singletonList(symbolCode);
    }

    /**
     * When headquarters is disabled the code is returned unchanged, so any existing echelon-type
     * character is kept.
     */
    private String addHQInformation(String symbolCode) {
        if (isHeadquarterEnabled) {
            symbolCode = SymbolDetailsHelper.replaceEchelonTypeCharFromSymbolCode(symbolCode,
                    headquarter.isSelected()
                    ? SymbolDetailsHelper.EchelonType.HQ.getEchelonTypeChar() : SymbolDetailsHelper.EchelonType.NONE.getEchelonTypeChar());
        }

        return symbolCode;
    }

    private EchelonItemModalCell findSelectedCell() {
        for (EchelonItemModalCell cell : itemsList) {
            if (cell.getButton().isSelected()) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Reverse lookup of the map key for the cell; if several keys map to the same cell, the first
     * one found is used.
     */
    private SymbolDetailsHelper.Echelon getEchelonForCell(EchelonItemModalCell cell) {
        return cell == null ? SymbolDetailsHelper.Echelon.NONE
                : FormatTypeUtil.getKeysByValue(sizeMap, cell).get(0);
    }

    ObservableObjectValue<?> selectedItemProperty() {
        return toggleGroup.selectedToggleProperty();
    }
}
