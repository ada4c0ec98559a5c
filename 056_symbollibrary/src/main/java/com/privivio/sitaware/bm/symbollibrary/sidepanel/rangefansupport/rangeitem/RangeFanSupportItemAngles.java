/*
 * Shows two degree entry fields for a range fan item's left and right angles, with labels that
 * name the current bearing unit. The constructor loads the view, and initAngles must run next: it
 * stores the item model and app settings, sets each field's unit and first value, and registers a
 * listener per field. Each listener checks the typed value and either marks the field invalid or
 * writes the angle in degrees back into whatever item the item field holds at that moment. refresh
 * swaps in a new model and reloads both fields from it.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.RangeFanSupportContent;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.fields.DegreeField;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * Angles component for the range fan.
 */
public class RangeFanSupportItemAngles extends GridPane {

    /**
     * Looks up the label templates and error messages for both fields, using the class loader of
     * RangeFanSupportContent.
     */
    private static final ResourceManager rm = new ResourceManager(new ClassLoader[]{RangeFanSupportContent.class
            .getClassLoader()});
    /**
     * Set as the lowest value each field accepts.
     */
    private static final double MIN_ANGLE = 0;
    /**
     * An exclusive limit in degrees, checked in the listeners, so 360 itself is rejected.
     */
    private static final double MAX_ANGLE = 360;

    @FXML
    private Label leftAngleLabel;

    @FXML
    private Label rightAngleLabel;

    @FXML
    private DegreeField leftAngle;

    @FXML
    private DegreeField rightAngle;

    private ItemModel item;
    private ApplicationSettingsComponent appSettings;

    public RangeFanSupportItemAngles() {
        FXUtils.loadFx(this);
    }

    /**
     * Must run before refresh, because setDegree in refresh converts through the bearing unit that
     * is set here.
     */
    void initAngles(ItemModel item, ApplicationSettingsComponent appSettings) {
        this.item = item;
        this.appSettings = appSettings;
        initLeftAngle();
        initRightAngle();
    }

    /**
     * The listeners read the item field, so after this assignment, edits and the setDegree calls
     * below update the new model.
     */
    void refresh(ItemModel itemModel) {
        item = itemModel;
        leftAngle.setDegree(item.getLeftAngle());
        rightAngle.setDegree(item.getRightAngle());
    }

    private void initLeftAngle() {
        String angleFormat = appSettings.getBearingUnit().getAbbreviation();
        // The unit abbreviation fills the placeholder in the localized label template.
        leftAngleLabel.setText(String.format(rm.getString("RangeFanSupport.Label.LeftAngle"), angleFormat));
        leftAngle.setBearingUnitType(appSettings.getBearingUnit());
        leftAngle.setMaxFractionDigits(2);
        leftAngle.setDegree(item.getLeftAngle());
        leftAngle.updateDegreeValue();
        // The listener is added after the first value is set, so that value is not written back
        // into the item during setup.
        leftAngle.setMinValue(MIN_ANGLE);

        leftAngle.valueProperty().addListener((observable, oldValue, newValue) -> {
            // An empty field keeps the model's previous angle and only shows an error.
            if(newValue == null) {
                invalidateAngleField(leftAngle, "RangeFanSupport.Error.Label.Empty");
                return;
            }
            // The limit is compared against the value converted to degrees, so it holds whatever
            // bearing unit is shown: 359.99 passes, 360.0 fails.
            if (leftAngle.getDegree() >= MAX_ANGLE) {
                invalidateAngleField(leftAngle, "RangeFanSupport.Error.Angle.Limit.Reached");
                return;
            }
            leftAngle.setValidValueStyle();
            item.setLeftAngle(leftAngle.getDegree());
        });
    }

    private void initRightAngle() {
        String angleFormat = appSettings.getBearingUnit().getAbbreviation();
        rightAngleLabel.setText(String.format(rm.getString("RangeFanSupport.Label.RightAngle"), angleFormat));
        rightAngle.setBearingUnitType(appSettings.getBearingUnit());
        rightAngle.setMaxFractionDigits(2);
        rightAngle.setDegree(item.getRightAngle());
        rightAngle.updateDegreeValue();
        rightAngle.setMinValue(MIN_ANGLE);

        // Same checks as the left angle, applied to the right angle.
        rightAngle.valueProperty().addListener((observable, oldValue, newValue) -> {
            if(newValue == null) {
                invalidateAngleField(rightAngle, "RangeFanSupport.Error.Label.Empty");
                return;
            }
            if (rightAngle.getDegree() >= MAX_ANGLE) {
                invalidateAngleField(rightAngle,"RangeFanSupport.Error.Angle.Limit.Reached");
                return;
            }
            rightAngle.setValidValueStyle();
            item.setRightAngle(rightAngle.getDegree());
        });
        rightAngle.setMaxFractionDigits(2);
    }

    /**
     * Marks the field invalid and shows the localized message for the key; the caller returns, so
     * the model is not changed.
     */
    private void invalidateAngleField(DegreeField degreeField, String errorResource) {
        degreeField.setInvalidValueStyle();
        degreeField.setValidationMessage(rm.getString(errorResource));
    }
}
