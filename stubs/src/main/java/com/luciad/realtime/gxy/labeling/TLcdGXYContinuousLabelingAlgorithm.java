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
    public java.util.List<com.luciad.view.labeling.algorithm.TLcdLabelPlacement> computeLabelPlacements(TLcdCollectedLabelInfoList a0, ILcdLabelConflictChecker a1, ILcdGXYView a2) { return null; }
    protected void retrieveDesiredLabelLocation(Graphics a0, ILcdGXYContext a1, Object a2, int a3, int a4, Point a5) {}
    private Point desiredRelativeLocation = new Point();
    private ILcdGXYMultiLabelPriorityProvider labelPriorityProvider;
    private int maxDeclutterTime;
    private double maxLabelCoverage;
    public void setDesiredRelativeLocation(Point a0) { desiredRelativeLocation = new Point(a0); }
    public void setLabelPriorityProvider(ILcdGXYMultiLabelPriorityProvider a0) { labelPriorityProvider = a0; }
    public void setMaxDeclutterTime(int a0) { maxDeclutterTime = a0; }
    public void setMaxLabelCoverage(double a0) { maxLabelCoverage = a0; }
}
