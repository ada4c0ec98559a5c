package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * Provides the "Clear SIT" button to the advanced side panel menu category.
 * When pressed, a confirmation dialog is shown before the SIT is cleared.
 */
public class ClearSitProvider implements SidePanelMenuProvider {
    /**
     * Strings come from a ResourceManager keyed on ReportSidePanelProvider, so the SitCleanup keys
     * must resolve through that class.
     */
    private static final ResourceManager RM = new ResourceManager(ReportSidePanelProvider.class);

    private SitManager sitManager;

    /**
     * Gets the menu element "Clear SIT" button for the menu category with the provided id.
     */
    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Only the advanced category gets the button; any other id, including null, yields an
        // empty list.
        if ("Advanced.Category".equals(categoryId)) {
            // Each call for this category builds a new button, action and confirm dialog.
            MenuElement clearSitButton = new MenuElement("ClearSitId", RM.getString("SitCleanup.label"),
                    7, GlyphReader.instance().getGlyph('\uE6D2'), SidePanelWidth.THIRD);
            clearSitButton.setMenuElementAction(getClearSitAction());
            return Collections.singletonList(clearSitButton);
        }
        return Collections.emptyList();
    }

    /**
     * Return an action which shows a modal warning pop-up before potentially cleaning up old SIT objects.
     */
    private MenuElementAction getClearSitAction() {
        ButtonListener buttonListener = new ButtonListenerAdapter() {

            @Override
            public void handleConfirm() {
                // Confirming with no SitManager set does nothing, and the adapter's own confirm
                // handling is skipped as well.
                if (sitManager == null) {
                    return;
                }
                sitManager.getClearSitAction().run();
                // The adapter's confirm handling runs only after the clear action has returned.
                super.handleConfirm();
            }
        };
        ModalDialogFrame dialog = ConfirmDialogFactory.getInstance().createConfirmDialog(buttonListener,
                RM.getString("SitCleanup.title"), RM.getString("SitCleanup.message"),
                true, true, RM.getString("SitCleanup.oklabel").toUpperCase(), null,
                ConfirmDialogFactory.ConfirmDialogType.warning);
        // The same dialog instance is shown on every press of this button.
        return () -> dialog.show();
    }

    /**
     * The listener reads the field at confirm time, so a manager set after the button is built is
     * still used.
     */
    void setSitManager(SitManager sitManager) {
        this.sitManager = sitManager;
    }

}
