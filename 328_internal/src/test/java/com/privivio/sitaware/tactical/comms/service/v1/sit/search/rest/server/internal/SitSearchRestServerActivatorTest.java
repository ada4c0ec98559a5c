/*
 * Boots an OSGi framework in a temporary directory, starts the SIT search REST server activator,
 * and registers proxy implementations of the SIT search service and the application framework
 * service. Once SitsearchApi is published, the test searches with an explicit token and limit. It
 * then checks that these reach the service unchanged and that the returned SitSearchResult is
 * mapped into the DTO. The framework is stopped in finally whatever the outcome.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.api.SitsearchApi;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;
import java.util.Collections;
import java.util.UUID;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the SIT search REST API over the SIT search service; a search is passed on with its query, token and limit, and the symbols found come back as DTOs.
 */
class SitSearchRestServerActivatorTest {

    /**
     * Receives query, token value and limit from the search proxy in call order.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void aSearchFindsSymbolsThroughTheSitSearchService(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new SitSearchRestServerActivator().start(context);
            // Every call records its first three arguments and returns one result with token 6 and
            // more data set to true. Because the whole three-element list is compared, the
            // assertion also shows there was a single call.
            context.registerService(SitSearchService.class, service(SitSearchService.class, (proxy, method, args) -> {
                calls.add(args[0]);
                calls.add(((Token) args[1]).getValue());
                calls.add(args[2]);
                // The result is built from Id(1, 2), the value 5, the coordinates 55.5 and 12.5,
                // and a SymbolCode whose string is checked below.
                return new DataSet<>(Collections.singletonList(new SitSearchResult(new Id(1, 2), 5, 55.5, 12.5,
                        new SymbolCode("GFGPGLB---****X", "sub", null))), new Token("6"), true);
            }), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            SitsearchApi api = context.getService(await(context, SitsearchApi.class));

            // Unlike the FFT test, this request carries a change request, so the client's token
            // and limit are used rather than defaults.
            SitSearchDataSetDto found = api.search(new SitSearchRequestDto().query("bound")
                    .changeRequest(new ChangeRequestDto().token("4").limit(10)));

            // The token arrives as a Token object whose value 4 is recorded, and the limit 10
            // arrives unchanged.
            assertEquals(List.of("bound", "4", 10), calls);
            assertEquals("6", found.getToken());
            // Id(1, 2) comes back as UUID(1, 2), the symbol code string is read from the nested
            // DTO, and 55.5 is returned as the latitude.
            assertEquals(new UUID(1, 2), found.getData().get(0).getId());
            assertEquals("GFGPGLB---****X", found.getData().get(0).getSymbolCode().getSymbolCodeString());
            assertEquals(55.5, found.getData().get(0).getLatitude());
        } finally {
            framework.stop();
            // Waits at most 5000 ms for the shutdown to finish.
            framework.waitForStop(5000);
        }
    }

    /**
     * Creates a dynamic proxy for one interface that sends every call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
