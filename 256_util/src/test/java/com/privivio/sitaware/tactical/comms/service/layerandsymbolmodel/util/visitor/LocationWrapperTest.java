/*
 * Translates one two-point corridor to its points twice, each time with a new
 * TranslateLocationVisitor through a new LocationWrapper, and expects two points both times. Two
 * static fields are set before the loop and reset in finally.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.TranslateLocationVisitor;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A symbol's location is translated to its points through the wrapper, which calls the visit method of
 * its own type only, each time it is asked.
 */
class LocationWrapperTest {

    @Test
    void aCorridorIsTranslatedToItsOwnPointsOnEveryAcceptWhileTheConverterFlagIsSet() {
        // List.of gives an immutable list, so the two points are copied into an ArrayList.
        Corridor corridor = new Corridor(null, null, new ArrayOfPoint(new ArrayList<>(List.of(
                new Point(null, null, null, 55.0, 12.0), new Point(null, null, null, 55.1, 12.1)))), 500.0);
        EnumConverter.a = true;
        try {
            for (int i = 0; i < 2; i++) {
                TranslateLocationVisitor visitor = new TranslateLocationVisitor();
                new LocationWrapper(corridor).accept(visitor);

                assertEquals(2, visitor.getPoints().size());
            }
        } finally {
            // Both static fields are set back to false even when an assertion fails, so later
            // tests in the same JVM start from false.
            EnumConverter.a = false;
            LocationWrapper.toggle = false;
        }
    }
}
