/*
 * Drives the range ring fan editing panel and forwards fan edits to the range ring service. The
 * constructor registers settings and view listeners that reach the controller through a weak
 * reference and refresh the panel contents on unit, bearing, north-type and coordinate-system
 * changes. It then loads the default fan layout from user configuration or a built-in fallback.
 * showDetailPanel builds a side panel on the Swing event thread and records the selected
 * container, which closeDetailPanel and saveConfiguration later rely on. The create*Event methods
 * return actions that change a model object first and then notify the service with its container.
 */
package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.rangerings.RangeRingFanController;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingFanItem;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingFanPanelContents;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingFanSidePanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.RangeRings;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.ActionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utilityjse.util.ColorUtil;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Controller for interaction with UI.
 */
public class RangeRingFanControllerImpl extends RangeRingsBaseController implements RangeRingFanController {

    /**
     * Panel built by the last showDetailPanel task; closeDetailPanel closes this one and does
     * nothing while it is null.
     */
    private RangeRingFanSidePanel rrSidePanel;
    /**
     * Container of the ring shown in the last panel; saveConfiguration reads its rings, so
     * showDetailPanel must have set it beforehand.
     */
    private RangeRingsContainer selectedRangeRingContainer;
    /**
     * Panel contents registered through setRangeRingPanel; every format and coordinate refresh
     * below is skipped while it is null.
     */
    private RangeRingFanPanelContents rangeRingsSidePanelContents;
    private GisComponent gisComponent;

    /**
     * Default configuration for range rings fan.
     */
    private static final transient SettingParser<RangeRingFanItem> PARSER = new SettingParsers.GenericParserMultiString<>(RangeRingFanItem.class);
    /**
     * Parses the stored setting as an array of fan items, handing each element to PARSER.
     */
    private static final transient SettingParser<RangeRingFanItem[]> ARR_PARSER = new SettingParsers.ArrayParserMultiString<>(RangeRingFanItem.class, PARSER);
    /**
     * User-scope setting under the key rangeringsfans.default holding the fan layout;
     * initRangeRingFanConfiguration reads it and saveConfiguration overwrites it.
     */
    private static final Setting<RangeRingFanItem[]> RANGE_RINGS_FAN_CONFIG_ARR = new Setting.SettingBuilder<>(RangeRingFanItem[].class, SettingType.USER, "rangeringsfans.default", ARR_PARSER)
            .description("Default configuration for range rings fan")
            .build();
    private ApplicationSettingChangeListener applicationSettingChangeListener;

    /**
     * Both listeners capture only a weak reference, so registering them does not keep this
     * controller reachable, and once it is collected they return without acting. A null settings
     * component or view control just skips that registration.
     */
    RangeRingFanControllerImpl(SidePanel sidePanelService, GeoTools geoToolsService,
                               RangeRings rangeRingsService, OnScreenKeyboardController osk, ApplicationSettingsComponent applicationSettingsComponent, ConfigurationService configurationService, GisViewControl gisViewControl, GisComponent gisComponent) {
        super(rangeRingsService, configurationService, sidePanelService, geoToolsService, osk);
        final WeakReference<RangeRingFanControllerImpl> controllerRef = new WeakReference<>(this);

        if (applicationSettingsComponent != null) {
            this.applicationSettingsComponent = applicationSettingsComponent;
            applicationSettingChangeListener = event -> {
                RangeRingFanControllerImpl controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                // The three setting names are checked independently, and any other name is
                // ignored.
                if ("UNIT_SYSTEM_CHANGED".equals(event.getSettingName())) {
                        controller.updateDistanceFormat(controller.applicationSettingsComponent.getUnitSystem());
                }
                if ("BEARING_UNIT_CHANGED".equals(event.getSettingName())) {
                    controller.updateBearingFormat();
                }
                if("NORTH_TYPE_CHANGED".equals(event.getSettingName())){
                    controller.updateBearingFormatByNorthType();
                }
            };
            applicationSettingsComponent.addApplicationSettingChangeListener(applicationSettingChangeListener);
        }

        if (gisViewControl != null) {
            this.gisViewControl = gisViewControl;
            gisViewControl.addViewEventListener(evt -> {
                RangeRingFanControllerImpl controller = controllerRef.get();
                if (controller != null && "COORDINATE_SYSTEM_CHANGED".equals(evt.getPropertyName())) {
                    controller.updateCoordinates();
                }
            });
        }
        this.gisComponent = gisComponent;
        initRangeRingFanConfiguration();
    }

    @Override
    protected void finalize() throws Throwable {
        if (applicationSettingsComponent != null) {
            applicationSettingsComponent.removeApplicationSettingChangeListener(applicationSettingChangeListener);
        }
        super.finalize();
    }

