/*
 * Builds the JavaFX side panel for honesty traces: a show-on-map toggle, the list of trace rows, a
 * from/to time filter and two kinds of map markers. initialize wires everything after the FXML
 * nodes are injected. It sets default values, then pushes the starting range into
 * HonestyTraceDateFilter. Edits to the time fields go through HonestyTraceValidator and reach the
 * date filter only when both bounds parse and form a valid interval. Marker fields drive
 * HonestyTraces directly. tracesMap is shared with the caller, and its changes add or prune row
 * elements on the FX thread. The panel width is re-fitted whenever the vertical scroll bar appears
 * or disappears.
 */
package com.privivio.sitaware.bm.honestytrace.internal.panel;

import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceConfiguration;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.gis.HonestyTraces;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.GlyphCheckbox;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgInitializer;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.apache.commons.lang3.ObjectUtils;

public class HonestyTracePanelContents extends VBox {

    private static final ResourceManager RM = new ResourceManager(HonestyTracePanelContents.class);
    private static final String MARK_DTG = RM.getString("Label.MarkDTG");

    /**
     * Screens narrower than this many pixels get an 8 px horizontal gap in the filters grid.
     */
    private static final int SCREEN_WIDTH_FOR_SMALLER_HGAP = 1100;
    private final ObservableMap<PersistenceId, HonestyTraceModalItem> tracesMap;
    private final ProgressBar progressBar;
    private final HonestyTraces honestyTraces;
    private final HonestyTraceDateFilter traceDateFilter;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final HonestyTraceValidator honestyTraceValidator;
    private ApplicationSettingChangeListener applicationSettingChangeListener;

    @FXML
    private ScrollPane scrollPane;

    @FXML
    private VBox tracePanelContainer;

    @FXML
    private VBox traces;

    @FXML
    private GridPane filtersAndMarksPane;

    @FXML
    private HBox allTraces;

    @FXML
    private VBox ownTraceItem;

    @FXML
    private Label timeRangeFrom;

    @FXML
    private Label timeRangeTo;

    @FXML
    private Label markDTG;

    @FXML
    private Label labelMarkMinutes;

    @FXML
    private IntegerField markerInterval;

    @FXML
    private DtgField dtgMarker;

    @FXML
    DtgField tracesFromDate;

    @FXML
    DtgField tracesToDate;

    private ScrollBar sb;
    private BooleanProperty tracesEnabledProperty;
    private ReadOnlyDoubleProperty heightProperty;
    private Scene scene;

    private String fromDateText = "";
    private String toDateText = "";
    /**
     * Hold the field values as they were read back after the last default range was applied. -1
     * means no default has been applied yet.
     */
    private long lastDefaultFromTimeInMillis = -1;
    private long lastDefaultToTimeInMillis = -1;
    boolean defaultDateIntervalChanged = false;

    TimeZoneType timeZoneType;

    /**
     * @param heightProperty property bound to: Scene - Height Scene - Y
     * @param drawTracesProperty property which draws traces on the map
     */
    HonestyTracePanelContents(HonestyTraces honestyTraces, ReadOnlyDoubleProperty heightProperty, Scene scene,
                              ObservableMap<PersistenceId, HonestyTraceModalItem> tracesMap,
                              BooleanProperty drawTracesProperty, ProgressBar progressBar,
                              HonestyTraceDateFilter traceDateFilter, ApplicationSettingsComponent applicationSettingsComponent) {
        super();

        // Dependencies are stored before the FXML layout is loaded, because initialize reads
        // tracesMap, heightProperty and traceDateFilter once the @FXML nodes are injected.
        this.heightProperty = heightProperty;
        this.scene = scene;
        this.honestyTraces = honestyTraces;
        this.tracesMap = tracesMap;
        this.tracesEnabledProperty = drawTracesProperty;
        this.progressBar = progressBar;
        this.traceDateFilter = traceDateFilter;
        this.applicationSettingsComponent = applicationSettingsComponent;
        // This is the starting zone used to parse typed times. The settings listener registered
        // below keeps it current.
        this.timeZoneType = applicationSettingsComponent.getTimeZoneType();
        this.honestyTraceValidator = new HonestyTraceValidator(this);

        addListenersToAppSettings();

        FXUtils.loadFx(this, "HonestyTraceSidePanel");
    }

