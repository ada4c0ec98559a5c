package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesValidator;
import com.privivio.sitaware.commons.uilibrary.input.LatitudeValidator;
import com.privivio.sitaware.commons.uilibrary.input.LongitudeValidator;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ValueField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;

/**
 * JavaFX controller class for handling a set of two coordinate inputs of three integers each, using
 * {@link IntegerField}.
 * Works as a Latitude and longitude pair, with format 45°19'25"N,
 * 87°39'7"W
 */
public class LonLatInputField extends CoordinateInputBase {

    public static final String ZERO_STRING = "0";

    @FXML
    private IntegerField latDeg;
    @FXML
    private IntegerField latMin;
    @FXML
    private IntegerField latSec;
    @FXML
    private IntegerField lonDeg;
    @FXML
    private IntegerField lonMin;
    @FXML
    private IntegerField lonSec;

    private Set<IntegerField> inFields;

    private CoordinatesValidator latValidator = new LatitudeValidator();
    private CoordinatesValidator lonValidator = new LongitudeValidator();

    /**
     * This method should only be used for testing purposes. It creates an instance of the LonLat inputs and initializes.
     *
     * @return a lonlat input controller that has been lifecycle initialized once
     */
    static LonLatInputField newTestInstance() {
        // Only the active binding is set up here. init and the value listeners run only through
        // setup.
        final LonLatInputField result = new LonLatInputField();
        result.latDeg = new IntegerField();
        result.latMin = new IntegerField();
        result.latSec = new IntegerField();
        result.lonDeg = new IntegerField();
        result.lonMin = new IntegerField();
        result.lonSec = new IntegerField();
        result.initialize();
        return result;
    }

    @FXML
    public void initialize() {
        // The degree fields hold the sign of southern and western positions.
        latDeg.setNegativeAllowed(true);
        lonDeg.setNegativeAllowed(true);
        activeProperty.bind(
                latDeg.activeProperty().or(
                        latMin.activeProperty().or(
                                latSec.activeProperty().or(
                                        lonDeg.activeProperty().or(
                                                lonSec.activeProperty().or(
                                                        lonMin.activeProperty()))))));
    }

    @Override
    protected void init() {
        inFields = new LinkedHashSet<>(Arrays.asList(latDeg, latMin, latSec, lonDeg, lonMin, lonSec));
        for (IntegerField inField : inFields) {
            inField.valueProperty().addListener(createChangeListener());
            // Validation also reruns when a field gains or loses focus.
            inField.activeProperty().addListener((ob, oldValue, newValue) -> {
                performValidation();
            });
        }
    }

    /**
     * Returns textual representation of the fields content.
     *
     * @return fields content
     */
    @Override
    protected String getInputFieldsValues() {
        // All six fields must hold a value. The digits are joined with no separator, e.g.
        // 45,19,25,87,39,7 gives "45192587397".
        return latDeg.getValue().toString() +
                latMin.getValue().toString() +
                latSec.getValue().toString() +
                lonDeg.getValue().toString() +
                lonMin.getValue().toString() +
                lonSec.getValue().toString();
    }

    @Override
    protected String readZoneValue() {
        return null;
    }

    /**
     * Updates UI fields based on provided coordinate string
     *
     * @param coordinates coordinate string to update fields with
     */
    @Override
    protected void updateCoordinates(String coordinates) {
        Iterator<String> coords = getCoordArray(coordinates).iterator();
        Iterator<IntegerField> coordFields = Arrays.asList(latDeg, latMin, latSec, lonDeg, lonMin, lonSec).iterator();
        while (coords.hasNext() && coordFields.hasNext()) {
            // Values pair up in order. Extra pieces are ignored, and missing ones leave the
            // remaining fields unchanged. Non-numeric text throws NumberFormatException. Each
            // setValue fires the change listener.
            coordFields.next().setValue(Long.valueOf(coords.next()));
        }
    }

    /**
     * @param coord coordinate string split into two coordinates
     *
     * @return array of coordinates
     */
    private List<String> getCoordArray(String coord) {
        final int latLonFieldLength = 6;
        List<String> coords = new ArrayList<>(latLonFieldLength);

        // Splits on degree, minute and second marks, commas and hemisphere letters, and drops
        // empty pieces. For example, 45°19'25"S,87°39'7"W gives 45,19,25,87,39,7.
        for (String str : coord.split("°|'|\"|,|[NEWS]")) {
            if(!str.isEmpty()) {
                coords.add(str);
            }
        }

        int latPosition = 0;
        // Checks the whole string, so any S or W makes the degree at index 0 or 3 negative, e.g.
        // "-45". With fewer than four pieces, get throws IndexOutOfBoundsException.
        checkForPosition(coord, "S", coords, latPosition);
        int lonPosition = 3;
        checkForPosition(coord, "W", coords, lonPosition);
        return coords;
    }

