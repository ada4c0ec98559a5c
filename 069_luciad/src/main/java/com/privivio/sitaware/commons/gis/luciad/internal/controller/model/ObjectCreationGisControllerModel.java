package com.privivio.sitaware.commons.gis.luciad.internal.controller.model;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.controller.ALcdGXYNewControllerModel2;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectCreationControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Defines the model for creating an object with the editor.
 */
public abstract class ObjectCreationGisControllerModel<O extends GisModelObject, A extends ModelObjectToLuciadObjectAdapter<O>> extends ALcdGXYNewControllerModel2 {
    /**
     * Every callback below is forwarded to this UI model, which supplies the created object and is
     * told of each creation step.
     */
    private ObjectCreationControllerModel<O> uiControllerModel;

    /**
     * Constructor
     *
     * @param uiControllerModel The interface to the UI model
     */
    public ObjectCreationGisControllerModel(ObjectCreationControllerModel<O> uiControllerModel) {
        this.uiControllerModel = uiControllerModel;
    }

    /**
     * The UI model's layer must also be an ILcdGXYLayer, or this cast throws ClassCastException.
     */
    public ILcdGXYLayer getGXYLayer(Graphics aGraphics, MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aSnappables, ILcdGXYContext aGXYContext) {
        return (ILcdGXYLayer) uiControllerModel.getGisLayer();
    }

    /**
     * If the UI model yields no object, null is returned and no adapter is built.
     */
    public Object create(int aEditCount, Graphics aGraphics, MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aSnappables, ILcdGXYContext aGXYContext) {
        O modelObject = uiControllerModel.createGisObject();
        return modelObject != null ? createObjectAdapter(modelObject, uiControllerModel.getGisLayer()) : null;
    }

    public void commit(Object aObject, int aEditCount, Graphics aGraphics, MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aSnappables, ILcdGXYContext aGXYContext) {
        O modelObject = unwrapObjectAdapter(aObject);
        uiControllerModel.creationCompleted(modelObject);
    }
    
    /**
     * The superclass cancel runs before the UI model is notified.
     */
    @Override
    public void cancel(Object aObject, int aEditCount, Graphics aGraphics, MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aSnappables, ILcdGXYContext aGXYContext) {
        super.cancel(aObject, aEditCount, aGraphics, aMouseEvent, aSnappables, aGXYContext);
        uiControllerModel.creationCancelled();
    }

    /**
     * A symbol adapter is told its object changed before the UI model cancels the last action. Any
     * other object only triggers the cancel.
     */
    public void undoLastAction(Object aObject) {
        if (aObject != null && (aObject instanceof SymbolObjectToLuciadObjectAdapter)) {
            ((SymbolObjectToLuciadObjectAdapter) aObject).objectModifiedByEditor();
        }
        
        uiControllerModel.lastActionCancelled();
    }
    
    public void startCreation(Object object) {
        uiControllerModel.creationStarted(unwrapObjectAdapter(object));        
    }

    public void edit() {
        uiControllerModel.creationActionPerformed();        
    }
    
    public ILcdGXYLayer getLayer() {
        return (ILcdGXYLayer) uiControllerModel.getGisLayer();
    }
    
    /**
     * Committable once the effective edit count reaches the size of the editor's creation click
     * count, whatever its sign. For example, a click count of 3 or -3 needs 3 edits; with
     * long-press creation, 2 edits already count as 3.
     */
    public ALcdGXYNewControllerModel2.CreationStatus getCreationStatus(Object aObject, int aEditCount, Graphics aGraphics, MouseEvent aEvent, ILcdGXYLayerSubsetList aSnappables, ILcdGXYContext aGXYContext) {
        ILcdGXYEditor gxyEditor = getGXYLayer(aGraphics, aEvent, aSnappables, aGXYContext).getGXYEditor(aObject);
        int creationClickCount = gxyEditor.getCreationClickCount();
        int currentCount = getActualEditCount(aEditCount);

        if (currentCount < Math.abs(creationClickCount)) {
            return ALcdGXYNewControllerModel2.CreationStatus.UNCOMMITTABLE;
        } else {
            return ALcdGXYNewControllerModel2.CreationStatus.COMMITTABLE;
        }
    }

    /**
     * Checks if the creation is done with a long press
     *
     * @return True if it is a long press creation
     */
    protected boolean isLongPressCreation() {
        // Always false here, so edit counts pass through unchanged unless a subclass overrides
        // this.
        return false;
    }

    /**
     * Unwraps the given object hiding a GisModelObject object.
     * 
     * @param adaptedObject The object hiding a GisModelObject object
     * @return The hidden GisModelObject
     */
    protected abstract O unwrapObjectAdapter(Object adaptedObject);
    
    /**
     * Create and initialize a ModelObjectToLuciadObjectAdapter that wraps a model object
     * 
     * @param modelObject The model object to adapt
     * @param gisLayer The layer of the model object
     * @return The new ModelObjectToLuciadObjectAdapter
     */
    protected abstract A createObjectAdapter(O modelObject, GisLayer gisLayer);

    /**
     * Gets the actual click count
     *
     * @param editCount Current click count
     * @return The actual click count
     */
    private int getActualEditCount(int editCount) {
        // A long press counts as one extra click, so every edit count is raised by one.
        if (isLongPressCreation()) {
            editCount += 1;
        }

        return editCount;
    }   
}
