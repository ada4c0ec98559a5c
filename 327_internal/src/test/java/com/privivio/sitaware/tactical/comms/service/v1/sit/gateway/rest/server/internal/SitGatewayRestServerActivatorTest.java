/*
 * Boots an OSGi framework in a temporary directory and starts the SIT gateway REST server
 * activator. It then registers proxy implementations of the v2 SIT service, the compatibility SIT
 * service and the application framework service. After SitgatewayApi appears, the test exports
 * mission C with an empty change request and checks two things: the arguments the SIT service
 * received and the SymbolExportDto built from the returned change set. The framework is stopped in
 * finally whatever the outcome.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.api.SitgatewayApi;
import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.model.SymbolExportDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;

import java.lang.reflect.InvocationHandler;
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
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the SIT gateway REST API over the v2 SIT service; an export without token or limit asks
 * for the changes from the start, and the created and updated symbols come back in one list, created first.
 */
class SitGatewayRestServerActivatorTest {

    /**
     * Receives mission id, token value and limit from the SIT service proxy in call order.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void anExportListsTheChangedSymbolsOfAMission(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new SitGatewayRestServerActivator().start(context);
            // Each call records its first three arguments. It answers with a change set that holds
            // token 6, one created unit Alpha, one updated unit Bravo, an empty third list, more
            // data set to true, and mission C.
            context.registerService(SitService.class, service(SitService.class, (proxy, method, args) -> {
                calls.add(args[0]);
                calls.add(((Token) args[1]).getValue());
                calls.add(args[2]);
                return new MissionChangeSet<Symbol, Object>(new Token("6"), List.of(unit(1, "Alpha")), List.of(unit(2, "Bravo")),
                        Collections.emptyList(), true, MissionId.C);
            }), null);
            // Every call on this proxy returns null, and none of its calls is recorded.
            context.registerService(CompatibilitySitService.class, service(CompatibilitySitService.class, (proxy, method, args) -> null), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            SitgatewayApi api = context.getService(await(context, SitgatewayApi.class));

            // The empty ChangeRequestDto carries neither a token nor a limit.
            SymbolExportDto exported = api.exportSymbols(MissionIdDto.C, new ChangeRequestDto());

            // With neither a token nor a limit, the service is asked with token 0 and limit 1000,
            // whereas the FFT search passes an empty token in the same case.
            assertEquals(List.of(MissionId.C, "0", 1000), calls);
            // The change set's token 6, its more-data flag and mission C are carried to the DTO,
            // with MissionId.C mapped to MissionIdDto.C.
            assertEquals("6", exported.getToken());
            assertEquals(true, exported.getHasMoreData());
            assertEquals(MissionIdDto.C, exported.getMissionId());
            assertEquals(List.of("Alpha", "Bravo"), List.of(exported.getSymbols().get(0).getName(), exported.getSymbols().get(1).getName()));
            // unit(1, ...) sets Id(1, 2), which comes back as new UUID(1, 2), so the two Id values
            // become the UUID's high and low halves.
            assertEquals(new UUID(1, 2), exported.getSymbols().get(0).getId());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a minimal Unit whose id differs only in its first value, the second always being 2.
     * Its Point has null for its first three values and 55.5 and 12.5 for its last two, and its
     * timestamp is a fixed value converted by SymbolUtils.
     */
    private static Unit unit(long firstLong, String name) {
        Unit unit = new Unit();
        unit.setId(new Id(firstLong, 2));
        unit.setName(name);
        unit.setLocation(new Point(null, null, null, 55.5, 12.5));
        unit.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(5000L));
        return unit;
    }

    /**
     * Wraps a handler in a dynamic proxy for the given interface, as in the other activator tests.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
