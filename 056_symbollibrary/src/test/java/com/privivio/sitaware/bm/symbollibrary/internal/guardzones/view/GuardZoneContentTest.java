package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.view;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZoneUtil;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.Test;

/**
 * A symbol's guard zone settings show its effective times only while the guard zone is active; ticking it gives the
 * symbol its guard zone.
 */
class GuardZoneContentTest {

    @Test
    void effectiveTimesShowWhileTheGuardZoneIsActive() throws Exception {
        TestDisplay.start();
        Symbol symbol = new Symbol();
        GuardZoneContent guardZone = onFx(() -> new GuardZoneContent(new ApplicationSettingsComponentImpl(), new SymbolGisObject("1", List.of(), null, symbol),
                answering(GuardZoneController.class, Map.of()), answering(Context.class, Map.of()), answering(SymbolSearch.class, Map.of())));
        assertEquals("false true, true true true", onFx(() -> {
            String inactive = shown(guardZone, "#guardZoneEffectiveFromVBoxField") + " " + shown(guardZone, "#activeGuardZone");
            ((CheckBox) guardZone.lookup("#activeGuardZone")).setSelected(true);
            return inactive + ", " + shown(guardZone, "#guardZoneEffectiveFromVBoxField") + " " + shown(guardZone, "#guardZoneEffectiveToVBoxField") + " "
                    + GuardZoneUtil.isGuardZoneCreated(symbol);
        }));
    }

    private static boolean shown(Node view, String id) {
        boolean shown = true;
        for (Node node = view.lookup(id); node != null; node = node.getParent()) {
            shown &= node.isVisible();
        }
        return shown;
    }
}
