package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.List;

/**
 * Factory used to create the content for the bookmark side panel
 */
public interface BookmarkSidePanelProvider {
    /**
     * Creates the menu elements for the bookmark side panel.
     *
     * @param selectedObject the selected shape model object
     * @param longPressEvent gis long press event
     */
    List<MenuElement> getMenuElements(ShapeModelObject selectedObject, GisLongPressEvent longPressEvent, Object o);
}
