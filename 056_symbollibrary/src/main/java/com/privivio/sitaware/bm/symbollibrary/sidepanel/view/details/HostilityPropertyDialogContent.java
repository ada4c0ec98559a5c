package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.HostilityListCellItem;
import com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;

/**
 * HostilityPropertyDialogContent modal dialog content used to display and capture hostility property change input.
 */
public class HostilityPropertyDialogContent extends VBox {

    @SuppressWarnings("unused")
    @FXML
    private ListView<HostilityListCellItem> hostilityList;

    @SuppressWarnings("unused")
    @FXML
    private CheckBox civilian;

    private final List<HostilityListCellItem> elementsList;
    private final Map<String, HostilityListCellItem> hostilityMap;
    private String symbolCode;
    private final SymbolDetailsDialogContent symbolDetailsDialogContent;

    private static final int CONTENT_WIDTH = 300;
    private static final int CELL_HEIGHT = 56;

    /**
     * Constructor for HostilityPropertyDialogContent.
     * Allows changing the hostility and civilian fields of the symbol code
     *
     * @param hostilityMap             maps between hostility character and cell data
     * @param symbolCode               symbolCode whose hostility or civilian is to be changed
     * @param symbolDetailsDialogContent SymbolDetailsDialogContent dialog
     */
    public HostilityPropertyDialogContent(Map<String, HostilityListCellItem> hostilityMap,
                                          String symbolCode, SymbolDetailsDialogContent symbolDetailsDialogContent) {
        // The list follows the order of hostilityMap.values(). setSelection indexes by keySet
        // order, which relies on a map's key and value views iterating in the same order.
        this.elementsList = new ArrayList<>(hostilityMap.values());
        this.hostilityMap = hostilityMap;
        this.symbolCode = symbolCode;
        this.symbolDetailsDialogContent = symbolDetailsDialogContent;
        FXUtils.loadFx(this, "SelectHostilityDialog");
    }

    @FXML
    public void initialize() {
        hostilityList.setItems(FXCollections.observableArrayList(elementsList));
        // Sized to show every item without scrolling, for example 4 items give 4 * 56 + 2 = 226.
        hostilityList.setPrefHeight(elementsList.size() * CELL_HEIGHT + 2);
        hostilityList.setPrefWidth(CONTENT_WIDTH);
    }

    /**
     * Set the current hostility and civilian selection based on the symbol code
     */
    public void setSelection() {
        // The hostility is at index 1 and the civilian flag at index 14, so the symbol code must
        // be at least 15 characters long.
        char hostilityChar = symbolCode.charAt(1);
        char civilianChar = symbolCode.charAt(14);

        List<String> keyList = new ArrayList<>(hostilityMap.keySet());
        hostilityList.getSelectionModel().select(keyList.indexOf(String.valueOf(hostilityChar)));
        civilian.setSelected(civilianChar == 'C');

        // METOC and tactical graphics codes disable the civilian box, and getSelection then leaves
        // index 14 unchanged.
        civilian.setDisable(SymbolCodeHelper.isMetoc(symbolCode) || SymbolCodeHelper.isTacticalGraphics(symbolCode));
    }

    /**
     * Get the updated symbol code
     *
     * @return symbol code after change in civilian and hostility fields
     */
    public Collection<String> getSelection() {

        // Starts from the code currently held by symbolDetailsDialogContent, not the one given at
        // construction. The selected item is mapped back to its key, and the first character of
        // the first matching key becomes the new hostility.
        symbolCode = SymbolDetailsHelper.replaceCharFromSymbolCode(symbolDetailsDialogContent.getSymbolCode(),
                FormatTypeUtil.getKeysByValue(hostilityMap, hostilityList.getSelectionModel().getSelectedItem()).get(0).charAt(0), 1);

        if(!civilian.isDisabled()) {
            // Unchecked writes '*' at index 14, and checked writes 'C'. setSelection reads these
            // same values back.
            char civilianChar = civilian.isSelected() ? 'C' : '*';
            symbolCode = SymbolDetailsHelper.replaceCharFromSymbolCode(symbolCode, civilianChar, 14);
        }

        return Collections.singletonList(symbolCode);
    }

    ObservableList<?> getSelectedItems() {
        return hostilityList.getSelectionModel().getSelectedItems();
    }
}
