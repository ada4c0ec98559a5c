package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.SymbolsSidePanelElementFactory;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

/**
 * Starts creation of a symbol from a context menu.
 */
public class CreateSymbolContextMenuAction extends CreateSymbolAction {
  
    /**
     * Constructor.
     *
     * @param context                        application context.
     * @param planSidePanelCloseOnExitAction runnable that will be executed on exit
     * @param controller                     used to create symbols.
     * @param createSymbolDescriptor         descriptor for the symbol to create.
     * @param sidePanel                      side panel to use to show the creation side panel.
     * @param osk                            reference to the on screen keyboard controller
     * @param symbolsSidePanel               reference to side panel with symbols
     */
    public CreateSymbolContextMenuAction(Context context,
                                         Runnable planSidePanelCloseOnExitAction,
                                         ObjectCreationController<? extends ShapeModelObject> controller,
                                         CreateSymbolItem createSymbolDescriptor,
                                         SidePanel sidePanel,
                                         OnScreenKeyboardController osk,
                                         SidePanelActionBar symbolsSidePanel) {

        super(context, planSidePanelCloseOnExitAction,
                controller, createSymbolDescriptor, sidePanel, osk, symbolsSidePanel);
    }

    /**
     * Unlike the base class, this does not reset the current style from the default style.
     */
    @Override
    protected void doStartSymbolCreation() {

        // When a location is already selected, no info side panel is opened.
        if (!SymbolsSidePanelElementFactory.isSymbolLocationSelected()) {
            configureInfoSidePanel();
        }

        // The selected-location flag is read here before it is reset below.
        getContext().startSymbolCreation(getSymbolCode(), getSubtypeSymbolCode(),
                getSymbolName(), getCreationController(), SymbolsSidePanelElementFactory.isSymbolLocationSelected());

        // Reset so the next creation starts without a preselected location.
        SymbolsSidePanelElementFactory.setSymbolLocationSelected(false);
        getCreationController().startCreation();
    }
}
