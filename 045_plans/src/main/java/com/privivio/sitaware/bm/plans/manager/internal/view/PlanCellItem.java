package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.util.Date;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * Controller class for the PlanCellItem.fxml that is for displaying plan list cell.
 *
 *
 */
public class PlanCellItem extends VBox {

    private final PlanInfo plan;
    
    private ApplicationSettingsComponent appSettings;

    @FXML
    private Label displayName;

    @FXML
    private Label originator;

    @FXML
    private Label timestamp;

    /**
     * Constructs an instance of the PlanCellItem controller.
     *
     * @param plan
     *            the plan to display.
     */
    public PlanCellItem(PlanInfo plan, ApplicationSettingsComponent appSettings) {
        this.plan = plan;
        this.appSettings = appSettings;
        // Labels are injected here, so the setText calls must follow. appSettings must already be
        // set for convertDate.
        FXUtils.loadFx(this, "PlanCellItem");

        // Set the name to the FX label.
        displayName.setText(plan.getName());

        // Set the originator
        originator.setText(plan.getOriginator());

        // Set the time stamp.
        timestamp.setText(convertDate(plan.getLastModificationTime()));
    }
    
    private String convertDate(Date date) {
        // LOCAL shows local time. Every other time zone type falls back to Zulu.
        switch(appSettings.getTimeZoneType()) {
        case LOCAL:
            return DateUtil.showDateInLocal(date);
        default:
            return DateUtil.showDateInZulu(date);
        }
    }
}
