/*
 * Starts the own-position activator in an OSGi framework and feeds it the services it waits for.
 * Proxies capture what the activator does: the realtime layer model it creates, the selection
 * listener on that layer, each side panel it opens and each position it sets. The first test
 * follows a served fix into the layer, then a long press into the menu and its calculation panel,
 * and checks the position set back on the position service. The second test builds the position
 * model alone and checks, at a fixed map scale, that a small move does not centre the map while a
 * large one does. Futures and blocking queues carry the results from other threads back to the
 * test.
 */
package com.privivio.sitaware.bm.position.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.application.api.sse.TopPanelNotifier;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisModel;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisObject;
import com.privivio.sitaware.bm.position.internal.gps.GPSStatusModel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisAoiControl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.GeoToolsImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.PointPositionInputField;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.Button;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once the STC's position service and the map are there, the activator adds the own-position layer and polls the
 * STC for the position: the fix it serves is shown in the layer. A long press on it opens its menu, whose calculation
 * panel sets the position calculated from a point's bearing and distance on the STC.
 */
class PPActivatorTest {

    /**
     * The activator is started before any of its services is registered, and the position service
     * is registered last, so this test also covers services arriving after start.
     */
    @Test
    @SuppressWarnings("unchecked")
    void positionServedByTheStcIsShownAndOneCalculatedFromBearingAndDistanceIsSetThere(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new PPActivator().start(context);
            // Completed by the first objectsAdded or objectsUpdated. Later complete calls on a
            // finished future change nothing, so it keeps the first objects shown.
            CompletableFuture<Collection<PPGisObject>> shown = new CompletableFuture<>();
            CompletableFuture<GisSelectionListener<RealtimeGisObject>> selection = new CompletableFuture<>();
            // Layer control proxy: when createRealtimeLayer is called with a RealtimeLayerModel, a
            // listener is added to that model.
            GisLayerControl layerControl = (GisLayerControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {GisLayerControl.class}, (proxy, method, args) -> {
                        // Methods without parameters get a null args, hence the empty array.
                        for (Object arg : args == null ? new Object[0] : args) {
                            if (method.getName().equals("createRealtimeLayer") && arg instanceof RealtimeLayerModel) {
                                ((RealtimeLayerModel<PPGisObject>) arg).addModelChangeListener(new GisModelChangeListener<PPGisObject>() {
                                    @Override
                                    public void objectsAdded(Collection<PPGisObject> objects) {
                                        shown.complete(objects);
                                    }

                                    @Override
                                    public void objectsUpdated(Collection<PPGisObject> objects) {
                                        shown.complete(objects);
                                    }

                                    @Override
                                    public void objectsRemoved(Collection<PPGisObject> objects) {
                                    }
                                });
                            }
                        }
                        // A method returning RealtimeLayer gets a proxy layer whose
                        // addGisSelectionListener hands its listener to selection. That proxy
                        // returns null either way; the condition only completes the future. Any
                        // other return type gets standIn's value for that type.
                        return method.getReturnType() != RealtimeLayer.class ? standIn(method.getReturnType(), null)
                                : Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {RealtimeLayer.class}, (layer, call, callArgs) ->
                                        call.getName().equals("addGisSelectionListener") && selection.complete((GisSelectionListener<RealtimeGisObject>) callArgs[0]) ? null : null);
                    });
            // The view reports MGRS and is shared by the GeoToolsImpl built on it and by the
            // GisComponent.
            GisViewControl view = answering(GisViewControl.class, Map.of("getCoordinateSystem", CoordinateSystemType.MGRS));
            GeoTools geoTools = new GeoToolsImpl(view, null);
            context.registerService(GisComponent.class, answering(GisComponent.class, Map.of("getLayerControl", layerControl,
                    "getViewControl", view, "getGeoTools", geoTools)), null);
            // Here the storage folders are given as a map rather than as system properties:
            // SYSTEM_DATA is etc inside the temporary folder, and USER_DATA is the folder itself.
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                    new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(),
                            DataType.USER_DATA, dir.toString())))), null);
            // Kept in a variable because its unit system and bearing unit convert the 1000 m and
            // 90 degrees entered below into the units the fields expect.
            ApplicationSettingsComponent settings = new ApplicationSettingsComponentImpl();
            context.registerService(ApplicationSettingsComponent.class, settings, null);
            // Receives each panel opened, in order: the long-press menu first, then the
            // calculation panel.
            BlockingQueue<SidePanelActionBar> opened = new LinkedBlockingQueue<>();
            // openPanel casts its argument to SidePanelActionBar and queues it; add returns true,
            // so the call returns null. Other methods returning ObjectProperty get a new
            // SimpleObjectProperty, and the rest return null.
            context.registerService(SidePanel.class, (SidePanel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SidePanel.class},
                    (proxy, method, args) -> method.getName().equals("openPanel") && opened.add((SidePanelActionBar) args[0]) ? null
                            : method.getReturnType() == ObjectProperty.class ? new SimpleObjectProperty<>() : null), null);
            for (Class<?> type : List.of(StatusBar.class, TopPanelNotifier.class, OnScreenKeyboardController.class)) {
                context.registerService(type.getName(), standIn(type, null), null);
            }
            // as the STC's services are registered, with their package version
            Position fix = new Position(55.5, 12.25, null, 5f, 5f, 0, null, null, 6);
            // Completed with the first Position passed to setPosition.
            CompletableFuture<Position> set = new CompletableFuture<>();
            PositionService stc = answering(PositionService.class, Map.of("getStatus", PositionStatus.FIX_AVAILABLE, "getPosition", fix));
            // The registered proxy takes setPosition into set and forwards every other call to
            // stc. Once set is complete, complete returns false, so a later setPosition is
            // forwarded to stc as well.
            BMServiceUtil.registerService(context, PositionService.class, (PositionService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {PositionService.class}, (proxy, method, args) -> method.getName().equals("setPosition")
                            && set.complete((Position) args[0]) ? null : method.invoke(stc, args)));

            // Waits up to 15 s for the layer model's first objects; the first of them is the own
            // position.
            PPGisObject own = shown.get(15, TimeUnit.SECONDS).iterator().next();
            // GisPoint takes latitude and then longitude, matching the fix.
            assertEquals(new GisPoint(55.5, 12.25), own.getPosition());
            assertEquals(PositionStatus.FIX_AVAILABLE, own.getStatus());

            // own position 1000 m west of a point seen at a bearing of 90 degrees
            selection.get(15, TimeUnit.SECONDS).objectSelectedLongPress(own, new GisLongPressEvent(new MouseEvent(new JPanel(),
                    MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false), 12.25, 55.5));
            // The long press is expected to open the menu; poll gives null after 15 s.
            SidePanelActionBar menu = opened.poll(15, TimeUnit.SECONDS);
            // The calculation entry is the .button node that is a MenuElement with the identifier
            // openCalc; await repeats the lookup until the pane and the button exist.
            Button calculation = await(() -> menu.getPane() == null ? null : (Button) menu.getPane().lookupAll(".button").stream()
                    .filter(button -> button instanceof MenuElement && ((MenuElement) button).getIdentifier().equals("openCalc")).findFirst().orElse(null));
            // Fired on the FX thread, which opens a second panel through the SidePanel proxy.
            onFx(() -> { calculation.fire(); return null; });
            SidePanelActionBar panel = opened.poll(15, TimeUnit.SECONDS);
            // The bearing calculation part of the calculation panel, found by id once the pane is
            // built.
            Node bearing = await(() -> panel.getPane() == null ? null : panel.getPane().lookup("#bearingCalculation"));
            // Fills the form on the FX thread. The seen point is the fix itself, the distance is
            // 1000 m in the settings' unit system cast to long, and the bearing is 90 degrees in
            // the settings' bearing unit. With metres and degrees the fields hold 1000 and 90.
            onFx(() -> {
                ((PointPositionInputField) bearing.lookup("#bearingPointPositionInputField")).updateCoordinates(new GisPoint(55.5, 12.25));
                ((IntegerField) bearing.lookup("#distanceField")).setValue((long) settings.getUnitSystem().getHelper().convertMetersToUnits(1000));
                ((DecimalField) bearing.lookup("#bearingField")).setValue(BearingUnitType.DEGREES.toUnit(settings.getBearingUnit(), 90.0));
                ((Button) bearing.lookup("#btnSetPosition")).fire();
                return null;
            });
            // The position set on the position service, after at most 15 s.
            Position calculated = set.get(15, TimeUnit.SECONDS);
            // A bearing of 90 degrees points due east, so the latitude stays 55.5 within 1e-3
            // degrees, about 111 m.
            assertEquals(55.5, calculated.getLatitude(), 1e-3);
            // 111320 m per degree times cos 55.5 degrees, about 0.5664, gives about 63052 m per
            // degree of longitude. 1000 m is then about 0.01586 degrees, so the expected longitude
            // is about 12.2341, west of the seen point.
            assertEquals(12.25 - 1000 / (111320 * Math.cos(Math.toRadians(55.5))), calculated.getLongitude(), 1e-3);
        } finally {
            // Stops the framework even when an assertion fails, waiting at most 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * While the map follows the own position, a move in metres is weighed against a fraction of the screen height
     * turned into metres at the map's scale: zoomed out to 1:100000, 500 m is no reason to re-centre, 10 km is.
     */
    @Test
    @SuppressWarnings("unchecked")
    void followedPositionReCentresTheMapOnlyOnceItLeavesAFractionOfTheScreen() throws Exception {
        TestDisplay.start();
        // The first position served; the model polls it until served changes.
        Position start = new Position(55.5, 12.25, null, 5f, 5f, 0, null, null, 6);
        // 500 m north: 500 / 111320 is about 0.00449 degrees of latitude.
        Position near = new Position(55.5 + 500 / 111320.0, 12.25, null, 5f, 5f, 0, null, null, 6);
        // 10 km north: about 0.0898 degrees of latitude.
        Position far = new Position(55.5 + 10000 / 111320.0, 12.25, null, 5f, 5f, 0, null, null, 6);
        // The position the service proxy returns; the test swaps it to move the own position.
        AtomicReference<Position> served = new AtomicReference<>(start);
        PositionService stc = answering(PositionService.class, Map.of("getStatus", PositionStatus.FIX_AVAILABLE));
        // Points passed to centerToMovingAs, in order.
        BlockingQueue<GisPoint> centred = new LinkedBlockingQueue<>();
        // 1:100000 at 96 DPI is 3779.5 / 100000 pixels a metre
        GisViewControl map = answering(GisViewControl.class, Map.of("getMapScale", 100000L, "getScale", 3779.5 / 100000,
                "getMapCenter", new GisPoint(0, 0)));
        // The model gets a position service that returns served, a view control that captures
        // centerToMovingAs and forwards every other call to map, and a new GPSStatusModel.
        PPGisModel model = new PPGisModel((PositionService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PositionService.class},
                (proxy, method, args) -> method.getName().equals("getPosition") ? served.get() : method.invoke(stc, args)),
                (GisViewControl) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GisViewControl.class},
                        (proxy, method, args) -> method.getName().equals("centerToMovingAs") && centred.add((GisPoint) args[0]) ? null : method.invoke(map, args)),
                answering(GisAoiControl.class, Map.of()), new GPSStatusModel(), answering(GeoTools.class, Map.of()), null);
        // The first object's GPS position from each objectsUpdated.
        BlockingQueue<Position> polled = new LinkedBlockingQueue<>();
        // This listener returns null either way; the condition only queues the position.
        model.addModelChangeListener((GisModelChangeListener<PPGisObject>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GisModelChangeListener.class}, (proxy, method, args) -> method.getName().equals("objectsUpdated")
                        && polled.add(((Collection<PPGisObject>) args[0]).iterator().next().getGpsPosition()) ? null : null));
        // In this mode each move is weighed for re-centring the map.
        model.setFollowMode(OwnPosition.FollowMode.CENTER_TO_OWN_POSITION);

        served.set(near);
        // once the near position is shown a second time, the first one's centring is queued on the EDT
        for (int shown = 0, i = 0; shown < 2 && i < 10; i++) {
            // Counted by identity with ==, so only updates carrying the near instance count. At
            // most 10 updates are read, each waiting up to 15 s.
            shown += polled.poll(15, TimeUnit.SECONDS) == near ? 1 : 0;
        }
        // An empty task waits for the EDT to run any centring the near updates queued, so such a
        // centring reaches centred before far is served.
        SwingUtilities.invokeAndWait(() -> { });
        served.set(far);
        // 3779.5 / 100000 is about 0.0378 pixels a metre, so 500 m is about 19 pixels and 10 km
        // about 378. The first centred point must be far, which shows the near move centred
        // nothing.
        assertEquals(new GisPoint(far.getLatitude(), far.getLongitude()), centred.poll(15, TimeUnit.SECONDS));
    }

    /** Asks on the FX thread until the answer is there (15 s at most). */
    private static <T> T await(Callable<T> question) throws Exception {
        T answer = null;
        // At most 150 tries 100 ms apart, about 15 s, stopping at the first answer that is not
        // null.
        for (int i = 0; i < 150 && answer == null; i++) {
            // Sleeps before each ask, the first one included.
            Thread.sleep(100);
            // The question runs on the FX thread, where the panes' nodes are read.
            answer = onFx(question);
        }
        // Null after all tries, so the caller then fails where it uses the answer.
        return answer;
    }
}
