/*
 * Picks a labeling algorithm for each label from the declutter state of the group its object
 * belongs to. The label's domain object is converted to a GIS object and looked up in the group
 * repository. An object that is in no group, or in a group in the static state, gets the discrete
 * algorithm, except that non-primary labels on track models get the fixed-priority continuous
 * algorithm. Objects in decluttering or stabilized groups share one repository-aware continuous
 * algorithm. The three algorithm instances are built once in the constructor and reused for every
 * label.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.model.ILcdModelDescriptor;
import com.luciad.realtime.gxy.labeling.TLcdGXYContinuousLabelingAlgorithm;
import com.luciad.view.TLcdLabelIdentifier;
import com.luciad.view.gxy.labeling.algorithm.ILcdGXYLabelLabelingAlgorithmProvider;
import com.luciad.view.gxy.labeling.algorithm.ILcdGXYLabelingAlgorithm;
import com.luciad.view.gxy.labeling.algorithm.discrete.TLcdGXYLabelPainterLocationLabelingAlgorithm;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupsRepository;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringState;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackModelDescriptor;

import java.awt.Point;
import java.util.Optional;

/**
 * Provides {@link ILcdGXYLabelingAlgorithm} for the labels depending on the decluttered group state.
 */
class LuciadDeclutteringAlgorithmProvider implements ILcdGXYLabelLabelingAlgorithmProvider<ILcdGXYLabelingAlgorithm> {

    private final DeclutteredGroupsRepository repository;
    private final LuciadDeclutteredLabelLocationsCalculator calculator;
    private final LuciadToGisObjectConverter converter;

    private final ILcdGXYLabelingAlgorithm discreteAlgorithm;
    private final ILcdGXYLabelingAlgorithm continuousAlgorithm;
    private final ILcdGXYLabelingAlgorithm fftContinuousAlgorithm;

    /**
     * Provides {@link ILcdGXYLabelingAlgorithm} for the labels depending on the decluttered group state.
     */
    LuciadDeclutteringAlgorithmProvider(DeclutteredGroupsRepository repository,
                                        LuciadDeclutteredLabelLocationsCalculator calculator) {
        this.repository = repository;
        this.calculator = calculator;
        converter = new LuciadToGisObjectConverter();

        // The create methods read repository and calculator, so both fields must be assigned
        // before these calls.
        this.discreteAlgorithm = createDiscreteLabelingAlgorithm();
        this.continuousAlgorithm = createContinuousLabelingAlgorithm();
        this.fftContinuousAlgorithm = createFftContinuousLabelingAlgorithm();
    }

    private ILcdGXYLabelingAlgorithm createDiscreteLabelingAlgorithm() {
        TLcdGXYLabelPainterLocationLabelingAlgorithm discreteAlgorithm = new TLcdGXYLabelPainterLocationLabelingAlgorithm();
        // Priorities for this algorithm come from the repository-backed provider and are compared
        // against the threshold given here.
        discreteAlgorithm.setForcedPaintingThresholdPriority(50);
        discreteAlgorithm.setLabelPriorityProvider(new LuciadDeclutteredLabelPriorityProvider(repository));
        return discreteAlgorithm;
    }

    private ILcdGXYLabelingAlgorithm createContinuousLabelingAlgorithm() {
        TLcdGXYContinuousLabelingAlgorithm continuousAlgorithm =
                new LuciadContinuousLabelingAlgorithm(repository, calculator);
        // The repository and calculator are passed into this continuous algorithm, so its
        // placement can follow decluttered group data.
        continuousAlgorithm.setDesiredRelativeLocation(new Point(0, 0));
        continuousAlgorithm.setLabelPriorityProvider(new LuciadDeclutteredLabelPriorityProvider(repository));
        return continuousAlgorithm;
    }

    private ILcdGXYLabelingAlgorithm createFftContinuousLabelingAlgorithm() {
        TLcdGXYContinuousLabelingAlgorithm continuousAlgorithm = new LuciadFftContinuousLabelingAlgorithm();
        Point topRight = new Point(25, -17);
        continuousAlgorithm.setDesiredRelativeLocation(topRight);
        continuousAlgorithm.setMaxLabelCoverage(Double.MAX_VALUE);
        // Every label handled by this algorithm gets the same priority of 20, whatever its object
        // or index.
        continuousAlgorithm.setLabelPriorityProvider((object, index, subIndex, context) -> 20);
        continuousAlgorithm.setMaxDeclutterTime(100);

        return continuousAlgorithm;
    }

    @Override
    public ILcdGXYLabelingAlgorithm getLabelingAlgorithm(TLcdLabelIdentifier labelIdentifier) {
        GisModelObject gisObject = converter.convertToGisObject(labelIdentifier.getDomainObject());
        Optional<DeclutteredGroup> declutteredGroup = repository.findGroupByObject(gisObject);

        // An object in no group gives an empty Optional, which is mapped to a null state and is
        // then handled like STATIC.
        DeclutteringState state = declutteredGroup.map(DeclutteredGroup::getState).orElse(null);

        if (isStaticOrNull(state)) {
            return isRealtimeTextLabel(labelIdentifier) ? fftContinuousAlgorithm : discreteAlgorithm;
        }

        if (isDeclutteringOrStabilized(state)) {
            return continuousAlgorithm;
        }

        // Any state other than null, STATIC, DECLUTTERING or DECLUTTERING_STABILIZED yields no
        // algorithm.
        return null;
    }

    private boolean isStaticOrNull(DeclutteringState state) {
        return state == null || DeclutteringState.STATIC.equals(state);
    }

    private boolean isDeclutteringOrStabilized(DeclutteringState state) {
        return DeclutteringState.DECLUTTERING.equals(state) || DeclutteringState.DECLUTTERING_STABILIZED.equals(state);
    }

    private boolean isRealtimeTextLabel(TLcdLabelIdentifier labelIdentifier) {
        // The label's layer and its model must be present, because the descriptor is reached
        // through both without a null check.
        ILcdModelDescriptor modelDescriptor = labelIdentifier.getLayer().getModel().getModelDescriptor();
        return modelDescriptor instanceof TrackModelDescriptor && isTextLabel(labelIdentifier);
    }

    private boolean isTextLabel(TLcdLabelIdentifier labelIdentifier) {
        int labelIndex = labelIdentifier.getLabelIndex();
        int subLabelIndex = labelIdentifier.getSubLabelIndex();

        // Only the pair (0, 0) counts as a non-text label; for example, label 0 with sub-label 1,
        // or label 2 with sub-label 0, returns true.
        return (labelIndex != 0) || (subLabelIndex != 0);
    }
}