    @FXML
    public void initialize() {
        setupWidth();

        setupAllTracesBlock();

        addListenersToMarkersFields();
        addListenersToDateFilters();
        initTimeFields();

        // Defaults must be in the fields before updateTraceDateRange copies them into the date
        // filter.
        setupFromToTimeFieldsDefaultValue();
        setupMarkerFieldDefaultValue();

        updateTraceDateRange();

        // When traces list items changes redraw list
        tracesMap.addListener((MapChangeListener.Change<? extends PersistenceId, ? extends HonestyTraceModalItem> change) -> {
            // A replaced key reports both an add and a remove. The add is queued first, so
            // removeTraces then prunes against the map's final contents.
            if (change.wasAdded()) {
                addTrace(change.getValueAdded());
            }
            if (change.wasRemoved()) {
                removeTraces();
            }
        });

        heightProperty.addListener((observable, oldValue, newValue) -> Platform.runLater(() -> {
                    // For example, a scene height of 800 gives a scroll pane height of 744.
                    double h = newValue.intValue() - 56; // 56 - top and bottom element margin from scene height
                    scrollPane.setPrefHeight(h);
                })
        );

        scrollPane.heightProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(() -> {
            // Keeps the focused control in view after the pane is resized.
            FXUtils.centerNodeInScrollPane(scrollPane, this.scene.getFocusOwner());
        }));
    }

    private void initTimeFields() {
        DtgInitializer.initialize(tracesFromDate, applicationSettingsComponent,
                HonestyTraceValidator.INVALID_FORMAT, timeRangeFrom, true);
        DtgInitializer.initialize(tracesToDate, applicationSettingsComponent,
                HonestyTraceValidator.INVALID_FORMAT, timeRangeTo, true);
        DtgInitializer.initialize(dtgMarker, applicationSettingsComponent, HonestyTraceValidator.INVALID_FORMAT, markDTG, true);
        markDTG.setText(MARK_DTG);
    }

    Date getTimeFrom() {
        try {
            // An unparseable field falls back to the current time instead of failing the caller.
            return new Date(getTime(tracesFromDate.getDTGTextField().getValue()));
        } catch (ParseException ignored) {
        }
        // fallback
        return new Date();
    }

    @Override
    protected void finalize() throws Throwable {
        //On panel change remove listener if it was set
        if (applicationSettingChangeListener != null) {
            // Detaches the time zone listener registered in the constructor, if there is one.
            applicationSettingsComponent.removeApplicationSettingChangeListener(applicationSettingChangeListener);
        }
        super.finalize();
    }

    Date getTimeTo()  {
        try {
            return new Date(getTime(tracesToDate.getDTGTextField().getValue()));
        } catch (ParseException ignored) {
        }
        // fallback
        return new Date();
    }

    void setOwnTraceItem(HonestyTraceModalItem ownTrace) {
        ownTraceItem.getChildren().add(ownTrace.getPanelElement());
    }

    void setupFromToTimeFieldsDefaultValue() {
        updateDateIntervalStatus();

        // If either field no longer holds the last default, the user has edited the range, and
        // their values are kept.
        if (defaultDateIntervalChanged) {
            // Set previous fields or keep them as they are
        } else {
            // setup new one
            setNewDefaultTime();
        }
    }

    private void setNewDefaultTime() {
        // The range ends now and starts 24 hours (86,400,000 ms) earlier.
        tracesFromDate.getDTGTextField().setTimeValue((new Date(new Date().getTime() - TimeUnit.DAYS.toMillis(1))).getTime());
        tracesToDate.getDTGTextField().setTimeValue(new Date().getTime());

        // The values are read back from the fields rather than taken from the computed times, so
        // updateDateIntervalStatus compares like with like.
        lastDefaultFromTimeInMillis = tracesFromDate.getDTGTextField().getValueAsMillis();
        lastDefaultToTimeInMillis = tracesToDate.getDTGTextField().getValueAsMillis();
    }

    private void updateDateIntervalStatus() {
        defaultDateIntervalChanged = (lastDefaultFromTimeInMillis != tracesFromDate.getDTGTextField().getValueAsMillis()
                || lastDefaultToTimeInMillis != tracesToDate.getDTGTextField().getValueAsMillis());
    }

    void setupMarkerFieldDefaultValue() {
        // The default of 20 triggers showNewIntervalMarkers, which draws a marker every 1,200,000
        // ms.
        markerInterval.setValue(20L);
    }

    private void updateTraceDateRange() {
        // Seeds the filter directly, without the validation that later edits go through.
        traceDateFilter.updateFromDate(tracesFromDate.getDTGTextField().getValueAsMillis());
        traceDateFilter.updateToDate(tracesToDate.getDTGTextField().getValueAsMillis());
    }

    private void addListenersToAppSettings() {
        applicationSettingChangeListener = event -> {
            // Only a time zone change matters here. getTime uses the refreshed value to parse
            // typed dates.
            if ("TIME_ZONE_CHANGED".equals(event.getSettingName())) {
                timeZoneType = applicationSettingsComponent.getTimeZoneType();
            }
        };
        applicationSettingsComponent.addApplicationSettingChangeListener(applicationSettingChangeListener);
    }

    private void addListenersToMarkersFields() {
        markerInterval.valueProperty().addListener((observable, oldValue, newInterval) -> showNewIntervalMarkers(newInterval));
        dtgMarker.getDTGTextField().valueProperty().addListener((observable, oldValue, dtgValue) -> showNewDtgMarker(dtgValue));
    }

    private void showNewIntervalMarkers(Long intervalValue) {
        // Old markers are cleared before new ones are drawn, so changing the interval never stacks
        // marker sets.
        honestyTraces.removeIntervalMarkers();

        // A cleared field gives null, which is passed on as an interval of 0.
        long interval = ObjectUtils.defaultIfNull(intervalValue, 0L);
        honestyTraces.showIntervalMarkers(TimeUnit.MINUTES.toMillis(interval));
    }

    private void showNewDtgMarker(String dtgValue) {
        // Validation empty marker value
        if (dtgValue.isEmpty()) {
            // Clearing the field removes the marker instead of trying to parse empty text.
            honestyTraces.removeDtgMarkers();
            return;
        }

        long value = dtgMarker.getDTGTextField().getValueAsMillis();
        honestyTraces.showDtgMarker(value);
    }

    private void addListenersToDateFilters() {
        // Registration is deferred to a later FX pulse, so the default values set synchronously in
        // initialize do not fire validation.
        Platform.runLater(() -> {
            tracesFromDate.getDTGTextField().valueProperty().addListener((observable, oldValue, newValue) -> validateFromAndUpdateTraces());
            tracesToDate.getDTGTextField().valueProperty().addListener((observable, oldValue, newValue) -> validateToAndUpdateTraces());

            // Losing focus re-runs the check that was skipped while the field was focused.
            tracesFromDate.getDTGTextField().activeProperty().addListener((observable, oldValue, isFocused) -> {
                if (!isFocused) {
                    validateFromAndUpdateTraces();
                }
            });
            tracesToDate.getDTGTextField().activeProperty().addListener((observable, oldValue, isFocused) -> {
                if (!isFocused) {
                    validateToAndUpdateTraces();
                }
            });
        });
    }

    private void validateToAndUpdateTraces() {
        honestyTraceValidator.setValidationStyles(tracesFromDate, tracesToDate);
        validateFromAndToAndUpdateTraces(tracesFromDate.getDTGTextField(), tracesToDate.getDTGTextField());
    }

    private void validateFromAndUpdateTraces() {
        honestyTraceValidator.setValidationStyles(tracesFromDate, tracesToDate);
        validateFromAndToAndUpdateTraces(tracesFromDate.getDTGTextField(), tracesToDate.getDTGTextField());
    }

    private void validateFromAndToAndUpdateTraces(DtgTextField from, DtgTextField to) {
        // Both texts start as "", so the first non-empty values always count as a change.
        boolean fromDateChanged = !tracesFromDate.getDTGTextField().getValue().equals(fromDateText);
        boolean toDateChanged = !tracesToDate.getDTGTextField().getValue().equals(toDateText);
        boolean needToUpdate = fromDateChanged || toDateChanged;

        // The recorded texts are not updated here, so the pending change is still detected when
        // focus is lost.
        if (from.isFieldFocused() || to.isFieldFocused()) {
            // First one field should be fixed out - lose focus, then interval check will be done then all is ok
            return;
        }

        // We start validation only on any property change, on enter or focus lost
        if (needToUpdate) {
            // Update last valid date string
            fromDateText = tracesFromDate.getDTGTextField().getValue();
            toDateText = tracesToDate.getDTGTextField().getValue();

            long fromDate = from.getValueAsMillis();
            // The field reports -1 for text it cannot parse.
            boolean fromDateValid = from.getValueAsMillis() != -1;

            long toDate = to.getValueAsMillis();
            boolean toDateValid = toDate != -1;

            // Both bounds are pushed, since a bound may have been held back while the interval was
            // in error. Because the texts are already recorded,
            // repeating the same invalid text does not call handleErrorInputFormat again.
            if (fromDateValid && toDateValid && !isDateIntervalInvalid()) {
                // dates are valid
                traceDateFilter.updateToDate(toDate);
                traceDateFilter.updateFromDate(fromDate);

            } else {
                traceDateFilter.handleErrorInputFormat();
            }
        }
    }

    private boolean isDateIntervalInvalid() {
        return honestyTraceValidator.isDateIntervalInvalid();
    }

    private long getTime(String time) throws ParseException {
        // Text is upper-cased and parsed as Zulu or local time according to the current setting.
        // Parse failures reach the caller as ParseException.
        return timeZoneType.equals(TimeZoneType.ZULU)
                ? DateUtil.getDateFromZulu(time.toUpperCase()).getTime()
                : DateUtil.getDateFromLocal(time.toUpperCase()).getTime();
    }

    private void setupAllTracesBlock() {
        // The disabled style is applied once for the starting state, and the listener keeps it in
        // step afterwards.
        if (!tracesEnabledProperty.get()){
            FXUtils.addStyles(traces, "disabled");
            FXUtils.addStyles(ownTraceItem, "disabled");
        }

        tracesEnabledProperty.addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                FXUtils.removeStyle(traces, "disabled");
                FXUtils.removeStyle(ownTraceItem, "disabled");
            } else {
                FXUtils.addStyles(traces, "disabled");
                FXUtils.addStyles(ownTraceItem, "disabled");
            }
        });

        // The checkbox writes to the shared property, and the listener above restyles the list
        // from it.
        GlyphCheckbox checkbox = new GlyphCheckbox(() -> tracesEnabledProperty.set(true), () -> tracesEnabledProperty.set(false), tracesEnabledProperty.get());
        VBox vBox = new VBox();
        Label label = new Label(HonestyTraceConfiguration.getMessage("Label.ShowTracesOnMap", "Show Traces on Map"));

        // An unmanaged progress bar takes no layout space under the label.
        progressBar.setManaged(false);
        vBox.getChildren().addAll(label, progressBar);
        vBox.setAlignment(Pos.CENTER_LEFT);
        HBox.setHgrow(vBox, Priority.ALWAYS);

        allTraces.getChildren().addAll(checkbox, vBox);
    }

    /**
     * Set width from maximum possible
     */
    private void setupWidth() {
        double width = DisplayUtils.getDynamicSidePanelWidthInPx();
        scrollPane.setPrefWidth(width);

        double height = heightProperty.get() - 56; // 56 - top and bottom element margin from scene height
        // The same 56 px margin is used here as in the height listener in initialize.
        scrollPane.setPrefHeight(height);

        if (DisplayUtils.getScreenWidthPixels() < SCREEN_WIDTH_FOR_SMALLER_HGAP) {
            filtersAndMarksPane.setHgap(8.0);
        }

        adjustContentsWidth();
    }

    /**
     * Adjusts panel contents to fit in the panel.
     */
    private void adjustContentsWidth() {
        // The lookup runs on a later pulse and is retried on each call until it finds the bar.
        // Once sb is set, the visibility listener is not attached again.
        Platform.runLater(() -> {
            if(sb == null){
                sb = DisplayUtils.getVerticalScrollBar(scrollPane);
                if(sb != null) {
                    // Adjust the panel whenever the visibility of the scroll bar changes.
                    sb.visibleProperty().addListener((observable, oldValue, newValue) -> {
                        adjustContentsWidth(newValue);
                    });
                }
            }

            // Manually trigger the adjustment for the first time if the scroll bar is already visible
            adjustContentsWidth(sb != null && sb.isVisible());
        });
    }

    /**
     * Adjusts panel contents to fit in the panel taking a visible scroll bar into account.
     */
    private void adjustContentsWidth(boolean sbVisible){
        double width = DisplayUtils.getDynamicSidePanelWidthInPx();
        if(sbVisible) {
            // For example, a 400 px panel with a 15 px visible bar gives 385 px of contents.
            width -= sb.getWidth();
        }
        // Setting the minimum and maximum to the same value pins the container to exactly this
        // width.
        tracePanelContainer.setMaxWidth(width);
        tracePanelContainer.setMinWidth(width);
    }

    private void addTrace(HonestyTraceModalItem item) {
        Platform.runLater(() -> {
            // The contains check stops a re-added item from showing twice.
            if(!traces.getChildren().contains(item.getPanelElement())) {
                traces.getChildren().add(item.getPanelElement());
            }
        });
        // The width adjustment is queued after the add, so it runs against the updated list.
        adjustContentsWidth();
    }

    private void removeTraces() {
        // Every row whose item is no longer in tracesMap is dropped. A single removal is therefore
        // handled by re-syncing the whole list.
        Platform.runLater(() -> traces.getChildren().retainAll(tracesMap
                .values().stream()
                .map(HonestyTraceModalItem::getPanelElement)
                .collect(Collectors.toList())));
        adjustContentsWidth();
    }

    HonestyTraceValidator getValidator() {
        return honestyTraceValidator;
    }

}
