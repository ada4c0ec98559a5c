/*
 * Side-panel action used during object creation that asks the creation controller inherited from
 * BaseCreateSymbolAction to undo its most recent step; the controller decides what counts as a
 * step.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

/**
 * Action which undoes the last step of the object creation.
 */
public class RemoveLastPointAction extends BaseCreateSymbolAction{

	public RemoveLastPointAction(Context context, ObjectCreationController<? extends ShapeModelObject> controller) {
		super(context, controller);
	}

	@Override
	public void doAction() {
		getCreationController().undoLastAction();
	}
}
