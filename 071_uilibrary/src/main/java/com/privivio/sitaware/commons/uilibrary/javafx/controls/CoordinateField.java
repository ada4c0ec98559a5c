package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;

import javafx.beans.value.ChangeListener;
import javafx.util.StringConverter;

/**
 * A component that is able to show and return a formatted coordinate
 *
 * @see ValueField
 */
public class CoordinateField extends ValueField<GisPoint> {

    private GeoTools geoTools;

    public CoordinateField() {
    }

    /**
     * Sets the geo tools used
     *
     * @param geoTools the geo tools used
     */
    public void setGeoTools(GeoTools geoTools) {
        this.geoTools = geoTools;
    }

    /**
     * Returns the point value
     *
     * @return the point value
     */
    public GisPoint getPoint() {
        // Requires setGeoTools first. Returns whatever geoTools gives for the current text, which
        // may be null.
        return geoTools.getPointFromTextualRepresentation(inputField.getText());
    }

    /**
     * Sets the point value
     *
     * @param point the point value
     */
    public void setPoint(GisPoint point) {
        // Without geoTools the converter yields null text.
        String value = createTextValueConverter().toString(point);
        inputField.setText(value);
    }

    /**
     * Sets change listener
     *
     * @param listener listener
     */
    public void setListener(ChangeListener<? super String> listener){
        inputField.textProperty().addListener(listener);
    }

    @Override
    protected StringConverter<GisPoint> createTextValueConverter() {
        return new GisPointStringConverter();
    }

    @Override
    protected boolean isValueValid() {
        // Text is valid only if the base checks pass and geoTools can turn it into a point.
        return super.isValueValid() && geoTools.getPointFromTextualRepresentation(inputField.getText()) != null;
    }

    private class GisPointStringConverter extends StringConverter<GisPoint> {
        @Override
        public String toString(GisPoint gisPoint) {
            // Null checks let the converter be used before setGeoTools has been called.
            return geoTools == null ? null : geoTools.getTextualRepresentation(gisPoint);
        }

        @Override
        public GisPoint fromString(String string) {
            return geoTools == null ? null : stringToGisPoint(string);
        }

        public GisPoint stringToGisPoint(String string) {
            GisPoint gisPoint = geoTools.getPointFromTextualRepresentation(string);
            // Unparseable text becomes the point (-1, -1) here, while getPoint returns whatever
            // geoTools gives.
            return gisPoint == null ? new GisPoint(-1, -1) : gisPoint;
        }

    }
}
