/*
 * Runs a line-of-sight calculation for one layer that blocks inside the terrain proxy, adds a
 * second layer while it is blocked, then releases it and checks that both layers' lines are drawn,
 * the first layer first. Two latches order the threads: calculating tells the test that the first
 * calculation has begun, and secondLayerShown holds that calculation until the second layer has
 * been added.
 */
package com.privivio.sitaware.bm.plans.manager.internal.geotools;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.service.internal.PlanLayerIdImpl;
import com.privivio.sitaware.bm.symbollibrary.geotools.GeoSymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.geotools.LoSGeoSymbolObject;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GeotoolsCacheFactory;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.layer.symbol.GeosymbolType;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The line-of-sight geosymbols of a layer shown while those of another layer are still being calculated are
 * calculated and drawn in the same run.
 */
class GeotoolsDataModelUpdaterTest {

    @Test
    void geosymbolsOfALayerShownDuringALoadAreDrawnInThatLoad() throws Exception {
        TestDisplay.start();
        CountDownLatch calculating = new CountDownLatch(1);
        CountDownLatch secondLayerShown = new CountDownLatch(1);
        BlockingQueue<String> drawn = new LinkedBlockingQueue<>();
        // Proxy over TerrainAnalysis: calculateLoS signals and then blocks, drawGeosymbol records
        // what is drawn, and drawGeosymbol and every other method return null.
        TerrainAnalysis terrain = (TerrainAnalysis) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TerrainAnalysis.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("calculateLoS")) {
                        calculating.countDown();
                        // Waits at most 15 s; on timeout await returns false, which is not
                        // checked, and the calculation goes on.
                        secondLayerShown.await(15, TimeUnit.SECONDS);
                        // the layer's name stands for the calculated line
                        return List.of(answering(GeotoolsAdaptor.class, Map.of("toString", args[4])));
                    }
                    if (method.getName().equals("drawGeosymbol")) {
                        // Records the toString of the first drawn object, which is the fifth
                        // argument calculateLoS received, so the queue holds the layer names in
                        // drawing order.
                        drawn.add(((List<?>) args[0]).get(0).toString());
                    }
                    return null;
                });
        // The plan manager and the cache factory have no answers configured; only the terrain
        // proxy takes part in the run.
        GeotoolsDataModelUpdater updater = new GeotoolsDataModelUpdater(answering(PlanManager.class, Map.of()), terrain,
                answering(GeotoolsCacheFactory.class, Map.of()));

        // Both layers belong to the same plan but get fresh layer ids.
        UUID plan = UUID.randomUUID();
        updater.addToLayersWithGeodata(new PlanLayerIdImpl(plan, UUID.randomUUID()), List.of(lineOfSight(1, terrain, "Phase 1")));
        // Blocks until the first layer's calculation has entered calculateLoS, so the second layer
        // is added during that load.
        calculating.await(15, TimeUnit.SECONDS);
        updater.addToLayersWithGeodata(new PlanLayerIdImpl(plan, UUID.randomUUID()), List.of(lineOfSight(2, terrain, "Phase 2")));
        // Releases the blocked calculation only after the second layer is in.
        secondLayerShown.countDown();

        // The queue is first in, first out, so the first poll must be the first layer; a poll
        // returns null after 15 s and fails the assertion.
        assertEquals("Phase 1", drawn.poll(15, TimeUnit.SECONDS));
        assertEquals("Phase 2", drawn.poll(15, TimeUnit.SECONDS));
    }

    /**
     * Builds a line-of-sight geosymbol using the given id for both Id parts, a GTL_TYPE attribute
     * of LoS and two points near 55.5, 12.25. The terrain passed in is the proxy, so the
     * calculation goes through calculateLoS.
     */
    private static GeoSymbolGisObject lineOfSight(long id, TerrainAnalysis terrain, String layerName) {
        Symbol symbol = new Symbol();
        symbol.setId(new Id(id, id));
        symbol.setSymbolCode(new SymbolCode("G*GPGLB-------X", null, null));
        symbol.setCustomAttributes(new ArrayOfCustomAttributes(new ArrayList<>(List.of(new CustomAttributeEntry("GTL_TYPE", "LoS")))));
        return new LoSGeoSymbolObject(GeosymbolType.LINE_OF_SIGHT, symbol.getCustomAttributes(), symbol,
                List.of(new GisPoint(55.5, 12.25), new GisPoint(55.6, 12.3)), terrain, "OPORD 1", layerName);
    }
}
