/*
 * Shows a JavaFX row of six numeric fields for the degrees, minutes and seconds of latitude and
 * longitude. The constructor builds the fields through createLatitude and createLongitude before
 * handing them to the superclass initializers. Focus and text changes both lead to
 * onContentChanged. That method builds a "deg.minsec" string per axis, runs it through the
 * matching validator, marks each group of three fields with the result and passes the combined
 * result to the delegate when one is set. getCoordinate and setCoordinate convert between the
 * fields and a text form carrying degree and quote signs plus N/S/E/W letters, where a minus on a
 * degree field stands for south or west. Once typedIn is set, as the full path of setCoordinate
 * does, partial updates are ignored.
 */
package com.privivio.sitaware.commons.uilibrary.input.fx;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.IntegerNumberDocument;
import com.privivio.sitaware.commons.uilibrary.R;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesUtil;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesValidator;
import com.privivio.sitaware.commons.uilibrary.input.LatitudeValidator;
import com.privivio.sitaware.commons.uilibrary.input.LongitudeValidator;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Input panel for latitude-longitude input.
 *
 */
public class LatLonInputPanel extends CoordinateInputPanel {
    /**
     * Padding pattern handed to padCoordinate for the minute and second fields when getCoordinate
     * builds its text.
     */
    private static final String MIN_SEC_PADDING = "00";
    private static final String CSS_CLASS_FOR_TEXT_FIELD = "find-coordinate-input-latlon-textfield";
    private static final String CSS_CLASS_FOR_LABEL = "find-coordinate-input-latlon-label";

    private static final int BIG_MARGIN = 16;
    private static final int SMALL_MARGIN = 8;
    /**
     * Keys that tell updateValidationStatusComponent which trio of fields to mark.
     */
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    /**
     * Node ids given to the six fields as createLatitude and createLongitude build them.
     */
    private static final String LATITUDE_DEG = "lat_deg";
    private static final String LATITUDE_MIN = "lat_min";
    private static final String LATITUDE_SEC = "lat_sec";
    private static final String LONGITUDE_DEG = "lng_deg";
    private static final String LONGITUDE_MIN = "lng_min";
    private static final String LONGITUDE_SEC = "lng_sec";


    /**
     * Each validator receives the "deg.minsec" string built by getLatitude or getLongitude.
     */
    private CoordinatesValidator latValidator = new LatitudeValidator();
    private CoordinatesValidator lonValidator = new LongitudeValidator();

    /**
     * Stay null until the constructor has run createLatitude and createLongitude.
     */
    private TextField latDeg, latMin, latSec, lonDeg, lonMin, lonSec;

    /**
     * Instantiate this latlon input panel.
     * @param gisComponent Gis component
     */
    public LatLonInputPanel(GisComponent gisComponent) {
        super(gisComponent, R.R.getString("Input.Label.LatLon"));
        // The fields must exist before initializeTextFields and the focus listeners are attached,
        // so creation comes first.
        createLatitude();
        createLongitude();
        initializeTextFields(latDeg, latMin, latSec, lonDeg, lonMin, lonSec);
        initializeFocusListeners();
    }

    @Override
    protected void onFocusChanged() {
        onContentChanged();
    }

    @Override
    protected void onTextChanged() {
        onContentChanged();
    }

    @Override
    protected boolean handleSwitchToNextField(TextField textField, KeyEvent e, int limit) {
        String text = textField.getText();
        if (textField.getSelectedText().length() > 0) {
            clearAndSetText(textField, e);
            return false;
        }
        if ((text.replace("-", "").length() >= limit)) {
            e.consume();
            return true;
        }
        return false;
    }


    @Override
    protected void onContentChanged() {
        if (delegate != null) {
            delegate.onValidationChanged(performGlobalValidation());
        }
        performGlobalValidation();
    }

    protected Boolean performGlobalValidation() {
        // Both validators always run, and the non-short-circuit & keeps both groups marked even
        // when latitude fails.
        Boolean latValidation = latValidator.validate(getLatitude());
        Boolean lngValidation = lonValidator.validate(getLongitude());
        updateValidationStatus(latValidation, lngValidation);

        return latValidation & lngValidation;
    }

