package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.CustomSymbolNode;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.List;
import java.util.Set;

public class ReportToolboxConfigurator extends AbstractToolboxConfigurator {

    /**
     * This has the same text as REPORT_CONTEXT_TOOLBOX_SYMBOL_PREFIX, and MenuMode.fromString maps
     * it to EXECUTION_REPORT.
     */
    public static final String EXECUTION_CONTEXT_MENU_ID = "ReportContextMenu";

    /**
     * This uses the same start as the base class, so a symbol's toolbox entry and its context-menu
     * entry get the same index and differ only by prefix.
     */
    private static final int SYMBOLS_START_INDEX = 40;

    protected ReportToolboxConfigurator(PersistenceStorage persistenceStorage, SymbolSearch symbolSearch) {
        super(persistenceStorage, symbolSearch);
    }

    /**
     * Configure toolbar and context menu in report mode.
     */
    @Override
    public void configureToolbox(ToolbarConfigurationProvider toolbarConfigurationProvider, Set<SymbolNode> existingSymbols) {
        // The toolbox is filled first, then the context menu, both from the same set. The second
        // pass finds the images already cached and does not write them again.
        configureToolboxInMode(
                toolbarConfigurationProvider.getToolboxMenuItem(MenuMode.EXECUTION_REPORT.value()),
                existingSymbols,
                REPORT_TOOLBOX_SYMBOL_PREFIX);
        configureContextToolboxInMode(
                toolbarConfigurationProvider.getContextMenuItem(EXECUTION_CONTEXT_MENU_ID),
                existingSymbols,
                REPORT_CONTEXT_TOOLBOX_SYMBOL_PREFIX);
    }

    /**
     * Method which configures toolbar with the data from provided symbols set.
     */
    protected void configureContextToolboxInMode(com.privivio.sitaware.bm.symbollibrary.toolbar.dom.ContextMenuItem toolboxMenuItem,
                                                 Set<SymbolNode> existingSymbols, String modePrefix) {
        // get all menu items from the configuration
        List<com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem> menuItems = toolboxMenuItem.getMenuItem();
        // remove previous configuration
        clearToolbar(menuItems);
        // get all create symbol descriptor items
        List<CreateSymbolItem> createSymbolItems = toolboxMenuItem.getCreateSymbolItem();
        // clear configuration of the descriptors
        clearCreateSymbolItems(createSymbolItems);

        // variables used in loop
        com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem menuItem;
        CreateSymbolItem createSymbolItem;

        // start of the index of the buttons IDs
        int index = SYMBOLS_START_INDEX;
        // The same unmodified set iterates in the same order as in the toolbox pass, which keeps
        // the indices of the two passes aligned.
        for(SymbolNode symbolNode : existingSymbols) {
            // create button for configuring - symbols and create without affiliation
            // for custom symbols, create button which opens side panel (for other modes)
            if(symbolNode instanceof CustomSymbolNode || SymbolCodeHelper.isEmergencyNaturalEvents(symbolNode.getCode())) {
                // add create symbol descriptor instead of button
                createSymbolItem = createCreateSymbolItem(index, symbolNode, modePrefix);
                createSymbolItems.add(createSymbolItem);
            } else {
                // configure menu button for symbol
                menuItem = createMenuItem(index, symbolNode, modePrefix);
                menuItems.add(menuItem);
            }
            // increase index to have separate buttonIds for separate symbols
            index = index + 1;
        }
    }
}
