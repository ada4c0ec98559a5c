/*
 * Checks that a symbol added and then deleted at once on a symbol service is absent from the map
 * model that a SymbolLayerModelUpdater feeds. An anonymous service serves one fixed Layer for any
 * id, and the updater listens to it for the layer id. The test adds a unit, deletes it and lets
 * the Swing event queue run before reading the model.
 */
package com.privivio.sitaware.bm.symbollibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A layer's symbol service events reach its map model through the updater, as the SIT, plan and command layers join
 * them: a symbol deleted right after it was added leaves the map.
 */
class SymbolLayerModelUpdaterTest {

    @Test
    void aSymbolDeletedRightAfterItWasAddedLeavesTheMap() throws Exception {
        LayerId layerId = new LayerId() { };
        Layer layer = new Layer();
        AbstractSymbolServiceImpl service = new AbstractSymbolServiceImpl() {
            @Override
            protected Layer getLayer(LayerId id) {
                return layer;
            }
        };
        SymbolLayerModelImpl model = new SymbolLayerModelImpl();
        service.addSymbolServiceListener(new SymbolLayerModelUpdater(layerId, model, "ALPHA-1"));
        Unit unit = new Unit();
        unit.setId(DomainObjectFactory.createRandomId());
        unit.setSymbolCode(new SymbolCode("SFGPU----------", "", null));
        unit.setLocation(new Point(null, null, null, 55.5, 12.5));
        unit.setReport(new Report());
        unit.getReport().setReported(DomainObjectFactory.createXmlGregorianCalendar());

        service.addSymbol(unit, layerId);
        service.deleteSymbol(unit.getId(), layerId);
        // Each invokeAndWait returns only after the events queued before it have run; four rounds
        // also let tasks queued by those tasks run before the model is read.
        for (int i = 0; i < 4; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        // copyOf turns the model's collection into a list so it compares with an empty List.
        assertEquals(List.of(), List.copyOf(model.getObjects()));
    }
}
