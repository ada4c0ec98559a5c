package com.privivio.sitaware.commons.uilibrary.input.fx;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.R;
import com.privivio.sitaware.commons.uilibrary.javafx.StandInServices;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

/**
 * The latitude/longitude input of Find Coordinate: the coordinate it hands to the go-to button, which the map's geo
 * tools read into the point that the map goes to.
 */
class LatLonInputPanelTest {

    @Test
    void typedCoordinateKeepsItsOwnHemisphere() throws Exception {
        TestDisplay.start();
        String deg = R.R.getString("Input.Degree");
        String min = R.R.getString("Input.SingleQuote");
        String sec = R.R.getString("Input.DoubleQuote");
        String coordinate = onFx(() -> {
            LatLonInputPanel panel = new LatLonInputPanel(StandInServices.standIn(GisComponent.class, null));
            // the prediction from a map centred south and west
            panel.setCoordinate("33" + deg + "52" + min + "10" + sec + "S,70" + deg + "39" + min + "30" + sec + "W", true);
            String[] typed = {"lat_deg 55", "lat_min 40", "lat_sec 12", "lng_deg 12", "lng_min 05", "lng_sec 03"};
            for (String field : typed) {
                ((TextField) panel.lookup("#" + field.split(" ")[0])).setText(field.split(" ")[1]);
            }
            return panel.getCoordinate();
        });
        assertEquals("55" + deg + "40" + min + "12" + sec + "N,12" + deg + "05" + min + "03" + sec + "E", coordinate);
    }
}
