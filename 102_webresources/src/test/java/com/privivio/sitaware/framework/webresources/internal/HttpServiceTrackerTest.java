/*
 * Tests HttpServiceTracker and SecureHTTPContext with dynamic proxies in place of the OSGi and
 * servlet interfaces, each answering through a small lambda. The shared calls list records
 * HttpService calls and response statuses, and the tests assert on it. The tracker tests check two
 * things: a new HttpService gets a servlet Filter and the /isomorphic and /tXml resources
 * registered, and removing it unregisters both aliases. The password test moves the stored hash
 * from null to the SHA-512 of "secret" and checks which Basic credentials pass.
 */
package com.privivio.sitaware.framework.webresources.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.webresources.SecureHTTPContext;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.http.HttpService;

class HttpServiceTrackerTest {
    /**
     * Each entry is a method name, a space and the first argument, or nothing after the space for
     * a call without arguments, which is why createDefaultHttpContext carries a trailing space.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Null until the password test sets it; the configuration proxy returns it for any method, so
     * it acts as the stored web password hash.
     */
    private Byte[] storedPasswordHash;

    private final ConfigurationService configurationService = proxy(ConfigurationService.class, (method, args) -> storedPasswordHash);
    private final HttpService httpService = proxy(HttpService.class, (method, args) -> {
        calls.add(method.getName() + " " + (args == null ? "" : args[0]));
        return null;
    });

    @Test
    void registersTheProtectedResourcesWhenAnHttpServiceAppears() {
        BundleContext context = proxy(BundleContext.class, (method, args) -> {
            if (method.getName().equals("getService")) {
                return httpService;
            }
            if (method.getName().equals("registerService")) {
                calls.add("registerService " + args[0]);
            }
            return null;
        });

        new HttpServiceTracker(context, configurationService).addingService(null);

        assertTrue(calls.contains("registerService " + Filter.class.getName()));
        assertTrue(calls.contains("registerResources /isomorphic"));
        assertTrue(calls.contains("registerResources /tXml"));
    }

    @Test
    void unregistersBothResourceAliasesWhenTheHttpServiceGoes() {
        // ungetService has a primitive boolean return type, so the proxy must answer false; a null
        // answer there makes the proxy throw NullPointerException on unboxing.
        BundleContext context = proxy(BundleContext.class, (method, args) -> method.getName().equals("ungetService") ? false : null);

        new HttpServiceTracker(context, configurationService).removedService(null, httpService);

        assertTrue(calls.contains("unregister /isomorphic"));
        assertTrue(calls.contains("unregister /tXml"));
    }

    @Test
    void letsInOnlyTheStoredWebPassword() throws Exception {
        SecureHTTPContext context = new SecureHTTPContext(httpService, configurationService);

        assertFalse(context.handleSecurity(request("admin:secret"), response()));
        // With no stored hash, the request is refused with 403. The list also holds the
        // createDefaultHttpContext call made on the HttpService.
        assertEquals(List.of("createDefaultHttpContext ", "setStatus " + HttpServletResponse.SC_FORBIDDEN), calls);

        storedPasswordHash = sha512("secret");
        calls.clear();
        assertFalse(context.handleSecurity(request("admin:wrong"), response()));
        // Once a hash is stored, a wrong password gets 401 instead of 403, and "secret" then
        // passes.
        assertEquals(List.of("setStatus " + HttpServletResponse.SC_UNAUTHORIZED), calls);
        assertTrue(context.handleSecurity(request("admin:secret"), response()));
    }

    private HttpServletRequest request(String credentials) {
        // The proxy returns this value for getHeader whatever header name is asked for, so the
        // context finds the Base64 "admin:secret" form wherever it looks.
        String header = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        return proxy(HttpServletRequest.class, (method, args) -> method.getName().equals("getHeader") ? header : null);
    }

    private HttpServletResponse response() {
        return proxy(HttpServletResponse.class, (method, args) -> {
            if (method.getName().equals("setStatus")) {
                calls.add("setStatus " + args[0]);
            }
            return null;
        });
    }

    /**
     * Boxes the digest into Byte[], the type the web password setting holds, so it can be compared
     * with what the handler hashes.
     */
    private static Byte[] sha512(String password) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-512").digest(password.getBytes(StandardCharsets.UTF_8));
        Byte[] boxed = new Byte[hash.length];
        for (int i = 0; i < hash.length; i++) {
            boxed[i] = hash[i];
        }
        return boxed;
    }

    private interface Answer {
        Object answer(java.lang.reflect.Method method, Object[] args);
    }

    /**
     * Every call on the returned object goes to the Answer with the method and its arguments; a
     * null answer for a primitive return type throws NullPointerException.
     */
    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answer.answer(method, args)));
    }
}
