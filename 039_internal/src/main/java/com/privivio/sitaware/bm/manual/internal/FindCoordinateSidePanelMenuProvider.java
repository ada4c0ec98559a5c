package com.privivio.sitaware.bm.manual.internal;

import com.privivio.sitaware.bm.manual.internal.ui.FindLocationMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;

import java.util.Collections;
import java.util.List;

/**
 * Side panel menu provider for Find Location.
 */
public class FindCoordinateSidePanelMenuProvider implements SidePanelMenuProvider {
    private final FindCoordinateTopPanel findCoordinateTopPanel;
    private final FindCoordinateController controller;
    private MenuElement findLocationMenuElement;

    /**
     * Create a Find Location side panel menu provider for the specified find coordinate top panel.
     *
     * @param controller the controller passed on to the menu element
     * @param findCoordinateTopPanel Side panel menu elements will toggle this top panel.
     */
    public FindCoordinateSidePanelMenuProvider(FindCoordinateController controller, FindCoordinateTopPanel findCoordinateTopPanel) {
        this.findCoordinateTopPanel = findCoordinateTopPanel;
        this.controller = controller;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Only the "Advanced.GeoTools" category gets the element; every other category gets an
        // empty list. A null categoryId throws a NullPointerException.
        if (categoryId.equals("Advanced.GeoTools")) {
            return Collections.singletonList(getOrCreateMenuElement());
        }
        return Collections.emptyList();
    }

    /**
     * The element is created once and reused. Its constructor registers itself as the panel's
     * toggle action, so each new instance would replace the previous one on the panel.
     */
    private MenuElement getOrCreateMenuElement() {
        if (findLocationMenuElement == null) {
            findLocationMenuElement = createMenuElement();
        }
        return findLocationMenuElement;
    }

    private MenuElement createMenuElement() {
        return new FindLocationMenuElement(controller,findCoordinateTopPanel);
    }
}
