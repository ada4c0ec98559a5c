package com.privivio.sitaware.bm.symbollibrary.sidepanel.element;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.ClutterGroupAction;
import com.privivio.sitaware.bm.symbolsresources.SymbolGroup;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Optional;

/**
 * Builds the side panel button that runs ClutterGroupAction for a selected object.
 */
public class DeclutterElementFactory {

    private static final ResourceManager RM = new ResourceManager(SymbolsSidePanelElementFactory.class, SymbolGroup.class);

    /**
     * Method for creating a regular MenuElement with  declutter tree icon.
     *
     * @param gis          GisComponent of the current tab.
     * @param selectedObject GIS object currently selected.
     * @return Optional of type MenuElement, if element is declutterable,
     */
    public static Optional<MenuElement> createClutterGroupMenuElement(GisComponent gis, GisModelObject selectedObject) {
        // The button exists only when the declutter manager of this tab reports the object as
        // decluttered; otherwise the result is empty.
        if (isObjectDecluttered(gis, selectedObject)) {
            final String name = RM.getString("Clutter.Button.Text");
            MenuElement declutterButton = new MenuElement("ClutterGroup", name, 0, GlyphReader.instance().getGlyph('\ue996'));
            // The action receives the button itself so it can act on the element it belongs to.
            ClutterGroupAction clutterGroupAction = new ClutterGroupAction(gis, selectedObject, declutterButton);
            declutterButton.setMenuElementAction(clutterGroupAction);
            return Optional.of(declutterButton);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Method for checking if object is in a ClutterGroup.
     *
     * @param gis - gis of the current tab.
     * @param selectedObject - gis Object currently selected
     * @return True if object is inside Clutter Group, false if not
     */
    private static boolean isObjectDecluttered(GisComponent gis, GisModelObject selectedObject) {
        // gis must be non-null; the check goes through the layer control on every call.
        return gis.getLayerControl().getDeclutterManager().isDecluttered(selectedObject);
    }

}
