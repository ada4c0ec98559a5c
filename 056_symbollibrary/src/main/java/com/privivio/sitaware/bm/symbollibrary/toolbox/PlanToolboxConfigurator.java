package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.util.Set;

/**
 * Class which implements creation of the plan symbol list.
 */
public class PlanToolboxConfigurator extends AbstractToolboxConfigurator {

    /**
     * Only the plan-symbols toolbox is rebuilt. Its lookup key and id prefix are both
     * "Toolbox.Symbols", so ids run "Toolbox.Symbols.40" onward.
     */
    protected PlanToolboxConfigurator(PersistenceStorage persistenceStorage, SymbolSearch symbolSearch) {
        super(persistenceStorage, symbolSearch);
    }

    /**
     * Method which configures the toolbar.
     */
    @Override
    public void configureToolbox(ToolbarConfigurationProvider toolbarConfigurationProvider, Set<SymbolNode> existingSymbols) {
        // configure Toolbox in Plan mode to display element of mode plan
        configureToolboxInMode(
                toolbarConfigurationProvider.getToolboxMenuItem(MenuMode.PLAN_SYMBOLS.value()),
                existingSymbols,
                PLAN_TOOLBOX_SYMBOL_PREFIX);
    }

}
