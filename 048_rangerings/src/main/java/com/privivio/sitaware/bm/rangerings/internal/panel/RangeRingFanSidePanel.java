/*
 * Side-panel shell that hosts the editor for the selected range rings fan and switches the map's
 * interaction mode as the panel opens and closes. The constructor only stores collaborators and
 * posts initContents to the FX event queue. initContents then builds one modal item per ring model
 * of the selected fan, creates RangeRingFanPanelContents, registers it with the fan controller,
 * applies the distance format and RTL orientation, and installs it as the panel content. Opening
 * switches the map to fan edit mode, and closing switches it back to default mode. Destroying the
 * panel or navigating back closes the detail panel through the fan controller.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.external.RangeRingInteractionParameterImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingFanControllerImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingFanItemProvider;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsBaseController;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsConfiguration;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.RangeRings;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.RangeRingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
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

public class RangeRingFanSidePanel extends SidePanelActionBar {
    /**
     * The range ring fan controller for this side panel
     */
    private final RangeRingFanControllerImpl rrController;
    /**
     * The range ring editing controller for this side panel
     */
    private final RangeRingEditingController controller;

    /**
     * The unit system setting
     */
    private final UnitSystemType unitSystemType = RangeRingsBaseController.getApplicationSettingsComponent().getUnitSystem();

    /**
     * The GIS Component
     */
    private final GisComponent gisComponent;

    /**
     * Geo tools
     */
    private final GeoTools geoTools;

    /**
     * RangeRings service
     */
    private final RangeRings rangeRingService;

    /**
     * @param rangeRingsService the range rings service
     * @param controller the range ring editing controller holding the selected range rings fan
     * @param geoTools the geo tools
     * @param service the side panel service
     * @param osk the on screen keyboard
     * @param rrController the range ring fan controller
     * @param gisComponent the GIS component
     */
    public RangeRingFanSidePanel(RangeRings rangeRingsService, RangeRingEditingController controller,
                                 GeoTools geoTools, SidePanel service, OnScreenKeyboardController osk,
                                 RangeRingFanControllerImpl rrController, GisComponent gisComponent) {
        super(service, RangeRingsConfiguration.getMessage("Label.RangeRingFanPanelHeader", "Range Fan"), osk);
        this.rrController = rrController;
        this.gisComponent = gisComponent;
        this.controller = controller;
        this.geoTools = geoTools;
        this.rangeRingService = rangeRingsService;

        // Content building is deferred to a later FX event. All fields are assigned above, so
        // initContents sees them set.
        Platform.runLater(this::initContents);
    }

    private void initContents() {
        // The editing controller's selection is cast to a fan model, both here and when building
        // the contents, so opening this panel for a selection that is not a fan would fail with a
        // ClassCastException.
        ObservableSet<RangeRingsModalItem> rangeRingsModalItems = createRrModelItems((RangeRingsFanGisModelObject) controller.getSelectedRangeRing());
        RangeRingFanPanelContents rrPanelContents = new RangeRingFanPanelContents(rrController, (RangeRingsFanGisModelObject) controller.getSelectedRangeRing(),
                geoTools, geoTools.getTextualRepresentation(controller.getSelectedRangeRing().getGisPoint()),
                getParentPane().heightProperty(), rangeRingsModalItems,
                new RangeRingFanItemProvider(rrController, (RangeRingsFanGisModelObject) controller.getSelectedRangeRing(), rangeRingsModalItems, unitSystemType),
                gisComponent, controller, rangeRingService);
        // The contents are registered with the fan controller before the distance format is
        // applied and before they are installed as the panel content.
        rrController.setRangeRingPanel(rrPanelContents);

        rrPanelContents.updateDistanceFormat(unitSystemType);

        if (DisplayUtils.isRTL()) {
            rrPanelContents.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }

        setContents(rrPanelContents);
    }
    /**
     * Each ring model in the selected fan's container becomes one modal item, with name, radius,
     * colour, line and delete callbacks that the fan controller creates for that model. The
     * LinkedHashSet keeps the container's order. Each model is also cast to a fan model for the
     * fan-change callback, so every model in the container must be a fan model.
     */
    private ObservableSet<RangeRingsModalItem> createRrModelItems(RangeRingsFanGisModelObject selectedRrGisModel) {
        List<RangeRingsGisModelObject> gisObjects = selectedRrGisModel.getRrContainer().getRangeRingModels();
        Set<RangeRingsModalItem> rangeRingsModalItems = gisObjects.stream()
                .map(rrGisModel -> RangeRingsModalItem.newItem()
                        .setRingItem(new RangeRingItem(rrGisModel.getName(), rrGisModel.getRadius(),
                                rrGisModel.getColor(), rrGisModel.getLineWidth(), rrGisModel.getLineStyle()))
                        .setOnNameChanged(rrController.createNameChangeEvent(rrGisModel))
                        .setOnRadiusChanged(rrController.createRadiusChangeEvent(rrGisModel))
                        .setOnColorChanged(rrController.createColorEvent(rrGisModel))
                        .setOnLineWidthChanged(rrController.createLineWidthChangeEvent(rrGisModel))
                        .setOnLineStyleChanged(rrController.createLineStyleChangedEvent(rrGisModel))
                        .setOnRangeRingDelete(rrController.createDeleteEvent(rrGisModel))
                        .setUnitSystemType(unitSystemType).setOnFanChanged(rrController.createFanChangeEvent
                                ((RangeRingsFanGisModelObject) rrGisModel)).build())
                .collect(Collectors.toCollection(LinkedHashSet::new));

        // The observable set is backed by the LinkedHashSet. It can only be handed to the items
        // once all of them have been collected, which is why the loop below runs after the stream.
        ObservableSet<RangeRingsModalItem> rrModalItems = FXCollections.observableSet(rangeRingsModalItems);
        //Update the modalItemsSetReference in all modal items
        for (RangeRingsModalItem rrModalItem : rangeRingsModalItems) {
            rrModalItem.setModalItemsSet(rrModalItems);
        }
        return rrModalItems;
    }

    /**
     * Builds a parameter from the current selection so the map enters fan edit mode for that fan.
     */
    protected void handleOpening() {
        RangeRingInteractionParameter rrfInteractionParam =
                new RangeRingInteractionParameterImpl(controller.getSelectedRangeRing(), controller);
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.RANGE_RINGS_FAN_EDIT_MODE
                , rrfInteractionParam);
    }

    /**
     * Resets the map interaction to the default mode with no parameter, undoing the edit or move
     * mode set by this panel or its contents.
     */
    protected void handleClosing() {
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
    }

    /**
     * Perform side panel tear down.
     */
    public void destroy() {
        rrController.closeDetailPanel();
    }

    @Override
    protected void navigateBack() {
        // The detail panel is closed through the fan controller before the base class performs its
        // own back navigation.
        rrController.closeDetailPanel();
        super.navigateBack();
    }
}
