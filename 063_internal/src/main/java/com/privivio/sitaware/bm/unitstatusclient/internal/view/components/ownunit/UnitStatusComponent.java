/*
 * Builds one table row. On the left is a title label of fixed width showing the row's name, then a
 * small spacer, then an editor chosen by the row's type code. Type 0 gets a colour row, type 1 a
 * percentage row at 80% of the given width, and type 2 a personnel row that uses the title label
 * as its field label. Any other type leaves only the title and the spacer. The editor's size
 * follows the same formula that UnitHeadComponent uses for its item column, so the rows line up
 * under the header.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.OwnUnitColorRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.OwnUnitPercentageRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.OwnUnitPersonnelRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.UnitStatusRow;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * View component for displaying status data as a row in the table and holding its components.
 */
public class UnitStatusComponent extends HBox {

    private Label statusTitle;

    /** HBox inside the unit status row. */
    private HBox itemComponent;

    /**
     * Creates a status component.
     *
     * @param row the status row representing the data that will be shown.
     * @param componentWidth the width of the status component.
     */
    public UnitStatusComponent(OwnUnitStatusRow row, double componentWidth) {
        FXUtils.addStyles(this, "unit-component");
        statusTitle = new Label(row.getName());
        statusTitle.setId("statusTitle");
        statusTitle.setAlignment(Pos.CENTER_LEFT);
        statusTitle.setPrefWidth(272);
        getChildren().add(statusTitle);

        Region region = new Region();
        // Half of MIN_REGION_WIDTH in integer division, 8 / 2 = 4 pixels, matching the spacer in
        // the header.
        region.setMinWidth(UnitStatusRow.MIN_REGION_WIDTH / 2);
        getChildren().add(region);

        switch (row.getType()) {
        case 0:
            itemComponent = new OwnUnitColorRow(row, componentWidth);
            break;

        case 1:
            // The percentage row gets 80% of the width because it holds five options where the
            // colour row holds four; for example a width of 50 becomes 40.
            itemComponent = new OwnUnitPercentageRow(row, (componentWidth * 0.8));
            break;

        case 2:
            itemComponent = new OwnUnitPersonnelRow(row, statusTitle);
            break;

        }

        // Stays null for an unknown type, so no editor is added and getItemComponent returns null.
        if (itemComponent != null) {
            itemComponent.setAlignment(Pos.CENTER_LEFT);
            itemComponent.setMinWidth(32.0 + 256.0);
            // Five components plus seven spacer widths; for example a componentWidth of 60 gives
            // 60*5 + 8*7 = 356. The max width is set to the same value, so Priority.ALWAYS cannot
            // stretch the editor past it.
            double prefComponentWidth = (componentWidth * 5) + UnitStatusRow.MIN_REGION_WIDTH * 7;
            itemComponent.setPrefWidth(prefComponentWidth);
            itemComponent.setMaxWidth(prefComponentWidth);
            HBox.setHgrow(itemComponent, Priority.ALWAYS);
            getChildren().add(itemComponent);
        }
    }

    public HBox getItemComponent() {
        return this.itemComponent;
    }

}
