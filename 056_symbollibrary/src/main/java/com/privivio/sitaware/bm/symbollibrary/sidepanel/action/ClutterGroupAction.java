package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import javax.swing.SwingUtilities;

/**
 *
 * Action for clutter a symbol group
 */
public class ClutterGroupAction implements MenuElementAction {

    private final GisComponent gis;
    private final GisModelObject selectedObject;
    private final MenuElement clutterMenuElement;

    /**
     * Constructs a new ClutterGroupAction
     * @param gisComponent GisComponent
     * @param selectedObject gis model object to clutter
     * @param clutterMenuElement an instance of menu element holding clutter group action.
     */
    public ClutterGroupAction(GisComponent gisComponent, GisModelObject selectedObject, MenuElement clutterMenuElement) {
        gis = gisComponent;
        this.selectedObject = selectedObject;
        this.clutterMenuElement = clutterMenuElement;
    }

    @Override
    public void doAction() {
        clutterObject(selectedObject);
        // The menu entry is disabled immediately, although the clutter call runs later on the
        // Swing event thread.
        clutterMenuElement.setDisable(true);
    }

    private void clutterObject(GisModelObject declutteredObject) {
        // Queued on the Swing event thread instead of running on the caller's thread.
        SwingUtilities.invokeLater(() -> gis.getLayerControl().getDeclutterManager().clutter(declutteredObject));
    }
}
