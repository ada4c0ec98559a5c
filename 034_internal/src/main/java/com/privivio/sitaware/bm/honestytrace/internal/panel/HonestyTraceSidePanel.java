/*
 * Builds the traces side panel, creating its contents and action bar later on the FX thread, since
 * the constructor only queues initContents with Platform.runLater. On startup one exporter exports
 * the last 24 hours of own trace and, on success, puts an own-trace item into the contents. The
 * export action later points that same exporter's handlers at saving the chosen interval and
 * showing an alert. The select action opens a multi-select list from the controller and passes the
 * choice to controller.setTraces. The contents field stays null until initContents has run, and
 * handleOpening and getValidator both read it.
 */
package com.privivio.sitaware.bm.honestytrace.internal.panel;

import com.privivio.sitaware.bm.honestytrace.internal.HonestyTraceController;
import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceConfiguration;
import com.privivio.sitaware.bm.honestytrace.internal.util.OwnTraceExporter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.HonestyTraces;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerService;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells.SimpleTextListCell;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.geometry.NodeOrientation;

/**
 * Side panel with widgets for selecting traces.
 */
public class HonestyTraceSidePanel extends SidePanelActionBar {

    /**
     * The service for drawing of traces.
     */
    private final HonestyTraces honestyTraces;

    /**
     * The traces controller.
     */
    private final HonestyTraceController controller;

    /**
     * Exports own trace to .gpx file.
     */
    private final OwnTraceExporter ownTraceExporter;

    /**
     * Color picker service.
     */
    private final ColorPickerService colorPickerService;

    /**
     * Application settings component.
     */
    private final ApplicationSettingsComponent applicationSettingsComponent;

    /**
     * The contents of the panel.
     */
    private HonestyTracePanelContents honestyTracePanelContents;

    public HonestyTraceSidePanel(HonestyTraces honestyTraces,
                                 SidePanel service,
                                 OnScreenKeyboardController osk,
                                 HonestyTraceController controller,
                                 ColorPickerService colorPickerService,
                                 ApplicationSettingsComponent applicationSettingsComponent) {
        // The header text is looked up by key, with "Select Traces" used when no message is found.
        super(service, HonestyTraceConfiguration.getMessage("Label.HonestyTracePanelHeader", "Select Traces"), osk);

        this.applicationSettingsComponent = applicationSettingsComponent;
        // A single exporter serves both the startup export and every export click, so whichever
        // success handler was set last is the one that runs.
        this.ownTraceExporter = new OwnTraceExporter(controller);
        this.colorPickerService = colorPickerService;
        this.honestyTraces = honestyTraces;
        this.controller = controller;

        // Deferring means the pane height and scene are read only when initContents runs on the FX
        // thread, not during construction.
        Platform.runLater(this::initContents);
    }

