/*
 * Starts an OSGi framework in a temporary directory, runs the gateway REST activator in it, and
 * registers a gateway service and an application framework service, both as dynamic proxies. It
 * then waits for the FftgatewayApi service to appear and calls its position export. Finally it
 * checks both what the gateway service received and the DTO page that came back.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.FftGatewayService;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.api.FftgatewayApi;
import com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model.TrackPositionDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.MissionIdDto;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the FFT gateway REST API over the FFT gateway service; an export of
 * positions asks the service for the mission and page, and answers with the positions in DTOs.
 */
class FftGatewayRestServerActivatorTest {

    @Test
    void positionsExportedForAMissionComeBackAsDtos(@TempDir Path dir) throws Exception {
        UUID trackId = UUID.randomUUID();
        List<Object> calls = new ArrayList<>();
        // The proxy records the second and third arguments of every call, here the mission and the
        // limit. It answers each call with one position, token "7" and more data pending.
        FftGatewayService gateway = (FftGatewayService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FftGatewayService.class}, (proxy, method, args) -> {
                    calls.add(args[1]);
                    calls.add(args[2]);
                    return new DataSet<>(Collections.singletonList(new TrackPosition(trackId, 1000L, 55.5, 12.25)),
                            new Token("7"), true);
                });
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        // Files.write does not create parent folders, so the settings folder has to exist first.
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // The first FrameworkFactory on the test classpath is used, and its bundle cache goes
        // under the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        // The framework has to be started before its bundle context can be used for registrations.
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before either service is registered, so it has to react to
            // services that appear later.
            new FftGatewayRestServerActivator().start(context);
            context.registerService(FftGatewayService.class, gateway, null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, (ApplicationFrameworkService) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{ApplicationFrameworkService.class}, (proxy, method, args) -> {
                        // Runs the running-listener at once; every other method of this proxy does
                        // nothing and returns null.
                        if (method.getName().equals("addApplicationRunningListener")) {
                            ((Runnable) args[0]).run();
                        }
                        return null;
                    }), null);
            ServiceReference<FftgatewayApi> reference = context.getServiceReference(FftgatewayApi.class);
            // Publication may happen on another thread, so the lookup is retried up to 100 times
            // 50 ms apart, about five seconds in all.
            for (int i = 0; i < 100 && reference == null; i++) {
                Thread.sleep(50);
                reference = context.getServiceReference(FftgatewayApi.class);
            }

            TrackPositionDataSetDto positions = context.getService(reference)
                    .exportPositions(MissionIdDto.B, new ChangeRequestDto().limit(25));

            // The DTO mission B reached the service as MissionId.B, and the limit 25 arrived
            // unchanged.
            assertEquals(List.of(MissionId.B, 25), calls);
            assertEquals("7", positions.getToken());
            assertEquals(true, positions.getHasMoreData());
            assertEquals(trackId, positions.getData().get(0).getTrackId());
            // The double 55.5 is exact in float, so the float comparison holds.
            assertEquals(55.5f, positions.getData().get(0).getLatitude());
            // The report time of 1000 ms after the epoch comes back as a date-time at that same
            // instant.
            assertEquals(1000L, positions.getData().get(0).getReportTime().toInstant().toEpochMilli());
        } finally {
            framework.stop();
            // Waits at most 5,000 ms for the framework to finish stopping.
            framework.waitForStop(5000);
        }
    }
}
