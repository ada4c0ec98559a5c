// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYContext;
import com.luciad.view.gxy.TLcdGXYLayerSubsetList;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Creates an object through its new controller model: the model creates it when the interaction starts, each
 * mouse release the controller lets edit has the layer's editor place it at the mouse, and the commit hands it to
 * the model.
 */
public class TLcdGXYNewController2 extends ALcdGXYSmartController {
    private final ILcdGXYLayerSubsetList snappables = new TLcdGXYLayerSubsetList();
    private ALcdGXYNewControllerModel2 newControllerModel;
    private Object object;
    private int editCount;
    private boolean panOnMouseDragExit;
    private boolean panOnMouseMoveExit;

    public TLcdGXYNewController2() {}
    public TLcdGXYNewController2(ALcdGXYNewControllerModel2 newControllerModel) { this.newControllerModel = newControllerModel; }
    public ALcdGXYNewControllerModel2 getNewControllerModel() { return newControllerModel; }
    public Object getObject() { return object; }
    public void startInteraction(ILcdGXYView view) {
        super.startInteraction(view);
        if (object == null && newControllerModel != null) {
            editCount = 0;
            // The object is made as soon as the interaction starts, with no graphics or mouse
            // event, whereas the library's controller creates it from the first mouse click on the
            // view.
            object = newControllerModel.create(0, null, null, snappables, new TLcdGXYContext(view, null));
        }
    }
    public void mouseReleased(MouseEvent event) {
        TLcdGXYContext context = new TLcdGXYContext(getGXYView(), null);
        context.setX(event.getX());
        context.setY(event.getY());
        ILcdGXYLayer layer = object == null || newControllerModel == null ? null : newControllerModel.getGXYLayer(null, event, snappables, context);
        ILcdGXYEditor editor = layer == null || !shouldEdit(object, editCount, null, event, snappables, context) ? null : layer.getGXYEditor(object);
        if (editor != null) {
            context.setGXYLayer(layer);
            editor.setObject(object);
            if (editor.edit(null, editCount, context)) editCount++;
        }
    }
    public ILcdGXYLayerSubsetList getSnappables() { return snappables; }
    public void setPanOnMouseDragExit(boolean panOnMouseDragExit) { this.panOnMouseDragExit = panOnMouseDragExit; }
    public void setPanOnMouseMoveExit(boolean panOnMouseMoveExit) { this.panOnMouseMoveExit = panOnMouseMoveExit; }
    public boolean canCommit() { return object != null; }
    public boolean canUndo() { return object != null; }
    /** Ends the creation: the object is handed to the model's commit. */
    public void doCommit() {
        if (object != null && newControllerModel != null) newControllerModel.commit(object, editCount, null, null, snappables, new TLcdGXYContext(getGXYView(), null));
        object = null;
    }
    public void doCancel() { object = null; }
    /**
     * Does nothing although canUndo reports true while an object exists, whereas the library's
     * controller undoes the last creation step.
     */
    public void doUndo() {}
    protected boolean shouldCommit(Object object, int editCount, Graphics graphics, MouseEvent event, ILcdGXYLayerSubsetList snappables, ILcdGXYContext context) { return object != null; }
    protected boolean shouldEdit(Object object, int editCount, Graphics graphics, MouseEvent event, ILcdGXYLayerSubsetList snappables, ILcdGXYContext context) {
        return newControllerModel == null || newControllerModel.shouldEdit(object, editCount, graphics, event, snappables, context);
    }
}
