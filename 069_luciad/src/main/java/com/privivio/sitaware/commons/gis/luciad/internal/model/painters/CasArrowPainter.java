/*
 * Arrow painter for CAS objects. It lets the CasToLuciadObjectAdapter decide whether an edit may
 * start and whether a snap target is accepted, and it tells the adapter after an edit succeeds.
 * Creation click count and bounds follow the arrow painter, except that a NullPointerException
 * while computing bounds is dropped.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CasToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Tactical graphic painter for the CAS graphics. This is a variation of the simple arrow
 * painter that delegates edit and snap decisions to the CAS object.
 */
public class CasArrowPainter extends SimpleArrowPainter {

    public CasArrowPainter(TLcdMapJPanel mapPanel, GisViewControl gvc) {
        super(mapPanel, gvc);
    }
    
    @Override
    public void boundsSFCT(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext, ILcd2DEditableBounds aBounds) throws TLcdNoBoundsException {
        // A NullPointerException while computing the bounds is ignored
        try {
            // When a NullPointerException is caught, aBounds keeps whatever the superclass had
            // written to it before failing.
            super.boundsSFCT(aGraphics, aMode, aGXYContext, aBounds);
        } catch (NullPointerException exception) {
        }
    }

    @Override
    public boolean edit(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        // The adapter's canEdit gates the edit, and edited is called only after the superclass
        // reports a change. On a refused or unchanged edit the result is false.
        if (getObject().canEdit(aGraphics, aMode, aGXYContext)) {
            if(super.edit(aGraphics, aMode, aGXYContext)) {
                getObject().edited(aGraphics, aMode, aGXYContext);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCreationClickCount() {
        // Returns -1 instead of a fixed number of creation clicks.
        return -1;
    }

    @Override
    public boolean acceptSnapTarget(Graphics aGraphics, ILcdGXYContext aGXYContext) {
        // A null snap target short-circuits to false, so the adapter is consulted only when a
        // target exists.
        return aGXYContext.getSnapTarget() != null && getObject().acceptSnapTarget(aGraphics, aGXYContext);
    }    
    
    @Override
    public CasToLuciadObjectAdapter getObject() {
        // The cast throws ClassCastException if this painter is bound to anything other than a CAS
        // adapter.
        return (CasToLuciadObjectAdapter)super.getObject();
    }
}