    /**
     * Runs on the FX thread. Initialize the side panel contents and action bar actions.
     */
    private void initContents() {
        // The contents are bound to the pane height and share the controller's trace list, draw
        // flag, progress bar and date filter, so both sides see the same state.
        honestyTracePanelContents = new HonestyTracePanelContents(
                honestyTraces,
                getPane().heightProperty(),
                getScene(),
                controller.getTracesList(),
                controller.getDrawTracesProperty(),
                controller.getProgressBar(),
                controller.getDateFilter(),
                applicationSettingsComponent);

        // This startup handler ignores the exported data and adds an own-trace item with a fresh
        // random id each time it fires.
        ownTraceExporter.setOnSucceeded(gpxType -> {
            honestyTracePanelContents.setOwnTraceItem( controller.getOwnTraceItem(colorPickerService, UUID.randomUUID().toString()));
        });
        // The interval is 24 * 60 * 60 * 1000 = 86,400,000 ms, so the export covers now minus one
        // day up to now; the long literals keep the multiplication in long arithmetic.
        ownTraceExporter.exportOwnTrace(new Date(new Date().getTime() - 24l * 60l * 60l * 1000l),new Date());
        controller.initOwnTrace();

        // The contents are installed before the actions are built, and the export action holds a
        // reference to them.
        setContents(honestyTracePanelContents);
        setupActions(honestyTracePanelContents);

        // For right-to-left locales only the contents are mirrored, not the action bar.
        if(DisplayUtils.isRTL()) {
            honestyTracePanelContents.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Creates the action bar actions for selecting traces and exporting own trace.
     *
     */
    private void setupActions(HonestyTracePanelContents honestyTracePanelContents) {
        ActionBarMenuItem selectTracesAction = createSelectTracesAction();
        ActionBarMenuItem exportAction = createExportAction(honestyTracePanelContents);

        // Order in the list sets the order in the action bar: select first, then export.
        setActions(Arrays.asList(selectTracesAction, exportAction));
    }

    /**
     * Creates the menu item for opening list dialog and selecting traces.
     */
    private ActionBarMenuItem createSelectTracesAction() {
        return new ActionBarMenuItem(HonestyTraceConfiguration.getMessage("Label.SelectTracesMenuItem",
                "Select Traces to Show"),
                event -> {
                    // The list is fetched on every click, so the dialog shows the controller's
                    // current traces.
                    ObservableList<ModalListItem> selectTracesModalItems = controller.getSelectionList();

                    // When the dialog is confirmed, the chosen items go to controller.setTraces.
                    ModalEvent modalEvent = controller::setTraces;
                    new ModalListDialogBuilder()
                            .listItems(selectTracesModalItems)
                            .selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
                            .emptyListText(HonestyTraceConfiguration.getMessage("Label.NoGpxFilesFound",
                                    "No .gpx files found in etc/gpx"))
                            .modalEvent(modalEvent)
                            .rendererClass(SimpleTextListCell.class)
                            .width(DisplayUtils.getDefaultModalWidth())
                            .header(HonestyTraceConfiguration.getMessage("Label.SelectTracesHeader",
                                    "Select Traces to Show"))
                            .showOk(true)
                            .build()
                            .show();
                });
    }

    @Override
    protected void handleOpening() {
        // On each opening the from/to fields go back to their defaults, unless the user has
        // already changed the interval.
        if(!honestyTracePanelContents.defaultDateIntervalChanged){
            honestyTracePanelContents.setupFromToTimeFieldsDefaultValue();
        }

        // The fields are reset before the base class handles the opening.
        super.handleOpening();
    }

    /**
     * Creates the menu item that handle the export of own trace.
     */
    private ActionBarMenuItem createExportAction(HonestyTracePanelContents honestyTracePanelContents) {
        return new ActionBarMenuItem(HonestyTraceConfiguration.getMessage("Label.ExportOwnTrack",
                "Export Own Trace as GPX"),
                event -> {
                    // Both handlers are replaced on every click, overwriting the startup handler.
                    // The from/to values given to saveOwnTrace are kept from the click.
                    final Date timeFrom = honestyTracePanelContents.getTimeFrom();
                    final Date timeTo = honestyTracePanelContents.getTimeTo();
                    // The handler captures the times read at this click, so editing the fields
                    // during the export does not change what is saved.
                    ownTraceExporter.setOnSucceeded(gpxType -> {
                        controller.saveOwnTrace(
                            timeFrom,
                            timeTo,
                            gpxType);

                        UIAlerts.showAlert(HonestyTraceConfiguration.getMessage("Label.ExportOwnTrack.Succeed",
                            "Own track was successfully exported. You can send it as attachment via messaging."),
                            UIAlerts.ALERT_TYPE.INFO);
                    });
                    // On failure only an error alert is shown and nothing is saved.
                    ownTraceExporter.setOnFailed(gpxType -> UIAlerts.showAlert(HonestyTraceConfiguration.getMessage("Label.ExportOwnTrack.Failed",
                            "Failed to export own track."),
                            UIAlerts.ALERT_TYPE.ERROR)
                    );
                    // The export uses the same interval that the success handler later passes to
                    // saveOwnTrace.
                    ownTraceExporter.exportOwnTrace(timeFrom, timeTo);
                });
    }

    /**
     * Delegates to the contents, so it works only after initContents has created them.
     */
    public HonestyTraceValidator getValidator() {
        return honestyTracePanelContents.getValidator();
    }

}
