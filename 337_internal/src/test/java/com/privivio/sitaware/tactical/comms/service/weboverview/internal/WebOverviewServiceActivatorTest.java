/*
 * Starts an embedded OSGi framework, runs WebOverviewServiceActivator and then registers proxies
 * for the configuration, HTTP and system status services. The HttpService proxy stores each
 * registration in a map by alias and removes it on unregister, so the map mirrors what is on the
 * web server. The test renders the servlet at "/" with a GET request. It checks the fixed links
 * and the link built from the one status-provider descriptor, and checks that each /overview name
 * the page links resolves as a class-path resource under the registered name. Finally it checks
 * that stop empties the map.
 */
package com.privivio.sitaware.tactical.comms.service.weboverview.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.http.HttpService;

/**
 * The activator serves the web overview at the root of the web server: the fixed pages and a status page for each
 * provider of the system status services that come and go, with the style, logo and pages of its own resources;
 * at stop it takes them off the web server again.
 */
class WebOverviewServiceActivatorTest {

    /**
     * Maps each alias to what was registered for it: a servlet, or the resource name for a
     * resource alias.
     */
    private final Map<String, Object> registered = new HashMap<>();

    @Test
    void overviewListsTheFixedPagesAndEachStatusProvider(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            WebOverviewServiceActivator activator = new WebOverviewServiceActivator();
            // Started before any service exists, so the activator must react to services
            // registered later.
            activator.start(context);
            context.registerService(ConfigurationService.class, service(ConfigurationService.class, (p, m, a) -> null), null);
            context.registerService(HttpService.class, service(HttpService.class, (proxy, method, args) ->
                    method.getName().equals("unregister") ? registered.remove(args[0]) : registered.put((String) args[0], args[1])), null);
            // Only getStatusProviderDescriptors answers, with a single descriptor named STC whose
            // path already carries a query, and every other call returns null.
            context.registerService(SystemStatusService.class, service(SystemStatusService.class, (proxy, method, args) ->
                    method.getName().equals("getStatusProviderDescriptors") ? List.of(new SystemStatusProviderDescriptor(
                            "STC", "/systemstatus/stc.html?provider=stc", "https", "9090", Map.of())) : null), null);

            // The root alias holds the overview servlet, and rendering it returns the whole page
            // text.
            String page = get((HttpServlet) registered.get("/"));

            assertTrue("/webroot/overview".equals(registered.get("/overview")));
            assertTrue(page.contains("<h1>Web Service Overview</h1>"), page);
            assertTrue(page.contains("href=\"/overview/saconsole.html\">Track Aggregation Console"), page);
            assertTrue(page.contains("href=\"/overview/showContent.html?/networkconfiguration/showConfiguration.html\""), page);
            // The descriptor path already has "?provider=stc", so the page adds "&skin=Frontline",
            // wraps the result in showContent.html and labels it "System Status: STC".
            assertTrue(page.contains("href=\"/overview/showContent.html?/systemstatus/stc.html?provider=stc&skin=Frontline\">"
                    + "System Status: STC"), page);
            // the page's style, logo and linked pages are the bundle's resources that the "/overview" alias serves
            Set<String> resources = new HashSet<>();
            // The update step adds each found name after the body checks it. [\w.]+ stops at "?",
            // so the showContent links yield just "showContent.html".
            for (Matcher link = Pattern.compile("/overview/([\\w.]+)").matcher(page); link.find(); resources.add(link.group(1))) {
                assertNotNull(WebOverviewServlet.class.getResource(registered.get("/overview") + "/" + link.group(1)), link.group());
            }
            // The set collapses repeated links, so exactly these four distinct names must appear.
            assertEquals(Set.of("style.css", "DeploymentToolLogo.png", "saconsole.html", "showContent.html"), resources);

            activator.stop(context);
            // Every alias registered during the test must have been unregistered.
            assertEquals(Map.of(), registered, "the page and its resources are taken off the web server at stop");
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Renders a servlet's GET response: the request proxy answers only the method and protocol,
     * and the response writer collects the body in a StringWriter.
     */
    private static String get(HttpServlet servlet) throws Exception {
        StringWriter body = new StringWriter();
        HttpServletRequest request = service(HttpServletRequest.class, (proxy, method, args) ->
                method.getName().equals("getMethod") ? "GET" : method.getName().equals("getProtocol") ? "HTTP/1.1" : null);
        HttpServletResponse response = service(HttpServletResponse.class, (proxy, method, args) ->
                method.getName().equals("getWriter") ? new PrintWriter(body) : null);
        // HttpServlet.service chooses doGet from the method the request reports.
        servlet.service(request, response);
        return body.toString();
    }

    /**
     * Wraps the handler: hashCode is the identity hash and equals compares references, so each
     * proxy is a distinct set member, while toString and every other call reach the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        // The status services are kept in a set, so the stand-ins answer the Object methods themselves.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("equals") ? (Object) (proxy == args[0]) : handler.invoke(proxy, method, args)));
    }
}
