/*
 * Checks that a two-point corridor symbol keeps its width through the conversion run after reading
 * a layer and the one run before saving it, applied back to back as in a load-and-save round trip.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;

import org.junit.jupiter.api.Test;

class SidePanelUtilTest {

    @Test
    void aBridgeReadFromFileIsSavedAsWideAsItWasRead() {
        Symbol bridge = new Symbol();
        bridge.setSymbolCode(new SymbolCode("GFMPBCB--------", null, null));
        bridge.setLocation(new TwoPointCorridor(null, null, new Point(null, null, null, 55.01, 12.0),
                new Point(null, null, null, 55.0, 12.0), 200));

        // as a layer is read from its file and saved again
        SidePanelUtil.convertSpecialSymbolAfterReading(bridge);
        SidePanelUtil.convertSpecialSymbolBeforeSave(bridge);

        // Width 200 goes in and 200 must come out within 0.01, so any change to the width made on
        // reading has to be reversed exactly on saving.
        assertEquals(200, ((TwoPointCorridor) bridge.getLocation()).getWidth(), 0.01);
    }
}
