/*
 * Shows a UTM entry row with the same layout as the MGRS panel: a zone field made with a limit of
 * 3, then easting and northing fields whose digit limits come from seven-zero padding patterns.
 * onContentChanged validates only the zone text and reports that result to the delegate, while the
 * numeric fields are marked through validCoordinate from the geo-tools check in isValidCoordinate.
 * getCoordinate upper-cases the zone, pads both numbers and joins the parts with spaces.
 * setCoordinate reads that form back, or in partial mode cuts a zone prefix whose length depends
 * on the parity of the input length.
 */
package com.privivio.sitaware.commons.uilibrary.input.fx;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.FieldLimitDocument;
import com.privivio.sitaware.commons.uilibrary.IntegerNumberDocument;
import com.privivio.sitaware.commons.uilibrary.R;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesUtil;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesValidator;
import com.privivio.sitaware.commons.uilibrary.input.UtmValidator;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

/**
 * Input panel for UTM input.
 *
 */
public class UTMInputPanel extends CoordinateInputPanel {
    /**
     * Both patterns are seven zeros; their lengths set the digit limits of the two numeric fields.
     */
    private static final String EASTING_PADDING = "0000000";
    private static final String NORTHING_PADDING = "0000000";
    public static final String ZONE = "utmzone";
    private static final String CSS_CLASS_FOR_TEXT_FIELD = "find-coordinate-input-mgrs-textfield";
    private static final int MARGIN = 16;
    private static final String EASTING = "UTM_EASTING";
    private static final String NORTHING = "UTM_NORTHING";

    /**
     * Receives only the zone text, never the easting or northing.
     */
    private CoordinatesValidator validator = new UtmValidator();

    private TextField zoneInput;
    private TextField firstInput;
    private TextField secondInput;

    /**
     * Instantiate this UTM input panel.
     * @param gisComponent Gis component
     */
    public UTMInputPanel(GisComponent gisComponent) {
        super(gisComponent, R.R.getString("Input.Label.UTM"));
        addRegion(MARGIN);

        zoneInput = createInputField(new FieldLimitDocument(3), CSS_CLASS_FOR_TEXT_FIELD);
        zoneInput.setId(ZONE);
        getChildren().add(zoneInput);
        addRegion(MARGIN);

        firstInput = createInputField(new IntegerNumberDocument(EASTING_PADDING.length()), CSS_CLASS_FOR_TEXT_FIELD);
        firstInput.setId(EASTING);
        getChildren().add(firstInput);
        addRegion(MARGIN);

        secondInput = createInputField(new IntegerNumberDocument(NORTHING_PADDING.length()), CSS_CLASS_FOR_TEXT_FIELD);
        secondInput.setId(NORTHING);
        getChildren().add(secondInput);
        addRegion(MARGIN);

        initializeTextFields(zoneInput, firstInput, secondInput);
        initializeFocusListeners();
    }

    @Override
    protected void onContentChanged() {
        // Only the zone field is marked here; the easting and northing get their marking from
        // validCoordinate.
        boolean result = validator.validate(zoneInput.getText());
        updateValidation(zoneInput, result);

        if (delegate != null) {
            delegate.onValidationChanged(result);
        }
    }

   @Override
    public void validCoordinate(boolean result) {
        updateValidation(firstInput, result);
        updateValidation(secondInput, result);
    }

    @Override
    public String getCoordinate() {
            return zoneInput.getText().toUpperCase()
                    + " " + CoordinatesUtil.padCoordinate(firstInput.getText(), EASTING_PADDING)
                    + " " + CoordinatesUtil.padCoordinate(secondInput.getText(), NORTHING_PADDING);
    }

    @Override
    public void setCoordinate(String point, boolean firstElementOnly) {
        if(firstElementOnly) {
            // Skipped once typedIn is set or when the text is empty. Odd lengths keep four
            // characters and even lengths three, then the result is trimmed: "33U 123" (7) gives
            // "33U", and "4Q 123" (6) gives "4Q".
            if (!typedIn && !point.isEmpty()) {
                //set zone text
                point = point.length() % 2 == 1 ? point.substring(0, 4) : point.substring(0, 3);
                zoneInput.setText(point.trim());
            }
        } else {
            typedIn = true;
            // Splits on single spaces. Fewer than three pieces leave the fields unchanged and skip
            // revalidation, and extra pieces are ignored.
            String[] components = point.split(" ");
            if(components.length < 3) {
                return;
            }

            zoneInput.setText(components[0].trim());
            firstInput.setText(components[1]);
            secondInput.setText(components[2]);
        }
        onContentChanged();
    }

    @Override
    public void setFocus() {
        // A filled zone sends focus straight to the easting.
        if (zoneInput.getText().isEmpty()) {
            zoneInput.requestFocus();
        } else {
            firstInput.requestFocus();
        }
    }

    @Override
    protected boolean handleSwitchToNextField(TextField textField, KeyEvent e, int limit) {
        // Same rule as the MGRS panel: a selection is replaced and keeps focus, and otherwise true
        // is returned at exactly the limit or on a tab key.
        int textLength = textField.getText().length();
        if(textLength <= limit && textField.getSelectedText().length() > 0) {
            clearAndSetText(textField, e);
            return false;
        }
        if (textLength == limit || e.getCharacter().equals("\t")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isValidCoordinate(String point) {
        // Shares the MGRS check, passing both the raw text and the point that geoTools parses from
        // it.
        GisPoint gisPoint = geoTools.getPointFromTextualRepresentation(point);
        return CoordinatesUtil.isValidUTMorMGRSCoordinate(point, gisPoint, geoTools);
    }
}
