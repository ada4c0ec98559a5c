/*
 * Provides the side panel shown while a single waypoint is edited. The constructor hands the
 * service, the previous route panel and the header to the action-bar superclass at one-sixth
 * width, then defers building the content. The content is one Done button, and pressing it calls
 * destroy. destroy goes through navigateBack, which ends the edit on the controller, returns to
 * the previous panel and then has that panel refresh its waypoint list.
 */
package com.privivio.sitaware.bm.symbollibrary.route.view;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Side panel used for editing a single waypoint
 */
public class WaypointEditingPanel extends SidePanelActionBar implements PlanSidePanelNotClosable {

    /* Resource manager */
    private static final ResourceManager RM = new ResourceManager(WaypointEditingPanel.class);

    private final EditSitRouteSidePanel previous;
    private final ObjectEditingController<ShapeModelObject> editController;

    WaypointEditingPanel(SidePanel service, EditSitRouteSidePanel previous, String header, ObjectEditingController<ShapeModelObject> editController) {
        super(service, previous, SidePanelWidth.SIXTH, false, header, null);

        this.previous = previous;
        this.editController = editController;

        // initContents is queued to run later on the JavaFX application thread, so the content is
        // built only after this constructor, and the superclass constructor before it, have
        // finished.
        Platform.runLater(this::initContents);
    }

    private void initContents() {
        VBox content = new VBox();

        HBox whiteHBox = new HBox();
        whiteHBox.setPadding(new Insets(8, 0, 8, 0));
        whiteHBox.setStyle("-fx-background-color: swfl-white;");
        content.setStyle("-fx-background-color: swfl-grey90;");
        whiteHBox.setAlignment(Pos.TOP_CENTER);

        // Button, to finish the editing process
        Button finishButton = new Button(RM.getString("Done").toUpperCase());
        finishButton.setAlignment(Pos.CENTER);
        FXUtils.addCSS(WaypointEditingPanel.class.getClassLoader(), finishButton, "SketchSymbols");
        FXUtils.addStyles(finishButton, "sketch-button-finish");

        // Add a listener to the button
        finishButton.setOnAction(event -> {
            // Done uses the same close path as any outside call to destroy, so each way of closing
            // ends the edit in the same manner.
            destroy();
        });

        whiteHBox.getChildren().add(finishButton);
        content.getChildren().add(whiteHBox);

        setContents(content);
    }

    @Override
    public void destroy() {
        // destroy does nothing but navigate back, so disposing of this panel always ends editing
        // and refreshes the route panel.
        navigateBack();
    }

    @Override
    protected void navigateBack() {
        // Editing is finished first, and refreshWayPoints runs last, after the superclass has
        // switched panels, so the refreshed list reflects the state left by finishEditing.
        editController.finishEditing();
        super.navigateBack();
        previous.refreshWayPoints();
    }
}
