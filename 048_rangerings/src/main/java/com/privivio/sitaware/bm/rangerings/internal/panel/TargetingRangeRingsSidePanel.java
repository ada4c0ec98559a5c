/*
 * Side-panel shell for targeting range rings, which builds its contents later on the JavaFX
 * thread. initContents converts the own-position container's ring models into modal items held in
 * one observable set. That set is shared by the item provider and the panel contents, which are
 * built after it. It then installs the contents, applies the distance format for the unit system
 * and switches to right-to-left layout when the display needs it.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.internal.RangeRingsBaseController;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsConfiguration;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsControllerImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsModalItemProvider;
import com.privivio.sitaware.bm.rangerings.internal.TargetingRangeRingsControllerImpl;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.geometry.NodeOrientation;

/**
 * Side panel for range ring add-on that show range rings around turret when targeting mode.
 */
public class TargetingRangeRingsSidePanel extends SidePanelActionBar {

    private final TargetingRangeRingsControllerImpl targetingRangeRingsController;

    /**
     * Read once at construction and reused for the items, the provider and the distance format.
     */
    private final UnitSystemType unitSystemType = RangeRingsBaseController.getApplicationSettingsComponent().getUnitSystem();

    private final boolean showExtendedTurret;

    public TargetingRangeRingsSidePanel(SidePanel service, OnScreenKeyboardController osk, TargetingRangeRingsControllerImpl targetingRangeRingsController, boolean showExtendedTurret) {
        super(service, RangeRingsConfiguration.getMessage("Label.TargetingRangeRingsPanelHeader", "Range Ring"), osk);
        this.targetingRangeRingsController = targetingRangeRingsController;
        this.showExtendedTurret = showExtendedTurret;

        // Deferred so the contents are built after the constructor returns and on the FX
        // application thread, where getParentPane is queried.
        Platform.runLater(this::initContents);
    }

    private void initContents() {
        // The set is created first because the provider and the panel contents must receive the
        // same instance.
        ObservableSet<RangeRingsModalItem> rangeRingsSet = createRrModelItems();

        RangeRingsModalItemProvider rangeRingsModalItemProvider = new RangeRingsModalItemProvider(targetingRangeRingsController,
                targetingRangeRingsController.getOwnPositionContainer(), rangeRingsSet, unitSystemType);
        TargetingRangeRingsPanelContents targetingRrPanelContents = new TargetingRangeRingsPanelContents(targetingRangeRingsController,
                rangeRingsSet, rangeRingsModalItemProvider, getParentPane().heightProperty(), showExtendedTurret);
        setContents(targetingRrPanelContents);
        // Applied after setContents, once the contents are attached to the panel.
        targetingRrPanelContents.updateDistanceFormat(unitSystemType);

        if (DisplayUtils.isRTL()) {
            targetingRrPanelContents.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Create Range Ring Modal Items for own position range rings.
     *
     * @return set of RangeRingsModalItems.
     */
    private ObservableSet<RangeRingsModalItem> createRrModelItems() {
        // The same controller seen through its RangeRingsControllerImpl type for the per-ring
        // event factories.
        RangeRingsControllerImpl rrController = targetingRangeRingsController;

        // Each GIS ring model becomes a RangeRingItem copy of its current properties plus handlers
        // for name, radius, colour, line width, line style and deletion; LinkedHashSet keeps the
        // models' order.
        Set<RangeRingsModalItem> rangeRingsModalItems = targetingRangeRingsController.getOwnPositionContainer().getRangeRingModels().stream()
                .map(rrGisModel -> new RangeRingsModalItem(new RangeRingItem(rrGisModel.getName(),
                        rrGisModel.getRadius(), rrGisModel.getColor(), rrGisModel.getLineWidth(), rrGisModel.getLineStyle()),
                        rrController.createNameChangeEvent(rrGisModel), rrController.createRadiusChangeEvent(rrGisModel),
                        rrController.createColorEvent(rrGisModel), rrController.createLineWidthChangeEvent(rrGisModel),
                        rrController.createLineStyleChangedEvent(rrGisModel), rrController.createDeleteEvent(rrGisModel),
                        unitSystemType))
                .collect(Collectors.toCollection(LinkedHashSet::new));

        // Wraps the LinkedHashSet as an observable set backed by it, so the original iteration
        // order is kept.
        ObservableSet<RangeRingsModalItem> rrModalItems = FXCollections.observableSet(rangeRingsModalItems);

        // Each item can only be given the shared set after the set exists, so this back-reference
        // is set in a second pass.
        for (RangeRingsModalItem rrModalItem : rangeRingsModalItems) {
            rrModalItem.setModalItemsSet(rrModalItems);
        }

        return rrModalItems;
    }
}
