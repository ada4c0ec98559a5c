/*
 * Watches SidePanelMenuProvider services and, on the JavaFX thread, collects every toggle element
 * that each provider lists under Advanced.GeoTools. It then attaches a listener to each toggle so
 * that they behave as one exclusive group.
 */
package com.privivio.sitaware.bm.bmgis.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.framework.utility.BmServiceListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;

import org.osgi.framework.BundleContext;

/**
 * Setups listeners for MenuElement related to Geo tools.
 */
class GeoToolsMenuElementListener extends BmServiceListener<SidePanelMenuProvider> {
    /**
     * Toggles from every provider seen so far build up here, so the group spans providers;
     * membership in this HashSet depends on the elements' equals and hashCode.
     */
    private final Set<ToggleMenuElementAction> geoToolsElements = new HashSet<>();

    /**
     * Configuration object.
     *
     * @param bundleContext bundle context used to get service.
     */
    GeoToolsMenuElementListener(BundleContext bundleContext) {
        super(bundleContext, SidePanelMenuProvider.class);
    }

    @Override
    protected void serviceAdded(SidePanelMenuProvider service) {
        Platform.runLater(() -> {
            List<MenuElement> elements = service.getMenuElements("Advanced.GeoTools");

            // A null list is treated as having no elements, so that provider adds nothing.
            if (elements == null) {
                return;
            }

            elements.stream()
                    .filter(this::isToggleMenuElement)
                    .forEach(this::processMenuElement);
        });
    }

    private boolean isToggleMenuElement(MenuElement menuElement) {
        return menuElement instanceof ToggleMenuElementAction;
    }

    private void processMenuElement(MenuElement menuElement) {
        ToggleMenuElementAction toggleMenuElement = (ToggleMenuElementAction) menuElement;
        geoToolsElements.add(toggleMenuElement);

        // Selecting one geo tool deselects and cancels the others; selecting it again deselects it
        toggleMenuElement.addListener(element -> {
            ToggleMenuElementAction elementAction = element;
            geoToolsElements.forEach(me -> {
                // setSelected runs before the isSelected check below, so the check sees the new
                // state. Trace with toggles A and B, both off, and A fired: A becomes selected, B
                // is deselected, and cancel runs on both. Firing A again deselects A and cancels
                // only B.
                me.setSelected(me.equals(elementAction) && !me.isSelected());
                if (!me.equals(elementAction) || me.isSelected()) {
                    me.cancel();
                }
            });
        });
    }
}
