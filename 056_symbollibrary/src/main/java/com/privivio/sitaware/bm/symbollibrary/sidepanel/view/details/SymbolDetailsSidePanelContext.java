/*
 * Bundles what the symbol details side panel needs into one holder. The constructor stores its 21
 * arguments as given, and each getter hands one back unchanged. No method derives, validates or
 * copies a value, so object references such as the Set and the Supplier are shared with whoever
 * built the context. Only the constructor assigns any field, and no getter reads another field, so
 * the getters can be called in any order and any number of times and return the same reference
 * each time.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.RootNodeWithCustomSymbols;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The context needed for SymbolDetailsSidePanel view to work and get back to the user initiation view with all the needed information
 * We will save this object and will show the SymbolDetailsSidePanel view
 */
public class SymbolDetailsSidePanelContext {

    private final SymbolSearch symbolSearch;
    private final SidePanel service;
    /**
     * Kept so the caller's action bar can be handed back through getPrevious; this class never
     * reads or alters it.
     */
    private final SidePanelActionBar previous;
    private final String headerText;
    private final OnScreenKeyboardController osk;
    private final ShapeModelObject selectedObject;
    private final Context context;
    private final GeoTools geoTools;
    /**
     * Stored by reference, not copied, so a change that the creator or any reader makes to this
     * Set is seen by every other holder of the context.
     */
    private final Set<SymbolNode> changeToSymbolElements;
    private final SymbolNode currentSymbolNode;
    /**
     * The button list is not built here; each call to get() on this Supplier decides what list is
     * produced.
     */
    private final Supplier<List<MenuButton>> editButtonsSupplier;
    private final RootNodeWithCustomSymbols rootNode;
    private final Filter<SymbolNode> mainFilter;
    private final ObjectEditingController editController;
    private final SymbolMode symbolMode;
    /**
     * Fixed at construction, like isSit below; no setter exists for either flag.
     */
    private final boolean isReadOnlyMode;
    private final ApplicationSettingsComponent appSettings;
    private final CustomSymbology customSymbology;
    /**
     * Unlike the other fields this one is not final, yet only the constructor assigns it, so it
     * stays as passed for the life of the object.
     */
    private Runnable planSidePanelCloseOnExitAction;
    private final GuardZoneController guardZoneController;
    private final boolean isSit;


    /**
     * Arguments map one to one, in order, onto the fields; there are no null checks, so a null
     * passed in is simply returned later by its getter. isReadOnlyMode (16th) and isSit (21st) are
     * both boolean, so passing them in each other's position still compiles.
     */
    public SymbolDetailsSidePanelContext(SymbolSearch symbolSearch, SidePanel service, SidePanelActionBar previous,
                                         String headerText, OnScreenKeyboardController osk,
                                         ShapeModelObject selectedObject, Context context,
                                         GeoTools geoTools, Set<SymbolNode> changeToSymbolElements, SymbolNode currentSymbolNode,
                                         Supplier<List<MenuButton>> editButtonsSupplier, RootNodeWithCustomSymbols rootNode, Filter<SymbolNode> mainFilter,
                                         ObjectEditingController editController, SymbolMode symbolMode, boolean isReadOnlyMode,
                                         ApplicationSettingsComponent appSettings, CustomSymbology customSymbology, Runnable planSidePanelCloseOnExitAction, GuardZoneController guardZoneController,
                                         boolean isSit) {

        this.symbolSearch = symbolSearch;
        this.service = service;
        this.previous = previous;
        this.headerText = headerText;
        this.osk = osk;
        this.selectedObject = selectedObject;
        this.context = context;
        this.geoTools = geoTools;
        this.changeToSymbolElements = changeToSymbolElements;
        this.currentSymbolNode = currentSymbolNode;
        this.editButtonsSupplier = editButtonsSupplier;
        this.rootNode = rootNode;
        this.mainFilter = mainFilter;
        this.editController = editController;
        this.symbolMode = symbolMode;
        this.isReadOnlyMode = isReadOnlyMode;
        this.appSettings = appSettings;
        this.customSymbology = customSymbology;
        this.planSidePanelCloseOnExitAction = planSidePanelCloseOnExitAction;
        this.guardZoneController = guardZoneController;
        this.isSit = isSit;
    }

    public SymbolSearch getSymbolSearch() {

        return symbolSearch;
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

    public ShapeModelObject getSelectedObject() {

        return selectedObject;
    }

    public Context getContext() {

        return context;
    }

    public GeoTools getGeoTools() { return geoTools; }

    /**
     * Returns the same Set instance given to the constructor, so a caller that modifies it also
     * modifies the creator's set.
     */
    public Set<SymbolNode> getChangeToSymbolElements() {

        return changeToSymbolElements;
    }

    public SymbolNode getCurrentSymbolNode() {

        return currentSymbolNode;
    }

    /**
     * Hands back the Supplier itself rather than a list, so consumers call get() to obtain the
     * buttons.
     */
    public Supplier<List<MenuButton>> getEditButtonsSupplier() {

        return editButtonsSupplier;
    }

    public RootNodeWithCustomSymbols getRootNode() {
        return rootNode;
    }

    public Filter<SymbolNode> getMainFilter() {
        return mainFilter;
    }

    public ObjectEditingController getEditController() {
        return editController;
    }

    public SymbolMode getSymbolMode() {
        return symbolMode;
    }

    /**
     * Returns the isReadOnlyMode flag exactly as passed to the constructor.
     */
    public boolean isIsReadOnlyMode() {
        return isReadOnlyMode;
    }

    public ApplicationSettingsComponent getAppSettings() {
        return appSettings;
    }

    public CustomSymbology getCustomSymbology() {
        return customSymbology;
    }

    /**
     * May return null, since the constructor accepts any value for this Runnable without checking
     * it.
     */
    public Runnable getPlanSidePanelCloseOnExitAction() {
        return this.planSidePanelCloseOnExitAction;
    }

    public GuardZoneController getGuardZoneController() {
        return guardZoneController;
    }

    /**
     * Returns the last constructor argument unchanged.
     */
    public boolean isSit() {
        return isSit;
    }
}
