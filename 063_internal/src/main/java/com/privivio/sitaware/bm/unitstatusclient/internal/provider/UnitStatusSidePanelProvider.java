/*
 * Offers the operational status entry in the side panel menu and builds, replaces and refreshes
 * the UnitStatusSidePanel view. Both the menu element and the controller end in
 * createUnitStatusSidePanel, which destroys any earlier panel, hands the unit to the shared
 * StatusService and keeps at most one live panel in a field. Unit change events refresh that panel
 * on the JavaFX thread when the current unit or one of its subordinates changed. Service watcher
 * callbacks enable or disable the menu button. A listener on the side panel's visibility takes the
 * panel out of full screen mode once it is closed or replaced.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.provider;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategoryFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.bm.unitstatusclient.internal.R.string;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.manager.UnitStatusManager;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.UnitStatusSidePanel;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalVisibilityListener;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;

/**
 * The UnitStatusSidePanelProvider class represents a SidePanelMenuProvider service provider.
 */
public class UnitStatusSidePanelProvider implements SidePanelMenuProvider, UnitClientHandler.UnitChangeListener, ServiceWatcherCallback {

    /**
     * Serves both as the submenu category id and as the category passed when the menu element is
     * created.
     */
    private static final String MENU = "MENU";                                          //NOSONAR - not a password.
    private static final int DISP_WIDTH_FOR_FULL_LABEL = 1140;
    /**
     * Strings here come from a ResourceManager bound to this class, not from R.R, which the
     * controller uses.
     */
    private static ResourceManager RM = new ResourceManager(UnitStatusSidePanelProvider.class);

    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final StatusService statusService;
    private final UnitStatusManager statusManager;

    /**
     * The single current panel; null before the first creation and after a request made with no
     * unit.
     */
    private SidePanelActionBar unitStatusSidePanel;
    private SidePanelMenuElement sidePanelMenuElement;
    private ModalDialogFrame noOwnUnitInfoDialog;
    /**
     * Built once in the constructor so that the same instance can be removed and re-added on each
     * panel creation.
     */
    private ChangeListener<SidePanel.SidePanelVisibleProperty> sidePanelVisiblePropertyChangeListener;

    public UnitStatusSidePanelProvider(SidePanel sidePanel, OnScreenKeyboardController osk, StatusService statusService, UnitStatusManager statusManager) {
        this.sidePanel = sidePanel;
        this.osk = osk;
        this.statusService = statusService;
        this.statusManager = statusManager;
        sidePanelVisiblePropertyChangeListener = (observable, oldValue, newValue) -> {
            // Acts only when a panel exists and the visible value really changed, and then only if
            // nothing was shown before or the previously shown component was this panel and is no
            // longer open; opening another panel over it therefore clears full screen.
            if (unitStatusSidePanel != null && oldValue != null && newValue != null && !oldValue.equals(newValue) &&
                    (oldValue.getComponent() == null ||
                            (unitStatusSidePanel.equals(oldValue.getComponent()) && !oldValue.isCurrentlyOpen()))) {
                // Status panel is no longer shown, so leave full screen mode
                unitStatusSidePanel.getIsFullScreenProperty().set(false);
            }
        };
    }

    @Override
    public List<MenuCategory> getMenuCategories() {
        List<MenuCategory> categories = new ArrayList<>();
        categories.add(MenuCategoryFactory.createSubMenuCategory(MENU, RM.getString(string.button_label), 1));
        return categories;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        if ("Menu.Category".equals(categoryId)) {
            // The element is created once and cached, so each call returns the same button, which
            // is the one thresholdExceeded and serviceAvailable disable.
            return Collections.singletonList(getOrCreateMenuButton());
        } else {
            return Collections.emptyList();
        }
    }

    private SidePanelMenuElement getOrCreateMenuButton() {
        if (sidePanelMenuElement == null) {
            String label;
            // The label is chosen only on first creation, so a later change in screen width does
            // not change it.
            if (DisplayUtils.getScreenWidthPixels() < DISP_WIDTH_FOR_FULL_LABEL) { //Use short label if display width is below threshold
                label = RM.getString(string.button_label_short);
            } else {
                label = RM.getString(string.button_label);
            }
            // Clicking the element calls the no-argument overload, which builds the panel for the
            // unit returned by statusManager.getMyUnit().
            sidePanelMenuElement = MenuElementFactory.createSidePanelMenuElement(MENU, label, 3,
                    GlyphReader.instance().getGlyph('\ue65e'), this::createUnitStatusSidePanel);
        }
        return sidePanelMenuElement;
    }

