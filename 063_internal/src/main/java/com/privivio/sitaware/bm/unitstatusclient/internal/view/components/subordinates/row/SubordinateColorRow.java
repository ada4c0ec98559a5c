package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ColorComponent;

import java.util.ArrayList;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * Component responsible for displaying the row of subordinate's color components
 */
public class SubordinateColorRow extends SubordinateStatusRow {

    /**
     * Constructs a SubordinateColorRow
     *
     * @param count    number of subordinates
     * @param prefWidth the preferred width of subordinate color components
     */
    public SubordinateColorRow(int count, double prefWidth) {
        super(count, prefWidth);
    }

    @Override
    protected void setupComponents(int count) {
        // There is one ColorComponent per subordinate, each sized with the width that the base
        // constructor stores before calling this method.
        statusComponents = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ColorComponent statusComponent = new ColorComponent(width);
            statusComponents.add(statusComponent);
            getChildren().add(statusComponent);
            // Separators grow to share the leftover width. Every component except the last gets one,
            // so n components give n - 1 equal gaps and nothing after the last.
            if(i < count - 1) { // To place buffer after every subordinate except the last to space out subordinate row
                Region separator = new Region();
                HBox.setHgrow(separator, Priority.ALWAYS);
                getChildren().add(separator);
            }
        }
    }
}
