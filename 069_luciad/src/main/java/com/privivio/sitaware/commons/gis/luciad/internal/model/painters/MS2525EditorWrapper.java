/*
 * Wraps an M2525 editor and forwards every call to it. After an edit that reports success, it
 * tells the edited object through objectModifiedByEditor. setObject stores the object locally as
 * well as passing it on, and edit reads that local copy, so setObject must come first. The
 * creation click count comes from CreationClickCounter, with the wrapped editor's count as the
 * default.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

/**
 * ILcdGXYEditor wrapper that notifies the edited object after a successful edit.
 */
public class MS2525EditorWrapper implements ILcdGXYEditor {
    private final ILcdGXYEditor m2525Editor;
    private Object object;

    public MS2525EditorWrapper(ILcdGXYEditor m2525Editor) {
        this.m2525Editor = m2525Editor;
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
        m2525Editor.setObject(object);
    }

    @Override
    public Object getObject() {
        return m2525Editor.getObject();
    }

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        // The cast comes before the edit, so an object that is not an adapter fails before the
        // wrapped editor runs.
        SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) this.object;
        boolean edited = m2525Editor.edit(graphics, mode, context);

        if (edited) {
            // Called only when the wrapped editor returns true; a refused edit leaves the adapter
            // unnotified.
            adapter.objectModifiedByEditor();
        }

        return edited;
    }

    @Override
    public int getCreationClickCount() {
        int defaultClickCount = m2525Editor.getCreationClickCount();

        // The counter is chosen from the wrapped editor's object rather than the local field.
        return CreationClickCounter.forObject(getObject()).getClickCount(defaultClickCount);
    }

    @Override
    public boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext context) {
        return m2525Editor.acceptSnapTarget(graphics, context);
    }

    @Override
    public String getDisplayName() {
        return m2525Editor.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        m2525Editor.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        m2525Editor.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public Object clone() {
        // The wrapped editor is cloned rather than shared, and the copy has no object set.
        return new MS2525EditorWrapper((ILcdGXYEditor) m2525Editor.clone());
    }
}
