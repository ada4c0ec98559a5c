/*
 * Builds the edit menu for a selected symbol by asking the factory for each group of buttons and
 * appending them in a fixed order, which is the order they appear in. Point symbols also get
 * copy-grid, send-grid and clutter buttons that other shape types skip.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.sit.SITSymbolEditMenuProvider;
import com.privivio.sitaware.bm.sit.SITSymbolMenuFactory;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;

import java.util.LinkedList;
import java.util.List;

public class DefaultSITMenuMenuProvider implements SITSymbolEditMenuProvider {
    @Override
    public List<MenuButton> getEditMenuElements(SITSymbolMenuFactory sitSymbolMenuFactory, GisLongPressEvent event, ShapeModelObject selectedObject, ObjectEditingController<ShapeModelObject> editController) {
        List<MenuButton> elements = new LinkedList<>();

        // The add-range element is optional and appended only when the factory returns one, so the
        // list may instead start with grid or rotate buttons.
        sitSymbolMenuFactory.createAddRangeElement().ifPresent(elements::add);

        if (isSinglePoint(selectedObject)) {
            elements.addAll(sitSymbolMenuFactory.createCopyGridElements());
            elements.addAll(sitSymbolMenuFactory.createSendGridElements());
        }

        elements.addAll(sitSymbolMenuFactory.createRotateTurretElements());
        elements.addAll(sitSymbolMenuFactory.createMoveSymbolElements());
        elements.addAll(sitSymbolMenuFactory.createBookmarkElements());
        elements.addAll(sitSymbolMenuFactory.createAddonsElements());
        elements.addAll(sitSymbolMenuFactory.createDeleteSymbolElements());
        elements.addAll(sitSymbolMenuFactory.createExportRouteElements());
        elements.addAll(sitSymbolMenuFactory.createAddRemovePointsElements());

        // Clutter goes last, after add/remove points, and only for points. The selected object
        // must not be null, or the type check throws a NullPointerException.
        if (isSinglePoint(selectedObject)) {
            sitSymbolMenuFactory.createClutterElement().ifPresent(elements::add);
        }

        return elements;
    }

    private boolean isSinglePoint(ShapeModelObject selectedObject) {
        return SymbolModelObjectType.POINT == selectedObject.getType();
    }
}
