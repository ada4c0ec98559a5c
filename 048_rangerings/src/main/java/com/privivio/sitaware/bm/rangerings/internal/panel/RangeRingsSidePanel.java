/*
 * Side panel for editing the range rings of the ring selected in the editing controller. The
 * constructor only stores its dependencies and defers building the content to a later FX
 * application thread pass. That step creates one modal item for each ring in the selected ring's
 * container, gives all of them one shared observable set, and registers the resulting contents
 * with the range rings controller. Opening the panel puts the map into range rings edit mode for
 * the selected ring, and closing it restores the default mode. Destroying the panel and navigating
 * back both close the detail panel through the controller.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.external.RangeRingInteractionParameterImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsBaseController;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsConfiguration;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsControllerImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsModalItemProvider;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.RangeRingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.geometry.NodeOrientation;

/**
 * Side panel for Range Rings
 */
public class RangeRingsSidePanel extends SidePanelActionBar {

    private final RangeRingEditingController controller;
    private final RangeRingsControllerImpl rrController;
    private final UnitSystemType unitSystemType;
    private final GisComponent gisComponent;
    private final GeoTools geoTools;

    public RangeRingsSidePanel(RangeRingEditingController controller, GeoTools geoTools, SidePanel service, OnScreenKeyboardController osk, RangeRingsControllerImpl rrController,
            GisComponent gisComponent) {

        super(service, RangeRingsConfiguration.getMessage("Label.RangeRingsPanelHeader", "Range Rings"), osk);

        // The unit system is read once here and passed to every item and to the contents.
        this.unitSystemType = RangeRingsBaseController.getApplicationSettingsComponent().getUnitSystem();
        this.gisComponent = gisComponent;
        this.rrController = rrController;
        this.controller = controller;
        this.geoTools = geoTools;

        // Runs after the constructor returns, so the contents are built on the FX application
        // thread once the panel exists.
        Platform.runLater(this::initContents);
    }

    private void initContents() {

        // The selected ring is read again several times below, and the code relies on it staying
        // the same during this call.
        ObservableSet<RangeRingsModalItem> rangeRingsModalItems = createRrModelItems(this.controller.getSelectedRangeRing());
        RangeRingsPanelContents rrPanelContents = new RangeRingsPanelContents(rrController, controller.getSelectedRangeRing(), geoTools,
                geoTools.getTextualRepresentation(controller.getSelectedRangeRing().getGisPoint()), getParentPane().heightProperty(),
                rangeRingsModalItems,   new RangeRingsModalItemProvider(rrController, controller.getSelectedRangeRing(), rangeRingsModalItems, unitSystemType), gisComponent, controller);

        // The contents are registered with the controller before the default-configuration
        // listener is added and the distance format is applied.
        this.rrController.setRangeRingPanel(rrPanelContents);
        rrPanelContents.addDefaultConfigurationListener(this.rrController);
        rrPanelContents.updateDistanceFormat(unitSystemType);
        setContents(rrPanelContents);

        // Mirrors the layout for right-to-left display languages.
        if(DisplayUtils.isRTL()) {
            rrPanelContents.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * The LinkedHashSet keeps the rings in the container's order. Each item's name, radius, color,
     * line width, line style and delete events are bound to that item's own GIS model object.
     */
    private ObservableSet<RangeRingsModalItem> createRrModelItems(RangeRingsGisModelObject selectedRrGisModel) {

        final List<RangeRingsGisModelObject> gisObjects = selectedRrGisModel.getRrContainer().getRangeRingModels();

        final Set<RangeRingsModalItem> rangeRingsModalItems = gisObjects.stream()
                                                              .map(rrGisModel -> new RangeRingsModalItem(
                                                                      new RangeRingItem(rrGisModel.getName(), rrGisModel.getRadius(),
                                                                                        rrGisModel.getColor(), rrGisModel.getLineWidth(), rrGisModel.getLineStyle()),
                                                                                              rrController.createNameChangeEvent(rrGisModel),
                                                                                              rrController.createRadiusChangeEvent(rrGisModel),
                                                                                              rrController.createColorEvent(rrGisModel),
                                                                                              rrController.createLineWidthChangeEvent(rrGisModel),
                                                                                              rrController.createLineStyleChangedEvent(rrGisModel),
                                                                                              rrController.createDeleteEvent(rrGisModel),
                                                                                              unitSystemType))
                                                              .collect(Collectors.toCollection(LinkedHashSet::new));

        // The observable set is backed by the LinkedHashSet. Changes made through it notify
        // listeners, while changes made directly to the backing set would not.
        ObservableSet<RangeRingsModalItem> rrModalItems = FXCollections.observableSet(rangeRingsModalItems);

        // Every item gets the same observable set, which the panel elements use for duplicate
        // checks, ring counts and the last-ring delete rule.
        for (RangeRingsModalItem rrModalItem : rangeRingsModalItems) {
            rrModalItem.setModalItemsSet(rrModalItems);
        }

        return rrModalItems;
    }

    /**
     * Passes the selected ring and the editing controller to the map, so map interaction edits
     * that ring while the panel is open.
     */
    protected void handleOpening() {
        RangeRingInteractionParameter rrInteractionParam = new RangeRingInteractionParameterImpl(controller.getSelectedRangeRing(), controller);
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.RANGE_RINGS_EDIT_MODE, rrInteractionParam);
    }

    /**
     * Returns the map to its default interaction mode, with no parameter.
     */
    protected void handleClosing() {
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
    }

    /**
     * Closes the range rings detail panel.
     */
    public void destroy() {
        rrController.closeDetailPanel();
    }

    @Override
    protected void navigateBack() {
        // The controller's detail panel is closed before the base class handles the back
        // navigation.
        rrController.closeDetailPanel();
        super.navigateBack();
    }
}
