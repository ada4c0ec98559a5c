/*
 * Loads a JavaFX side-panel body from FXML that shows the user's own holdings and, when expanded,
 * the subordinates' holdings in one paged table, and turns the table's contents into Holdings
 * objects for saving and sending. The template, type and report managers, the sensors provider and
 * map, the reminder service and the settings are injected through setters after construction, and
 * must be set before the actions that use them. setHoldingsReport supplies the report whose rows
 * the table shows. Most user actions first call persistReport(true), which saves the user's own
 * report and then copies each subordinate group's selected values into a lazily created
 * SubordinatesReportController and persists that group. Whether the panel is expanded is held only
 * in rightSideHolder's managed flag, which refreshTable reads.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.holdingsclient.internal.HoldingsReminderService;
import com.privivio.sitaware.bm.holdingsclient.internal.HoldingsSensorHandler;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsReportManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTypeManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.SubordinatesReportController;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs.HoldingsSensorsDialog;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs.HoldingsTemplateDialog;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs.PeriodicReminderDialog;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTable;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsModel;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReport;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReportItem;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSensorsMap;
import com.privivio.sitaware.bm.holdingsclient.internal.model.SubordinatesReportItem;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSensorsProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSettingsUtilities;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUiController;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeEvent;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class HoldingsSidePanelContent extends VBox implements HoldingsUiController {

    /**
     * Looks up the localized texts used here, such as the sent alert and the no-holdings dialog
     * title and message.
     */
    private static final ResourceManager RM = new ResourceManager(HoldingsSidePanelContent.class);

    @FXML
    private HBox leftSideHolder;
    @FXML
    private HBox rightSideHolder;
    @FXML
    private HoldingsTable holdingsTable;
    @FXML
    private Button sendButton;
    @FXML
    private Button prevPageButton;
    @FXML
    private Button nextPageButton;

    private HoldingsTemplateManager templateManager;
    private HoldingsTypeManager typeManager;
    private HoldingsReportManager reportManager;
    private SubordinatesReportController subordinatesReportController;
    private HoldingsSensorsProvider holdingsSensorsProvider;
    private HoldingsSensorsMap holdingsSensorsMap;
    private HoldingsSensorHandler sensorHandler;
    private HoldingsReminderService holdingsReminderService;
    private HoldingsReport holdingsReport;
    /**
     * Starts false, so the first call to editSubordinateHoldings turns editing on and the next
     * call turns it off.
     */
    private boolean isSubordinatesEditing;
    private HoldingsSettingsUtilities holdingsSettings;
    private ApplicationSettingsComponent applicationSettings;

    /**
     * Stays true until the first pagination update, which uses it to make the subordinate columns
     * non-editable exactly once.
     */
    private boolean initializing = true;

    private ApplicationSettingChangeListener applicationSettingChangeListener;

    /**
     * Constructor.
     */
    public HoldingsSidePanelContent() {
        // Loads the layout named HoldingsSidePanel into this node, which fills the @FXML fields
        // that initialize relies on.
        FXUtils.loadFx(this, "HoldingsSidePanel");
    }

    /**
     * Called after FXML fields are initialized.
     */
    @FXML
    private void initialize() {
        // Each holder prefers half the screen width, so a 1920-pixel screen gives 960 pixels to
        // each and the expanded panel spans the full width.
        leftSideHolder.setPrefWidth(DisplayUtils.getScreenWidthPixels() / 2);
        rightSideHolder.setPrefWidth(DisplayUtils.getScreenWidthPixels() / 2);
        // An unmanaged holder takes no layout space, which is the collapsed state; expand and
        // shrink toggle this flag and refreshTable checks it.
        rightSideHolder.setManaged(false);

        prevPageButton.setGraphic(GlyphReader.instance().getGlyph('\ue67a'));
        // The page buttons stay hidden until updatePaginationButtons sets their visibility from
        // the table's page state.
        prevPageButton.setVisible(false);

        nextPageButton.setGraphic(GlyphReader.instance().getGlyph('\ue6e3'));
        nextPageButton.setVisible(false);

        // The report is persisted from the current holdings values and then assembled again with
        // assembleForSending true. The copy sent to the superior therefore carries the values of
        // the my-report column, and the send time is stamped on the table before either step.
        sendButton.setOnAction((event) -> {
            holdingsTable.updateSendTime(holdingsReport);
            persistReport(true);
            reportManager.sendReportToSuperior(assembleReportToHoldings(holdingsReport, true));
            UIAlerts.showAlert(RM.getString("Holdings.Report.Sent.Alert.Text"));
        });

        holdingsTable.setPanel(this);

        setupRTLSupport();
    }

    /**
     * Changes the orientation and glyphs of the side panel content when it's in Right To Left language mode.
     */
    private void setupRTLSupport() {
        // In right-to-left mode the whole node is mirrored, so the glyphs set in initialize are
        // swapped between the previous and next buttons to match the mirrored layout.
        if (DisplayUtils.isRTL()) {
            setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
            prevPageButton.setGraphic(GlyphReader.instance().getGlyph('\ue6e3'));
            nextPageButton.setGraphic(GlyphReader.instance().getGlyph('\ue67a'));
        }
    }

    @CallFromFxThread
    public void expand() {
        // Giving the right holder layout space shows the subordinate columns. The page buttons are
        // then updated, because the subordinate columns are paged.
        rightSideHolder.setManaged(true);
        holdingsTable.showSubordinates();
        holdingsTable.refresh();
        updatePaginationButtons();
    }

    @CallFromFxThread
    public void shrink() {
        // Unlike expand, this leaves the page buttons as they are.
        rightSideHolder.setManaged(false);
        holdingsTable.hideSubordinates();
        holdingsTable.refresh();
    }

    @FXML
    private void goPrevPage() {
        holdingsTable.previousPage();
        updatePaginationButtons();
    }

    @FXML
    private void goNextPage() {
        holdingsTable.nextPage();
        updatePaginationButtons();
    }

    /**
     * Besides setting visibility, the first call after construction makes the subordinate cells
     * read-only, whether it comes from expand, a page change or refreshTable.
     */
    private void updatePaginationButtons() {
        // Subordinates start out non-editable the first time the buttons are updated
        if (initializing) {
            holdingsTable.makeSubordinatesEditable(false);
            initializing = false;
        }
        prevPageButton.setVisible(holdingsTable.hasPreviousPage());
        nextPageButton.setVisible(holdingsTable.hasNextPage());
    }

    /**
     * Shows the modal dialog for managing groups of holdings types.
     */
    @CallFromFxThread
    public void editTemplate() {
        // Saves the table's current values to file before the template dialog opens.
        persistReport(true);
        new HoldingsTemplateDialog(templateManager, typeManager);
    }

    /**
     * Performs command for sending template to all subordinates.
     */
    public void sendTemplateToSubordinates() {
        persistReport(true);
        templateManager.sendTemplateToSubordinates();
    }

    /**
     * Toggles editing of the subordinates' holdings.
     */
    @CallFromFxThread
    public void editSubordinateHoldings() {
        // The flag is flipped before it is applied to the table. Afterwards, refreshTable shows
        // the subordinates again if the panel is expanded, and the state after the toggle is
        // persisted.
        isSubordinatesEditing = !isSubordinatesEditing;
        holdingsTable.setTemplateManager(templateManager);
        holdingsTable.makeSubordinatesEditable(isSubordinatesEditing);
        refreshTable();
        persistReport(true);
    }

    /**
     * Opens the dialog window for selecting the sensors that are allowed to update the holdings.
     */
    @CallFromFxThread
    public void selectSensors() {
        // Does nothing when there is no sensors provider or it is empty. If the table has no rows,
        // a message-only dialog is shown instead of the sensors dialog.
        if (holdingsSensorsProvider != null && !holdingsSensorsProvider.isEmpty()) {
            if (holdingsTable.getItems().isEmpty()) {
                String title = RM.getString("Holdings.SelectSensors.NoHoldings.Title");
                String message = RM.getString("Holdings.SelectSensors.NoHoldings.Message");
                ModalDialogFrame modalDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(title, message, false, true, ConfirmDialogFactory.ConfirmDialogType.message);
                modalDialog.show();
            } else {
                HoldingsSensorsDialog modalDialog = new HoldingsSensorsDialog(holdingsSensorsProvider, holdingsSensorsMap, holdingsTable, templateManager);
                modalDialog.show();
            }
        }
    }

    /**
     * Redownloads the subordinates' reports.
     */
    public void redownloadReports() {
        // Uses the cached controller, creating it on first use.
        getOrCreateSubordinatesController().redownloadReport();
    }

    /**
     * Opens the dialog for setting the periodic timer.
     */
    @CallFromFxThread
    public void addPeriodicTimer() {
        PeriodicReminderDialog dialog = new PeriodicReminderDialog(holdingsSettings, holdingsReminderService, applicationSettings);
        dialog.show();
    }

    @CallFromFxThread
    public void resetPagination() {
        holdingsTable.resetPagination();
    }

    public void setTemplateManager(HoldingsTemplateManager templateManager) {
        this.templateManager = templateManager;
    }

    public void setReportManager(HoldingsReportManager reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public void setHoldingsReport(HoldingsReport holdingsReport) {
        // The field is set at once on the calling thread, so persisting or sending sees the new
        // report even before the table catches up. The table update is posted to the FX thread and
        // gives the table the template manager before the report.
        this.holdingsReport = holdingsReport;
        Platform.runLater(() -> {
            holdingsTable.setTemplateManager(templateManager);
            holdingsTable.setHoldingsReport(holdingsReport, false, holdingsSensorsProvider, holdingsSensorsMap);
            refreshTable();
        });
    }

    /**
     * Shows the subordinates again if the panel is expanded.
     */
    @CallFromFxThread
    private void refreshTable() {
        // A managed right holder means the panel is expanded. When it is collapsed, nothing is
        // done and the subordinate columns stay hidden.
        if (rightSideHolder.isManaged()) {
            holdingsTable.showSubordinates();
            updatePaginationButtons();
        }
    }

    public void setTypeManager(HoldingsTypeManager typeManager) {
        this.typeManager = typeManager;
    }

    public void setHoldingsSensorsProvider(HoldingsSensorsProvider holdingsSensorsprovider) {
        this.holdingsSensorsProvider = holdingsSensorsprovider;
    }

    public void setHoldingsSettings(HoldingsSettingsUtilities holdingsSettings) {
        this.holdingsSettings = holdingsSettings;
    }

    public void setHoldingsSensorsMap(HoldingsSensorsMap holdingsSensorsMap) {
        this.holdingsSensorsMap = holdingsSensorsMap;
    }

    public void setApplicationSettings(ApplicationSettingsComponent applicationSettings) {
        this.applicationSettings = applicationSettings;
    }

    public void setSensorHandler(HoldingsSensorHandler sensorHandler) {
        this.sensorHandler = sensorHandler;
    }

    /**
     * Updates the table after having read from the sensors.
     */
    @CallFromFxThread
    public void updateSensorData() {
        // Applies the sensor readings to the report rows through the provider and map, then hands
        // the report to the table again and redraws only the my-holdings column.
        holdingsTable.setSensorData(holdingsReport, holdingsSensorsProvider, holdingsSensorsMap);
        holdingsTable.setHoldingsReport(holdingsReport);
        holdingsTable.refreshMyHoldingsColumn();
    }

    public void setHoldingsReminderService(HoldingsReminderService reminderService) {
        this.holdingsReminderService = reminderService;
    }

    /*
     * Methods for persisting user data
     */
    /**
     * Assembles the holdings report based on the data in the table.
     *
     * @param report The holdings report.
     * @param assembleForSending Set to true when assembling holdings for sending. False when assembling holdings for persisting.
     * @return The holdings report object containing the report.
     */
    @CallFromFxThread
    private Holdings assembleReportToHoldings(HoldingsReport report, boolean assembleForSending) {
        // A nested loop matches report items to table rows by holding type name, and each match
        // adds one entry. An item with no matching row adds nothing, and a name found in two rows
        // adds two entries. The value is blank when it is null or empty, or when the row's
        // my-holdings box is unselected. For example, a selected row with the value 40 gives 40,
        // and the same row unselected gives a blank.
        Holdings holdings = new Holdings();

        // The timestamp is copied only when the report has one; otherwise the new Holdings keeps
        // its default.
        if (report.getMyReportTimeStamp() != null) {
            holdings.setHoldingsTimestamp(HoldingsUtil.setTimestamp(report.getMyReportTimeStamp()));
        }

        Collection<HoldingsReportItem> holdingsItems = report.getReportItems();
        ObservableList<HoldingsReportTableItem> tableItems = holdingsTable.getTableItems();

        for (HoldingsReportItem holdingsItem : holdingsItems) {
            for (HoldingsReportTableItem tableItem : tableItems) {
                if (holdingsItem.getHoldingType().getName().equals(tableItem.getHoldingName())) {
                    HoldingEntry entry = new HoldingEntry();
                    entry.setHoldingType(holdingsItem.getHoldingType());
                    String value;
                    if (assembleForSending) {
                        value = tableItem.getMyReport();
                    } else {
                        value = tableItem.getMyHoldings().getHoldingValue();
                    }
                    entry.setValue((value == null || value.equals("") || !tableItem.getIsMyHoldingsSelected()) ? "" : value);
                    holdings.getHoldings().add(entry);
                }
            }
        }

        return holdings;
    }

    /**
     * Persists the user's holdings report and the subordinates' reports.
     *
     * @param saveInFile Whether to save holdings report to a file.
     */
    public void persistReport(boolean saveInFile) {
        // The user's own report is assembled from the holdings values, not the my-report values
        // used for sending. The subordinates are then persisted with the same saveInFile flag.
        reportManager.persistHoldingsReport(assembleReportToHoldings(holdingsReport, false), saveInFile);
        persistSubordinates(saveInFile);
    }

    /**
     * Assembles together and persists the subordinates' reports in each group.
     *
     * @param saveInFile Whether to save holdings report to a file.
     */
    @CallFromFxThread
    private void persistSubordinates(boolean saveInFile) {
        // An empty table skips the subordinates entirely. Otherwise the controller is pointed at
        // the template manager's current unit and its model is rebuilt before the form beans are
        // read. The group names are taken from the first row alone.
        if (!holdingsTable.getItems().isEmpty()) {
            SubordinatesReportController subordinatesReportController = getOrCreateSubordinatesController();
            subordinatesReportController.unitChanged(templateManager.getCurrentUnit());
            subordinatesReportController.setupTableModel();

            HoldingsModel<SubordinatesReportItem> subordinateDetailsModel = subordinatesReportController.getSubordinateDetailsModel();
            Set<String> subordinatesNames = holdingsTable.getItems().get(0).getSubordinateHoldingsNames();

            for (String subordinatesName : subordinatesNames) {
                // The same form-bean list is fetched for each group name. assembleSubordinates
                // writes that group's values into it, and the group is then persisted.
                List subordinates = subordinateDetailsModel.getFormBeans();
                assembleSubordinates(subordinates, subordinatesName);
                persistSubordinateReport(subordinatesReportController, subordinatesName, saveInFile);
            }
        }
    }

    private SubordinatesReportController getOrCreateSubordinatesController() {
        if (subordinatesReportController == null) {
            // Created once with the report and template managers set at that moment, so later
            // calls to their setters do not reach an existing controller.
            subordinatesReportController = new SubordinatesReportController(reportManager, templateManager);
        }
        return subordinatesReportController;
    }

    private void persistSubordinateReport(SubordinatesReportController controller, String subordinatesName, boolean saveInFile) {
        // The subordinate is selected before collecting, so the controller collects and persists
        // that group.
        controller.selectSubordinate(subordinatesName);
        controller.collectAndPersistSubordinateHoldingsFromTable(subordinatesName, saveInFile);
    }

    /**
     * Assembles subordinates data for a group by copying the values of the selected table rows into the matching
     * subordinate report items.
     *
     * @param subordinates The <code>List</code> of subordinates for a particular group.
     * @param subordinatesName The name of the subordinates for a particular group.
     */
    @CallFromFxThread
    private void assembleSubordinates(List subordinates, String subordinatesName) {
        // For each subordinate item, a row whose subordinate box is selected and whose holding
        // name matches supplies that group's value. Items with no such row keep their existing
        // value.
        for (Object subordinate : subordinates) {
            SubordinatesReportItem subItem = (SubordinatesReportItem) subordinate;
            for (HoldingsReportTableItem holdingsItem : holdingsTable.getItems()) {
                if (holdingsItem.getIsSubordinatesSelected() && subItem.getHoldingType().getName().equals(holdingsItem.getHoldingName())) {
                    String value = holdingsItem.getSubordinateHoldingsProperty(subordinatesName).getValue();
                    subItem.getSubordinateValue(subordinatesName).setValue(validateSubordinateValue(value));
                }
            }
        }
    }

    /**
     * Converts the placeholder value "-" to a blank String.
     *
     * @param value The holding request value to validate.
     * @return A blank String if the value is "-". Otherwise, the same String value is returned.
     */
    private String validateSubordinateValue(String value) {
        // For example, "-" gives "", "12" stays "12", and null stays null because "-".equals(null)
        // is false.
        return "-".equals(value) ? "" : value;
    }

    void initApplicationSettingsListener() {
        // Nothing is registered until a report manager is set. The listener is built once and the
        // same instance is passed on every call.
        if (reportManager == null) {
            return;
        }
        if (applicationSettingChangeListener == null) {
            applicationSettingChangeListener = (ApplicationSettingChangeEvent event) -> {
                if ("TIME_ZONE_CHANGED".equals(event.getSettingName())) {
                    // The send times for the user and the subordinates are recomputed on the FX
                    // thread, because the table is a JavaFX control.
                    Platform.runLater(() -> {
                        holdingsTable.updateSendTime(holdingsReport);
                        holdingsTable.updateSendTimeForSubordinates(holdingsReport);
                    });
                }
            };
        }
        reportManager.getApplicationSettingsComponent().addApplicationSettingChangeListener(applicationSettingChangeListener);
    }

    @Override
    protected void finalize() throws Throwable {
        // The listener is non-null only after initApplicationSettingsListener got past its null
        // check, so reportManager was set when it was registered.
        if (applicationSettingChangeListener != null) {
            reportManager.getApplicationSettingsComponent().removeApplicationSettingChangeListener(applicationSettingChangeListener);
        }
        super.finalize();
    }

}
