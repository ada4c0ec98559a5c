/*
 * Wraps another GXY editor and lets an edit through only if the point list it would produce passes
 * IntersectUtil, checked as an area or a line by symbol type. Every other editor call, getObject
 * included, is forwarded to the wrapped editor. setObject also keeps its own reference, which the
 * check casts to a polypoint and to a symbol adapter, so edited objects must be both. To build the
 * proposed list it finds the touched point index, asking the innermost undecorated editor when
 * that editor can say.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ALcd2DEditablePolypoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPolypoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

public class IntersectionEditorDecorator implements ILcdGXYEditor, EditorDecorator {
    /** The editor to decorate */
    private ILcdGXYEditor editor;
    /** Object being edited */
    private Object object;

    public IntersectionEditorDecorator(ILcdGXYEditor aEditor) {
        editor = aEditor;
    }

    @Override
    public void setObject(Object aObject) {
        editor.setObject(aObject);
        object = aObject;
    }

    @Override
    public Object getObject() {
        return editor.getObject();
    }

    @Override
    public boolean edit(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        // The check runs first; when it fails, false is returned and the wrapped editor is not
        // asked to edit.
        return isValidSymbol(aGXYContext, aMode) && editor.edit(aGraphics, aMode, aGXYContext);
    }

    @Override
    public int getCreationClickCount() {
        return editor.getCreationClickCount();
    }

    @Override
    public boolean acceptSnapTarget(Graphics aGraphics, ILcdGXYContext aGXYContext) {
        return editor.acceptSnapTarget(aGraphics, aGXYContext);
    }

    @Override
    public String getDisplayName() {
        return editor.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener aL) {
        editor.addPropertyChangeListener(aL);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener aL) {
        editor.removePropertyChangeListener(aL);
    }

    @Override
    public Object clone() {
        // The clone wraps a clone of the editor and starts with the same object.
        IntersectionEditorDecorator clone = new IntersectionEditorDecorator((ILcdGXYEditor) this.editor.clone());
        clone.object = this.object;
        return clone;
    }

    /**
     * Checks whether the edited point list would still be free of self intersections.
     */
    private boolean isValidSymbol(ILcdGXYContext aGXYContext, int aMode) {
        boolean valid = true;

        // The check runs only when neither of the bits 0x100 and 0x200 is set in the mode; in
        // every other mode the edit passes unchecked.
        if ((aMode & 0x100) == 0 && (aMode & 0x200) == 0) {

            ALcd2DEditablePolypoint objectAdapter = (ALcd2DEditablePolypoint) object;
            ILcd2DEditablePointList list = objectAdapter.get2DEditablePointList();
            // Lists of three points or fewer are never checked, so valid stays true for them.
            if (list.getPointCount() > 3) {
                // Builds the point list the edit would produce from the context, the current
                // points and the touched point index.
                TLcd2DEditablePointList pointList = PainterUtil.createModifiedPointListFromContext(aGXYContext, list,
                        getTouchedPoint(aGXYContext));

                SymbolModelObjectType symbolType = getObjectType();

                // for an area with an extra point, the first point is left out of the intersection check
                if (GisSymbolsUtil.isAreaWithExtraPoint(((SymbolObjectToLuciadObjectAdapter)object).getGisObject())) {
                    pointList.removePointAt(0);
                }

                // Every type other than AREA is checked as a line.
                valid = SymbolModelObjectType.AREA.equals(symbolType) ? IntersectUtil.isValidArea(pointList) : IntersectUtil.isValidLine(pointList);
            }
        }

        return valid;
    }
    
    private SymbolModelObjectType getObjectType() {
        return ((SymbolObjectToLuciadObjectAdapter)object).getGisObject().getType();
    }

    private int getTouchedPoint(ILcdGXYContext gxyContext) {
        // Peels off decorators so the touched point comes from the innermost editor when it is a
        // point list painter or implements HasTouchedPoint.
        ILcdGXYEditor undecoratedEditor = PainterUtil.undecorateEditor(this);
        if(undecoratedEditor instanceof TLcdGXYPointListPainter) {
            TLcdGXYPointListPainter painter = (TLcdGXYPointListPainter) undecoratedEditor;
            return painter.getTouchedPoint(gxyContext);
        } else if(undecoratedEditor instanceof HasTouchedPoint) {
            HasTouchedPoint painter = (HasTouchedPoint) undecoratedEditor;
            return painter.getTouchedPoint(gxyContext);
        } else {
            // Fallback for other editors: a new point list painter over a helper polypoint finds
            // the touched index.
            TLcdGXYPointListPainter cleverPainter = new TLcdGXYPointListPainter();
            
            cleverPainter.setObject(createHelperObject());

            return cleverPainter.getTouchedPoint(gxyContext);
        }
    }
    
    /**
     * Creates a polypoint with the edited point list that is used in finding the touched point index.
     * @return polypoint sharing the point list of the edited object
     */
    private TLcdLonLatPolypoint createHelperObject() {
        TLcdLonLatPolypoint polypoint = new TLcdLonLatPolypoint();
        // The helper uses the edited object's own point list, so the index it finds matches that
        // list.
        polypoint.set2DEditablePointList(((ALcd2DEditablePolypoint) object).get2DEditablePointList());
        
        return polypoint;
    }
    
    @Override
    public ILcdGXYEditor getDecoratedEditor() {
        return this.editor;
    }
}
