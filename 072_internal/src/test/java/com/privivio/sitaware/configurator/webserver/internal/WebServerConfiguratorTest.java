/*
 * Drives WebServerConfigurator through dynamic proxies for its configuration service, framework
 * service, ConfigurationAdmin and BundleContext, all backed by this test's maps. During activate,
 * each configuration update is stored by PID and each service listener by its filter. register
 * then delivers a registration to the matching listener, and getService hands the service back
 * from services. running counts applicationRunning calls, so each test reads from it whether the
 * configurator declared the application running once the services it waits for had arrived. JUnit
 * makes a new instance per test, so no state carries over between tests.
 */
package com.privivio.sitaware.configurator.webserver.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.utility.FrameworkConstants;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.cm.ManagedServiceFactory;
import org.osgi.service.remoteserviceadmin.RemoteServiceAdmin;

class WebServerConfiguratorTest {
    /**
     * Setting values by property name; a setting that is not put here answers null.
     */
    private final Map<String, Object> settings = new HashMap<>();
    /**
     * For each PID, the last dictionary passed to Configuration.update; getProperties returns that
     * same dictionary.
     */
    private final Map<String, Dictionary<String, Object>> configurations = new HashMap<>();
    /**
     * Listeners by the exact filter text they were added with, which register rebuilds as
     * "(objectClass=" + type name + ")".
     */
    private final Map<String, ServiceListener> listeners = new HashMap<>();
    /**
     * Keys are reference proxies with identity equality, so two registrations of the same type
     * stay separate entries.
     */
    private final Map<ServiceReference<?>, Object> services = new HashMap<>();
    /**
     * Properties from every updated call on any jetty factory proxy, merged key by key.
     */
    private final Map<String, Object> jettyFactoryUpdate = new HashMap<>();
    private int running;

    @TempDir
    Path home;

    @Test
    void configuresFelixAndCxfAndIsRunningOnceTwoRemoteServiceAdminsAreUp() throws Exception {
        settings.put("web.port", "9090");
        // Only web.port is set, so neither HTTPS port has a value.
        configurator().activate(context());

        assertEquals("true", configurations.get("org.apache.felix.http").get("org.apache.felix.http.enable"));
        assertEquals("9090", configurations.get("org.apache.felix.http").get("org.osgi.service.http.port"));
        assertEquals("/restservices", configurations.get("org.apache.cxf.dosgi.http").get("cxfServletAlias"));
        // no secure port: CXF DOSGi publishes the REST services at its own address on the plain HTTP port
        assertNull(configurations.get("org.apache.cxf.dosgi.http").get("httpBase"));
        assertEquals("/restservices", configurations.get("org.apache.cxf.osgi").get("org.apache.cxf.servlet.context"));

        // One RemoteServiceAdmin is not enough; running only moves once a second one arrives.
        register(RemoteServiceAdmin.class, proxy(RemoteServiceAdmin.class, null));
        assertEquals(0, running);
        register(RemoteServiceAdmin.class, proxy(RemoteServiceAdmin.class, null));
        assertEquals(1, running);
    }

    @Test
    void aRemoteServiceAdminRegisteredAgainCountsOnce() throws Exception {
        configurator().activate(context());

        // the REST provider's RemoteServiceAdmin goes and comes again as the web server restarts
        ServiceReference<?> first = register(RemoteServiceAdmin.class, proxy(RemoteServiceAdmin.class, null));
        // UNREGISTERING the first reference and then registering a new one must still leave
        // running at zero, so the gone admin is not counted.
        listeners.get("(objectClass=" + RemoteServiceAdmin.class.getName() + ")").serviceChanged(new ServiceEvent(ServiceEvent.UNREGISTERING, first));
        register(RemoteServiceAdmin.class, proxy(RemoteServiceAdmin.class, null));
        assertEquals(0, running);
        register(RemoteServiceAdmin.class, proxy(RemoteServiceAdmin.class, null));
        assertEquals(1, running);
    }

