/*
 * Boots an OSGi framework in a temporary directory and starts the FFT search REST server activator
 * on the framework's own bundle context. It then registers proxy implementations of the search
 * service and the application framework service. Once the activator publishes FftsearchApi, the
 * test calls search and checks the arguments the search service received, which are collected in
 * calls, together with the DTO built from the service's answer. The framework is stopped in
 * finally whatever the outcome.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.api.FftsearchApi;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchRequestDto;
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
 * The activator publishes the FFT search REST API over the FFT search service; a search is passed on with its query, token and limit, and the tracks found come back as DTOs.
 */
class FftSearchRestServerActivatorTest {

    /**
     * Receives the query, token value and limit in the order the search proxy gets them; JUnit
     * creates a new test instance per method, so the list starts empty.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void aSearchFindsTracksThroughTheFftSearchService(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // The settings file must exist before the activator starts; ISO-8859-1 is the encoding
        // Java properties files are read in.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory on the class path and keeps the bundle cache inside the
        // temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new FftSearchRestServerActivator().start(context);
            // Every method of this proxy records its first three arguments and returns one result
            // with token 9 and no more data. Because the assertion below compares the whole list
            // with exactly three elements, it also proves the service was called only once.
            context.registerService(FftSearchService.class, service(FftSearchService.class, (proxy, method, args) -> {
                calls.add(args[0]);
                calls.add(((Token) args[1]).getValue());
                calls.add(args[2]);
                return new DataSet<>(Collections.singletonList(new FftSearchResult(new UUID(1, 2), 3, 4, 55.5, 12.5,
                        "SFGPU-----", "sub", "Alpha", "user1")), new Token("9"), false);
            }), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // Blocks until the activator registers the API, then calls it as a plain Java object,
            // not over HTTP.
            FftsearchApi api = context.getService(await(context, FftsearchApi.class));

            FftSearchDataSetDto found = api.search(new FftSearchRequestDto().query("Alp"));

            // Without a change request the search starts from the beginning with the default limit.
            assertEquals(List.of("Alp", "", 1000), calls);
            // Token 9 from the returned DataSet becomes the DTO token, and the single
            // FftSearchResult is mapped to a result whose track name, symbol code string and UUID
            // are checked.
            assertEquals("9", found.getToken());
            assertEquals("Alpha", found.getData().get(0).getTrackName());
            assertEquals("SFGPU-----", found.getData().get(0).getSymbolcode().getSymbolCode());
            assertEquals(new UUID(1, 2), found.getData().get(0).getId());
        } finally {
            framework.stop();
            // Waits at most 5000 ms for the shutdown to finish.
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a JDK dynamic proxy for one interface, loaded through that interface's class loader,
     * that sends every call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
