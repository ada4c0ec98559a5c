/*
 * Builds the Current Organisation side panel with an action bar. The constructor only sets up the
 * frame and queues the rest for the JavaFX thread. That deferred step creates the content view,
 * registers it with the workspace as its UI updater, and adds the clear-organisation action if the
 * workspace allows it. Choosing that action opens a confirm dialog. On confirm, the workspace
 * clears the unit organisation and the user is shown an alert.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx;

import com.privivio.sitaware.bm.organisation.internal.Workspace;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;

import javafx.application.Platform;

/**
 * Implementation of the Current Organisation side-panel.
 */
public class CurrentOrgSidePanel extends SidePanelActionBar {
    /**
     * Looks up the localised title, label and dialog strings used by this panel.
     */
    private static final ResourceManager RM = new ResourceManager(CurrentOrgSidePanel.class);
    /**
     * The same workspace is passed to the content view as its controller and is called directly
     * when the organisation is cleared.
     */
    private final Workspace workspace;

    public CurrentOrgSidePanel(SidePanel sidePanel, Workspace workspace) {
        // The title comes from the resource bundle and the panel takes a third of the side-panel
        // width.
        super(sidePanel, null, SidePanelWidth.THIRD, false, RM.getString("Organisation.Dialog.Title"), null);
        this.workspace = workspace;

        // Contents are built later on the JavaFX application thread, so the panel has no contents
        // when the constructor returns.
        Platform.runLater(this::initContents);
    }

    private void initContents() {
        CurrentOrgSidePanelContent sidePanelContent = new CurrentOrgSidePanelContent(workspace);
        // From here on, the workspace pushes own-unit changes to the new content through
        // setOwnUnit.
        workspace.setUiUpdater(sidePanelContent);
        setContents(sidePanelContent);
        // Availability is checked only once, when the contents are built, so a later change in the
        // workspace does not add or remove the action.
        if (workspace.isClearOrganisationAvailable()) {
            setActions(Collections.singletonList(createClearOrgMenuItem()));
        }
    }

    private ActionBarMenuItem createClearOrgMenuItem() {
        // Clicking the item does not clear anything yet; it only opens the confirmation dialog.
        return new ActionBarMenuItem(RM.getString("Organisation.ClearUnitOrg.Button.Label"),
                GlyphReader.instance().getGlyph('\ue6d2'),
                event -> clearOrganisation());
    }

    private void clearOrganisation() {
        // The listener is attached when the dialog is created, so the dialog's confirm button
        // reaches handleConfirm below.
        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                new ClearOrgConfirmButtonListener(),
                RM.getString("Organisation.ClearUnitOrg.Dialog.Title"),
                RM.getString("Organisation.ClearUnitOrg.Dialog.Message"),
                RM.getString("Organisation.ClearUnitOrg.Dialog.Confirm.Button.Text"),
                null,
                ConfirmDialogFactory.ConfirmDialogType.message);
        confirmDialog.show();
    }

    /**
     * An inner class, so it can reach the enclosing panel's workspace.
     */
    private class ClearOrgConfirmButtonListener extends ButtonListenerAdapter {

        @Override
        public void handleConfirm() {
            // Only the confirm callback is overridden, so clearing happens only when the user
            // confirms.
            workspace.clearUnitOrganisation();
            // The alert is shown after clearUnitOrganisation returns.
            UIAlerts.showAlert(RM.getString("Organisation.ClearUnitOrg.Alert.Message"));
        }
    }
}
