package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

/**
 * Whether a symbol is being created or edited
 */
public enum SymbolMode {
    /**
     * Only two modes exist, so code switching on this needs to handle just CREATE and EDIT.
     */
    CREATE,
    EDIT
}
