/*
 * Fills the tactical graphics menu of the toolbox with one create-symbol item per symbol node and
 * sets which drawing buttons each item offers. Each symbol's location type, looked up from its
 * normalized code in SymbolCodeCache, decides whether the item gets a finish button and an
 * undo-last button.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbollibrary.SymbolUtil;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.List;
import java.util.Set;

/**
 * Configures the tactical graphics menu of the toolbox.
 */
public class TacticalToolboxConfigurator extends AbstractToolboxConfigurator {
    
    protected TacticalToolboxConfigurator(PersistenceStorage persistenceStorage, SymbolSearch symbolSearch) {
        super(persistenceStorage, symbolSearch);
    }

    /**
     * Replaces the items of the tactical graphics menu with a create symbol item for each existing symbol.
     */
    @Override
    public void configureToolbox(ToolbarConfigurationProvider toolbarConfigurationProvider, Set<SymbolNode> existingSymbols) {
        MenuItem menuItem = toolbarConfigurationProvider.getToolboxMenuItem(MenuMode.PLAN_TACTICAL_GRAPHICS.value());
        List<MenuItem> menuItems = menuItem.getMenuItem();
        // Both lists are cleared so that only the items built here remain; nested menu items are
        // dropped entirely and not rebuilt.
        menuItems.clear();
        List<CreateSymbolItem> createSymbolItems = menuItem.getCreateSymbolItem();
        createSymbolItems.clear();

        // Items are numbered from 0 in the iteration order of the set.
        int index = 0;
        for (SymbolNode symbolNode : existingSymbols) {
            CreateSymbolItem createSymbolItem = createCreateSymbolItem(index++, symbolNode, "Toolbox.TactGraphics");

            String normalizedSymbolCode = SymbolCodeHelper.normalize(symbolNode.getCode());
            LocationTypeEnum location = SymbolCodeCache.instance().getLocationType(normalizedSymbolCode);

            setInteractionAttributes(createSymbolItem, symbolNode, location);
            createSymbolItems.add(createSymbolItem);
        }
    }

    /**
     * Sets the finish and undo-last buttons according to the location type
     * of that particular symbol code.
     */
    private void setInteractionAttributes(CreateSymbolItem createSymbolItem,
            SymbolNode symbolNode,
            LocationTypeEnum location) {

        // Relies on fall-through. The first group of location types may get a finish button and
        // then also gets undo-last; the second group gets undo-last only; any other location type
        // gets neither. A null location throws NullPointerException at the switch.
        switch (location) {
            case ARC_ELLIPSE:
            case CORRIDOR:
            case LINE:
            case SECTOR:
            case ARROW:
            case AREA:
            case ELLIPSE:
                // Three- and four-point symbols get no finish button but still fall through to the
                // undo-last button.
                if (shouldHaveFinishButton(symbolNode.getCode())) {
                    createSymbolItem.setFinishButton(true);
                }
                // falls through
            case POLY_POINT:
            case RECTANGLE:
            case CIRCLE:
            case TWO_POINT_ARROW:
            case TWO_POINT_CORRIDOR:
            case TWO_POINT_LINE:
                createSymbolItem.setUndoLastButton(true);
        }
    }

    private boolean shouldHaveFinishButton(String symbolCode) {
        return !SymbolUtil.isThreePointsSymbol(symbolCode) && !SymbolUtil.isFourPointsSymbol(symbolCode);
    }

}
