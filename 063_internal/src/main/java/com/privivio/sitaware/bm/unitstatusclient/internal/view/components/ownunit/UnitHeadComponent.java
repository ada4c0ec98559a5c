package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit;

import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.UnitStatusRow;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * View component for the head of the table, holding its first column, displaying the title
 * of the table and the details of user status message.
 */
public class UnitHeadComponent extends HBox {

    /** The resource manager for retrieving strings of status view. */
    private static ResourceManager RM = new ResourceManager(UnitHeadComponent.class);

    /**
     * Creates a new status head component, for representing table head.
     *
     * @param selectedUnit the text to show in the component
     * @param lastSentTime the time when user set his status
     * @param componentWidth the width of every component
     */
    public UnitHeadComponent(String selectedUnit, String lastSentTime, double componentWidth) {
        setAlignment(Pos.CENTER_LEFT);
        FXUtils.addStyles(this, "header-component");

        Label status  = new Label(RM.getString("Table.Status.ConfigMessages"));
        status.setId("statusLbl");
        // Same 272 px as the row title in UnitStatusComponent, so the header's first column lines
        // up with the rows below.
        status.setPrefWidth(272);
        getChildren().add(status);
        
        Region region = new Region();
        // Half the shared spacing unit (8 / 2 = 4 px), matching the gap after each row title.
        region.setMinWidth(UnitStatusRow.MIN_REGION_WIDTH / 2);
        
        getChildren().add(region);

        VBox vbox=new VBox();
        vbox.setAlignment(Pos.CENTER_LEFT);
        
        Label unitName=new Label(selectedUnit);
        FXUtils.addStyles(unitName, "unitName");
        vbox.getChildren().add(unitName);
        
        Label lastTime=new Label(lastSentTime);
        FXUtils.addStyles(lastTime, "lastTime");
        vbox.getChildren().add(lastTime);
        
        HBox itemComponent = new HBox();
        itemComponent.getChildren().add(vbox);
        itemComponent.setAlignment(Pos.CENTER_LEFT);
        FXUtils.addStyles(itemComponent, "ownunit-status-row-head");
        // Minimum width 32 + 256 = 288 px.
        itemComponent.setMinWidth(32.0 + 256.0);
        // Same formula as UnitStatusComponent, so header and rows share one column width; e.g.
        // componentWidth 40 gives 40 * 5 + 8 * 7 = 256. Pref and max are equal, so the box grows
        // no wider than this.
        double prefComponentWidth = (componentWidth * 5) + UnitStatusRow.MIN_REGION_WIDTH * 7;
        itemComponent.setPrefWidth(prefComponentWidth);
        itemComponent.setMaxWidth(prefComponentWidth);
        HBox.setHgrow(itemComponent, Priority.ALWAYS);
        getChildren().add(itemComponent);
    }
}
