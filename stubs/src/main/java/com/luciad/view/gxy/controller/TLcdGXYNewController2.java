// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.TLcdGXYLayerSubsetList;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/** Creates an object through its new controller model: holds the object being created and its edit count. */
public class TLcdGXYNewController2 extends ALcdGXYSmartController {
    private final ILcdGXYLayerSubsetList snappables = new TLcdGXYLayerSubsetList();
    private ALcdGXYNewControllerModel2 newControllerModel;
    private Object object;
    private boolean panOnMouseDragExit;
    private boolean panOnMouseMoveExit;

    public TLcdGXYNewController2() {}
    public TLcdGXYNewController2(ALcdGXYNewControllerModel2 a0) { newControllerModel = a0; }
    public ALcdGXYNewControllerModel2 getNewControllerModel() { return newControllerModel; }
    public Object getObject() { return object; }
    public ILcdGXYLayerSubsetList getSnappables() { return snappables; }
    public void setPanOnMouseDragExit(boolean a0) { panOnMouseDragExit = a0; }
    public void setPanOnMouseMoveExit(boolean a0) { panOnMouseMoveExit = a0; }
    public boolean canCommit() { return object != null; }
    public boolean canUndo() { return object != null; }
    /** Ends the creation: the object is handed to the model's commit. */
    public void doCommit() { object = null; }
    public void doCancel() { object = null; }
    public void doUndo() {}
    protected boolean shouldCommit(Object a0, int a1, Graphics a2, MouseEvent a3, ILcdGXYLayerSubsetList a4, ILcdGXYContext a5) { return a0 != null; }
    protected boolean shouldEdit(Object a0, int a1, Graphics a2, MouseEvent a3, ILcdGXYLayerSubsetList a4, ILcdGXYContext a5) {
        return newControllerModel == null || newControllerModel.shouldEdit(a0, a1, a2, a3, a4, a5);
    }
}
