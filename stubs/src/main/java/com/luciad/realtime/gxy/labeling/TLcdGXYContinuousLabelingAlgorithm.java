// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.realtime.gxy.labeling;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYMultiLabelPriorityProvider;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.labeling.algorithm.ILcdGXYLabelingAlgorithm;
import com.luciad.view.labeling.algorithm.ILcdLabelConflictChecker;
import com.luciad.view.labeling.algorithm.TLcdCollectedLabelInfoList;
import java.awt.Graphics;
import java.awt.Point;

public class TLcdGXYContinuousLabelingAlgorithm implements ILcdGXYLabelingAlgorithm {
    /**
     * Gives null in this stub, whereas Luciad's algorithm returns the placements it computed.
     */
    public java.util.List<com.luciad.view.labeling.algorithm.TLcdLabelPlacement> computeLabelPlacements(TLcdCollectedLabelInfoList labelInfoList, ILcdLabelConflictChecker conflictChecker, ILcdGXYView view) { return null; }
    protected void retrieveDesiredLabelLocation(Graphics graphics, ILcdGXYContext context, Object object, int labelIndex, int subLabelIndex, Point relativeLocationSFCT) {}
    /**
     * These settings are stored but never read here, so they shape no placement.
     */
    private Point desiredRelativeLocation = new Point();
    private ILcdGXYMultiLabelPriorityProvider labelPriorityProvider;
    private int maxDeclutterTime;
    private double maxLabelCoverage;
    public void setDesiredRelativeLocation(Point relativeLocation) { desiredRelativeLocation = new Point(relativeLocation); }
    public void setLabelPriorityProvider(ILcdGXYMultiLabelPriorityProvider labelPriorityProvider) { this.labelPriorityProvider = labelPriorityProvider; }
    public void setMaxDeclutterTime(int maxDeclutterTime) { this.maxDeclutterTime = maxDeclutterTime; }
    public void setMaxLabelCoverage(double maxLabelCoverage) { this.maxLabelCoverage = maxLabelCoverage; }
}
