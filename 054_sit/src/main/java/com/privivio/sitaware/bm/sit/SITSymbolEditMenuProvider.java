/*
 * Declares one callback through which custom symbols supply the edit menu for a long-pressed
 * shape. Implementers receive the default menu factory, the press event, the pressed shape and its
 * editing controller, and are called on the JavaFX thread.
 */
package com.privivio.sitaware.bm.sit;

import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;

/**
 * Interface for providing 'edit' menus for custom symbols.
 */
public interface SITSymbolEditMenuProvider {

    /**
     * The factory passed in gives access to the default symbol menu entries, which an
     * implementation may return alongside its own buttons.
     */
    @CallFromFxThread
    List<MenuButton> getEditMenuElements(SITSymbolMenuFactory menuFactory, GisLongPressEvent longPressEvent,
            ShapeModelObject shapeModelObject, ObjectEditingController<ShapeModelObject> objectEditingController);
}
