package com.privivio.sitaware.bm.position.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.application.api.sse.TopPanelNotifier;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisObject;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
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

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once the STC's position service and the map are there, the activator adds the own-position layer and polls the
 * STC for the position: the fix it serves is shown in the layer.
 */
class PPActivatorTest {

    @Test
    @SuppressWarnings("unchecked")
    void positionServedByTheStcIsShownInTheOwnPositionLayer(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new PPActivator().start(context);
            CompletableFuture<Collection<PPGisObject>> shown = new CompletableFuture<>();
            GisLayerControl layerControl = (GisLayerControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {GisLayerControl.class}, (proxy, method, args) -> {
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
                        return method.getReturnType() == RealtimeLayer.class ? standIn(RealtimeLayer.class, null) : null;
                    });
            context.registerService(GisComponent.class, answering(GisComponent.class, Map.of("getLayerControl", layerControl)), null);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                    new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(),
                            DataType.USER_DATA, dir.toString())))), null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            for (Class<?> type : List.of(StatusBar.class, TopPanelNotifier.class, SidePanel.class, OnScreenKeyboardController.class)) {
                context.registerService(type.getName(), standIn(type, null), null);
            }
            // as the STC's services are registered, with their package version
            Position fix = new Position(55.5, 12.25, null, 5f, 5f, 0, null, null, 6);
            BMServiceUtil.registerService(context, PositionService.class, answering(PositionService.class,
                    Map.of("getStatus", PositionStatus.FIX_AVAILABLE, "getPosition", fix)));

            PPGisObject own = shown.get(15, TimeUnit.SECONDS).iterator().next();
            assertEquals(new GisPoint(55.5, 12.25), own.getPosition());
            assertEquals(PositionStatus.FIX_AVAILABLE, own.getStatus());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
