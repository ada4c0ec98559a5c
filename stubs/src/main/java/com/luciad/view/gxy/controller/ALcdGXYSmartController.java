// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

public abstract class ALcdGXYSmartController {
    public void setDownPanChars(String a0) {}
    public void setDownPanCodes(int[][] a0) {}
    public void setLeftPanChars(String a0) {}
    public void setLeftPanCodes(int[][] a0) {}
    public void setRightPanChars(String a0) {}
    public void setRightPanCodes(int[][] a0) {}
    public void setUpPanChars(String a0) {}
    public void setUpPanCodes(int[][] a0) {}
    public void setZoomInChars(String a0) {}
    public void setZoomInCodes(int[][] a0) {}
    public void setZoomOutChars(String a0) {}
    public void setZoomOutCodes(int[][] a0) {}
}
