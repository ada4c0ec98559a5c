package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PolygonObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Override TLcdGXYPointListPainter in order to support Edit on Symbol/Polygon.
 * <p>
 * While a supported Polygon has less than three vertices, the painter mode is set to 4.
 */
public class PolygonPainter extends TLcdGXYPointListPainter {

    /**
     * Sets the painter mode to 4 while a supported Polygon has less than three vertices.
     * 
     * @param graphics graphics context to paint on
     * @param mode render mode
     * @param context GXY context for coordinate system
     */
    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
            
        // The painted object must be a PolygonObjectToLuciadObjectAdapter, or this cast throws
        // ClassCastException.
        PolygonObjectToLuciadObjectAdapter polygonObjectToLuciadObjectAdapter =
                (PolygonObjectToLuciadObjectAdapter) getObject();

        int originalMode = getMode();
        int lineStyle = originalMode;

        // For unsupported symbols the current mode is set again unchanged.
        if (polygonObjectToLuciadObjectAdapter.isSymbolSupported()) {

            //If Symbol/Polygon has less than three vertices - use mode 4, else leave as it is
            lineStyle = polygonObjectToLuciadObjectAdapter.getPointCount() > 2 ? getMode() : 4;
        }

        // The chosen mode applies only for this call; the original mode is restored afterwards.
        setMode(lineStyle);

        // The superclass paints with the mode set just above.
        try {
            super.paint(graphics, mode, context);
        } finally {
            setMode(originalMode);
        }
    }

    /**
     * Override edit to enable editAdapterObject when in edit mode
     * @param graphics graphics context to paint on
     * @param mode edit mode
     * @param context awt-context for coordinate system
     * @return true if edit was performed and false otherwise
     */
    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        // The adapter is notified only when the superclass reports an edit.
        boolean edit = super.edit(graphics, mode, context);
        if (edit) {
            editAdapterObject();
        }
        return edit;
    }

    /**
     * Let the painter perform additional modifications after editing.
     */
    protected void editAdapterObject() {
        // The painted object must be a SymbolObjectToLuciadObjectAdapter here.
        SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) getObject();
        adapter.objectModifiedByEditor();
    }

    /**
     * Touched on a point or a segment, unless mode bit 2 or 0x40 is set; then only on a point.
     */
    @Override
    public synchronized boolean isTouched(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        boolean onPoint = this.getTouchedPoint(aGXYContext) != -1;
        boolean onSegment = this.getTouchedSegment(aGraphics, aMode, aGXYContext) != -1;
        // 64 is the 0x40 bit. With either bit set, a touch on a segment alone does not count.
        if((aMode & 2) == 0 && (aMode & 64) == 0) {
            return onPoint || onSegment;
        } else {
            return onPoint;
        }
    }

    /**
     * Creation click count used when creating the symbol.
     *
     * @return -3
     */
    @Override
    public int getCreationClickCount() {
	    return -3;
	}

    /**
     * Modified to check if the host object is "touchable" or not.
     *
     * @param aGXYContext  the GXY context in which the operation is requested.
     * @return an index of the touched point
     */
    @Override
    public int getTouchedPoint(ILcdGXYContext aGXYContext) {

        // Other object types skip the moved check and use the default lookup.
        if (getObject() instanceof PolygonObjectToLuciadObjectAdapter) {
            PolygonObjectToLuciadObjectAdapter object = (PolygonObjectToLuciadObjectAdapter) getObject();
            // A moved polygon reports no touched point. isTouched then relies on segments alone,
            // or returns false when bit 2 or 0x40 is set.
            if (object.isMoved()) {
                return -1;
            }
        }

        return super.getTouchedPoint(aGXYContext);
    }
}
