/*
 * Shows the details editor for one selected map object in a side panel and decides whether leaving
 * the panel saves, asks for a revert, or stays open. The constructor copies every value from the
 * supplied context and opens the panel. handleOpening starts symbol editing and builds the details
 * content plus optional range fan, guard zone and edit-button categories. destroy, navigateBack
 * and handleClosing each check location validity, guard zone time parameters and symbol validity
 * before writing the symbol object. handleClosing ends the editing session that handleOpening
 * started.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolUtil;
import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.RootNodeWithCustomSymbols;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZoneUtil;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.view.GuardZoneContent;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.AddRangeAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.RangeFanSupportContent;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Side panel used for editing symbol details.
 */
public class DetailsSidePanel extends SidePanelActionBar {

    /**
     * Resource lookup scoped to this class, used for the location category title and all dialog
     * texts.
     */
    private static ResourceManager RM = new ResourceManager(DetailsSidePanel.class);
    private final Context context;
    private final GeoTools geoTools;
    private final SidePanel service;
    private final String headerText;
    private final SymbolMode symbolMode;
    private final boolean isReadOnlyMode;
    private final SymbolSearch symbolSearch;
    private final SymbolNode currentSymbolNode;
    private final Filter<SymbolNode> mainFilter;
    private final CustomSymbology customSymbology;
    private final ShapeModelObject selectedObject;
    private final RootNodeWithCustomSymbols rootNode;
    private final Set<SymbolNode> changeToSymbolElements;
    private final ObjectEditingController editController;
    private final ApplicationSettingsComponent appSettings;

    private final Supplier<List<MenuButton>> editButtonsSupplier;

    private final GuardZoneController guardZoneController;
    private final boolean isSit;
    /**
     * Built in handleOpening. destroy and handleClosing treat null as never opened and skip
     * saving, while navigateBack dereferences it directly and so needs handleOpening to have run.
     */
    private SymbolDetailsDialogContent symbolDetailsDialogContent;
    /**
     * Stays null unless the panel is for a SIT and GuardZoneUtil reports guard zone support for
     * the selected object, so every save path null-checks it.
     */
    private GuardZoneContent guardZoneContent;
    /**
     * Non-null only for range fan sector or circular objects, and handleClosing removes its
     * listener.
     */
    private RangeFanSupportContent rangeFanSupportSidePanel;
    /**
     * Filled from editButtonsSupplier on each opening and null before that, which handleClosing
     * guards against.
     */
    private List<MenuButton> editButtons;

    public DetailsSidePanel(SymbolDetailsSidePanelContext symbolDetailsSidePanelContext) {
        super(symbolDetailsSidePanelContext.getService(), symbolDetailsSidePanelContext.getPrevious(),
                SidePanelWidth.THIRD, false, symbolDetailsSidePanelContext.getHeaderText(), symbolDetailsSidePanelContext.getOsk());
        this.service = symbolDetailsSidePanelContext.getService();
        this.context = symbolDetailsSidePanelContext.getContext();
        this.rootNode = symbolDetailsSidePanelContext.getRootNode();
        this.geoTools = symbolDetailsSidePanelContext.getGeoTools();
        this.headerText = symbolDetailsSidePanelContext.getHeaderText();
        this.mainFilter = symbolDetailsSidePanelContext.getMainFilter();
        this.symbolMode = symbolDetailsSidePanelContext.getSymbolMode();
        this.appSettings = symbolDetailsSidePanelContext.getAppSettings();
        this.symbolSearch = symbolDetailsSidePanelContext.getSymbolSearch();
        this.selectedObject = symbolDetailsSidePanelContext.getSelectedObject();
        this.editController = symbolDetailsSidePanelContext.getEditController();
        this.isReadOnlyMode = symbolDetailsSidePanelContext.isIsReadOnlyMode();
        this.customSymbology = symbolDetailsSidePanelContext.getCustomSymbology();
        this.currentSymbolNode = symbolDetailsSidePanelContext.getCurrentSymbolNode();
        this.editButtonsSupplier = symbolDetailsSidePanelContext.getEditButtonsSupplier();
        this.changeToSymbolElements = symbolDetailsSidePanelContext.getChangeToSymbolElements();
        this.guardZoneController = symbolDetailsSidePanelContext.getGuardZoneController();
        this.isSit = symbolDetailsSidePanelContext.isSit();

        // Called after every field is assigned, so anything the service calls back while opening
        // finds the panel fully set up.
        service.openPanel(this, false);
    }

