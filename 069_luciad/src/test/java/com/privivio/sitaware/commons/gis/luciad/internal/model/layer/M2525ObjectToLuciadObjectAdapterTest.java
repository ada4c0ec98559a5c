/*
 * Builds a point-symbol adapter from a code whose second character is '-'. It then updates the
 * adapter with a code that has 'F' in that place, which is the affiliation slot in the test's
 * naming. The test checks that the style the adapter then gives enables symbol fill, so the style
 * follows the updated code rather than the first one.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A point symbol updated with a new code is styled for the new code.
 */
class M2525ObjectToLuciadObjectAdapterTest {

    @Test
    void aSymbolGivenAnAffiliationIsFilled() {
        M2525ObjectToLuciadObjectAdapter adapter = new M2525ObjectToLuciadObjectAdapter(point("S-GPU----------"),
                standIn(SymbolLayerModel.class, null));
        adapter.setUpdatedGisObject(point("SFGPU----------"));
        assertTrue(adapter.getMS2525bStyle().isSymbolFillEnabled());
    }

    private static SymbolModelObject point(String code) {
        // The model object answers getId, getSymbolCode, getPosition and getLabelFeatures with the
        // given values. Only the code differs between the two objects.
        return answering(SymbolModelObject.class, Map.of("getId", "1", "getSymbolCode", new GisSymbolCode(code, null),
                "getPosition", new GisPoint(55.7, 12.5), "getLabelFeatures", new String[0]));
    }
}
