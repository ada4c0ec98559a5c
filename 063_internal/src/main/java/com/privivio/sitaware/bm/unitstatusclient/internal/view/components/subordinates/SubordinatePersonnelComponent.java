package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates;

import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.StatusComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

/**
 * Component responsible for displaying personnel of a subordinate
 */
public class SubordinatePersonnelComponent extends StatusComponent {

    /**
     * Constructs a SubordinatePersonnelComponent
     *
     * @param prefWidth the preferred width of the SubordinatePersonnelComponent
     */
    public SubordinatePersonnelComponent(double prefWidth) {
        // The cell never shrinks below 80 by 36, which matches the head cell's minimum width.
        setMinSize(80, 36);
        setPrefWidth(prefWidth);
        FXUtils.addStyles(this, "simple-component");
    }

    /**
     * Sets the personnel status value.
     *
     * @param value the personnel value
     */
    @Override
    public void setStatusValue(String value) {
        // A null or empty value shows "-" and adds the empty style. Any other value is shown as
        // given.
        getStyleClass().removeAll("status-component-empty");
        if (value != null && !value.equals("")) {
            setText(value);
        } else {
            FXUtils.addStyles(this, "status-component-empty");
            setText("-");
        }
    }
}
