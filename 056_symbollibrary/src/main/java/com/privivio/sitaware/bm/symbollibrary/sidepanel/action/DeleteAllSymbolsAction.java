package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;

/**
 * Delete all symbols action.
 */
public class DeleteAllSymbolsAction extends BaseSymbolAction {

    /**
     * Constructor.
     *
     * @param context application Context.
     */
    public DeleteAllSymbolsAction(Context context) {
        super(context);
    }

    @Override
    public void doAction() {
        // Removes every symbol through the context, with no confirmation in this action.
        getContext().deleteAllSymbols();
    }
}
