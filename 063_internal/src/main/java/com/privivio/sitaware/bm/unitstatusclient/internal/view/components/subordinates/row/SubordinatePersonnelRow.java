package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.SubordinatePersonnelComponent;

import java.util.ArrayList;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * Component responsible for displaying the row of subordinate's personnel text component
 */
public class SubordinatePersonnelRow extends SubordinateStatusRow {

    /**
     * Constructs a SubordinatePersonnelRow
     * @param count number of subordinates
     * @param prefWidth the preferred width of subordinate personnel components
     */
    public SubordinatePersonnelRow(int count, double prefWidth) {
        super(count, prefWidth);
    }

    @Override
    protected void setupComponents(int count) {
        // There is one SubordinatePersonnelComponent per subordinate, each sized with the width
        // that the base constructor stores before calling this method.
        statusComponents = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            SubordinatePersonnelComponent statusComponent = new SubordinatePersonnelComponent(width);
            statusComponents.add(statusComponent);
            getChildren().add(statusComponent);
            // Separators grow to share the leftover width. Every component except the last gets one,
            // so the components are spaced by equal gaps and nothing follows the last.
            if(i < count - 1) { // To place buffer after every subordinate except the last to space out subordinate row
                Region separator = new Region();
                HBox.setHgrow(separator, Priority.ALWAYS);
                getChildren().add(separator);
            }
        }
    }
}
