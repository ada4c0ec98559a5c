/*
 * Shows one row per holdings sensor from the provider, pairing its display name with the holdings
 * type linked in the sensor map, and lets the user relink each row from a single-choice list of
 * the holdings currently marked in the holdings table. Choices are kept only in the per-row items
 * in data until OK is pressed. show() builds the grid and the frame once, on first use, and reuses
 * them afterwards, so the rows are not reloaded and keep whatever was last chosen. okAction
 * rejects any holdings type claimed by two sensors, then rewrites and writes the map, hides the
 * frame and has the template manager persist its current template items.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs;

import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTable;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSensorsMap;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsTemplateItem;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSensorsProvider;
import com.privivio.sitaware.bm.sensor.client.SensorStatusModel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.TextSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

/**
 * The Holdings Sensors dialog lists the currently loaded sensors that are Holdings type, and allows the user to link
 * each sensor to an appropriate Holdings Type.
 */
public class HoldingsSensorsDialog extends ScrollPane implements ModalDialogContent {
    private static final ResourceManager RM = new ResourceManager(HoldingsTypesDialog.class);

    /**
     * Localized "none" label, used both as a visible choice and as the marker for an unlinked
     * sensor; every comparison in this class matches this exact string.
     */
    private final String noHolding = RM.getString("Holdings.SelectSensors.Holdings.None");
    private final HoldingsTemplateManager templateManager;

    /**
     * Stays null until the first show(), so the null check there also tells whether the content
     * has been built yet.
     */
    private ModalDialogFrame modalDialog = null;
    private HoldingsSensorsProvider holdingsSensorsProvider;
    private HoldingsSensorsMap holdingsSensorsMap;
    private HoldingsTable holdingsTable;
    /**
     * One entry per sensor, in provider order; entry i is shown in grid row i + 2 and is changed
     * in place by that row's chooser.
     */
    private List<HoldingsSensorsDialogItem> data;

    /**
     * Constructor.
     *
     * @param holdingsSensorsProvider HoldingsSensorsProvider
     * @param holdingsSensorsMap HoldingsSensorsMap
     * @param holdingsTable HoldingsTable
     * @param templateManager HoldingsTemplateManager
     */
    public HoldingsSensorsDialog(HoldingsSensorsProvider holdingsSensorsProvider, HoldingsSensorsMap holdingsSensorsMap,
                                 HoldingsTable holdingsTable, HoldingsTemplateManager templateManager) {
        this.holdingsSensorsProvider = holdingsSensorsProvider;
        this.holdingsTable = holdingsTable;
        this.holdingsSensorsMap = holdingsSensorsMap;
        this.templateManager = templateManager;
    }

