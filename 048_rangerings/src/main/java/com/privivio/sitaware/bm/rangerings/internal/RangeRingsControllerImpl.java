/*
 * Keeps the default range-ring configuration, opens and closes the ring detail side panel, and
 * turns edits from the panels into calls on the range rings service. The default list is read from
 * the user setting "rangerings.default", or from a built-in list when that setting is absent; it
 * is converted into model objects and passed to the service, and the same happens again each time
 * it is changed. Each edit event created here first changes the ring model and then asks the
 * service to refresh the ring's container. `showDetailPanel` fills in `rrSidePanel` and
 * `selectedRangeRingContainer`, and `closeDetailPanel` reads them. Panel contents given through
 * `setRangeRingPanel` receive unit-system and coordinate-system updates from listeners, which
 * reach the controller through a weak reference.
 */
package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.rangerings.RangeRingController;
import com.privivio.sitaware.bm.rangerings.internal.panel.DefaultRangeRingsConfigurationListener;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingItem;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsPanelContents;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsSidePanel;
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
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Class to provide controller methods to the range rings side panels and side bar.
 */
public class RangeRingsControllerImpl extends RangeRingsBaseController implements
        DefaultRangeRingsConfigurationListener, RangeRingController {

    /**
     * Used when building the detail panel and when resetting interaction modes on close; it is
     * assigned only by the full constructor.
     */
    private GisComponent gisComponent;
    //Parsers for the default configuration setting
    private static final transient SettingParser<RangeRingItem> PARSER = new SettingParsers.GenericParserMultiString<RangeRingItem>(
            RangeRingItem.class);
    /**
     * Parses the whole setting as an array, using `PARSER` for each element.
     */
    private static final transient SettingParser<RangeRingItem[]> ARR_PARSER = new SettingParsers.ArrayParserMultiString<RangeRingItem>(
            RangeRingItem.class, PARSER);

    /**
     * User-scoped setting holding the default ring list; `getRangeRingsConfiguration` reads it and
     * `defaultConfigurationChanged` writes it.
     */
    private static final Setting<RangeRingItem[]> RANGE_RINGS_CONFIG_ARR = new Setting.SettingBuilder<RangeRingItem[]>(
            RangeRingItem[].class, SettingType.USER, "rangerings.default", ARR_PARSER)
            .description("Default configuration for range rings").build();

    /**
     * Both this field and the next are assigned inside the `invokeLater` task of
     * `showDetailPanel`, so they stay null until that task has run.
     */
    private RangeRingsSidePanel rrSidePanel;
    private RangeRingsContainer selectedRangeRingContainer;

    /**
     * Kept in a field so that `finalize` can remove the same listener instance it registered.
     */
    private ApplicationSettingChangeListener applicationSettingChangeListener;

    /**
     * Copies only the five base services from another controller; it registers no listeners,
     * leaves `gisComponent` null and does not apply any configuration.
     */
    public RangeRingsControllerImpl(RangeRingsControllerImpl rrController) {
        super(rrController.rangeRingsService, rrController.configurationService, rrController.sidePanelService,
                rrController.geoToolsService, rrController.osk);
    }

    public RangeRingsControllerImpl(RangeRings rangeRingsService, ConfigurationService configurationService,
            SidePanel sidePanelService,
            GeoTools geoToolsService, OnScreenKeyboardController osk, ApplicationSettingsComponent applicationSettingsComponent,
            GisViewControl gisViewControl, GisComponent gisComponent) {
        super(rangeRingsService, configurationService, sidePanelService, geoToolsService, osk);
        // Both listener lambdas below capture only this weak reference, never `this`, so
        // registering them on long-lived components does not keep the controller reachable; once
        // it is collected they do nothing.
        final WeakReference<RangeRingsControllerImpl> controllerRef = new WeakReference<>(this);

        if (applicationSettingsComponent != null) {
            this.applicationSettingsComponent = applicationSettingsComponent;

            applicationSettingChangeListener = (event) -> {
                RangeRingsControllerImpl controller = controllerRef.get();
                // Only the "UNIT_SYSTEM_CHANGED" event matters here, and the unit system is read
                // fresh from the component when the event arrives.
                if (controller != null && "UNIT_SYSTEM_CHANGED".equals(event.getSettingName())) {
                    controller.updateDistanceFormat(controller.applicationSettingsComponent.getUnitSystem());
                }
            };
            applicationSettingsComponent.addApplicationSettingChangeListener(applicationSettingChangeListener);
        }
        if(gisViewControl != null){
            this.gisViewControl = gisViewControl;
            gisViewControl.addViewEventListener(evt -> {
                RangeRingsControllerImpl controller = controllerRef.get();
                // On a coordinate system change the displayed position is re-rendered in the new
                // notation.
                if (controller != null && "COORDINATE_SYSTEM_CHANGED".equals(evt.getPropertyName())) {
                    controller.updateCoordinates();
                }
            });
        }
        this.gisComponent = gisComponent;

        //Apply the stored (or built-in) default range rings configuration
        updateRangeRingConfiguration(getRangeRingsConfiguration());
    }

    /**
     * Unregisters the application settings listener when the controller is finalized; the view
     * event listener is not removed here.
     */
    @Override
    protected void finalize() throws Throwable {
        if (applicationSettingsComponent != null) {
            applicationSettingsComponent.removeApplicationSettingChangeListener(applicationSettingChangeListener);
        }
        super.finalize();
    }

    /**
     * Reformats the panel's current position through `geoToolsService`; it does nothing until
     * `setRangeRingPanel` has supplied the contents.
     */
    private void updateCoordinates() {
        if (rangeRingsSidePanelContents != null) {
            GisPoint gisPoint = rangeRingsSidePanelContents.getCurrentPosition();
            String position = geoToolsService.getTextualRepresentation(gisPoint);
            rangeRingsSidePanelContents.setPosition(position);
        }
    }

    @Override
    public ActionEvent<Void> createDeleteEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        // The removal is deferred until the event fires; the ring is taken out of the service
        // first and then out of its container.
        return new ActionEvent<>(value -> {

            final RangeRingsContainer rrContainer = rangeRingsGisModelObject.getRrContainer();
            //Remove from range rings service
            rangeRingsService.removeRing(rrContainer, rangeRingsGisModelObject);
            //Remove from container
            rrContainer.removeRangeRingGisObject(rangeRingsGisModelObject);

        });
    }

    private List<RangeRingItem> getRangeRingsConfiguration() {

        // A null result means no stored value, so the built-in list below is used instead.
        RangeRingItem[] configurations = configurationService.readSetting(RANGE_RINGS_CONFIG_ARR);
        if (configurations != null) {
            // `Arrays.asList` gives a fixed-size list backed by the array.
            return Arrays.asList(configurations);
        }

        return defaultRangeRingsConfiguration();

    }

    /**
     * Sets a default configuration for range ring items.
     *
     * @return default configuration of range rings item
     */
    List<RangeRingItem> defaultRangeRingsConfiguration() {
        // Four rings at radii 250, 500, 750 and 1000, alternating between the red colour and
        // black.
        List<RangeRingItem> rangeRingItems = new LinkedList<>();
        Color swflRedColor = ColorUtil.getColor("#c14b48");

        rangeRingItems.add(new RangeRingItem("Ring 1", 250d, swflRedColor));
        rangeRingItems.add(new RangeRingItem("Ring 2", 500d, Color.BLACK));
        rangeRingItems.add(new RangeRingItem("Ring 3", 750d, swflRedColor));
        rangeRingItems.add(new RangeRingItem("Ring 4", 1000d, Color.BLACK));

        return rangeRingItems;
    }

    @Override
    public void updateRangeRingsRadius(GisModelObject rrGisModelObject) {
        // The cast throws `ClassCastException` for any other `GisModelObject` subtype.
        RangeRingsGisModelObject rrGisModelObject1 = (RangeRingsGisModelObject) rrGisModelObject;
        rangeRingsService.updateRingRadius(rrGisModelObject1.getRrContainer(), rrGisModelObject1);
    }

    @Override
    public void updateRangeRingsName(GisModelObject rangeRingsGisModelObject) {
        RangeRingsGisModelObject rangeRingsGisModelObj = (RangeRingsGisModelObject) rangeRingsGisModelObject;
        // A name change refreshes the properties of the whole container rather than a single ring.
        rangeRingsService.updateRingProperties(rangeRingsGisModelObj.getRrContainer());
    }

    @Override
    public void showDetailPanel(RangeRingEditingController controller, boolean isBackButtonPresent) {
        // Everything in this task runs later on the Swing event thread, so a call to
        // `closeDetailPanel` made before it runs finds the fields unset and does nothing.
        SwingUtilities.invokeLater(() -> {
            rrSidePanel = new RangeRingsSidePanel(controller, geoToolsService, sidePanelService, osk, this, gisComponent);

            //Check if Close button or Back(Previous side bar)
            if (isBackButtonPresent) {
                // Returns to whichever panel is open now; the cast fails unless that panel is a
                // `SidePanelActionBar`.
                rrSidePanel.setPrevious((SidePanelActionBar) sidePanelService.getOpenedPanel());
            }

            // Remembered so that closing the panel can re-sort this container's rings.
            selectedRangeRingContainer = controller.getSelectedRangeRing().getRrContainer();
            sidePanelService.openPanel(rrSidePanel);
        });
    }

    @Override
    public void closeDetailPanel() {
        // Both fields must have been set by `showDetailPanel` first; otherwise the call is
        // ignored.
        if (selectedRangeRingContainer != null && rrSidePanel != null) {
            // close range ring panel
            gisComponent.getRangeRings().setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);

            selectedRangeRingContainer.sortRings();
            sidePanelService.closePanel(rrSidePanel);
        }
    }

    @Override
    public void addRangeRing(RangeRingsContainer rangeRingsContainer,
            RangeRingsGisModelObject rangeRingsGisModelObject) {
        // The ring is added to its container before the service is told about it.
        rangeRingsContainer.addRangeRingGisObject(rangeRingsGisModelObject);
        rangeRingsService.addRangeRing(rangeRingsContainer, rangeRingsGisModelObject);
    }

    @Override
    public void updateRangeRingsCoordinates(RangeRingsContainer rrContainer) {
        rangeRingsService.updateRangeRingsContainerPosition(rrContainer);
    }

    @Override
    public void defaultConfigurationChanged(List<RangeRingItem> newConfiguration) {
        // The new list is stored first and then applied, so the service's default matches what
        // `getRangeRingsConfiguration` will read back.
        configurationService.writeSetting(RANGE_RINGS_CONFIG_ARR, newConfiguration.toArray(new RangeRingItem[]{}));
        updateRangeRingConfiguration(newConfiguration);
    }
    
    /**
     * Supplies the contents that `updateCoordinates` and `updateDistanceFormat` act on.
     */
    public void setRangeRingPanel(RangeRingsPanelContents rangeRingsSidePanel){
        this.rangeRingsSidePanelContents = rangeRingsSidePanel;
    }

    List<RangeRingsGisModelObject> convertToRrGisModelObject(List<RangeRingItem> newConfiguration) {
        // Each item becomes a new model object with its name, radius, colour, line width and line
        // style, and the `LinkedList` keeps the input order.
        return newConfiguration.stream()
                .map(rrItem -> new RangeRingsGisModelObject(rrItem.getName(), rrItem.getRadius(), rrItem.getColor(),
                        rrItem.getLineWidth(), rrItem.getLineStyle()))
                .collect(Collectors.toCollection(LinkedList::new));
    }

    private void updateRangeRingConfiguration(List<RangeRingItem> newConfiguration) {
        rangeRingsService.setRangeRingsContainerDefaultConfiguration(convertToRrGisModelObject(newConfiguration));
    }

    @Override
    public ActionEvent<RangeRingsGisModelObject.LineStyle> createLineStyleChangedEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            // Same pattern as the width and colour events below: set the value on the model, then
            // refresh the container through the service.
            rangeRingsGisModelObject.setLineStyle(value);
            rangeRingsService.updateRingProperties(rangeRingsGisModelObject.getRrContainer());
        });
    }

    @Override
    public ActionEvent<RangeRingsGisModelObject.LineWidth> createLineWidthChangeEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setLineWidth(value);
            rangeRingsService.updateRingProperties(rangeRingsGisModelObject.getRrContainer());

        });
    }

    @Override
    public ActionEvent<Color> createColorEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setColor(value);
            rangeRingsService.updateRingProperties(rangeRingsGisModelObject.getRrContainer());
        });
    }

    public void updateDistanceFormat(UnitSystemType unitSystem) {
        // Does nothing until panel contents have been set.
        if(rangeRingsSidePanelContents != null){
        rangeRingsSidePanelContents.updateDistanceFormat(unitSystem);
        }
    }
}
