/*
 * Builds the own-unit status column once, at construction. It adds a head with the unit's display
 * name and formatted last update time, then a separator and status component for each own-unit
 * status row, then a growing spacer and a footer wired to the side panel. When the service has no
 * current unit, the panel stays empty. It also remembers the personnel row among the components so
 * callers can reach it afterwards.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.DateConverter;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.StatusUtil;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.UnitHeadComponent;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.UnitStatusComponent;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.UnitStatusFooterComponent;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.OwnUnitPersonnelRow;

import java.util.List;

import javafx.scene.control.Separator;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * VBox for all the elements of the own unit content panel.
 */
public class OwnUnitStatusContentPanel extends VBox {

    private StatusService statusController;
    private UnitStatusSidePanel panel;
    /**
     * Null until a status component wraps an OwnUnitPersonnelRow, and stays null when the unit is
     * null.
     */
    private OwnUnitPersonnelRow ownUnitPersonnelRow;

    public OwnUnitStatusContentPanel(StatusService statusController, UnitStatusSidePanel panel) {
        this.statusController = statusController;
        this.panel = panel;
        initComponents();
    }

    private void initComponents() {
        Unit currentUnit = statusController.getCurrentUnit();
        double componentHeight = statusController.getComponentHeight();
        if (currentUnit != null) {
            List<OwnUnitStatusRow> rows = statusController.getOwnUnitStatusRows();
            // Timestamps before DateConverter's cutoff display its resource text rather than a
            // date.
            String lastSentTime = DateConverter.convertLongToDate(currentUnit.getLastStatusUpdateTimeStamp());
            UnitHeadComponent headComponent = new UnitHeadComponent(currentUnit.getDisplayName(),
                    lastSentTime, componentHeight * 1.0);
            headComponent.setPrefHeight(componentHeight);
            getChildren().add(headComponent);
            for (OwnUnitStatusRow row : rows) {
                getChildren().add(new Separator());
                UnitStatusComponent component = new UnitStatusComponent(row, componentHeight
                        * 1.0);
                // If several components hold personnel rows, the last one wins.
                if (component.getItemComponent() instanceof OwnUnitPersonnelRow) {
                    ownUnitPersonnelRow = (OwnUnitPersonnelRow) component.getItemComponent();
                }
                component.setPrefHeight(componentHeight);
                // Caps each status component at 90 units tall, whatever componentHeight is.
                component.setMaxHeight(StatusUtil.PREF_MAX_COMPONENT_WIDTH);
                getChildren().add(component);
            }
            // The spacer takes all spare height, which pushes the footer to the bottom of the
            // VBox.
            Region region = new Region();
            VBox.setVgrow(region, Priority.ALWAYS);
            getChildren().add(region);
            UnitStatusFooterComponent footerComponent = new UnitStatusFooterComponent(statusController, panel);
            footerComponent.setPrefHeight(componentHeight);
            getChildren().add(footerComponent);
        }
    }

    /**
     * Valid after construction; null when no personnel row was found.
     */
    public OwnUnitPersonnelRow getOwnUnitPersonnelRow() {
        return ownUnitPersonnelRow;
    }
}
