/*
 * Immutable bundle of the services, callbacks and flags that EditSitRouteSidePanel reads in its
 * constructor and again each time it rebuilds its content and editing state. Every value is fixed
 * at construction and exposed through a plain getter.
 */
package com.privivio.sitaware.bm.symbollibrary.route.view;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.util.List;
import java.util.function.Supplier;

public class RouteDetailsSidePanelContext {
      
    private final SidePanel service;
    /**
     * The panel this one returns to; passed to the SidePanelActionBar constructor.
     */
    private final SidePanelActionBar previous;
    private final String headerText;
    private final OnScreenKeyboardController osk;
    private final ApplicationSettingsComponent appSettings;
    private final Context context;
    private final ObjectEditingController<ShapeModelObject> editController;
    private final PersistenceStorage storage;
    /**
     * Called by the style sub panel to obtain its route style categories.
     */
    private final Supplier<List<SidePanelContentCategory>>  routeStyleCategorySupplier;
    /**
     * When true, the style, export and delete actions are hidden, saving is skipped and the symbol
     * is selected rather than edited.
     */
    private final boolean isReadOnly;
    /**
     * Queried on each panel initialisation, so every (re)opening can obtain its own bookmark
     * action.
     */
    private final Supplier<MenuElementAction> bookmarkActionSupplier;
    /**
     * Run after the panel is destroyed or dismissed from the style panel; null means no action is
     * taken.
     */
    private final Runnable planSidePanelCloseOnExitAction;
    /**
     * When true, the route is only selected and never put into edit mode, even if it is not
     * read-only.
     */
    private final boolean isRouteWithoutLicense;
    /**
     * Forwarded unchanged to EditRoutePanelContent.
     */
    private final boolean isSit;

    /**
     * Stores each argument as given, with no null checks or copies; null callbacks are tolerated
     * only where the panel checks for them.
     */
    public RouteDetailsSidePanelContext(SidePanel service, SidePanelActionBar previous, String headerText, OnScreenKeyboardController osk, ApplicationSettingsComponent appSettings, Context context, ObjectEditingController<ShapeModelObject> editController, PersistenceStorage storage, Supplier<List<SidePanelContentCategory>> routeStyleCategorySupplier, boolean isReadOnly, Supplier<MenuElementAction> bookmarkActionSupplier, Runnable planSidePanelCloseOnExitAction, boolean isRouteWithoutLicense, boolean isSit) {
        this.service = service;
        this.previous = previous;
        this.headerText = headerText;
        this.osk = osk;
        this.appSettings = appSettings;
        this.context = context;
        this.editController = editController;
        this.storage = storage;
        this.routeStyleCategorySupplier = routeStyleCategorySupplier;
        this.isReadOnly = isReadOnly;
        this.bookmarkActionSupplier = bookmarkActionSupplier;
        this.planSidePanelCloseOnExitAction = planSidePanelCloseOnExitAction;
        this.isRouteWithoutLicense = isRouteWithoutLicense;
        this.isSit = isSit;
    }

    public SidePanel getService() {
        return service;
    }

    public SidePanelActionBar getPrevious() {
        return previous;
    }

    public String getHeaderText() {
        return headerText;
    }

    public OnScreenKeyboardController getOsk() {
        return osk;
    }

    public ApplicationSettingsComponent getAppSettings() {
        return appSettings;
    }

    public Context getContext() {
        return context;
    }

    public ObjectEditingController<ShapeModelObject> getEditController() {
        return editController;
    }

    public PersistenceStorage getStorage() {
        return storage;
    }

    public Supplier<List<SidePanelContentCategory>> getRouteStyleCategorySupplier() {
        return routeStyleCategorySupplier;
    }

    /**
     * Read both in the panel's constructor and in startSymbolEditing, so both see the same value.
     */
    public boolean isIsReadOnly() {
        return isReadOnly;
    }

    /**
     * Returns the supplier itself; callers call get to obtain a fresh action.
     */
    public Supplier<MenuElementAction> getBookmarkActionSupplier() {
        return bookmarkActionSupplier;
    }

    public Runnable getPlanSidePanelCloseOnExitAction() {
        return planSidePanelCloseOnExitAction;
    }

    public boolean isIsRouteWithoutLicense() {
        return isRouteWithoutLicense;
    }

    public boolean isSit() {
        return isSit;
    }
    
    

}
