/*
 * Adds one three-point honesty trace to an initialized GIS, asks for a DTG marker at 150000 ms,
 * and then collects the DTG markers from the map's honesty marker layers. The points are stamped
 * at 60000, 120000 and 180000 ms. So 150000 falls in the last segment (120000 to 180000), and the
 * marker must sit on that segment's end point at latitude 55.2 while keeping the requested time.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.HonestyTraces;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceMarkerModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;
import com.privivio.sitaware.commons.gis.luciad.internal.GisLuciad;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.ExtendedMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A honesty trace shown on the map gets a DTG marker on the point that ends the segment holding the chosen time,
 * the trace's last segment included.
 */
class HonestyTracesComponentTest {

    @Test
    void aDtgInTheLastSegmentIsMarkedAtTheTraceEnd() throws Exception {
        TestDisplay.start();
        GisConfiguration.setLicense(standIn(License.class, null));
        TLcdMapJPanel mapPanel = new ExtendedMapJPanel();
        GisLuciad gis = new GisLuciad(mapPanel, standIn(PersistenceStorage.class, null),
                standIn(ApplicationSettingsComponent.class, null), true);
        // initialize runs on the Swing thread and finishes before the honesty traces are used.
        SwingUtilities.invokeAndWait(gis::initialize);
        List<HonestyTracePoint> points = List.of(new HonestyTracePoint(55.0, 10.0, new Date(60000), false),
                new HonestyTracePoint(55.1, 10.1, new Date(120000), false),
                new HonestyTracePoint(55.2, 10.2, new Date(180000), false));
        HonestyTraceGisModelObject trace = new HonestyTraceGisModelObject(points, Color.BLUE, "Patrol");
        // All three points are displayed, so the last segment, which ends the trace, is among the
        // displayed points.
        trace.setDisplayedPoints(points);
        List<HonestyTraceMarkerModelObject> dtgMarkers = new ArrayList<>();

        // Adding the trace, placing the marker and scanning the layers run as one task on the
        // Swing thread, so the scan sees the marker that was just placed.
        SwingUtilities.invokeAndWait(() -> {
            HonestyTraces honestyTraces = gis.getHonestyTraces();
            honestyTraces.addHonestyTraces(Set.of(trace));
            honestyTraces.showDtgMarker(150000);
            for (int i = 0; i < mapPanel.layerCount(); i++) {
                // Only the layers whose model descriptor is a HonestyMarkerModelDescriptor are
                // scanned. Their elements are adaptors that hand back the marker object.
                if (mapPanel.getLayer(i).getModel().getModelDescriptor() instanceof HonestyMarkerModelDescriptor) {
                    Enumeration<?> markers = mapPanel.getLayer(i).getModel().elements();
                    while (markers.hasMoreElements()) {
                        HonestyTraceMarkerModelObject marker = ((HonestyTraceMarkerToLuciadObjectAdaptor) markers.nextElement()).getGisObject();
                        // Markers of other point types are skipped, so only DTG markers are
                        // counted.
                        if (marker.getPointType() == HonestyTraceMarkerModelObject.MarkerPointType.DTG) {
                            dtgMarkers.add(marker);
                        }
                    }
                }
            }
        });

        assertEquals(1, dtgMarkers.size());
        // 55.2 is the third point, the end of the segment holding 150000, not the start point at
        // 55.1.
        assertEquals(55.2, dtgMarkers.get(0).getLatitude());
        // The marker keeps the requested time of 150000, not the end point's 180000.
        assertEquals(150000, dtgMarkers.get(0).getMarkerTime());
    }
}
