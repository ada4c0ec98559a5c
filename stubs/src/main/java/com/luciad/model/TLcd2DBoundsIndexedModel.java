// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.util.ILcdFunction;
import java.util.Enumeration;

/** A list model; a bounds query applies the function to every element (the caller tests each exactly). */
public class TLcd2DBoundsIndexedModel extends ALcdModel implements ILcd2DBoundsIndexedModel {
    public int applyOnInteract2DBounds(ILcdPoint a0, boolean a1, ILcdFunction a2, double a3, double a4) { return applyOnAll(a2); }
    public int applyOnInteract2DBounds(ILcdBounds a0, boolean a1, ILcdFunction a2, double a3, double a4) { return applyOnAll(a2); }
    public int applyOnInteract2DBounds(com.luciad.shape.shape3D.ILcd3DEditableBounds a0, boolean a1, ILcdFunction a2, double a3, double a4) { return applyOnAll(a2); }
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
