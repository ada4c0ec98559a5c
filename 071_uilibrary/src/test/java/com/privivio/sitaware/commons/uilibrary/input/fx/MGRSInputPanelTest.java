/*
 * Checks on the JavaFX thread that setting an MGRS string whose grid zone has a single digit puts
 * only the zone and 100 km square into the zone field. The map component passed to the panel is
 * built by answering, with getGeoTools mapped to a GeoTools built by answering from an empty map.
 */
package com.privivio.sitaware.commons.uilibrary.input.fx;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import java.util.Map;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

/**
 * The MGRS input of Find Coordinate, filled from the map centre before the user types.
 */
class MGRSInputPanelTest {

    @Test
    void mapCentreInASingleDigitZoneFillsOnlyZoneAndSquare() throws Exception {
        TestDisplay.start();
        String zoneSquare = onFx(() -> {
            GisComponent map = answering(GisComponent.class, Map.of("getGeoTools", answering(GeoTools.class, Map.of())));
            MGRSInputPanel input = new MGRSInputPanel(map);
            // The string holds zone 4, band Q, square FJ and a five-digit easting and northing;
            // only the first part is expected in the zone field, and it is four characters long
            // because the zone number has one digit.
            input.setCoordinate("4QFJ 12345 67890", true);
            // The field is found by its id: the ZONE constant prefixed with # as a CSS id
            // selector.
            return ((TextField) input.lookup("#" + MGRSInputPanel.ZONE)).getText();
        });
        assertEquals("4QFJ", zoneSquare);
    }
}
