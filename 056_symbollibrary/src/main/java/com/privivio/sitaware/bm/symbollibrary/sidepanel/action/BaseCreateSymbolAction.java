package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

/**
 * The base class for actions that hold a creation controller used to create a new symbol.
 */
public abstract class BaseCreateSymbolAction extends BaseSymbolAction {
    private ObjectCreationController<? extends ShapeModelObject> controller;

    /**
     * Creates a new action.
     * 
     * @param context A symbol context. May not be null.
     * @param controller A creation controller. May not be null.
     */
    public BaseCreateSymbolAction(Context context, ObjectCreationController<? extends ShapeModelObject> controller) {
        // The super constructor rejects a null context first, so that error wins over a null
        // controller.
        super(context);

        // Enforced here so getCreationController never returns null.
        if (controller == null) {
            throw new IllegalArgumentException("Creation controller for symbol toolbar action may not be null");
        }

        this.controller = controller;
    }

    /**
     * @return The creation controller used by this action.
     */
    public ObjectCreationController<? extends ShapeModelObject> getCreationController() {
        return controller;
    }
}
