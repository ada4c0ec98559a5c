/*
 * Shows a status bar model as JavaFX content inside a Swing component, using four FXML-injected
 * HBox areas: top, left, center and right. The bar listens to its model, and every add or remove
 * event, as well as swapping the model, calls buildAll. buildAll queues a rebuild of all four
 * areas on the FX thread. Each area is cleared and refilled from the model's sorted list for that
 * alignment. The corners get spacer boxes between entries, and the right corner is filled in
 * reverse order.
 */
package com.privivio.sitaware.commons.uilibrary.statusbar.internal;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarModel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarModelEvent;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarModelListener;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Graphics;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

import javax.swing.JComponent;

/**
 * Swing based implementation of the <code>StatusBar</code> interface
 */
@SuppressWarnings("serial")
public class UIStatusBar extends FXPanel implements StatusBar, StatusBarModelListener {

    private static final ResourceManager RM = new ResourceManager(UIStatusBar.class);

    /**
     * Minimum width in pixels of each spacer between corner components, with 16 as the fallback
     * passed to the lookup.
     */
    private static final int DISTANCE_BETWEEN_COMPONENTS = RM.getInt("Distance.Between.Components", 16);
    /**
     * Bar height without the banner, with 49 as the fallback; the banner height is added to it for
     * the bounds and the opaque height.
     */
    private static final int STATUS_BAR_HEIGHT = RM.getInt("StatusBar.Height", 49);

    private StatusBarModel model;

    @FXML
    private HBox top;
    @FXML
    private HBox left;
    @FXML
    private HBox center;
    @FXML
    private HBox right;

    /**
     * Zero makes a rebuild remove the top area from its BorderPane parent.
     */
    private int classificationBannerHeight;

    /**
     * Constructor
     * 
     * @param classificationBannerHeight the classification banner height
     */
    public UIStatusBar(int classificationBannerHeight) {
        super(UIStatusBar.class.getClassLoader(),"UIStatusbar");
        this.classificationBannerHeight = classificationBannerHeight;
        setName("UIStatusBar");
        // The bounds use classificationBannerHeight, so it is assigned on the line before.
        setSideBarLocationAndSize();
        // Starts with an empty model; setStatusBarModel already queues the first rebuild.
        setStatusBarModel(new UIStatusBarModel());
    }

    @Override
    protected void initializeFx() {
        getScene().getStylesheets().add(FXUtils.getCssResource(this, "uistatusbar"));
        setupRTL();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStatusBarModel(StatusBarModel model) {
        ArgumentValidation.assertNotNull("model", model);

        // Detaches from the old model so its later events no longer rebuild this bar.
        if(this.model != null) {
            this.model.removeStatusBarModelListener(this);
        }

        this.model = model;
        this.model.addStatusBarModelListener(this);

        // Every area is redrawn from the new model, since the old model's components may differ.
        buildAll();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StatusBarModel getStatusBarModel() {
        return model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getComponent() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void statusBarComponentAdded(StatusBarModelEvent statusBarModelEvent) {
        buildAll();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void statusBarComponentRemoved(StatusBarModelEvent statusBarModelEvent) {
        buildAll();
    }

    @Override
    public int getOpaqueHeight() {
        // Example: a 20-pixel banner plus the default 49 gives 69.
        return STATUS_BAR_HEIGHT + classificationBannerHeight;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    // PRIVATE METHODS

    /**
     * Builds the status bar. Adds all the components to the status bar for the given component alignment.
     */
    private void buildStatusBar(ComponentAlignment componentAlignment) {
        // With UIStatusBarModel this list is a fresh copy, so reversing it below leaves the
        // model's order untouched.
        List<StatusBarComponent> components = model.getStatusBarComponents(componentAlignment);
        switch (componentAlignment) {
            case TOP:
                buildTop(components);
                break;
            case LEFT:
                buildCorner(left, components);
                break;
            case CENTER:
                buildCenter(components);
                break;
            case RIGHT:
                // Reversed so that the first component in model order ends up at the outer right
                // edge. For [a, b, c] the box shows c, b, a from left to right.
                Collections.reverse(components);
                buildCorner(right, components);
                break;
        }
    }

    private void buildTop(List<StatusBarComponent> components) {
        top.getChildren().clear();

        // Once the top box is detached its parent is null, so later rebuilds take the else branch
        // and fill the detached box.
        if(classificationBannerHeight == 0 && top.getParent()!= null) {
            // The cast assumes the FXML places the top box directly in a BorderPane.
            BorderPane borderPane = (BorderPane) top.getParent();
            borderPane.setTop(null);
        } else {
            for(StatusBarComponent component : components) {
                top.getChildren().add(component.getNode());
            }
        }
    }

    private void buildCorner(HBox corner, List<StatusBarComponent> components) {
        // Adds all the components to the status bar, and .. if they are not last
        // a space.
        corner.getChildren().clear();
        for(int i = 0; i < components.size(); i++) {
            // A node that is null is skipped. The spacer test compares the index against the full
            // list size, so for a, b, c the box holds a, space, b, space, c.
            if(components.get(i).getNode() != null) {
                corner.getChildren().add(components.get(i).getNode());
                if(i < components.size() - 1) {
                    corner.getChildren().add(createSpace(DISTANCE_BETWEEN_COMPONENTS));
                }
            }
        }
    }

    private Node createSpace(int distance) {
        HBox component = new HBox();
        FXUtils.addStyles(component, "statusbar-space");
        // The minimum width keeps the gap from collapsing when the HBox is short of room.
        component.setMinWidth(distance);
        return component;
    }

    private void buildCenter(List<StatusBarComponent> components) {
        center.getChildren().clear();

        for(StatusBarComponent component : components) {
            center.getChildren().add(component.getNode());
        }
    }

    private void buildAll() {
        // Queued with Platform.runLater so scene-graph changes happen on the JavaFX application
        // thread, whichever thread fired the event. Each call queues its own full rebuild.
        Platform.runLater(() -> {
            buildStatusBar(ComponentAlignment.TOP);
            buildStatusBar(ComponentAlignment.LEFT);
            buildStatusBar(ComponentAlignment.CENTER);
            buildStatusBar(ComponentAlignment.RIGHT);
        });

    }

    private void setSideBarLocationAndSize() { 
        // The bar starts at the origin, spans the whole screen width, and is as tall as
        // getOpaqueHeight reports.
        setBounds(0, 0, DisplayUtils.getScreenWidthPixels(), STATUS_BAR_HEIGHT + classificationBannerHeight);
    }

     /**
     * Setup RTL settings
     */
    private void setupRTL() {
        // When right-to-left is active the whole scene is mirrored, so the left and right areas
        // swap sides.
        if(DisplayUtils.isRTL()) {
            getScene().setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

}
