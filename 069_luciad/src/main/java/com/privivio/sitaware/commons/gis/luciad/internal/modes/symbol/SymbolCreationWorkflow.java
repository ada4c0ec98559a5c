/*
 * Builds the controller model for creating symbol shapes. The model is a symbol creation model
 * that reports the caller's long-press flag and refuses to edit on mouse drags. Every other edit
 * decision is left to the base model's rules.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes.symbol;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectCreationControllerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectCreationGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.symbol.SymbolCreationGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.ObjectCreationWorkflow;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Workflows for symbol creation. Needs 'isLongPressCreation' to know if creation is short or long press
 */
public class SymbolCreationWorkflow extends ObjectCreationWorkflow<ShapeModelObject, SymbolObjectToLuciadObjectAdapter> {

    @Override
    protected ObjectCreationGisControllerModel<ShapeModelObject, SymbolObjectToLuciadObjectAdapter> createModel(ObjectCreationControllerModel<ShapeModelObject> uiControllerModel, GisComponent gisComponent, boolean isLongPressCreation) {
        // The anonymous subclass captures the flag given here, so each model keeps the value it
        // was created with.
        return new SymbolCreationGisControllerModel(uiControllerModel, gisComponent) {
            @Override
            protected boolean isLongPressCreation() {
                // Returns the flag unchanged. Creation therefore follows the short-press or
                // long-press path chosen by the caller of createModel.
                return isLongPressCreation;
            }

            @Override
            public boolean shouldEdit(Object aObject, int aEditCount, Graphics aGraphics, MouseEvent aMouseEvent, ILcdGXYLayerSubsetList aSnappables, ILcdGXYContext aContext) {
                // A drag event never edits the object, so dragging during creation leaves the
                // shape unchanged. For example, a MOUSE_DRAGGED event returns false before the
                // superclass is asked. Other events, such as clicks, go on to the superclass
                // check.
                if(aMouseEvent.getID() == MouseEvent.MOUSE_DRAGGED) {
                    return false;
                }
                return super.shouldEdit(aObject, aEditCount, aGraphics, aMouseEvent, aSnappables, aContext);
            }
        };
    }
}
