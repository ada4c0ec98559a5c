/*
 * Boots an embedded OSGi framework in a temporary directory, starts the user gateway REST
 * activator in it, and then registers dynamic-proxy implementations of the user gateway service
 * and the application framework service. The gateway proxy records the token and limit it receives
 * and answers with one call sign user and one organization user. The application proxy runs any
 * running-listener at once. The test looks up the published UsergatewayApi, calls exportUsers with
 * only a token set, and checks both the recorded arguments and how each user kind is mapped into
 * its DTO.
 */
package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.UserGatewayService;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayCallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayOrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.api.UsergatewayApi;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayCallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayOrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayUserDataSetDto;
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
 * The activator publishes the user gateway REST API over the user gateway service; exported users come back as call sign and organization user DTOs.
 */
class UserGatewayRestServerActivatorTest {

    /**
     * Arguments seen by the gateway proxy, in call order. JUnit creates a new test instance per
     * method by default, so each test starts with an empty list.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void exportedUsersComeBackByTheirKind(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory that ServiceLoader finds, so an OSGi implementation
        // must be on the test class path or next() throws NoSuchElementException. The bundle cache
        // goes under the temp directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        // The system bundle context only exists once the framework is started, so start must come
        // before getBundleContext.
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before any service it consumes is registered, so the test also
            // covers services that arrive after activation.
            new UserGatewayRestServerActivator().start(context);
            // Any method called on this proxy records the Token's value and the second argument,
            // and returns the same two-user DataSet with token "8".
            context.registerService(UserGatewayService.class, service(UserGatewayService.class, (proxy, method, args) -> {
                calls.add(((Token) args[0]).getValue());
                calls.add(args[1]);
                return new DataSet<>(List.of(new GatewayCallSignUser(new CallSignUser("Bravo-1", 1000L), false, new UUID(3, 4)),
                        new GatewayOrganizationUser(new OrganizationUser("HQ", 2000L), true)), new Token("8"), false);
            }), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                // Runs the listener synchronously on the registering thread. Other methods return
                // null, which only fits void or object return types.
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // getService takes the ServiceReference that await returns, and the calls below go to
            // the registered API object directly in Java.
            UsergatewayApi api = context.getService(await(context, UsergatewayApi.class));

            ChangeRequestDto changeRequest = new ChangeRequestDto();
            changeRequest.setToken("2");
            GatewayUserDataSetDto users = api.exportUsers(changeRequest);

            // Without a limit the export asks for the default number of users.
            assertEquals(List.of("2", 1000), calls);
            assertEquals("8", users.getToken());
            // The casts throw ClassCastException if a user is mapped to the wrong DTO kind. List
            // order follows the DataSet order.
            GatewayCallSignUserDto callSignUser = (GatewayCallSignUserDto) users.getData().get(0);
            assertEquals("Bravo-1", ((CallSignUserDto) callSignUser.getUser()).getCallSign());
            assertEquals(new UUID(3, 4), callSignUser.getMountedTrackId());
            GatewayOrganizationUserDto organizationUser = (GatewayOrganizationUserDto) users.getData().get(1);
            assertEquals("HQ", ((OrganizationUserDto) organizationUser.getUser()).getOrganizationId());
            assertEquals(true, organizationUser.getIsDeleted());
        } finally {
            // Stopping is asynchronous, so waitForStop blocks for up to 5000 ms before the test
            // returns and JUnit deletes the temp directory.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Wraps the handler in a JDK dynamic proxy that implements only the given interface and uses
     * that interface's class loader. type.cast makes the cast checked.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
