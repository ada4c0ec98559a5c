/*
 * Shows the categories of a sketch object in a scrollable side panel while that object is edited.
 * It takes all its inputs from a single context object. The content is built later on the JavaFX
 * thread from the context's category supplier. Navigating back runs the cancel callback before the
 * base navigation. Closing runs only the cancel callback, and destroying runs the destroy callback
 * before the base teardown. Opening starts symbol editing through the context when one is given.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;

import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Side panel showing the category details of a sketch object while it is being edited
 */
public class DetailsSketchObjectSidePanel extends SidePanelActionBar {
    private final Runnable cancelAction;
    private final Runnable destroyAction;
    private final SketchObjectDetailSidePanelContext sketchObjectDetailSidePanelContext;

    /**
     * Constructor
     *
     * @param sketchObjectDetailSidePanelContext helper class that collects all the parameters for this constructor
     */
    public DetailsSketchObjectSidePanel(SketchObjectDetailSidePanelContext sketchObjectDetailSidePanelContext) {
        // Header text, service, previous panel and keyboard controller come from the context. The
        // width is fixed at SIXTH.
        super(sketchObjectDetailSidePanelContext.getService(), sketchObjectDetailSidePanelContext.getPreviousSidePanel(), SidePanelWidth.SIXTH, false,
                sketchObjectDetailSidePanelContext.getHeaderText(), sketchObjectDetailSidePanelContext.getOsk());
        this.sketchObjectDetailSidePanelContext = sketchObjectDetailSidePanelContext;

        this.cancelAction = sketchObjectDetailSidePanelContext.getCancelAction();
        this.destroyAction = sketchObjectDetailSidePanelContext.getDestroyAction();

        // Deferred with Platform.runLater, so the category supplier is called after the
        // constructor returns, on the FX thread. The panel has no contents until then.
        Platform.runLater(() -> setContents(createScrollPaneWrapperForContent()));
    }

    /**
     * Generate the scroll pane with the main side panel content in it
     *
     * @return The vertical box containing the scrollpane
     */
    private VBox createScrollPaneWrapperForContent() {
        // The supplier is called once per panel instance, so later changes to the categories are
        // not shown.
        ScrollPane sc = new ScrollPane(SidePanelContent.createCategoriesContent(sketchObjectDetailSidePanelContext.getCategoryListSupplier().get()));
        sc.setFitToWidth(true);
        // A zero preferred height combined with Vgrow ALWAYS lets the VBox size the scroll pane to
        // the available space. Long category lists then scroll instead of stretching the panel.
        sc.setPrefHeight(0);
        sc.setStyle("-fx-background-color: swfl-white");
        VBox vBox = new VBox();
        VBox.setVgrow(sc, Priority.ALWAYS);
        vBox.getChildren().add(sc);
        return vBox;
    }

    @Override
    protected void navigateBack() {
        // Cancel runs before the base class navigates to the previous panel.
        cancelAction.run();
        super.navigateBack();
    }

    @Override
    public void destroy() {
        destroyAction.run();
        super.destroy();
    }

    @Override
    protected void handleClosing() {
        // Does not call the base implementation; only the cancel callback runs.
        cancelAction.run();
    }

    protected void handleOpening() {
        // With a null context, editing is not started, but the panel still opens.
        if (sketchObjectDetailSidePanelContext.getContext() != null) {
            sketchObjectDetailSidePanelContext.getContext().startSymbolEditing(sketchObjectDetailSidePanelContext.getSelectedObject(),
                    sketchObjectDetailSidePanelContext.getEditController());
        }
    }
}
