/*
 * Makes a labelled LRF line adapter and confirms that the factory returns a label painter for it.
 * The test then drops every reference and forces garbage collection until a weak reference to the
 * adapter clears. If the factory still held the adapter strongly after creating its painter, the
 * reference would never clear and the assertion would fail.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PolylineObjectToLuciadObjectAdapter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.lang.ref.WeakReference;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The label painters of a symbol layer's objects, kept while their objects are on the map.
 */
class SymbolLabelPainterFactoryTest {

    @Test
    void aLabelledSymbolThatIsNoLongerUsedIsLetGo() throws Exception {
        // The adapter is built in a separate method, so no local variable in this frame keeps it
        // reachable.
        WeakReference<Object> symbol = new WeakReference<>(labelledLrfLine());

        // This allows up to 50 collections 20 ms apart, and stops as soon as the adapter is gone.
        for (int i = 0; i < 50 && symbol.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(symbol.get());
    }

    private static Object labelledLrfLine() {
        SymbolGisObject line = new SymbolGisObject("lrf", List.of(new GisPoint(55.7, 12.5), new GisPoint(55.8, 12.6)),
                null, new Symbol(), false);
        line.setType(SymbolModelObjectType.LINE);
        // The LRF_OBJECT property set to true marks the line, which the factory must answer with a
        // painter.
        line.setSymbolProperty(SymbolProperty.LRF_OBJECT, true);
        Object adapter = new PolylineObjectToLuciadObjectAdapter(line, null);
        // Requiring a painter proves the factory has actually handled the adapter before the
        // adapter is released.
        assertNotNull(SymbolLabelPainterFactory.getLabelPainter(adapter, standIn(GisComponent.class, null),
                new ApplicationSettingsComponentImpl()));
        return adapter;
    }
}
