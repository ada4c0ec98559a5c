package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PolylineObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Added some tweaks on to the Polyline painter in order to support
 * Edit on Symbol/Polyline.
 */
class PolylinePainter extends TLcdGXYPointListPainter {

    public PolylinePainter() {
        // Mode 4 is the same value PolygonPainter uses for polygons with fewer than three
        // vertices.
        super(4);
    }

    /**
     * Overridden Edit of Polyline.
     * The edit is performed, then the adapter is notified.
     *
     * @param graphics graphics context to paint on.
     * @param mode edit mode.
     * @param context GXY context for coordinate system.
     * @return true if edit was performed, false otherwise.
     */
    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        // Perform edit
        boolean edit = super.edit(graphics, mode, context);

        // Update coordinates in adapter
        if (edit) {
            // Only a successful edit notifies the adapter.
            editAdapterObject();
            
        }

        return edit;
    }

    /**
     * Generifying the call to objectModifiedByEditor
     */
    protected void editAdapterObject() {
        // The painted object must be a SymbolObjectToLuciadObjectAdapter, or this cast throws
        // ClassCastException.
        SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) getObject();
        adapter.objectModifiedByEditor();
    }

    /**
     * Overridden isTouched method.
     * When mode bit 2 or 0x40 is set, only the points are checked.
     *
     * @param graphics the to paint on.
     * @param mode the mode for painting.
     * @param context the GXY context the point list painter will paint in.
     * @return true if Polyline was touched, false otherwise.
     */
    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        // If neither mode bit is set - Perform default isTouched
        if ((mode & 2) == 0 
                && (mode & 0x40) == 0) {
            
            // With both bits clear, segments count as touches as well as points.
            return super.isTouched(graphics, mode, context);
        }
        
        // Check if hot point is touched
        return getTouchedPoint(context) != -1;
    }

    /**
     * Modified to check if the polyline object is "touchable" or not.
     *
     * @param aGXYContext  the GXY context in which the operation is requested.
     * @return an index of the touched point
     */
    @Override
    public int getTouchedPoint(ILcdGXYContext aGXYContext) {

        // Other object types skip the moved check and use the default lookup.
        if (getObject() instanceof PolylineObjectToLuciadObjectAdapter) {
            PolylineObjectToLuciadObjectAdapter object =
                    (PolylineObjectToLuciadObjectAdapter) getObject();

            // A moved polyline has no touched point, so with bit 2 or 0x40 set isTouched returns
            // false.
            if (object.isMoved()) {
                return -1;
            }
        }

        return super.getTouchedPoint(aGXYContext);
    }
}
