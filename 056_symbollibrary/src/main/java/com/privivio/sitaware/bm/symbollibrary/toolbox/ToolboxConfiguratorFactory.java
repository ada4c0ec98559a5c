package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

/**
 * Maps a menu mode to the configurator that fills its toolbox.
 */
public class ToolboxConfiguratorFactory {

    /**
     * Returns a toolbox configurator suitable for the given menu mode.
     *
     * @param mode the menu mode of the toolbox the configurator should configure
     * @param symbolSearch the symbol search
     * @param persistenceStorage the persistence storage
     * @return toolbox configurator
     */
    public static ToolboxConfigurator createToolboxConfigurator(MenuMode mode, SymbolSearch symbolSearch, PersistenceStorage persistenceStorage) {
        // A new configurator is created on each call. Modes without a case throw
        // IllegalStateException, and a null mode throws NullPointerException at the switch.
        switch (mode) {
            case PLAN_TACTICAL_GRAPHICS:
                return new TacticalToolboxConfigurator(persistenceStorage, symbolSearch);
            case PLAN_SYMBOLS:
                return new PlanToolboxConfigurator(persistenceStorage, symbolSearch);
            case EXECUTION_REPORT:
                return new ReportToolboxConfigurator(persistenceStorage, symbolSearch);
            default:
                throw new IllegalStateException("no configurator exist for the toolbar of type " + mode.value());
        }
    }

}
