/*
 * Footer bar with a send button on the right. When the button is clicked, the footer walks up the
 * scene graph to the enclosing OwnUnitStatusContentPanel. It builds a Status holding the index and
 * value for every row editor that has a value, and passes that list to the status service. Then it
 * closes the side panel and shows a confirmation alert. The footer has to be placed inside an
 * OwnUnitStatusContentPanel before the button is pressed.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit;

import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.OwnUnitStatusContentPanel;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.UnitStatusSidePanel;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.UnitStatusRow;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * This component defines the actions that should be run when the user
 * click send status button.
 */
public class UnitStatusFooterComponent extends HBox {

    /** The resource manager for retrieving strings of this view. */
    private static ResourceManager RM = new ResourceManager(UnitStatusFooterComponent.class);

    private StatusService statusController;

    private UnitStatusSidePanel panel;

    /**
     * Creates a status footer component.
     *
     * @param controller the status service.
     * @param panel the side panel to close after sending.
     */
    public UnitStatusFooterComponent(StatusService controller, UnitStatusSidePanel panel) {
        this.statusController = controller;
        this.panel = panel;
        init();
    }

    private void init() {
        FXUtils.addStyles(this, "footer-component");
        Region region = new Region();
        // This spacer grows to take the free space, which pushes the button to the right edge.
        HBox.setHgrow(region, Priority.ALWAYS);
        getChildren().add(region);

        Button sendStatusButton = new Button(RM.getString("Status.Button.Send"));
        FXUtils.addStyles(sendStatusButton, "secondary-button");
        sendStatusButton.setOnAction(event -> {
            handleOnAction();
        });
        getChildren().add(sendStatusButton);
    }

    private void handleOnAction() {
        // Statuses are collected and sent first; only then is the panel closed and the alert
        // shown.
        statusController.setOwnUnitStatuses(invokeStatuses());
        panel.close();
        
        UIAlerts.showAlert(RM.getString("Status.Sent.Text"));
    }

    private List<Status> invokeStatuses() {

        OwnUnitStatusContentPanel parent = invokeUnitStatusContentPanel(this.getParent());
        List<Status> statuses = new ArrayList<>();

        // Only direct children of the panel that are UnitStatusComponent are scanned, and inside
        // each only direct children that are UnitStatusRow. Giving children a new value inside the
        // loop does not disturb the outer for-each, because that loop already holds its own
        // iterator.
        List<Node> children = parent.getChildren();
        for (Node node : children) {
            if (node instanceof UnitStatusComponent) {
                children = ((UnitStatusComponent) node).getChildren();
                for (Node nd : children) {
                    if (nd instanceof UnitStatusRow) {
                        UnitStatusRow cp = (UnitStatusRow) nd;
                        // getRow runs updateRowValue first, so the model takes the current
                        // on-screen choice before it is read. A row whose value is still null is
                        // left out of the list.
                        OwnUnitStatusRow row = cp.getRow();
                        if (row.getValue() != null) {
                            Status status = new Status();
                            status.setIndex(row.getIndex());
                            status.setValue(row.getValue());
                            statuses.add(status);
                        }
                    }
                }
            }
        }
        return statuses;
    }

    /**
     * Climbs the parent chain recursively until it finds the panel. If it reaches the scene root
     * without a match, parent becomes null and the next call throws a NullPointerException.
     */
    private OwnUnitStatusContentPanel invokeUnitStatusContentPanel(Node parent) {
        if (parent instanceof OwnUnitStatusContentPanel) {
            return (OwnUnitStatusContentPanel) parent;
        }
        return invokeUnitStatusContentPanel(parent.getParent());
    }

}