    @Override
    public void showDetailPanel(RangeRingEditingController controller, boolean isBackButtonPresent) {

        // The work runs later on the Swing event thread, so the panel and selected-container
        // fields change only once that task runs; a closeDetailPanel call in between still sees
        // the old values.
        SwingUtilities.invokeLater(() -> {
            rrSidePanel = new RangeRingFanSidePanel(rangeRingsService, controller, geoToolsService, sidePanelService, osk, this, gisComponent);

            // A plain click passes true and a long press false, so only click-opened panels link
            // back to the previously open panel, which must be a SidePanelActionBar or null for
            // the cast to succeed.
            if (isBackButtonPresent) {
                // if a panel is open then it must be set as the previous panel
                rrSidePanel.setPrevious((SidePanelActionBar) sidePanelService.getOpenedPanel());
            }
            selectedRangeRingContainer = controller.getSelectedRangeRing().getRrContainer();

            // open side panel
            sidePanelService.openPanel(rrSidePanel);
        });
    }

    @Override
    public void addRangeRingFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {
        // The fan is added to the container before the service call, so the service receives a
        // container that already holds it.
        rangeRingsContainer.addRangeRingGisObject(rangeRingsFanGisModelObject);
        rangeRingsService.addRangeRingFan(rangeRingsContainer, rangeRingsFanGisModelObject);
    }

    @Override
    public void closeDetailPanel() {
        // Does nothing until a showDetailPanel task has run. Both the ring mode and the
        // interaction mode go back to DEFAULT_MODE, the only mode in which a plain click opens a
        // panel in the selection listeners, and the rings are sorted before the panel closes.
        if ((selectedRangeRingContainer != null) && (rrSidePanel != null)) {
            gisComponent.getRangeRings().setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
            selectedRangeRingContainer.sortRings();
            sidePanelService.closePanel(rrSidePanel);
        }
    }

    @Override
    public void updateFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {
        rangeRingsService.updateFan(rangeRingsContainer, rangeRingsFanGisModelObject);
    }

    @Override
    public void updateRangeRingsCoordinates(RangeRingsContainer rangeRingsContainer) {
        rangeRingsService.updateRangeRingFanPosition(rangeRingsContainer);
    }

    public void setRangeRingPanel(RangeRingFanPanelContents rangeRingsSidePanel) {
        rangeRingsSidePanelContents = rangeRingsSidePanel;
    }

    private void initRangeRingFanConfiguration() {
        // Get default configuration for rings from settings, and divide it into rings that will be used on layer for adding
        RangeRingFanItem[] fanItems = configurationService.readSetting(RANGE_RINGS_FAN_CONFIG_ARR);
        List<RangeRingsFanGisModelObject> rangeRingItems;
        // A missing setting falls back to the three built-in fans, while a stored but empty array
        // yields an empty default list instead.
        if(fanItems == null) {
            rangeRingItems = getDefaultConfiguration();
        } else {
            // Each stored item becomes a new model object, in the stored order.
            rangeRingItems = new LinkedList<>();
            // Create the gis model objects from the stored range ring fan items
            for (RangeRingFanItem rangeRingFanItem : fanItems) {
                rangeRingItems.add(rangeRingFanItem.createRangeRingFanGisModelObject());
            }
        }
        rangeRingsService.setRangeRingsFanContainerDefaultConfiguration(rangeRingItems);
    }

    /**
     * Builds three fans named Ring 3, Ring 2 and Ring 1 with first numeric values 2000.0, 1000.0
     * and 500.0, each followed by 100.0 and 45.0, all with medium line width. Ring 3 is black and
     * solid; Ring 2 (dashed) and Ring 1 (solid) use the colour parsed from the hex string.
     */
    private List<RangeRingsFanGisModelObject> getDefaultConfiguration() {
        List<RangeRingsFanGisModelObject> rangeRingItems = new LinkedList<>();
        Color swflRedColor = ColorUtil.getColor("#c14b48");
        rangeRingItems.add(new  RangeRingsFanGisModelObject("Ring 3", 2000.0, 100.0, 45.0, Color.BLACK, RangeRingsGisModelObject.LineWidth.MEDIUM, RangeRingsGisModelObject.LineStyle.NORMAL));
        rangeRingItems.add(new RangeRingsFanGisModelObject("Ring 2", 1000.0, 100.0, 45.0, swflRedColor, RangeRingsGisModelObject.LineWidth.MEDIUM, RangeRingsGisModelObject.LineStyle.DASHED));
        rangeRingItems.add(new RangeRingsFanGisModelObject("Ring 1", 500.0, 100.0, 45.0, swflRedColor, RangeRingsGisModelObject.LineWidth.MEDIUM, RangeRingsGisModelObject.LineStyle.NORMAL));
        return rangeRingItems;
    }