    @Test
    void withAWebServicePortWaitsForTheCxfJettyFactoryAndTurnsPlainHttpOff() throws Exception {
        // The key store path is resolved under this home, as the final assertion expects.
        System.setProperty(FrameworkConstants.KEY_HOME, home.toString());
        settings.put("web.service.secure.port", "9091");
        configurator().activate(context());
        assertEquals("false", configurations.get("org.apache.felix.http").get("org.apache.felix.http.enable"));
        assertEquals("-1", configurations.get("org.apache.felix.http").get("org.osgi.service.http.port"));

        register(RemoteServiceAdmin.class, proxy(RemoteServiceAdmin.class, null));
        register(RemoteServiceAdmin.class, proxy(RemoteServiceAdmin.class, null));
        // A factory whose getName is not "org.apache.cxf.http.jetty" is ignored, and running stays
        // at zero.
        register(ManagedServiceFactory.class, jettyFactory("org.apache.cxf.other"));
        assertEquals(0, running);
        register(ManagedServiceFactory.class, jettyFactory("org.apache.cxf.http.jetty"));
        assertEquals(1, running);
        assertEquals("9091", jettyFactoryUpdate.get("port"));
        assertEquals("true", jettyFactoryUpdate.get("tlsServerParameters.clientAuthentication.required"));
        assertEquals(home.resolve("etc/security/KeyStore").toString(), jettyFactoryUpdate.get("tlsServerParameters.keyManagers.keyStore.file"));
        System.clearProperty(FrameworkConstants.KEY_HOME);
    }

    private WebServerConfigurator configurator() {
        WebServerConfigurator configurator = new WebServerConfigurator();
        // args[0] is the Setting being read, and it is looked up by its property name.
        configurator.configurationService = proxy(ConfigurationService.class, (name, args) -> settings.get(((Setting<?>) args[0]).getPropertyName()));
        configurator.applicationFrameworkService = proxy(ApplicationFrameworkService.class, (name, args) -> name.equals("applicationRunning") ? running++ : null);
        // Each call returns a new Configuration proxy for the PID in args[0], but all of these
        // proxies share one map, so a later proxy reads back what an earlier one wrote.
        configurator.configAdmin = proxy(ConfigurationAdmin.class, (name, args) -> configuration((String) args[0]));
        return configurator;
    }

    @SuppressWarnings("unchecked")
    private Configuration configuration(String pid) {
        return proxy(Configuration.class, (name, args) -> {
            if (name.equals("update")) {
                configurations.put(pid, (Dictionary<String, Object>) args[0]);
            }
            return name.equals("getProperties") ? configurations.get(pid) : null;
        });
    }

    @SuppressWarnings("unchecked")
    private ManagedServiceFactory jettyFactory(String factoryName) {
        return proxy(ManagedServiceFactory.class, (name, args) -> {
            if (name.equals("updated")) {
                // args[1] is the properties dictionary of updated(pid, properties).
                Dictionary<String, Object> properties = (Dictionary<String, Object>) args[1];
                for (String key : java.util.Collections.list(properties.keys())) {
                    jettyFactoryUpdate.put(key, properties.get(key));
                }
            }
            return name.equals("getName") ? factoryName : null;
        });
    }

    /**
     * Only filters, listener registration and service lookup are answered; any other call, such as
     * a query for existing references, returns null, so services reach the configurator only
     * through listener events.
     */
    private BundleContext context() {
        return proxy(BundleContext.class, (name, args) -> {
            switch (name) {
                case "createFilter":
                    return FrameworkUtil.createFilter((String) args[0]);
                case "addServiceListener":
                    listeners.put((String) args[1], (ServiceListener) args[0]);
                    return null;
                case "getService":
                    return services.get(args[0]);
                case "ungetService":
                    return true;
                default:
                    return null;
            }
        });
    }

    private ServiceReference<?> register(Class<?> type, Object service) {
        // compareTo returns 0, so every reference ranks the same.
        ServiceReference<?> reference = proxy(ServiceReference.class, (name, args) -> name.equals("compareTo") ? 0 : null);
        services.put(reference, service);
        // Requires that activate has already added a listener with exactly this filter text.
        listeners.get("(objectClass=" + type.getName() + ")").serviceChanged(new ServiceEvent(ServiceEvent.REGISTERED, reference));
        return reference;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(WebServerConfiguratorTest.class.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if (method.getName().equals("hashCode")) {
                return System.identityHashCode(self);
            }
            if (method.getName().equals("equals")) {
                return self == args[0];
            }
            return answer == null ? null : answer.answer(method.getName(), args);
        });
    }

    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }
}
