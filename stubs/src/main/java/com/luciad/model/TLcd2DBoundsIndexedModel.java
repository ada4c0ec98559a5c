// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.util.ILcdFunction;
import java.util.Enumeration;

/** A list model; a bounds query applies the function to every element (the caller tests each exactly). */
public class TLcd2DBoundsIndexedModel extends ALcdModel implements ILcd2DBoundsIndexedModel {
    public int applyOnInteract2DBounds(ILcdPoint point, boolean strictInteract, ILcdFunction function, double precisionX, double precisionY) { return applyOnAll(function); }
    public int applyOnInteract2DBounds(ILcdBounds bounds, boolean strictInteract, ILcdFunction function, double precisionX, double precisionY) { return applyOnAll(function); }
    public int applyOnInteract2DBounds(com.luciad.shape.shape3D.ILcd3DEditableBounds bounds, boolean strictInteract, ILcdFunction function, double precisionX, double precisionY) { return applyOnAll(function); }
    public ILcdBounds getBounds() { return null; }

    private int applyOnAll(ILcdFunction function) {
        int count = 0;
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            count++;
            if (!function.applyOn(e.nextElement())) {
                break;
            }
        }
        return count;
    }
}
