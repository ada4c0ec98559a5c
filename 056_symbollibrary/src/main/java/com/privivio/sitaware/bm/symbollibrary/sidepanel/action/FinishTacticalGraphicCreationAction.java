package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

/**
 * Finishes creation of a Tactical Graphic symbol.
 */
public class FinishTacticalGraphicCreationAction extends BaseCreateSymbolAction {

    /**
     * Constructor.
     *
     * @param context            application Context.
     * @param creationController used to finish the symbol creation.
     */
    public FinishTacticalGraphicCreationAction(Context context, ObjectCreationController<? extends ShapeModelObject> creationController) {
        super(context, creationController);
    }

    @Override
    public void doAction() {
        // Only finishes on the controller, on the calling thread; symbol creation is not ended on
        // the context here.
        getCreationController().finishCreation();
    }
}
