/*
 * Checks that cloning a SubMenuElement keeps the side panel width of the original.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import org.junit.jupiter.api.Test;

class SubMenuElementTest {

    @Test
    void copyOpensItsSubmenuAsWideAsTheOriginal() throws Exception {
        TestDisplay.start();
        // Both construction and clone run on the FX thread through onFx, after TestDisplay.start
        // has started the display.
        SubMenuElement copy = onFx(() -> new SubMenuElement("layers", "Layers", 0, null, "layersCategory", SidePanelWidth.HALF).clone());

        assertEquals(SidePanelWidth.HALF, copy.getSidePanelWidth());
    }
}
