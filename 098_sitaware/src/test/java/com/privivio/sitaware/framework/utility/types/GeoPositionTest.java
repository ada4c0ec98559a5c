package com.privivio.sitaware.framework.utility.types;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GeoPositionTest {

    @Test
    void toMgrsGivesTheGridReferenceInAllHemispheresAndOddZones() {
        assertEquals("33UUB4709072711", new GeoPosition(55.6761, 12.5683).toMGRS());
        assertEquals("56HLH3436850948", new GeoPosition(-33.8688, 151.2093).toMGRS());
        assertEquals("18TWL8563211326", new GeoPosition(40.748433, -73.985656).toMGRS());
        // Zone 32V is widened over western Norway, and Svalbard has zones of its own.
        assertEquals("32VLN0779312209", new GeoPosition(60.5, 5.5).toMGRS());
        assertEquals("33XWG1369680760", new GeoPosition(78.2, 15.6).toMGRS());
    }
}
