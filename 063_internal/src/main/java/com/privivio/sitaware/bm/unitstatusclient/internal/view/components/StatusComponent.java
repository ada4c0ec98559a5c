package com.privivio.sitaware.bm.unitstatusclient.internal.view.components;

import javafx.geometry.Pos;
import javafx.scene.control.Button;

import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.clearStyles;

/**
 * Represents a state component element to be used in current view. This class provides basic methods for
 * controlling behavior of children components.
 *
 */
public abstract class StatusComponent extends Button {

    public StatusComponent() {
        init();
    }

    public StatusComponent(double width) {
        init();
        setPrefWidth(width);
    }

    /**
     * Clears styles, centers the text and lets the button stretch to the row height. The width
     * constructor sets the preferred width afterwards.
     */
    private void init() {
        // Reset styles
        clearStyles(this);

        // Make text centered
        this.setAlignment(Pos.CENTER);

        // Fill whole row
        this.setMaxHeight(Double.MAX_VALUE);
    }

    public abstract void setStatusValue(String statusValue);

}
