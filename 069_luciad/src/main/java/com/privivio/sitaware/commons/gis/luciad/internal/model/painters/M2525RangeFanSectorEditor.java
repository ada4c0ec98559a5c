/*
 * Wraps a MS2525 editor and, for range fans, takes over drags of a sector's start and end angle
 * handles, leaving other gestures to the wrapped editor. setObject must come first so the range
 * fan is known. edit then hit-tests it with M2525RangeFanPainterUtil, rewrites its points in place
 * and tells the object it was modified.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Editor for range fan graphics that handles dragging of the sector angle handles itself.
 */
class M2525RangeFanSectorEditor extends MS2525EditorWrapper {

    /**
     * The edited object, cast when set; notification also requires it to be a
     * SymbolObjectToLuciadObjectAdapter.
     */
    private TLcdEditableMS2525bObject object;

    /**
     * Creates a new instance with a wrapped ms2525 editor to delegate to.
     * @param m2525Editor wrapped editor
     */
    M2525RangeFanSectorEditor(ILcdGXYEditor m2525Editor) {
        super(m2525Editor);
    }

    /**
     * Passes the object to the wrapped editor as well; anything other than a
     * TLcdEditableMS2525bObject fails the cast.
     */
    @Override
    public void setObject(Object object) {
        super.setObject(object);
        this.object = (TLcdEditableMS2525bObject) object;
    }

    /**
     * Handles are tested only when bit 0x40 of the modifier code is set. Start or end handles are
     * edited here and return true, while no handle returns false without delegating. Center or
     * arrow fall through to the wrapped editor, as does every call without that bit.
     */
    @Override
    public boolean edit(Graphics graphics, int modifierCode, ILcdGXYContext context) {
        if ((modifierCode & 0x40) != 0) {
            switch (M2525RangeFanPainterUtil.getTouchedHandle(context, object)) {
                case START_ANGLE:
                case END_ANGLE:
                    M2525RangeFanPainterUtil.editObjectInternally(context, object);
                    notifyObjectModified();
                    return true;
                case NONE:
                    return false;
                default:
                    break;
            }
        }

        return super.edit(graphics, modifierCode, context);
    }

    /**
     * A null object passes the cast, hence the null check.
     */
    private void notifyObjectModified() {
        SymbolObjectToLuciadObjectAdapter luciadObject = (SymbolObjectToLuciadObjectAdapter) object;

        if (luciadObject != null) {
            luciadObject.objectModifiedByEditor();
        }
    }
}
