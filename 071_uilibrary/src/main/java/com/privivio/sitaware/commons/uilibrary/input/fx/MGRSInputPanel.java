/*
 * Shows an MGRS entry row: a zone-and-square field made with a limit of 5, then easting and
 * northing fields that take digits up to the length of POSITION_PADDING. Validation is split.
 * onContentChanged checks only the zone-and-square text, trying it with single-digit positions
 * until the validator accepts one, and reports that result to the delegate. The two numeric fields
 * are marked only through validCoordinate, which takes the outcome that isValidCoordinate derives
 * from the geo tools. getCoordinate pads both numbers and joins the three parts with spaces, and
 * setCoordinate reads that form back or, in partial mode, fills only the zone-and-square prefix.
 */
package com.privivio.sitaware.commons.uilibrary.input.fx;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.FieldLimitDocument;
import com.privivio.sitaware.commons.uilibrary.IntegerNumberDocument;
import com.privivio.sitaware.commons.uilibrary.R;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesUtil;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesValidator;
import com.privivio.sitaware.commons.uilibrary.input.MgrsValidator;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

/**
 * Input panel for MGRS input.
 * 
*/
public class MGRSInputPanel extends CoordinateInputPanel {
    /**
     * Its length of 5 sets the digit limit of both numeric fields, and getCoordinate uses it as
     * the padding pattern.
     */
    private static final String POSITION_PADDING = "00000";
    public static final String ZONE = "mgrszoneSquare";
    private static final String EASTING = "MGRS_EASTING";
    private static final String NORTHING = "MGRS_NORTHING";
    private static final int MARGIN = 16;
    private static final String CSS_CLASS_FOR_TEXT_FIELD = "find-coordinate-input-mgrs-textfield";

    private TextField zoneSquareInput;
    private TextField firstInput;
    private TextField secondInput;
    /**
     * Field initializers run after the superclass constructor returns, so this sees geoTools as
     * that constructor left it.
     */
    private CoordinatesValidator validator = new MgrsValidator(geoTools);

    /**
     * Instantiate this MGRS input panel.
     * @param gisComponent Gis component
     */
    public MGRSInputPanel(GisComponent gisComponent) {
        super(gisComponent, R.R.getString("Input.Label.MGRS"));
        addRegion(MARGIN);

        zoneSquareInput = createInputField(new FieldLimitDocument(5), CSS_CLASS_FOR_TEXT_FIELD);
        zoneSquareInput.setId(ZONE);
        getChildren().add(zoneSquareInput);
        addRegion(MARGIN);

        firstInput = createInputField(new IntegerNumberDocument(POSITION_PADDING.length()), CSS_CLASS_FOR_TEXT_FIELD);
        firstInput.setId(EASTING);
        getChildren().add(firstInput);
        addRegion(MARGIN);

        secondInput = createInputField(new IntegerNumberDocument(POSITION_PADDING.length()), CSS_CLASS_FOR_TEXT_FIELD);
        secondInput.setId(NORTHING);
        getChildren().add(secondInput);
        addRegion(MARGIN);

        initializeTextFields(zoneSquareInput, firstInput, secondInput);
        initializeFocusListeners();
    }

    @Override
    protected void onContentChanged() {
        // Only the zone-and-square field is marked here; the numeric fields are left to
        // validCoordinate.
        boolean result = validZoneSquare();
        updateValidation(zoneSquareInput, result);

        if (delegate != null) {
            delegate.onValidationChanged(result);
        }
    }
    @Override
    protected boolean handleSwitchToNextField(TextField textField, KeyEvent e, int limit) {
        // With a selection, typing replaces it and keeps focus. Otherwise true is returned when
        // the text length equals the limit or the key is a tab. Unlike the lat/lon panel, a minus
        // sign counts toward the limit and no key is consumed.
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
       // Passes both the raw text and the point that geoTools parses from it to the shared
       // UTM/MGRS check.
       GisPoint gisPoint = geoTools.getPointFromTextualRepresentation(point);
       return CoordinatesUtil.isValidUTMorMGRSCoordinate(point, gisPoint, geoTools);
    }

    @Override
    public void validCoordinate(boolean result) {
        updateValidation(firstInput, result);
        updateValidation(secondInput, result);
    }

    @Override
    public String getCoordinate() {
        // The zone-and-square text is used as typed; no case change is applied.
        String zoneSquare = zoneSquareInput.getText();
        String first = CoordinatesUtil.padCoordinate(firstInput.getText(), POSITION_PADDING);
        String second = CoordinatesUtil.padCoordinate(secondInput.getText(), POSITION_PADDING);

        return zoneSquare + " " + first + " " + second;
    }

    @Override
    public void setCoordinate(String point, boolean firstElementOnly) {
        if(firstElementOnly) {
            if (!typedIn) {
                // Takes the leading zone digits and the letters that follow them.
                zoneSquareInput.setText(zoneSquarePrefix(point));
            }
        } else {
            typedIn = true;
            // Splits on single spaces. Pieces beyond the third are ignored, and fewer than three
            // leave the fields unchanged and skip revalidation.
            String[] components = point.split(" ");
            if(components.length < 3) {
                return;
            }

            zoneSquareInput.setText(components[0]);
            firstInput.setText(components[1]);
            secondInput.setText(components[2]);
        }

        onContentChanged();
    }

    @Override
    public void setFocus() {
        // Focus skips to the easting once a zone and square are present.
        if (zoneSquareInput.getText() != null && !zoneSquareInput.getText().isEmpty()) {
            firstInput.requestFocus();
        } else {
            zoneSquareInput.requestFocus();
        }
    }


    /**
     * Takes the leading digits, then the letters right after them. "33UUP1234" gives "33UUP", text
     * starting with a letter gives just its leading letters, and empty text gives "".
     */
    private static String zoneSquarePrefix(String point) {
        int end = 0;
        while (end < point.length() && Character.isDigit(point.charAt(end))) {
            end++;
        }
        while (end < point.length() && Character.isLetter(point.charAt(end))) {
            end++;
        }
        return point.substring(0, end);
    }

    private boolean validZoneSquare() {
        // Tries "zone 0 0" through "zone 9 9", up to 100 validator calls, and stops at the first
        // accepted one. An empty zone field is tried the same way.
        for (int i = 0; i < 10; i++) {
            for (int k = 0; k < 10; k++) {
                boolean result = validator.validate(zoneSquareInput.getText() + " " + i + " " + k);
                if (result) {
                    return true;
                }
            }
        }
        return false;
    }
}