    /**
     * Checks whether the string contains position letter and adds minus sign to that value if true
     *
     * @param coord    coordinate we are checking
     * @param letter   position letter
     * @param coords   list of coordinates
     * @param position position in list we want to change
     */
    private void checkForPosition(String coord, String letter, List<String> coords, int position) {
        if (coord.contains(letter)) {
            String buff = coords.get(position);
            coords.remove(position);
            coords.add(position, "-" + buff);
        }
    }

    private ChangeListener<Long> createChangeListener() {
        return (ob, oldValue, newValue) -> {
            validateComponents();
            // When all six fields are empty, null is sent every time, with no cached-point check.
            if (isInputEmpty()) {
                for (ValueUpdateListener<GisPoint> listener : coordinateUpdateListeners) {
                    listener.valueUpdated(null);
                }
                cachedPoint = null;
            } else {
                String coords = createCords();
                GisPoint point = geoTools.getPointFromTextualRepresentation(coords);
                if (point != cachedPoint) {
                    for (ValueUpdateListener<GisPoint> listener : coordinateUpdateListeners) {
                        listener.valueUpdated(point);
                    }
                    cachedPoint = point;
                }
            }
            performValidation();
        };
    }

    private void performValidation() {
        // The & does not short-circuit, so both latitude and longitude are always checked and
        // their fields get the current style.
        isValidated = performLatitudeValidation() & performLongitudeValidation();
        if (delegate != null){
            delegate.onValidationChanged(isValidated);
        }
    }

    private boolean performLatitudeValidation() {
        String ltD = getValueFromTextField(latDeg, ZERO_STRING);
        String ltM = getValueFromTextField(latMin, ZERO_STRING);
        String ltS = getValueFromTextField(latSec, ZERO_STRING);

        // This is not a decimal conversion: the parts are concatenated, e.g. 45,19,25 gives
        // "45.1925" and 45,5,7 gives "45.57". Empty fields count as "0".
        String latitude = ltD + "." + ltM + ltS;
        isValidated = latValidator.validate(latitude);
        ValueField[] list = {latDeg, latMin, latSec};
        updateValidationStatus(list, isValidated);
        return isValidated;
    }

    private boolean performLongitudeValidation() {
        String ltD = getValueFromTextField(lonDeg, ZERO_STRING);
        String ltM = getValueFromTextField(lonMin, ZERO_STRING);
        String ltS = getValueFromTextField(lonSec, ZERO_STRING);

        String longitude = ltD + "." + ltM + ltS;
        isValidated = lonValidator.validate(longitude);
        updateLongitudeValidation(isValidated);
        return isValidated;
    }

    private void updateLongitudeValidation(boolean value) {
        IntegerField[] list = {lonDeg, lonMin, lonSec};
        updateValidationStatus(list, value);
    }

    private boolean isInputEmpty() {
        for (IntegerField field : inFields) {
            if (field.getValue() != null) {
                return false;
            }
        }
        return true;
    }

    private String createCords() {
        // The letter follows the sign of the degree field, and the minus stays in the text. For
        // example, -45 with empty minutes gives -45°00'00"S.
        final String latFormat = (Integer.valueOf(readInput(latDeg)) >= 0) ? "N" : "S";
        final String lonFormat = (Integer.valueOf(readInput(lonDeg)) >= 0) ? "E" : "W";

        return
                readInput(latDeg) + "°" +
                readInput(latMin) + "'" +
                readInput(latSec) + "\"" +
                latFormat +
                "," +
                readInput(lonDeg) + "°" +
                readInput(lonMin) + "'" +
                readInput(lonSec) + "\"" +
                lonFormat;
    }

    private String readInput(IntegerField field) {
        Long val = field.getValue();
        if (val == null) {
            // An empty field reads as "00", which Integer.valueOf turns into 0, so an empty degree
            // means N or E.
            return "00";
        } else {
            return field.getValue().toString();
        }
    }

    /**
     * Update inner fields if latitude is set.
     * @param deg degree for latitude
     * @param min minute for latitude
     * @param sec second for latitude
     */
    public void setLatitude(long deg, long min, long sec) {
        // Each setValue already triggers the change listener. This call repeats validation once
        // all three values are set.
        latDeg.setValue(deg);
        latMin.setValue(min);
        latSec.setValue(sec);
        performValidation();
    }
    /**
     * Update inner fields if longitude is set.
     * @param deg degree for longitude
     * @param min minute for longitude
     * @param sec second for longitude
     */
    public void setLongitude(long deg, long min, long sec) {
        lonDeg.setValue(deg);
        lonMin.setValue(min);
        lonSec.setValue(sec);
        performValidation();
    }

    @Override
    public ReadOnlyBooleanProperty activeProperty() {
        return activeProperty;
    }

}
