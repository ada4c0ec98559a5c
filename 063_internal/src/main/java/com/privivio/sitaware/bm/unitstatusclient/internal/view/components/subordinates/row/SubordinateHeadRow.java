package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.provider.UnitStatusSidePanelProvider;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.SubordinateHeadComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * Component responsible for displaying row of subordinate's head components
 * <p>
 * If there is <i>no</i> subordinates a information message is displayed for the user.
 */
public class SubordinateHeadRow extends HBox {
    /**
     * The message text is looked up in the resources of UnitStatusSidePanelProvider.
     */
    private static ResourceManager RM = new ResourceManager(UnitStatusSidePanelProvider.class);
    private List<SubordinateHeadComponent> subordinateHeadComponents;

    /**
     * Constructs a SubordinateHeadRow
     *
     * @param count    number of subordinates
     * @param prefWidth the preferred width of the subordinate head components
     */
    public SubordinateHeadRow(int count, double prefWidth) {
        setupComponents(count, prefWidth);

        setAlignment(Pos.CENTER_LEFT);
        FXUtils.addStyles(this, "subordinate-status-row");
        FXUtils.addStyles(this, "header-component");
    }

    private void setupComponents(int count, double mefWidth) {
        // With no subordinates the row holds only the message label, and subordinateHeadComponents
        // stays null.
        if (count == 0) {
            Label noSubordinatesLbl = new Label(RM.getString("No.Subordinates.Message"));
            // The id lets the label be found by lookup or targeted from CSS.
            noSubordinatesLbl.setId("noSubordinatesLbl");
            getChildren().add(noSubordinatesLbl);
            return;
        }

        subordinateHeadComponents = new ArrayList<>(count);

        for (int i = 0; i < 5; i++) {
            SubordinateHeadComponent subordinateHeadComponent = new SubordinateHeadComponent();
            subordinateHeadComponent.setPrefWidth(mefWidth);

            subordinateHeadComponents.add(subordinateHeadComponent);
            getChildren().add(subordinateHeadComponent);
            // Growing separators follow the first four heads only, so the five heads are spread
            // with four equal gaps and none after the last.
            if (i < 4) { // To place buffer after every subordinate except the last to space out subordinate row
                Region separator = new Region();
                HBox.setHgrow(separator, Priority.ALWAYS);
                getChildren().add(separator);
            }

        }
    }

    /**
     * This is null when the row was built for zero subordinates. Otherwise it holds the heads in
     * the order they appear in the row, without separators.
     */
    public List<SubordinateHeadComponent> getSubordinateHeadComponents() {
        return subordinateHeadComponents;
    }
}
