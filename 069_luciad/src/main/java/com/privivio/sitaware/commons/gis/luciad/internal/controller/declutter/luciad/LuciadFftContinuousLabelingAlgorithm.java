/*
 * Continuous labeling that wraps the conflict checker it is given, on every placement run,
 * together with its own obstacle provider and the view, before passing it to the inherited
 * algorithm.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.realtime.gxy.labeling.TLcdGXYContinuousLabelingAlgorithm;
import com.luciad.view.gxy.ILcdGXYLabelObstacleProvider;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.labeling.algorithm.ILcdLabelConflictChecker;
import com.luciad.view.labeling.algorithm.TLcdCollectedLabelInfoList;
import com.luciad.view.labeling.algorithm.TLcdLabelPlacement;

import java.util.List;

class LuciadFftContinuousLabelingAlgorithm extends TLcdGXYContinuousLabelingAlgorithm {

    /**
     * One provider instance is created per algorithm and shared by every placement run.
     */
    private final ILcdGXYLabelObstacleProvider obstacleProvider = new LuciadFftLabelObstacleProvider();

    @Override
    public List<TLcdLabelPlacement> computeLabelPlacements(TLcdCollectedLabelInfoList labelInfoList,
                                                           ILcdLabelConflictChecker conflictChecker, ILcdGXYView view) {
        LuciadLabelConflictChecker realtimeConflictChecker = new LuciadLabelConflictChecker(conflictChecker,
                obstacleProvider, view);
        return super.computeLabelPlacements(labelInfoList, realtimeConflictChecker, view);
    }
}
