/*
 * Each test starts the test display and sets a license, then builds a GisLuciad on a new
 * ExtendedMapJPanel and initializes it on the event thread before using its layer control. All
 * later layer calls also run inside invokeAndWait, so each assertion sees finished work. The first
 * test records listener registrations to check cleanup after removal. The second checks that a
 * flagged geosymbol is left out while later objects still show. The third fires add, remove and
 * add events for one track id and checks that only the new position is shown.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.luciad.view.gxy.ILcdGXYLayer;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.ExtendedMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A symbol layer made by the map's layer control listens to its model, for its objects and for decluttering; once
 * the layer is removed, none of these listeners stays on the model. Objects added to the model are shown on the layer;
 * a track added again is shown where it is now.
 */
class GisLayerControlImplTest {

    @Test
    void aRemovedSymbolLayerLeavesNoListenerOnItsModel() throws Exception {
        TestDisplay.start();
        // Set before GisLuciad is constructed, so the map is built with a license already in
        // place.
        GisConfiguration.setLicense(standIn(License.class, null));
        GisLuciad gis = new GisLuciad(new ExtendedMapJPanel(), standIn(PersistenceStorage.class, null),
                standIn(ApplicationSettingsComponent.class, null), true);
        // invokeAndWait blocks until initialize has finished on the event thread, so the layer
        // control used next belongs to a ready map.
        SwingUtilities.invokeAndWait(gis::initialize);
        Set<Object> listeners = new HashSet<>();
        // The overrides keep listeners in this set and never pass them to the base model, so the
        // set holds exactly the listeners still registered.
        SymbolLayerModelImpl model = new SymbolLayerModelImpl() {
            @Override
            public void addModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {
                listeners.add(listener);
            }

            @Override
            public void removeModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {
                listeners.remove(listener);
            }
        };

        SwingUtilities.invokeAndWait(() -> {
            GisLayerControl control = gis.getLayerControl();
            // Creating and removing in one event-thread task leaves no other event between the two
            // steps.
            control.removeLayer(control.createSymbolLayer("Plan", model, 1));
        });
        // An empty set means every listener the layer added when it was created was removed with
        // it.
        assertEquals(Set.of(), listeners);
    }

    @Test
    void theObjectsAddedAfterAGeosymbolThatIsNotCancelledAreShown() throws Exception {
        TestDisplay.start();
        GisConfiguration.setLicense(standIn(License.class, null));
        GisLuciad gis = new GisLuciad(new ExtendedMapJPanel(), standIn(PersistenceStorage.class, null),
                standIn(ApplicationSettingsComponent.class, null), true);
        SwingUtilities.invokeAndWait(gis::initialize);
        SymbolLayerModelImpl model = new SymbolLayerModelImpl();
        List<SymbolLayer> layer = new ArrayList<>();
        // The layer is created before any object is added, so the objects reach it only through
        // its model listener; the list carries the layer out of the lambda.
        SwingUtilities.invokeAndWait(() -> layer.add(gis.getLayerControl().createSymbolLayer("Plan", model, 1)));

        // a geosymbol that is not cancelled is left out of the layer, the objects after it are not
        model.addObjects(List.of(point("geosymbol", true), point("unit", false)));

        List<Object> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // The adapters are read on the event thread, where the layer was filled.
            Enumeration<?> elements = ((ILcdGXYLayer) layer.get(0)).getModel().elements();
            while (elements.hasMoreElements()) {
                shown.add(((SymbolObjectToLuciadObjectAdapter) elements.nextElement()).getGisObject().getId());
            }
        });
        // The object flagged as a geosymbol is missing, while "unit", added after it in the same
        // call, is present.
        assertEquals(List.of("unit"), shown);
    }

    @Test
    @SuppressWarnings("unchecked")
    void aTrackRemovedAndAddedAgainIsShownAtItsNewPosition() throws Exception {
        TestDisplay.start();
        GisConfiguration.setLicense(standIn(License.class, null));
        GisLuciad gis = new GisLuciad(new ExtendedMapJPanel(), standIn(PersistenceStorage.class, null),
                new ApplicationSettingsComponentImpl(), true);
        SwingUtilities.invokeAndWait(gis::initialize);
        List<GisModelChangeListener<RealtimeGisObject>> listeners = new ArrayList<>();
        // The proxy records each listener passed to addModelChangeListener and answers getObjects
        // with an empty list, so the layer starts with no objects. It returns null for every other
        // method.
        RealtimeLayerModel<RealtimeGisObject> model = (RealtimeLayerModel<RealtimeGisObject>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RealtimeLayerModel.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addModelChangeListener")) {
                        listeners.add((GisModelChangeListener<RealtimeGisObject>) args[0]);
                    }
                    return method.getName().equals("getObjects") ? List.of() : null;
                });
        RealtimeGisObject before = track(new GisPoint(55.7, 12.5));
        RealtimeGisObject after = track(new GisPoint(56.1, 10.2));

        List<Object> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            ILcdGXYLayer layer = (ILcdGXYLayer) gis.getLayerControl().createRealtimeLayer("Units", model, 1);
            // The events go straight to the layer's listeners in add, remove, add order, and both
            // tracks carry the same id "unit".
            listeners.forEach(listener -> listener.objectsAdded(List.of(before)));
            listeners.forEach(listener -> listener.objectsRemoved(List.of(before)));
            listeners.forEach(listener -> listener.objectsAdded(List.of(after)));
            Enumeration<?> elements = layer.getModel().elements();
            while (elements.hasMoreElements()) {
                shown.add(((TrackObjectToLuciadObjectAdapter) elements.nextElement()).getGisObject().getPosition());
            }
        });
        // Exactly one element must remain, and it must be at the second position; a leftover or
        // stale entry fails the comparison.
        assertEquals(List.of(after.getPosition()), shown);
    }

    private static RealtimeGisObject track(GisPoint position) {
        // The map gives the values for the named methods, so the two tracks differ only in
        // position.
        return answering(RealtimeGisObject.class, Map.of("getId", "unit", "getPosition", position, "getLabelFeatures", new String[0]));
    }

    private static SymbolGisObject point(String id, boolean geosymbol) {
        Symbol symbol = new Symbol();
        symbol.setLocation(new Point());
        // Every test point has the same single coordinate; only the id and the geosymbol flag vary
        // between calls.
        SymbolGisObject object = new SymbolGisObject(id, List.of(new GisPoint(55.7, 12.5)), null, symbol, geosymbol);
        object.setType(SymbolModelObjectType.POINT);
        return object;
    }
}