    private String getNameOfTacticalGraphic() {
        // Reads symbolDetailsDialogContent, so it only works after handleOpening has built it;
        // handleOpening is the only caller.
        String tacticalGraphicsName = symbolDetailsDialogContent.getDefaultName();

        // An empty default name falls back to the name of the symbol resolved from the selected
        // object.
        if (tacticalGraphicsName.isEmpty()) {
            tacticalGraphicsName = SymbolUtil.getSymbolFromModelObject(selectedObject).getName();
        }

        // capitalizeFully lowercases each word and then capitalizes its first letter, so "PHASE
        // LINE" and "phase line" both become "Phase Line".
        return WordUtils.capitalizeFully(tacticalGraphicsName);
    }

    /**
     * The location type is read from the parameter, but the range fan test reads the field; the
     * only caller passes the field, so both see the same object.
     */
    private boolean isLocationEnabled(ShapeModelObject selectedObject) {
        if (isRangeFanSectorOrCircular()) {
            return false;
        } else {
            LocationTypeEnum locationType = SymbolCodeCache.instance().getLocationType(selectedObject.getSymbolCode().getSymbolCode());
            // Only a POINT location type enables location use, and a null location type also
            // yields false.
            return LocationTypeEnum.POINT.equals(locationType);
        }
    }

    @Override
    public void destroy() {
        // Saving is attempted only for editable panels whose content was built; read-only or
        // never-opened panels take the plain close below.
        if(!isReadOnlyMode && symbolDetailsDialogContent != null) {
            if(symbolDetailsDialogContent.isLocationValid()) {
                // Runs on every close attempt with a valid location, before any guard zone or
                // symbol check.
                symbolDetailsDialogContent.validateObservationField();
                // With a guard zone extension point, the panel closes only if both the time
                // parameters and the symbol are valid; an invalid symbol leaves it open with no
                // dialog.
                if (guardZoneContent != null && guardZoneContent.isGuardZoneExtensionPointCreated()) {
                    if (guardZoneContent.areTimeParametersValid()) {
                        if (symbolDetailsDialogContent.isSymbolObjectValid()) {
                            symbolDetailsDialogContent.updateSymbolObject();
                            super.destroy();
                            closeOnExit();
                        }
                    } else {
                        // Hands destroy to the revert dialog as its callback, so the close can be
                        // retried once the user answers.
                        GuardZoneUtil.showRevertDataDialog(guardZoneContent, this::destroy);
                    }
                } else {
                    // Without a guard zone, the panel closes only when updateSymbolObject returns
                    // true; on false it stays open.
                    if(symbolDetailsDialogContent.updateSymbolObject()) {
                        super.destroy();
                        closeOnExit();
                    }
                }
            } else {
                // The panel stays open until the user confirms the revert, and that confirmation
                // calls destroy again.
                showRevertLocationDialog();
            }
        } else {
            // In read-only mode closeOnExit runs before super.destroy, whereas the save path runs
            // it after. A never-opened editable panel closes without calling it.
            if (isReadOnlyMode) {
                closeOnExit();
            }
            super.destroy();
        }
    }

    /**
     * Runs only when destroy really closes the panel: after a successful save or in read-only
     * mode, never on a blocked close.
     */
    protected void closeOnExit() {
        // Hook for the concrete implementation
    }

