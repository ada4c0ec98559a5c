package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.TacticalGraphicsCircleUtil;

import java.awt.Graphics;

/**
 * MS2525 Tactical Graphics "Circle" editor. Wrapper around original editor and uses circle
 * descriptions to modify other properties upon edit.
 */
public class TacticalGraphicsCircleEditor extends MS2525EditorWrapper {

    /**
     * Typed copy of the current object. setObject must be called before edit.
     */
    private TLcdEditableMS2525bObject object;

    /**
     * Constructor used to create editor wrapper around original editor.
     *
     * @param m2525Editor original MS2525 editor
     */
    TacticalGraphicsCircleEditor(ILcdGXYEditor m2525Editor) {
        super(m2525Editor);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);

        // super.setObject runs first, so a non-MS2525 object reaches the wrapped editor before
        // this cast fails.
        this.object = (TLcdEditableMS2525bObject) object;
    }

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {

        // Both the 0x40 flag and canUpdateCircles must hold. Otherwise the wrapped editor handles
        // the edit unchanged.
        if (((mode & 0x40) != 0)
                && TacticalGraphicsCircleUtil.canUpdateCircles(object, context)) {
            // With the 0x40 mode flag set, store the object processed by circle util
            TacticalGraphicsCircleUtil.updateCircles(object, context);

            // The object must also be a SymbolObjectToLuciadObjectAdapter. Returning true here
            // means the wrapped editor never sees this mode.
            SymbolObjectToLuciadObjectAdapter obj = ((SymbolObjectToLuciadObjectAdapter) object);
            obj.objectModifiedByEditor();
            return true;
        }
        return super.edit(graphics, mode, context);
    }
}
