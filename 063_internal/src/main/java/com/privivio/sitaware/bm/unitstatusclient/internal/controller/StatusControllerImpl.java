/*
 * Supplies the menu button that opens the operational status side panel for a given unit. Each
 * button gets its own action object. On click, that action asks the shared
 * UnitStatusSidePanelProvider to build the panel for its unit and opens it on the Swing event
 * thread. Later clicks reuse the cached panel.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.unitclientapi.EditStatusController;
import com.privivio.sitaware.bm.unitstatusclient.internal.R;
import com.privivio.sitaware.bm.unitstatusclient.internal.provider.UnitStatusSidePanelProvider;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javax.swing.SwingUtilities;

/**
 * Controller implementation for displaying Operational Status dialog.
 */
public class StatusControllerImpl implements EditStatusController {

    private final SidePanelMenuProvider sidePanelMenuProvider;
    private final SidePanel sidePanel;

    /**
     * Screen width in pixels below which the short button label is used; the provider applies the
     * same threshold, so a 1024-pixel-wide screen shows the short label and a 1280-pixel one the
     * full label.
     */
    private static final int DISP_WIDTH_FOR_FULL_LABEL = 1140;

    public StatusControllerImpl(SidePanelMenuProvider sidePanelMenuProvider, SidePanel sidePanel) {
        this.sidePanelMenuProvider = sidePanelMenuProvider;
        this.sidePanel = sidePanel;
    }

    @Override
    public MenuButton getDialogMenuButton(Unit unit) {
        return createDialogMenuButton(unit);
    }

    private MenuButton createDialogMenuButton(Unit unit) {
        String label;
        if(DisplayUtils.getScreenWidthPixels() < DISP_WIDTH_FOR_FULL_LABEL) { //Use short label if display width is below threshold
            label = R.R.getString(R.string.button_label_short);
        }else{
            label = R.R.getString(R.string.button_label);
        }

        MenuElementAction menuElementAction = new MyMenuElementAction(unit);
        return new MenuElement( "op_status", label, 0, GlyphReader.instance().getGlyph('\ue65e'), SidePanelWidth.SIXTH, menuElementAction);
    }

    /**
     * One instance per created button, bound to the unit it was created for, which caches the
     * panel it built.
     */
    private class MyMenuElementAction implements MenuElementAction {

        private final Unit unit;
        /**
         * Null until the first click; afterwards holds the panel built for this action's unit, so
         * later clicks reopen it instead of rebuilding it.
         */
        private SidePanelActionBar sidePanelActionBar;

        MyMenuElementAction(Unit unit) {
            this.unit = unit;
        }

        /**
         * Open the side panel on the EDT.
         */
        @Override
        public void doAction() {
            // Creation happens inside the queued runnable, so the provider's @CallFromEDT method
            // is also called on the event thread.
            SwingUtilities.invokeLater(() -> sidePanel.openPanel(getOrCreateUnitStatusSidePanel()));
        }

        /**
         * Creates the unit status side panel if it is not created yet.
         * In any case returns the side panel.
         *
         * @return side panel
         */
        SidePanelActionBar getOrCreateUnitStatusSidePanel() {
            if (sidePanelActionBar == null) {
                // The provider returns null when the unit is null, in which case the field stays
                // null and each later click tries again.
                sidePanelActionBar = ((UnitStatusSidePanelProvider) sidePanelMenuProvider).createUnitStatusSidePanel(unit);
            }
            return sidePanelActionBar;
        }
    }
}