    protected void handleOpening() {
        List<SidePanelContentCategory> catList = new ArrayList<>();
        // Must stay paired with endSymbolEditing in handleClosing.
        context.startSymbolEditing(selectedObject, editController);

        editButtons = editButtonsSupplier.get();
        symbolDetailsDialogContent =  new SymbolDetailsDialogContent(symbolSearch, selectedObject,
                context, geoTools, changeToSymbolElements, currentSymbolNode, rootNode,
                mainFilter, editButtons, symbolMode, isReadOnlyMode, appSettings, customSymbology, isSit);

        boolean isRangeFanSectorOrCircular = isRangeFanSectorOrCircular();
        if(isRangeFanSectorOrCircular) {
            // Range fan controls are appended to the details content, and both are wrapped in one
            // vertical scroll pane so they scroll together.
            rangeFanSupportSidePanel = new RangeFanSupportContent(context, appSettings, selectedObject);

            // Checks the context's read-only flag, not the isReadOnlyMode taken from the side
            // panel context.
            if (context.isReadOnlyMode()) {
                rangeFanSupportSidePanel.disable();
            }

            symbolDetailsDialogContent.getChildren().add(rangeFanSupportSidePanel);
            Region scrollPane = (Region) FXUtils.createVerticalScrollPane(symbolDetailsDialogContent);
            // USE_COMPUTED_SIZE lets the scroll pane's preferred height follow its content instead
            // of a fixed value.
            scrollPane.setPrefHeight(Region.USE_COMPUTED_SIZE);
            catList.add(ContentCategoriesFactory.createCustomCategory(null, new VBox(new Node[]{scrollPane})));
        } else {
            catList.add(ContentCategoriesFactory.createCustomCategory(null, symbolDetailsDialogContent));
        }

        // The guard zone category is added after the details category, so it appears below it.
        if (isSit && GuardZoneUtil.isGuardZoneSupported(selectedObject)) {
            guardZoneContent = new GuardZoneContent(appSettings, selectedObject, guardZoneController ,context, symbolSearch);
            catList.add(ContentCategoriesFactory.createCustomCategory(null, guardZoneContent));
        }

        // Without edit buttons no category is added. Otherwise they go in two columns, titled "use
        // location" only when isLocationEnabled returns true.
        if(editButtons.size() != 0) {
            if(isLocationEnabled(selectedObject)) {
                catList.add(ContentCategoriesFactory.createMultiColumnCategory(RM.getString("SymbolsSidePanel.UseLocation"),
                    2, editButtons));
            } else {
                catList.add(ContentCategoriesFactory.createMultiColumnCategory(null, 2, editButtons));
            }
        }

        // The second argument is false exactly for range fans, whose content already sits in its
        // own scroll pane built above.
        setContents(SidePanelContent.createCategoriesContent(catList, !isRangeFanSectorOrCircular));

        if (SymbolCodeHelper.isTacticalGraphics(selectedObject.getSymbolCode().getSymbolCode())) {
            // For a tactical graphic named "phase line" the header becomes "Phase Line " followed
            // by the original header text.
            setHeaderText(getNameOfTacticalGraphic() + " " +headerText);
        }

        if(symbolDetailsDialogContent.isLeftOrganizationVisible()) {
            SwingUtilities.invokeLater(() -> ((JComponent) (Object) this).requestFocus());
            // Focus is requested only when the left organization part of the details content is
            // visible.
            symbolDetailsDialogContent.tryRequestFocus();
        }
    }

    private boolean isRangeFanSectorOrCircular() {
        String symbolCode = selectedObject.getSymbolCode().getSymbolCode();
        // Both conditions must hold, so a range fan code on an object that is not POLY_POINT is
        // treated as an ordinary symbol.
        return SymbolModelObjectType.POLY_POINT.equals(selectedObject.getType()) &&
                SymbolCodeHelper.isRangeFanSectorOrCircular(symbolCode);
    }