    private String getLatitude() {
       // Minutes and seconds are joined with no separator after the dot. Fields 55, 40 and 12 give
       // "55.4012", and a negative degree keeps its sign, as in "-55.4012".
       return latDeg.getText() + "." + latMin.getText() + latSec.getText();
    }

    private String getLongitude() {
        return lonDeg.getText() + "." + lonMin.getText() + lonSec.getText();
    }

    private void updateValidationStatus(Boolean latValidation, Boolean longValidation) {
        updateValidationStatusComponent(LATITUDE, latValidation);
        updateValidationStatusComponent(LONGITUDE, longValidation);
    }

    private void updateValidationStatusComponent(String type, Boolean isValidated) {
        // Any type other than LATITUDE selects the longitude trio.
        TextField degTextField = LATITUDE.equals(type) ? latDeg : lonDeg;
        TextField minTextField = LATITUDE.equals(type) ? latMin : lonMin;
        TextField secTextfield = LATITUDE.equals(type) ? latSec : lonSec;

        TextField[] list = {degTextField, minTextField, secTextfield};
        updateTextFieldsValidation(list, isValidated);
    }

    private void updateTextFieldsValidation(TextField[] list, Boolean value) {
        for (TextField t : list) {
            updateValidation(t, value);
        }
    }

    @Override
    public String getCoordinate() {
        // Degrees are written without their minus sign; minutes and seconds go through
        // padCoordinate. The hemisphere letter, taken from that sign, follows each half, and the
        // halves are joined by a comma.
        return new StringBuilder().append(latDeg.getText().replace("-", "")).append(R.R.getString("Input.Degree"))
                .append(CoordinatesUtil.padCoordinate(latMin.getText(), MIN_SEC_PADDING))
                .append(R.R.getString("Input.SingleQuote"))
                .append(CoordinatesUtil.padCoordinate(latSec.getText(), MIN_SEC_PADDING))
                .append(R.R.getString("Input.DoubleQuote")).append(hemisphere(latDeg, "S", "N")).append(",")
                .append(lonDeg.getText().replace("-", "")).append(R.R.getString("Input.Degree"))
                .append(CoordinatesUtil.padCoordinate(lonMin.getText(), MIN_SEC_PADDING))
                .append(R.R.getString("Input.SingleQuote"))
                .append(CoordinatesUtil.padCoordinate(lonSec.getText(), MIN_SEC_PADDING))
                .append(R.R.getString("Input.DoubleQuote")).append(hemisphere(lonDeg, "W", "E"))
                .toString();
    }

    private static String hemisphere(TextField degField, String negative, String positive) {
        // Leading blanks are ignored, and an empty degree field yields the positive letter.
        return degField.getText().trim().startsWith("-") ? negative : positive;
    }

    @Override
    public void setCoordinate(String point, boolean firstElementOnly) {
        // The partial mode fills only the two degree fields, using the text before the degree sign
        // in each comma-separated half.
        if (firstElementOnly) {
            if (typedIn) {
                return;
            }
            String[] latlon = point.split(",");
            // Text without a comma changes nothing and skips revalidation.
            if (latlon.length < 2) {
                return;
            }

            String degreeSign = R.R.getString("Input.Degree");

            // Latitude turns south if an S appears anywhere in the upper-cased text. Longitude
            // turns west only when the text ends with W.
            String latSign = (point.toUpperCase().contains("S") ?  "-" : "");

            String latitudeDeg = latSign + latlon[0].substring(0,latlon[0].indexOf(degreeSign));
            latDeg.setText(latitudeDeg);

            String lngSign = (point.toUpperCase().endsWith("W") ?  "-" : "");

            String longitudeDeg = lngSign + latlon[1].substring(0,latlon[1].indexOf(degreeSign));
            lonDeg.setText(longitudeDeg);
        } else {
            // The flag is set before parsing, so later partial updates are ignored even when this
            // input is too short to apply.
            typedIn = true;
            // Splits on comma, degree sign and both quotes. "55°40'12"N,12°05'03"E" gives
            // 55,40,12,N,12,05,03,E. Indexes 3 and 7 hold the hemisphere letters; S and W make
            // the degrees negative.
            String[] components = point.split("[\\,°'\"]");
            // With fewer than seven pieces the fields stay unchanged. Exactly seven means no
            // longitude letter, so index 7 is guarded and the longitude stays east.
            if (components.length < 7) {
                return;
            }

            latDeg.setText((components[3].trim().equalsIgnoreCase("S") ? "-" : "") + components[0]);
            latMin.setText(components[1]);
            latSec.setText(components[2]);
            lonDeg.setText((components.length > 7 && components[7].trim().equalsIgnoreCase("W")
                    ? "-" : "") + components[4]);
            lonMin.setText(components[5]);
            lonSec.setText(components[6]);
        }

        // Both paths that fill fields end here, so validation and the delegate see the new values.
        onContentChanged();
    }

