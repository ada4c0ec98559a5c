/*
 * Deletes a symbol through the application context and then resets the map's interaction mode to
 * the default.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.GisInteractionMode;

/**
 * Delete symbol action.
 */
public class DeleteSymbolAction extends BaseSymbolAction {

    /**
     * Constructor.
     *
     * @param context application Context.
     */
    public DeleteSymbolAction(Context context) {
        super(context);
    }

    @Override
    public void doAction() {
        getContext().deleteSymbol();
        // This runs after the deletion, and null is passed as the mode's second argument.
        getContext().getGisComponent().getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
    }
}