    @Override
    public void saveConfiguration(RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {
        // Every ring in the selected container is saved with the angle and bearing of the given
        // fan, so all stored items share them; for example, three rings and a fan at angle 60
        // store three items at angle 60. The container field is null until showDetailPanel has
        // run.
        List<RangeRingFanItem> rangeRingFanItems = selectedRangeRingContainer.getRangeRingModels().stream()
                .map((RangeRingsGisModelObject rangeRingsGisModelObject) -> new RangeRingFanItem(rangeRingsGisModelObject, rangeRingsFanGisModelObject.getAngle(), rangeRingsFanGisModelObject.getBearing()))
                .collect(Collectors.toCollection(LinkedList::new));
        configurationService.writeSetting(RANGE_RINGS_FAN_CONFIG_ARR, rangeRingFanItems.toArray(new RangeRingFanItem[rangeRingFanItems.size()]));

        // Rebuilds model objects from the items just written, using the same conversion as
        // initRangeRingFanConfiguration, so the service's defaults match what a later start would
        // load.
        final List<RangeRingsFanGisModelObject> rangeRingsFanGisModelObjects =
                rangeRingFanItems.stream().map(RangeRingFanItem::createRangeRingFanGisModelObject)
                        .collect(Collectors.toList());
        rangeRingsService.setRangeRingsFanContainerDefaultConfiguration(rangeRingsFanGisModelObjects);
    }

    // Applies angle changes from the UI directly to the fan
    public ActionEvent<Double> createFanChangeEvent(RangeRingsFanGisModelObject rrGisObj) {
        return new ActionEvent<>(value -> {
            // The angle is stored on the model before the service is told, so the service update
            // works from the new value.
            rrGisObj.updateAngle(value);
            RangeRingsContainer rrContainer = rrGisObj.getRrContainer();
            rangeRingsService.updateFan(rrContainer, rrGisObj);
        });
    }

    @Override
    public ActionEvent<Void> createDeleteEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        // The cast runs only when the action fires, so a ring that is not a fan fails then, with a
        // ClassCastException.
        return new ActionEvent<>(value -> {
            RangeRingsContainer rrContainer = rangeRingsGisModelObject.getRrContainer();
            rangeRingsService.removeRingFan(rrContainer, (RangeRingsFanGisModelObject) rangeRingsGisModelObject);
        });
    }

    @Override
    public void updateRangeRingsRadius(GisModelObject rrGisModelObject) {
        // The argument must be a fan model object, or this cast throws.
        RangeRingsFanGisModelObject rangeRingsFanGisModelObject = (RangeRingsFanGisModelObject) rrGisModelObject;
        rangeRingsService.updateRingFanRadius(rangeRingsFanGisModelObject.getRrContainer(), rangeRingsFanGisModelObject);
    }

    @Override
    public void updateRangeRingsName(GisModelObject rangeRingsGisModelObject) {
        RangeRingsFanGisModelObject rangeRingsFanGisModelObject = (RangeRingsFanGisModelObject) rangeRingsGisModelObject;
        // Only the fan's container goes to the service, the same call that the style, width and
        // colour actions use.
        rangeRingsService.updateFanProperties(rangeRingsFanGisModelObject.getRrContainer());
    }

    // Applies line style changes from the UI directly to the ring
    @Override
    public ActionEvent<RangeRingsGisModelObject.LineStyle> createLineStyleChangedEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        // As in the width and colour actions below, the model is changed first and then its whole
        // container is pushed to the service.
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setLineStyle(value);
            rangeRingsService.updateFanProperties(rangeRingsGisModelObject.getRrContainer());
        });
    }

    @Override
    public ActionEvent<RangeRingsGisModelObject.LineWidth> createLineWidthChangeEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setLineWidth(value);
            rangeRingsService.updateFanProperties(rangeRingsGisModelObject.getRrContainer());
        });
    }

    @Override
    public ActionEvent<Color> createColorEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setColor(value);
            rangeRingsService.updateFanProperties(rangeRingsGisModelObject.getRrContainer());
        });
    }

    /**
     * These refresh helpers run from the listeners registered in the constructor and do nothing
     * until setRangeRingPanel has supplied the panel contents.
     */
    private void updateBearingFormat() {
        if(rangeRingsSidePanelContents != null) {
            rangeRingsSidePanelContents.updateBearingFormat();
        }
    }

    /**
     * A north-type change triggers a full refresh of the contents rather than only a
     * bearing-format update.
     */
    private void updateBearingFormatByNorthType() {
        if(rangeRingsSidePanelContents != null) {
            rangeRingsSidePanelContents.refresh();
        }
    }

    private void updateCoordinates() {
        if (rangeRingsSidePanelContents != null) {
            // Get current position from side panel and feed it to the formatting function.
            GisPoint gisPoint = rangeRingsSidePanelContents.getCurrentPosition();
            // The geo tools service reformats the point, so the shown text follows the coordinate
            // system that has just changed.
            String position = geoToolsService.getTextualRepresentation(gisPoint);
            rangeRingsSidePanelContents.setPosition(position);
        }
    }

    private void updateDistanceFormat(UnitSystemType unitSystem) {
        if (rangeRingsSidePanelContents != null) {
            rangeRingsSidePanelContents.updateDistanceFormat(unitSystem);
        }
    }

}