    @Override
    public void setFocus() {
        // A filled degree field moves focus straight to minutes.
        if (latDeg.getText().isEmpty()) {
            latDeg.requestFocus();
        } else {
            latMin.requestFocus();
        }
    }

    private void createLatitude() {
        // Adds, in order, a wide margin, degree field and sign, narrow margin, minute field and
        // quote, narrow margin, second field and double quote, and a closing wide margin. Each
        // latitude field takes two digits.
        addRegion(BIG_MARGIN);

        latDeg = createInputField(new IntegerNumberDocument(2), true, CSS_CLASS_FOR_TEXT_FIELD);
        latDeg.setId(LATITUDE_DEG);
        getChildren().add(latDeg);

        Label degreeLabel = new Label(R.R.getString("Input.Degree"));
        FXUtils.addStyles(degreeLabel, CSS_CLASS_FOR_LABEL);
        // Lets this label take spare width when the parent lays out as an HBox; no other label in
        // this file gets this setting.
        HBox.setHgrow(degreeLabel, Priority.ALWAYS);
        getChildren().add(degreeLabel);
        addRegion(SMALL_MARGIN);

        latMin = createInputField(new IntegerNumberDocument(2), CSS_CLASS_FOR_TEXT_FIELD);
        latMin.setId(LATITUDE_MIN);
        getChildren().add(latMin);

        Label singleQuoteLabel = new Label(R.R.getString("Input.SingleQuote"));
        FXUtils.addStyles(singleQuoteLabel, CSS_CLASS_FOR_LABEL);
        getChildren().add(singleQuoteLabel);
        addRegion(SMALL_MARGIN);

        latSec = createInputField(new IntegerNumberDocument(2), CSS_CLASS_FOR_TEXT_FIELD);
        latSec.setId(LATITUDE_SEC);
        getChildren().add(latSec);

        Label doubleQuoteLabel = new Label(R.R.getString("Input.DoubleQuote"));
        FXUtils.addStyles(doubleQuoteLabel, CSS_CLASS_FOR_LABEL);
        getChildren().add(doubleQuoteLabel);
        addRegion(BIG_MARGIN);
    }

    private void createLongitude() {
        // Same sequence as createLatitude, except the degree field takes three digits, since
        // longitude degrees reach 180.
        addRegion(BIG_MARGIN);

        lonDeg = createInputField(new IntegerNumberDocument(3), true, CSS_CLASS_FOR_TEXT_FIELD);
        lonDeg.setId(LONGITUDE_DEG);
        getChildren().add(lonDeg);

        Label degreeLabel = new Label(R.R.getString("Input.Degree"));
        FXUtils.addStyles(degreeLabel, CSS_CLASS_FOR_LABEL);
        getChildren().add(degreeLabel);
        addRegion(SMALL_MARGIN);

        lonMin = createInputField(new IntegerNumberDocument(2), CSS_CLASS_FOR_TEXT_FIELD);
        lonMin.setId(LONGITUDE_MIN);
        getChildren().add(lonMin);

        Label singleQuoteLabel = new Label(R.R.getString("Input.SingleQuote"));
        FXUtils.addStyles(singleQuoteLabel, CSS_CLASS_FOR_LABEL);
        getChildren().add(singleQuoteLabel);
        addRegion(SMALL_MARGIN);

        lonSec = createInputField(new IntegerNumberDocument(2), CSS_CLASS_FOR_TEXT_FIELD);
        lonSec.setId(LONGITUDE_SEC);
        getChildren().add(lonSec);

        Label doubleQuoteLabel = new Label(R.R.getString("Input.DoubleQuote"));
        FXUtils.addStyles(doubleQuoteLabel, CSS_CLASS_FOR_LABEL);
        getChildren().add(doubleQuoteLabel);
        addRegion(BIG_MARGIN);
    }


}
