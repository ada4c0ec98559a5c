package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.List;

/**
 * Interface for menu element providers to integrate with symbols side panel.
 */
public interface SymbolsSidePanelMenuElementProvider {

    /**
     * Constructs and returns menu elements for the selected object.
     *
     * @param selectedObject currently selected object
     * @param longPressEvent long press event
     * @param details        additional details
     *
     * @return menu elements for the selected object to be added to context menu
     */
    List<MenuElement> getMenuElements(ShapeModelObject selectedObject, GisLongPressEvent longPressEvent, Object details);

    /**
     * Priority of this provider for sorting purposes.
     *
     * @return priority of this provider for sorting purposes
     */
    int getPriority();
}
