package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;

import java.util.List;
import java.util.function.Supplier;

/**
 * Helper class for the construction of a DetailsSketchObjectSidePanel
 */
public class SketchObjectDetailSidePanelContext {
    /**
     * All fields are final and exposed only through getters.
     */
    private final SidePanel service;
    private final SidePanelActionBar previousSidePanel;
    private final String headerText;
    private final OnScreenKeyboardController osk;
    /**
     * Called lazily when the panel builds its contents on the FX thread, not when this object is
     * created.
     */
    private final Supplier<List<SidePanelContentCategory>> categoryListSupplier;
    /**
     * Run by the panel on back navigation and on closing.
     */
    private final Runnable cancelAction;
    /**
     * Run by the panel before its own teardown.
     */
    private final Runnable destroyAction;
    private final ShapeModelObject selectedObject;
    private final ObjectEditingController editController;
    /**
     * May be null; the panel then skips starting symbol editing.
     */
    private final Context context;

    /**
     * Constructor
     *
     * @param service               reference to the main side panel service
     * @param previousSidePanel     the previous side panel in case this is used as a subview
     * @param headerText            the text to show in the header
     * @param osk                   the onscreen keyboard controller for this side panel
     * @param categoryListSupplier  function to supply the categories to place in the side panel
     * @param cancelAction          function to run if the user cancels editing the symbol
     * @param destroyAction         function to run when the side panel is destroyed
     * @param selectedObject        shape object model being edited or created
     * @param editController        editing controller for the edited object
     * @param context               the context used to start editing the symbol
     */

    public SketchObjectDetailSidePanelContext(SidePanel service, SidePanelActionBar previousSidePanel,
                                              String headerText, OnScreenKeyboardController osk,
                                              Supplier<List<SidePanelContentCategory>> categoryListSupplier,
                                              Runnable cancelAction, Runnable destroyAction,
                                              ShapeModelObject selectedObject, ObjectEditingController editController, Context context) {
        // No values are checked. The panel runs cancelAction and destroyAction unconditionally, so
        // those must not be null.
        this.service = service;
        this.previousSidePanel = previousSidePanel;
        this.headerText = headerText;
        this.osk = osk;
        this.categoryListSupplier = categoryListSupplier;
        this.selectedObject = selectedObject;
        this.editController = editController;
        this.context = context;
        this.cancelAction = cancelAction;
        this.destroyAction = destroyAction;
    }

    /**
     * Service, previous panel, header and keyboard are passed straight to the SidePanelActionBar
     * constructor.
     */
    public SidePanel getService() {
        return service;
    }

    public SidePanelActionBar getPreviousSidePanel() {
        return previousSidePanel;
    }

    public String getHeaderText() {
        return headerText;
    }

    public OnScreenKeyboardController getOsk() {
        return osk;
    }

    public Supplier<List<SidePanelContentCategory>> getCategoryListSupplier() {
        return categoryListSupplier;
    }

    public Runnable getCancelAction() {
        return cancelAction;
    }

    public Runnable getDestroyAction() {
        return destroyAction;
    }

    public ShapeModelObject getSelectedObject() {
        return selectedObject;
    }

    public ObjectEditingController getEditController() {
        return editController;
    }

    public Context getContext() {
        return context;
    }
}
