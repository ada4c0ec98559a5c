package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * A JavaFX panel loaded from the progress panel FXML, with a small header at the top of the panel.
 */
public class ProgressPanel extends VBox {

    @FXML
    private Label headerLabel;

    @CallFromFxThread
    public ProgressPanel() {
        // headerLabel is injected by this FXML load; until it completes the field is null.
        FXUtils.loadFx(this, "progressPanel");
    }

    /**
     * Sets the header text to display at the top of the panel.
     *
     * @param headerText the header text to display.
     */
    @CallFromFxThread
    public void setHeaderText(String headerText) {
        headerLabel.setText(headerText);
    }
}
