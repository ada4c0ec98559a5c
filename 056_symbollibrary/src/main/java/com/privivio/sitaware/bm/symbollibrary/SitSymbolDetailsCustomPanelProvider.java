package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

/**
 * Provides custom panels for viewing and editing symbols in the DetailsPanel.
 *
 */
public interface SitSymbolDetailsCustomPanelProvider
{
    /**
     * Called to determine whether the provider supports the symbol code of the shape.
     * If this method returns true a panel will be requested for the passed shape and edit mode.
     * @param symbolCode a unique code for a symbol type.
     * @return true if the custom panel provider should be used for the given {@link GisSymbolCode}.
     */
    boolean isSymbolCodeSupported(GisSymbolCode symbolCode);

    /**
     * Returns a {@link SidePanelActionBar} for the provided {@link ShapeModelObject}.
     * <p> The panel will be displayed in the custom content part of the DetailsPanel in edit or view mode
     * based on the value of the editMode argument.
     * <p> The {@link SidePanelActionBar} will be used together with the standard DetailsPanel fields.
     * @param shapeModelObject the shape model object instance that the panel is going to present
     * @param editMode true if the panel to be returned should be editable, false otherwise
     * @return the SidePanelActionBar used as a custom panel in the DetailsPanel
     */
    SidePanelActionBar getSidePanel(ShapeModelObject shapeModelObject, boolean editMode);
}
