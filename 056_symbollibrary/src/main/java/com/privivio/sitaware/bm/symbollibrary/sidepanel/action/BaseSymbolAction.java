package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;

/**
 * The abstract base class for menu element actions that are related to a symbol
 */
public abstract class BaseSymbolAction implements MenuElementAction {
    private final Context context;

    /**
     * Creates a new action.
     * 
     * @param context A symbol context. May not be null.
     */
    public BaseSymbolAction(Context context) {
        // Failing here guarantees getContext never returns null to subclasses.
        if (context == null) {
            throw new IllegalArgumentException("Context for symbol toolbar action may not be null");
        }
        this.context = context;
    }

    /**
     * @return The symbol context used by this action
     */
    public Context getContext() {
        return context;
    }
}
