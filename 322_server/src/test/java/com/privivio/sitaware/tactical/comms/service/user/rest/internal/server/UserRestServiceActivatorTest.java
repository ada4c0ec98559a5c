/*
 * Starts an embedded OSGi framework, starts UserRestServiceActivator and registers proxy user,
 * dismount and application-framework services, then drives the published user resource through
 * LocalRestServices with JSON bodies. A call-sign user posted to the users path reaches the user
 * service's setUser with its ISO-8601 time turned into epoch milliseconds. The changes path then
 * returns the service's change set as JSON, with the same time printed back as ISO text. A second
 * test checks which DTO subtype Jackson picks when JSON is read as the base UserDto.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internal.server;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internal.server.api.UserApi;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserDto;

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
 * The resource the activator publishes turns the JSON DTOs into users of the user service and the
 * change sets of the service back into JSON, dates as ISO-8601 text.
 */
class UserRestServiceActivatorTest {

    /**
     * JavaTimeModule lets this mapper read and write java.time values in the DTOs; it reads the
     * changes response and serves the second test.
     */
    private final ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule());

    @Test
    void theResourceSetsAndListsCallSignUsers(@TempDir Path dir) throws Exception {
        // Collects every user passed to setUser, in order; the proxy also returns these as the
        // created users of each change set.
        List<User> stored = new ArrayList<>();
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Used below to post JSON bodies to resource paths within this framework and read the
            // responses as text.
            LocalRestServices rest = new LocalRestServices(context);
            new UserRestServiceActivator().start(context);
            // setUser stores its argument and returns null. Any other method returns a change set
            // with token t2, every stored user as created and empty other lists. The cast requires
            // that only call-sign users are stored, which holds here.
            context.registerService(UserService.class, service(UserService.class, (proxy, method, args) -> {
                        if (method.getName().equals("setUser")) {
                            stored.add((User) args[0]);
                            return null;
                        }
                        List<CallSignUser> created = new ArrayList<>();
                        stored.forEach(user -> created.add((CallSignUser) user));
                        return new ChangeSet<CallSignUser, UUID>(new Token("t2"), created, Collections.emptyList(), Collections.emptyList(), false);
                    }), null);
            // Every call on this dismount service proxy returns null.
            context.registerService(DismountService.class, service(DismountService.class, (proxy, method, args) -> null), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // Posting waits until the activator's UserApi is registered, so the first request
            // reaches a published resource.
            await(context, UserApi.class);
            // The body describes a call-sign user with an ISO-8601 modification time and one data
            // extension under key 6.
            String set = rest.request("/user/v1/users").post("{\"callSign\":\"ALPHA 1\",\"displayName\":\"ALPHA 1\","
                    + "\"timeOfLastModification\":\"2026-01-02T03:04:05Z\",\"dataExtensions\":[{\"key\":6,\"value\":\"CAM=\"}]}", String.class);

            CallSignUser user = (CallSignUser) stored.get(0);
            assertEquals("ALPHA 1", user.getCallSign());
            // The service receives the modification time as epoch milliseconds, converted from the
            // ISO-8601 instant in the body.
            assertEquals(1767323045000L, user.getTimeOfLastModification());
            // The response to the post shows the time again as ISO-8601 text, not as a number.
            assertTrue(set.contains("\"timeOfLastModification\":\"2026-01-02T03:04:05Z\""), set);
            // The proxy ignores the token t1 that is sent and always answers t2, so the check
            // covers the mapping of the change set, not token handling.
            String changes = rest.request("/user/v1/users/changes").post("{\"token\":\"t1\"}", String.class);
            CallSignUserChangeSetDto read = mapper.readValue(changes, CallSignUserChangeSetDto.class);
            assertEquals("t2", read.getToken());
            assertEquals("ALPHA 1", read.getCreatedUsers().get(0).getCallSign());
            // The extension key 6 survives the trip from JSON to the domain user and back.
            assertEquals(6, read.getCreatedUsers().get(0).getDataExtensions().get(0).getKey());
            assertTrue(changes.contains("\"timeOfLastModification\":\"2026-01-02T03:04:05Z\""), changes);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void aUserReadAsTheBaseTypeTakesTheTypeItsFieldsName() throws Exception {
        // The JSON names no type and has only organization fields, yet reading it as UserDto must
        // yield an OrganizationUserDto, and writing that object back must keep the organization
        // id.
        UserDto user = mapper.readValue("{\"organizationId\":\"HQ\",\"callSignAliases\":[\"A\"]}", UserDto.class);
        assertInstanceOf(OrganizationUserDto.class, user);
        assertTrue(mapper.writeValueAsString(user).contains("\"organizationId\":\"HQ\""));
    }

    /**
     * Builds a dynamic proxy that implements the given interface, defined by that interface's
     * class loader, and routes every call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