    /**
     * Editing is ended and the range fan and add range listeners removed before any save, so this
     * happens even when the method returns early.
     */
    @Override
    public void handleClosing() {
        super.handleClosing();
        context.endSymbolEditing();
        if(rangeFanSupportSidePanel != null) {
            rangeFanSupportSidePanel.removeListener();
        }
        if (editButtons != null) {
            for (MenuButton editButton : editButtons) {
                if (editButton instanceof MenuElement && ((MenuElement) editButton).getMenuElementAction() instanceof AddRangeAction) {
                    ((AddRangeAction) ((MenuElement) editButton).getMenuElementAction()).removeModelChangeListener();
                }
            }
        }

        if(!isReadOnlyMode && symbolDetailsDialogContent != null) {
            // An invalid location only shows the not-saved warning here; unlike destroy, no revert
            // is offered.
            if(!symbolDetailsDialogContent.isLocationValid()) {
                showChangesNotSavedDialog();
            } else {
                if(symbolDetailsDialogContent.isSymbolObjectValid()) {
                    boolean shouldUpdateGuardZone = false;
                    boolean isGuardZoneValid = false;

                    // Guard zone validity matters only when an extension point was created;
                    // otherwise the guard zone step is skipped.
                    if (guardZoneContent != null && guardZoneContent.isGuardZoneExtensionPointCreated()) {
                        shouldUpdateGuardZone = true;
                        isGuardZoneValid = guardZoneContent.areTimeParametersValid();
                    }

                    if (shouldUpdateGuardZone) {
                        // Valid guard zone parameters are written before the symbol. Invalid ones
                        // show a dialog and return, so neither the guard zone nor the symbol is
                        // written.
                        if (isGuardZoneValid) {
                            guardZoneContent.updateGuardZoneParameters();
                        } else {
                            GuardZoneUtil.showRevertValuesDialogWithoutCancel();
                            return;
                        }
                    }
                }
                // Reached whenever the location is valid, even if isSymbolObjectValid was false,
                // since that only skips the guard zone step; a false result shows the not-saved
                // warning.
                if(!symbolDetailsDialogContent.updateSymbolObject()) {
                    showChangesNotSavedDialog();
                }
            }
        }
    }

    @Override
    protected void navigateBack() {
        // Has no read-only check. Unlike destroy, it writes guard zone parameters before checking
        // symbol validity, so with an invalid symbol the guard zone changes are saved but the
        // panel does not navigate back.
        if (symbolDetailsDialogContent.isLocationValid()) {
            symbolDetailsDialogContent.validateObservationField();

            if (guardZoneContent != null && guardZoneContent.isGuardZoneExtensionPointCreated()) {
                if (guardZoneContent.areTimeParametersValid()) {
                    guardZoneContent.updateGuardZoneParameters();

                    if(symbolDetailsDialogContent.isSymbolObjectValid()) {
                        symbolDetailsDialogContent.updateSymbolObject();
                        super.navigateBack();
                    }
                } else {
                    // Passes navigateBack as the callback, so navigation is retried after the user
                    // answers the revert dialog.
                    GuardZoneUtil.showRevertDataDialog(guardZoneContent, this::navigateBack);
                }
            } else {
                // Navigates back only when updateSymbolObject reports success.
                if(symbolDetailsDialogContent.updateSymbolObject()) {
                    super.navigateBack();
                }
            }
        } else {
            showRevertLocationDialog();
        }
    }


    private void showRevertLocationDialog() {
        // Confirm restores the saved location and then retries destroy with it; other buttons use
        // the adapter's default handlers.
        ButtonListener buttonListener = new ButtonListenerAdapter() {
            @Override
            public void handleConfirm() {
                symbolDetailsDialogContent.revertLocation();
                destroy();
            }
        };

        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance()
                .createConfirmDialog(buttonListener,
                        RM.getString("DetailsContent.ReturnLocation.Title"),
                        RM.getString("DetailsContent.ReturnLocation.Message"),
                        ConfirmDialogFactory.ConfirmDialogType.warning);
        confirmDialog.show();
    }

    private void showChangesNotSavedDialog(){
        // Only informs the user: no listener is passed, so nothing in this class reacts to how the
        // dialog is dismissed.
        ModalDialogFrame dialogFrame = ConfirmDialogFactory.getInstance()
                .createConfirmDialog(RM.getString("ChangesNotSaved.Header"),
                        RM.getString("Symbol.ChangesNotSaved.Text"),
                        true, false,
                        ConfirmDialogFactory.ConfirmDialogType.warning,
                        185);
        dialogFrame.show();
    }


}
