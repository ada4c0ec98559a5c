/*
 * Builds one row of the range fan side panel as a GridPane loaded from FXML, showing range,
 * altitude, an optional angles section and a remove button. The range and altitude fields check
 * and convert what the user enters and write it into the current ItemModel, which passes changes
 * on to its listener. Rows are reused: refresh swaps in another model, and because the handlers
 * read the item field when an event happens, edits always go to the model set most recently.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.RangeFanSupportContent;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.fields.AltitudeField;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.fields.DistanceField;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

import org.apache.commons.lang3.ObjectUtils;
import org.controlsfx.glyphfont.Glyph;

public class RangeFanSupportItem extends GridPane {
    private static final ResourceManager rm = new ResourceManager(RangeFanSupportContent.class.getClassLoader());

    /**
     * Lower bound for the range field; a value below it is shown as an error and never reaches the
     * model.
     */
    private static final double MIN_RADIUS = 0.0;

    @FXML
    private Label radiusLabel;

    @FXML
    private Label altitudeLabel;

    @FXML
    private DistanceField radius;

    @FXML
    private AltitudeField altitude;

    @FXML
    private Button removeListItemButton;

    @FXML
    private RangeFanSupportItemAngles anglesElement;

    private ItemModel item;

    private final ApplicationSettingsComponent appSettings;
    private final boolean hasAngles;

    RangeFanSupportItem(ItemModel item, ApplicationSettingsComponent appSettings, boolean hasAngles) {
        this.item =  item;
        this.appSettings = appSettings;
        this.hasAngles = hasAngles;

        FXUtils.loadFx(this);
    }

    @FXML
    public void initialize() {
        initRangeField();
        initAltitudeField();
        initRemoveButton();

        // Without angles the section is hidden and also unmanaged, so it takes no layout space,
        // and refresh then skips it because it is not visible.
        if (hasAngles) {
            anglesElement.initAngles(item, appSettings);
        } else {
            anglesElement.setVisible(false);
            anglesElement.setManaged(false);
        }
    }

    public void refresh(ItemModel itemModel) {
        // The new model replaces the old before the fields are set, so any field handler fired by
        // these updates writes to the new model, and its equality check keeps unchanged values
        // from being reported.
        item = itemModel;

        radius.setDistance(item.getRange(), appSettings);
        altitudeLabel.setText(altitudeLabelString());
        altitude.setAltitude(item.getAltitude(), item.getAltitudeType(), appSettings);

        if (anglesElement.isVisible()) {
            anglesElement.refresh(item);
        }
    }

    private void initRangeField() {
        // The range label shows the unit abbreviation of the application's unit system.
        String distanceFormat = appSettings.getUnitSystem().getHelper().getUnitAbbreviation();
        radiusLabel.setText(String.format(rm.getString("RangeFanSupport.Label.Range"), distanceFormat));
        radius.setNullable(false);
        radius.setMinValue(MIN_RADIUS);
        radius.setMaxFractionDigits(2);
        radius.setDistance(item.getRange(), appSettings);

        radius.valueProperty().addListener((observable, oldValue, newValue) -> {
            // A null or negative value only marks the field invalid; the model keeps its last
            // valid range.
            if (newValue == null || newValue < MIN_RADIUS) {
                invalidateField(radius, "RangeFanSupport.Error.Label.Empty");
            } else {
                // The distance is read back through the field with appSettings instead of using
                // newValue directly.
                item.setRange(radius.getDistance(appSettings));
                radius.setValidValueStyle();
            }
        });
    }

    private void initAltitudeField() {
        altitudeLabel.setText(altitudeLabelString());
        // Altitude limits are set on the field; values are passed to the model through
        // getValueInMeters.
        altitude.setMinValue(-500000.0);
        altitude.setMaxValue(500000.0);
        altitude.setMaxFractionDigits(2);
        altitude.setAltitude(item.getAltitude(), item.getAltitudeType(), appSettings);
        altitude.setValidValueStyle();

        altitude.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Altitude edits are always treated as valid; an empty field is stored in the model as
            // 0.0.
            altitude.setValidValueStyle();
            altitude.setValid(true);
            Double altitudeValue = altitude.getValueInMeters(item.getAltitudeType(), appSettings);
            item.setAltitude(ObjectUtils.defaultIfNull(altitudeValue, 0.0));
        });

        // Fall back to zero when the field loses focus while empty
        altitude.activeProperty().addListener((observable, wasFocused, isFocused) -> {
            // Setting 0.0 here triggers the value listener above, so field and model agree again.
            if (!isFocused && altitude.getValue() == null) {
                altitude.setValue(0.0);
            }
        });
    }

    private String altitudeLabelString() {
        // Pressure datum altitudes are labelled without a unit; every other type shows the
        // altitude format's unit abbreviation.
        if (item.getAltitudeType() == AltitudeType.PRESSURE_DATUM_STANDARD_ATMOSPHERE) {
            return rm.getString("RangeFanSupport.Label.AltitudeWithoutUnits");
        }

        String altitudeFormat = appSettings.getAltitudeFormat().getHelper().getUnitAbbreviation();
        return String.format(rm.getString("RangeFanSupport.Label.AltitudeWithUnits"), altitudeFormat);
    }

    private void initRemoveButton() {
        Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');
        FXUtils.addStyles(garbageBin, "button-remove-range");
        removeListItemButton.setGraphic(garbageBin);
        // The lambda reads the current item when clicked, so after refresh the remove request
        // carries the new model's id.
        removeListItemButton.setOnAction(event -> item.onRemoveClicked());
    }

    /**
     * Only sets the message and the error style; the field's value is left as it was.
     */
    private void invalidateField(DistanceField distanceField, String errorResource) {
        distanceField.setValidationMessage(rm.getString(errorResource));
        distanceField.setInvalidValueStyle();
    }

    public void disableRemoveButton(boolean isDisable) {
        removeListItemButton.setDisable(isDisable);
    }
}