    private SidePanelActionBar createUnitStatusSidePanel() {
        return createUnitStatusSidePanel(statusManager.getMyUnit());
    }

    @CallFromEDT
    public SidePanelActionBar createUnitStatusSidePanel(final Unit unit) {
        // Keeps at most one panel alive: any earlier one is destroyed whether a new one is built
        // or null is returned.
        if (unitStatusSidePanel != null) {
            unitStatusSidePanel.destroy();
        }
        if (unit == null) {
            // With no unit the caller receives null, and the explanation dialog is shown later on
            // the JavaFX thread.
            Platform.runLater(this::showDialog);
            unitStatusSidePanel = null;
        } else {
            // Stored in the shared service, which unitsChanged later reads to decide which change
            // events concern the open panel.
            statusService.setCurrentUnit(unit);
            unitStatusSidePanel = new UnitStatusSidePanel(RM.getString("Status.Header.Label"),
                    sidePanel, osk, statusService);
            // Removing before adding keeps exactly one registration of the listener, however many
            // times a panel is created.
            sidePanel.getSidePanelVisibleProperty().removeListener(sidePanelVisiblePropertyChangeListener);
            sidePanel.getSidePanelVisibleProperty().addListener(sidePanelVisiblePropertyChangeListener);
        }
        return unitStatusSidePanel;
    }

    private void showDialog() {
        // The field doubles as a guard: while the dialog is up, repeated null-unit requests do not
        // open a second one, and modalHidden clears it so the next request can show it again.
        if (noOwnUnitInfoDialog == null) {
            noOwnUnitInfoDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                    RM.getString(string.no_unit_title),
                    RM.getString(string.no_unit_message),
                    true,
                    false,
                    ConfirmDialogFactory.ConfirmDialogType.message);

            noOwnUnitInfoDialog.addVisibilityListener(new ModalVisibilityListener() {
                @Override
                public void modalShown(Modal modal) {
                    // Do nothing.
                }

                @Override
                public void modalHidden() {
                    noOwnUnitInfoDialog = null;
                }
            });
            noOwnUnitInfoDialog.show();
        }
    }

    @Override
    public void unitChanged(Unit unit) {
        // Do nothing
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
        // This is the unit from the most recent panel creation with a non-null unit; before any
        // such creation, events are ignored.
        Unit currentUnit = statusService.getCurrentUnit();
        if(currentUnit == null){
            // Not managing any changes if we don't have a unit for current side panel.
            return;
        }
        for (Unit u : units) {
            // Units are matched by FQN. If the current unit itself changed, the panel refreshes
            // with the new object u. Otherwise each subordinate reference is compared, e.g.
            // current unit A with a subordinate reference identifying B and an event for B
            // refreshes with A.
            if (currentUnit.getFQN().equals(u.getFQN())) {
                refreshUnitStatusSidePanel(u);
                break;
            } else {
                // Refresh if the changed unit is one of the subordinates of the current unit.
                for (OrganizationalReference ref : currentUnit.getSubordinates()) {
                    if (u.getFQN().equals(UnitFormattingUtil.getOrganizationalReferenceIdentifier(ref))) {
                        refreshUnitStatusSidePanel(currentUnit);
                        break;
                    }
                }
            }

        }
    }

    private void refreshUnitStatusSidePanel(Unit unit) {
        Platform.runLater(() -> {
            // The field is read when the runnable runs, so the panel live at that moment is
            // refreshed, and nothing happens if it has become null.
            SidePanelActionBar panel = unitStatusSidePanel;
            if (panel != null) {
                ((UnitStatusSidePanel) panel).refreshUnitStatusSidePanel(unit);
            }
        });
    }

    @Override
    public void thresholdExceeded() {
        // Only a later serviceAvailable(true) enables the button again.
        Platform.runLater(() -> getOrCreateMenuButton().setDisable(true));
    }

    @Override
    public void serviceAvailable(boolean available) {
        Platform.runLater(() -> getOrCreateMenuButton().setDisable(!available));
    }

}
