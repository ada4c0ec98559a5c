/*
 * Base for editor decorators: it forwards its ILcdGXYEditor calls, except clone, to a wrapped
 * editor, so subclasses override only the calls they change, and getDecoratedEditor lets callers
 * reach the wrapped one.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.EditorDecorator;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

/**
 * Abstract wrapper class keeping a reference to a Luciad ILcdGXYEditor
 */
public abstract class AbstractEditorDecorator implements ILcdGXYEditor, EditorDecorator {

    /**
     * Protected so subclasses can call or replace the wrapped editor; it is not checked for null,
     * so a null editor fails only when a call is forwarded.
     */
    protected ILcdGXYEditor editor;

    protected AbstractEditorDecorator(ILcdGXYEditor editor) {
        this.editor = editor;
    }

    @Override
    public void setObject(Object o) {
        // Sets the object on the wrapped editor only; this class keeps no copy, so getObject
        // always reflects the wrapped editor.
        editor.setObject(o);
    }

    @Override
    public Object getObject() {
        return editor.getObject();
    }

    @Override
    public boolean edit(Graphics graphics, int i, ILcdGXYContext ilcdGXYContext) {
        return editor.edit(graphics, i, ilcdGXYContext);
    }

    @Override
    public int getCreationClickCount() {
        return editor.getCreationClickCount();
    }

    @Override
    public boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext ilcdGXYContext) {
        return editor.acceptSnapTarget(graphics, ilcdGXYContext);
    }

    @Override
    public String getDisplayName() {
        return editor.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        editor.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        editor.removePropertyChangeListener(propertyChangeListener);
    }

    /**
     * Left abstract so each subclass decides how to copy itself and its wrapped editor.
     */
    @Override
    public abstract Object clone();

    @Override
    public ILcdGXYEditor getDecoratedEditor() {
        return editor;
    }
}
