/*
 * Shows one or two status containers inside a scroll pane with a vertical scroll bar as needed,
 * sized from the screen and side panel dimensions. The one-argument constructor shows a single
 * container at half the side panel width. The two-argument constructor shows the own unit
 * container slightly narrower and the subordinates container slightly wider, with a vertical
 * separator between them. Both first run the no-argument constructor for CSS and orientation. Each
 * scroll pane re-centers the focus node when its height changes. The content height is read once
 * from a holder and kept in static fields shared by every instance.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javafx.application.Platform;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.addStyles;

public class UnitStatusPanel extends HBox {

    // widths of the left and right content in full screen, offset from half the side panel width
    public static final double SCREEN_LEFT = DisplayUtils.getSidePanelWidthInPx(SidePanelWidth.HALF) - 50;
    /**
     * The left width is 50 px less than half the side panel width and the right width is 50 px
     * more, so together they equal twice the half width; with a half width of 500 px they are 450
     * and 550.
     */
    public static final double SCREEN_RIGHT = DisplayUtils.getSidePanelWidthInPx(SidePanelWidth.HALF) + 50;

    /**
     * Holds the own unit container in both layouts and is read only to capture the content height.
     */
    private VBox leftHolder;

    /**
     * Static, so the height read by the first instance that calls getContentHeight is returned by
     * all later instances, even if their holders are laid out at another height.
     */
    private static double contentHeight;
    private static boolean isContentHeightInitialized = false;

    /**
     * Applies the unit status styles and the node orientation of the default locale.
     */
    public UnitStatusPanel() {
        FXUtils.addCSS(UnitStatusPanel.class.getClassLoader(), this, "UnitStatus");
        // The direction comes from the AWT orientation of the default locale; only right-to-left
        // changes the node orientation, otherwise the inherited default is kept.
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if(orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Creates the panel with the own unit status container only.
     *
     * @param rightHolder - list of sitaware rows for own unit status
     */
    public UnitStatusPanel(VBox rightHolder) {
        this();

        // The only container is also stored as leftHolder so that getContentHeight has a holder to
        // read.
        leftHolder = rightHolder;

        HBox content = new HBox();
        content.setId("UnitStatusPane");
        content.getChildren().clear();

        // Without an explicit width, init uses half the side panel width.
        init(rightHolder);
        content.getChildren().add(rightHolder);

        // Centering targets the personnel row when the holder is an OwnUnitStatusContentPanel, and
        // the holder itself otherwise.
        ScrollPane scrollPane = createScrollPane(content, getNodeToFocus(rightHolder));

        getChildren().add(scrollPane);
    }

    /**
     * Creates the full screen panel, i.e. own unit status + subordinates status containers.
     *
     * @param leftHolder  - list of sitaware rows for own unit status
     * @param rightHolder - list of sitaware rows for subordinate status
     */
    public UnitStatusPanel(VBox leftHolder, VBox rightHolder) {
        this();

        this.leftHolder = leftHolder;

        HBox content = new HBox();
        content.setId("UnitStatusPane");
        content.getChildren().clear();

        init(leftHolder, SCREEN_LEFT);
        content.getChildren().add(leftHolder);

        // Must come after init(leftHolder, ...), because the separator height is derived from the
        // max height that init sets.
        VBox vBoxWithSeparator = createSeparatorBetweenLeftAndRightContent(leftHolder);
        content.getChildren().add(vBoxWithSeparator);

        init(rightHolder, SCREEN_RIGHT);
        content.getChildren().add(rightHolder);

        ScrollPane scrollPane = createScrollPane(content, getNodeToFocus(leftHolder));

        getChildren().add(scrollPane);
    }

    private VBox createSeparatorBetweenLeftAndRightContent(VBox leftHolder) {
        VBox vbox = new VBox();

        Separator statusSeparator = new Separator();
        addStyles(statusSeparator, "vertical-separator");
        statusSeparator.setOrientation(Orientation.VERTICAL);
        // With a screen height of 1080 the holder max height is 975, so the separator is at least
        // 919 px tall.
        statusSeparator.setMinHeight(leftHolder.getMaxHeight() - 56.0);
        vbox.getChildren().add(statusSeparator);

        Separator footerSeparator = new Separator();
        addStyles(footerSeparator, "vertical-separator-footer");
        footerSeparator.setOrientation(Orientation.VERTICAL);
        vbox.getChildren().add(footerSeparator);

        return vbox;
    }

    private void initContentHeight() {
        if (!isContentHeightInitialized) {
            contentHeight = leftHolder.getHeight();
            isContentHeightInitialized = true;
        }
    }

    public double getContentHeight() {
        initContentHeight();
        return contentHeight;
    }

    private Node getNodeToFocus(VBox ownUnitPanel) {
        if(ownUnitPanel instanceof OwnUnitStatusContentPanel) {
            return ((OwnUnitStatusContentPanel) ownUnitPanel).getOwnUnitPersonnelRow();
        }
        return ownUnitPanel;
    }

    private ScrollPane createScrollPane(HBox hBox, Node nodeToFocus) {
        ScrollPane scrollPane = new ScrollPane(hBox);
        scrollPane.setFitToWidth(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // Centering is deferred with runLater so it runs after the current height change has been
        // handled, not in the middle of it.
        scrollPane.heightProperty().addListener((observable, oldValue, newValue) ->
            Platform.runLater(() -> FXUtils.centerNodeInScrollPane(scrollPane, nodeToFocus))
        );
        return scrollPane;
    }

    private void init(VBox holder) {
        init(holder, DisplayUtils.getSidePanelWidthInPx(SidePanelWidth.HALF));
    }

    private void init(VBox holder, double width) {
        holder.setPrefWidth(width);
        holder.setMaxWidth(width);
        // Preferred and maximum height are both set, so the holder cannot grow past the screen
        // height minus 105; on a 1080 px screen that is 975.
        double height = DisplayUtils.getScreenHeightPixels() - 105;
        holder.setPrefHeight(height);
        holder.setMaxHeight(height);
    }
}