    private void initialize() {
        final String sensorHeader = RM.getString("Holdings.SelectSensors.Column.Sensor");
        final String holdingsHeader = RM.getString("Holdings.SelectSensors.Column.Holdings");

        // Must run before the loop below, which reads data.
        loadData();

        GridPane pane = new GridPane();
        ColumnConstraints col1 = new ColumnConstraints();
        ColumnConstraints col2 = new ColumnConstraints();
        // Two equal halves of the fixed 500 px width, 250 px each.
        col1.setPercentWidth(50);
        col2.setPercentWidth(50);
        pane.getColumnConstraints().addAll(col1, col2);
        FXUtils.addStyles(pane, "HoldingsSensorsPane");
        // Min, pref and max are all set to 500, which pins the grid at that width whatever its
        // labels contain.
        pane.setMinWidth(500);
        pane.setPrefWidth(500);
        pane.setMaxWidth(500);

        Label sensorHeaderLabel = new Label(sensorHeader);
        Label holdingsHeaderLabel = new Label(holdingsHeader);
        sensorHeaderLabel.setMaxWidth(Double.POSITIVE_INFINITY);
        FXUtils.addStyles(sensorHeaderLabel, "header-label");
        holdingsHeaderLabel.setMaxWidth(Double.POSITIVE_INFINITY);
        FXUtils.addStyles(holdingsHeaderLabel, "header-label");

        pane.add(sensorHeaderLabel, 0, 0);
        pane.add(holdingsHeaderLabel, 1, 0);

        Separator separator = new Separator();
        // Row 0 holds the headers and row 1 this separator, spanning both columns, so sensor rows
        // start at row 2; three sensors fill rows 2, 3 and 4.
        pane.add(separator, 0, 1, 2, 1);

        for (int i = 0; i < data.size(); ++i) {
            final HoldingsSensorsDialogItem dataRow = data.get(i);
            Label sensorLabel = new Label(dataRow.getSensorName());
            FXUtils.addStyles(sensorLabel, "list-label");
            final TextSelectionBox<ModalListItem> selectionBox = new TextSelectionBox<>();
            selectionBox.setValueToStringConverter(ModalListItem::getText);
            // The box shows one unselected item that carries only the row's current holdings name
            // as text.
            selectionBox.setValue(Collections.singleton(
                    new ModalListItem(data.get(i).getHoldingsName(), null, false)));
            // A new chooser is built on each click, so its list reflects the holdings selected in
            // the table at that moment; it captures this row and this box so that a choice updates
            // only them.
            selectionBox.setDialogOnClick(() -> createChooseHoldingTypeDialog(dataRow, selectionBox));
            pane.add(sensorLabel, 0, i + 2);
            pane.add(selectionBox, 1, i + 2);

            GridPane.setMargin(sensorLabel, new Insets(0, 16, 0, 16));
            GridPane.setMargin(selectionBox, new Insets(16, 16, 16, 16));
        }
        FXUtils.addCSS(HoldingsSensorsDialog.class.getClassLoader(), this, "HoldingsSensorsDialog");
        setFitToWidth(true);
        setContent(pane);
    }

