// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public class TLcdGXYFeaturedLabelPainter extends TLcdGXYLabelPainter {
    private int[] featureIndices;

    public void setFeatureIndices(int[] featureIndices) { this.featureIndices = featureIndices.clone(); }
}
