/*
 * Icon painter whose edit step forwards successful edits: when the inherited edit reports a
 * change, the adapted symbol object is told it was modified by the editor.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Graphics;

public class PointIconPainter extends IconPainter {

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        boolean modified = super.edit(graphics, mode, context);
        if (modified) {
            editAdapterObject();
        }
        return modified;
    }

    /**
     * Casts the painted object to SymbolObjectToLuciadObjectAdapter, so any other object type
     * fails here.
     */
    protected void editAdapterObject() {
        SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) getObject();
        adapter.objectModifiedByEditor();
    }
}