    /**
     * The list starts with the "none" entry, then the names of table items whose
     * getIsMyHoldingsSelected is true, in table order. An entry is preselected when it equals the
     * row's current name; if that name is no longer in the table, nothing is preselected.
     */
    private ModalSelectionDialog<ModalListItem> createChooseHoldingTypeDialog
            (final HoldingsSensorsDialogItem dataRow, final TextSelectionBox<ModalListItem> selectionBox) {
        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        String name = noHolding;
        boolean selected = name.equals(dataRow.getHoldingsName());
        items.add(new ModalListItem(name, null, selected));

        for (HoldingsReportTableItem item :
                holdingsTable.getItems().filtered(HoldingsReportTableItem::getIsMyHoldingsSelected)) {
            name = item.getHoldingName();
            selected = name.equals(dataRow.getHoldingsName());
            items.add(new ModalListItem(name, null, selected));
        }

        ModalListDialog modal = new ModalListDialogBuilder()
                .header(RM.getString("Holdings.SelectSensors.HoldingTypeList.Title"))
                .listItems(items)
                .width(400D)
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.SINGLE)
                .showOk(false)
                .showCancel(true)
                .modalEvent((selectedItems) -> {
                    // Only a single selected item is applied; an empty result leaves both the row
                    // and the box unchanged.
                    if (selectedItems.size() == 1) {
                        dataRow.setHoldingsName(((ModalListItem) selectedItems.get(0)).getText());
                        selectionBox.setValue(Collections.singleton(
                                new ModalListItem(dataRow.getHoldingsName(), null, false)));
                    }
                }).build();
        return modal;
    }

    /**
     * Sensors with no map entry get the "none" label, so each row starts with a non-null holdings
     * name, which isValid relies on when it calls equals.
     */
    private void loadData() {
        data = new ArrayList<>();
        for (SensorStatusModel sensor : holdingsSensorsProvider.getHoldingsSensors()) {
            // The map is keyed by display name, so two sensors with the same display name read and
            // write the same entry.
            String holdingsType = holdingsSensorsMap.getHoldingType(sensor.getDisplayName());
            if (holdingsType == null) {
                holdingsType = noHolding;
            }
            data.add(new HoldingsSensorsDialogItem(sensor.getDisplayName(), holdingsType));
        }
    }

    private void createModalDialog() {
        // With hideOnConfirm off, pressing OK does not close the frame by itself; okAction hides
        // it only after validation passes, so on a conflict the dialog stays open.
        modalDialog = new ModalDialogBuilder()
                .header(RM.getString("Holdings.SelectSensors.Title"))
                .content(this)
                .hideOnConfirm(false)
                .showCancel(true)
                .showOk(true)
                .build();
    }

    public void show() {
        if (modalDialog == null) {
            initialize();
            createModalDialog();
        }
        modalDialog.show();
    }

    @Override
    public void okAction() {
        // On a duplicate assignment, isValid has already shown the error, and the map is left
        // untouched.
        if (!isValid()) {
            return;
        }
        // The map is updated and written before the frame is hidden and the template is persisted.
        updateMap();
        modalDialog.hide();
        List<HoldingsTemplateItem> tableItems = templateManager.getHoldingsTemplateTableItems();
        templateManager.persistTemplate(tableItems, true);
    }

    @Override
    public void cancelAction() {
    }

    @Override
    public List<ActionEvent> getActions() {
        return null;
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    /**
     * Validate the dialog data and limit the use to one sensor per holdings type.
     */
    private boolean isValid() {
        String holdingsType;
        String otherHoldingsType;
        // Each row is compared only with the rows after it, and rows set to "none" are skipped, so
        // any number of sensors may stay unlinked. With A→X, B→none, C→X, the check at i = 0
        // matches j = 2, shows the error and returns false; only the first conflict is reported.
        for (int i = 0; i < data.size(); ++i) {
            holdingsType = data.get(i).getHoldingsName();
            if (!holdingsType.equals(noHolding)) {
                for (int j = i + 1; j < data.size(); ++j) {
                    otherHoldingsType = data.get(j).getHoldingsName();
                    if (otherHoldingsType.equals(holdingsType)) {
                        String title = RM.getString("Holdings.SelectSensors.MoreThanOneSensorForHolding.Title");
                        String message = RM.getString("Holdings.SelectSensors.MoreThanOneSensorForHolding.Message");
                        ModalDialogFrame confirmDialog =  ConfirmDialogFactory.getInstance().createConfirmDialog(title,
                                message, false, true, ConfirmDialogFactory.ConfirmDialogType.error);
                        confirmDialog.show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Removes the map entry for each row set to "none" or null, then links every other row to its
     * chosen type, and writes the map once at the end. Map entries for sensors not listed by the
     * provider are not touched.
     */
    private void updateMap() {
        String newHoldingType;
        String sensor;
        for (HoldingsSensorsDialogItem item : data) {
            newHoldingType = item.getHoldingsName();
            sensor = item.getSensorName();
            // The null check covers a row whose name was set to null by a chooser selection.
            if (newHoldingType == null || newHoldingType.equals(noHolding)) {
                // The sensor does not belong to a holding type.
                holdingsSensorsMap.removeSensor(sensor);
            }
        }

        for (HoldingsSensorsDialogItem item : data) {
            newHoldingType = item.getHoldingsName();
            sensor = item.getSensorName();
            if ((newHoldingType != null) && (!newHoldingType.equals(noHolding))) {
                // The sensor is linked to the new holdings type.
                holdingsSensorsMap.setHoldingType(sensor, newHoldingType);
            }
        }
        holdingsSensorsMap.write();
    }

    /**
     * Class to hold sensor-holdings type data.
     */
    private static class HoldingsSensorsDialogItem {
        /**
         * The sensor name never changes after construction; the holdings name is the only value a
         * chooser edits.
         */
        private String sensorName;
        private String holdingsName;

        /**
         * Constructor.
         *
         * @param sensorName String
         * @param holdingsName String
         */
        HoldingsSensorsDialogItem(String sensorName, String holdingsName) {
            this.sensorName = sensorName;
            this.holdingsName = holdingsName;
        }

        String getSensorName() {
            return sensorName;
        }

        String getHoldingsName() {
            return holdingsName;
        }

        void setHoldingsName(String holdingsName) {
            this.holdingsName = holdingsName;
        }
    }

}
