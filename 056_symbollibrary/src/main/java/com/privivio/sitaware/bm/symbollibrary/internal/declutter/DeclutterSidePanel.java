/*
 * Side panel shell that hosts the declutter list and forwards state to its content on the JavaFX
 * thread. The content is created asynchronously from the constructor, and each later update is
 * posted with Platform.runLater, which runs tasks in posting order, so updates find the content
 * already set. Closing reopens the previously open panel when one is remembered.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.declutter;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.GeoToolsSidePanelAware;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SkipAsPreviousSidePanel;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.util.Collection;
import java.util.function.Supplier;

import javafx.application.Platform;

/**
 * Side panel with elements allows user to declutter the multiple symbols with same location.
 */
@SkipAsPreviousSidePanel
class DeclutterSidePanel extends SidePanelActionBar implements PlanSidePanelNotClosable, GeoToolsSidePanelAware {
    private static final StringResourceManager RM = new StringResourceManager(DeclutterSidePanel.class);

    private final SidePanel sidePanel;
    private final DeclutterManager declutterManager;
    private Supplier<Collection<DeclutteredObject>> symbolsSupplier;
    private DeclutterSidePanelContent panelContent;
    private SidePanelComponent previousPanel;

    DeclutterSidePanel(SidePanel sidePanel, DeclutterManager declutterManager) {
        super(sidePanel, RM.getString("DeclutterSidePanel.Title"), null);
        this.sidePanel = sidePanel;
        this.declutterManager = declutterManager;
        // panelContent stays null until this posted task runs; the setters below depend on being
        // posted after it.
        Platform.runLater(this::initContent);
    }

    @Override
    public void destroy() {
        // With a remembered panel, closing switches back to it instead of destroying this panel.
        if (previousPanel != null) {
            sidePanel.openPanel(previousPanel);
        } else {
            super.destroy();
        }
    }

    protected void handleOpening() {
        // The supplier must be set before this runs; it is called on the JavaFX thread, so the
        // object conversion happens there, and the result is posted once more for the content.
        Platform.runLater(() -> setGroupOfSymbols(symbolsSupplier.get()));
    }

    private void initContent() {
        panelContent = new DeclutterSidePanelContent(declutterManager);
        setContents(panelContent);
    }

    private void setGroupOfSymbols(Collection<DeclutteredObject> groupOfSymbols) {
        Platform.runLater(() -> panelContent.setGroupOfSymbols(groupOfSymbols));
    }

    void setPreviouslyOpenedPanel(SidePanelComponent previousPanel) {
        this.previousPanel = previousPanel;
    }

    void setSymbolsSupplier(Supplier<Collection<DeclutteredObject>> symbolsSupplier) {
        this.symbolsSupplier = symbolsSupplier;
    }

    void setDeclutterToggleButtonState(boolean isDecluttered) {
        // Content methods change controls, so they are posted to the JavaFX thread.
        Platform.runLater(() -> panelContent.setDeclutterToggleState(isDecluttered));
    }

    void setDeclutterToggleButtonEnabled(boolean enable) {
        Platform.runLater(() -> panelContent.setDeclutterToggleButtonEnabled(enable));
    }
}
