/*
 * Builds a status bar widget of two labels in a horizontal box and keeps it in step with the error
 * count passed to numberOfErrorsChanged. Clicking either label asks the client manager to open the
 * main system status dialog. The constructor must run on the FX thread, while error updates may
 * arrive on any thread and are applied later on the FX thread. With no errors the count label
 * shows a glyph in the good style; with errors it shows the number in the error style.
 */
package com.privivio.sitaware.bm.systemstatus.internal.ui;

import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientManager;
import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientResourceManager;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

public class ShowSystemStatusDialogStatusBarComponent implements StatusBarComponent, ErrorStatusListener {
    /**
     * Source of the localized label texts looked up by the keys below.
     */
    private static final SystemStatusClientResourceManager RM = SystemStatusClientResourceManager.getRM();
    private static final String BUTTON_KEY_PREFIX = "SystemStatus.ToolbarButton";
    /**
     * Keys resolve by concatenation, for example "SystemStatus.ToolbarButton.NoError".
     */
    private static final String NO_ERRORS_LABEL_KEY = BUTTON_KEY_PREFIX + ".NoError";
    private static final String SINGLE_ERROR_LABEL_KEY = BUTTON_KEY_PREFIX + ".Errors.Single";
    private static final String MULTIPLE_ERRORS_LABEL_KEY = BUTTON_KEY_PREFIX + ".Errors.Multiple";

    /**
     * Child indices in the box, so the count label always sits before the status label.
     */
    private static final int COUNT_POSITION = 0;
    private static final int STATUS_POSITION = 1;

    private final SystemStatusClientManager systemStatusManager;
    private final Node node;
    private final Label lblCount;
    private final Label lblStatus;

    @CallFromFxThread
    public ShowSystemStatusDialogStatusBarComponent(SystemStatusClientManager systemStatusManager) {
        this.systemStatusManager = systemStatusManager;

        // Both labels must be assigned before createNode runs, because it adds these fields to the
        // box.
        this.lblCount = createCountLabel();
        this.lblStatus = createStatusLabel();
        this.node = createNode();
    }

    private Label createCountLabel() {
        final Label countLabel = new Label();
        FXUtils.addStyles(countLabel, "systemstatus-good");
        // Shows the glyph instead of text while there are no errors; the zero-error branch below
        // restores this same glyph.
        countLabel.setGraphic(GlyphReader.instance().getGlyph('\ue690'));

        // Dialog box will show up when the count label is clicked.
        countLabel.setOnMouseClicked(event -> systemStatusManager.showSystemStatusMainDialog());

        return countLabel;
    }

    private Label createStatusLabel() {
        // Starts with the no-error text until the first count arrives.
        final Label statusLabel = new Label(RM.getString(NO_ERRORS_LABEL_KEY));
        FXUtils.addStyles(statusLabel, "systemstatus-button");
        statusLabel.setAlignment(Pos.CENTER_RIGHT);

        // Dialog box will show up when the status label is clicked.
        statusLabel.setOnMouseClicked(event -> systemStatusManager.showSystemStatusMainDialog());

        return statusLabel;
    }

    private Node createNode() {
        final HBox component = new HBox();
        FXUtils.addStyles(component, "systemstatus-component");
        component.getChildren().add(COUNT_POSITION, lblCount);
        component.getChildren().add(STATUS_POSITION, lblStatus);

        // Attaches the "systemstatus" stylesheet, found through this class's class loader.
        FXUtils.addCSS(ShowSystemStatusDialogStatusBarComponent.class.getClassLoader(), component, "systemstatus");

        return component;
    }

    @Override
    public void numberOfErrorsChanged(int errorsNumber) {
        // Queued on the FX thread because callers may be on a background thread.
        Platform.runLater(() -> {
            // Any count of zero or below takes the else branch. Both labels are removed and then
            // put back at their fixed indices, so their order is kept.
            if (errorsNumber > 0) {
                ((HBox) node).getChildren().remove(lblCount);
                ((HBox) node).getChildren().remove(lblStatus);

                // For example, a count of 3 becomes "3".
                String buttonText = new String(Integer.valueOf(errorsNumber).toString());
                // Drops the glyph so only the number is shown.
                lblCount.setGraphic(null);
                lblCount.setText(buttonText);

                // Change the style of the count label to indicate there are problems with the system.
                FXUtils.clearStyles(lblCount);
                // Clearing first keeps the old good style from staying on alongside the error
                // style.
                FXUtils.addStyles(lblCount, "systemstatus-errors");

                // Change the status label to tell the user the status of the error count.
                if (errorsNumber == 1) {
                    // Exactly one error uses the singular text; two or more use the plural.
                    lblStatus.setText(RM.getString(SINGLE_ERROR_LABEL_KEY));
                } else {
                    lblStatus.setText(RM.getString(MULTIPLE_ERRORS_LABEL_KEY));
                }

                ((HBox) node).getChildren().add(COUNT_POSITION, lblCount);
                ((HBox) node).getChildren().add(STATUS_POSITION, lblStatus);

            } else {
                // If errors is removed or not existent.
                ((HBox) node).getChildren().remove(lblCount);
                // Only the count label is removed here, so re-adding it at index 0 puts it back in
                // front of the status label.
                lblCount.setText(null);
                FXUtils.clearStyles(lblCount);
                FXUtils.addStyles(lblCount, "systemstatus-good");
                lblCount.setGraphic(GlyphReader.instance().getGlyph('\ue690'));
                lblStatus.setText(RM.getString(NO_ERRORS_LABEL_KEY));
                ((HBox) node).getChildren().add(COUNT_POSITION, lblCount);
            }
        });
    }

    @Override
    public String getName() {
        return "ShowSystemStatusStatusBarComponent";
    }

    @Override
    public Node getNode() {
        // Returns the same box built in the constructor on every call.
        return node;
    }
}
