package dosgi.provider.ws;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.net.ssl.HttpsURLConnection;
import javax.servlet.Filter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.aries.rsa.spi.DistributionProvider;
import org.apache.aries.rsa.spi.Endpoint;
import org.apache.cxf.Bus;
import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.dosgi.common.handlers.BaseDistributionProvider;
import org.apache.cxf.dosgi.common.intent.IntentManager;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.feature.Feature;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.transport.http.DestinationRegistry;
import org.apache.cxf.transport.http.DestinationRegistryImpl;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transport.http.HTTPTransportFactory;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;
import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.osgi.service.remoteserviceadmin.RemoteConstants;

/**
 * Stand-in for the web-service distribution provider of CXF DOSGi (cxf-dosgi-provider-ws, which
 * no registry serves), beside the served REST provider: Aries RSA makes a RemoteServiceAdmin of
 * each provider. It exports the services whose service.exported.configs name org.apache.cxf.ws
 * as CXF JAX-WS endpoints on the OSGi HTTP service: the path of the service's
 * org.apache.cxf.ws.address is the servlet alias, served on the HTTP service's own ports. A
 * request passes the servlet filters registered with org.apache.cxf.httpservice.filter first, as
 * on CXF DOSGi's HTTP-service servlets. An imported endpoint becomes a JAX-WS client proxy.
 * Its package is outside org.apache.cxf, which the launcher delegates to its class path.
 */
public class WsProvider extends BaseDistributionProvider implements DistributionProvider {
    private static final String WS_CONFIG_TYPE = "org.apache.cxf.ws";
    private static final String WS_ADDRESS_PROPERTY = WS_CONFIG_TYPE + ".address";
    private static final String FILTER = "(org.apache.cxf.httpservice.filter=*)";

    private HttpService httpService;
    private Object securePort;
    private BundleContext context;

    public void activate(BundleContext bundleContext) {
        this.context = bundleContext;
    }

    public void setHttpService(HttpService httpService, Map<String, Object> properties) {
        this.httpService = httpService;
        this.securePort = properties.get("org.osgi.service.http.port.secure");
    }

    public void setIntentManager(IntentManager intentManager) {
        this.intentManager = intentManager;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[] {WS_CONFIG_TYPE};
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Endpoint exportService(Object serviceBean, BundleContext callingContext, Map<String, Object> endpointProps,
                                  Class[] exportedInterfaces) {
        if (!configTypeSupported(endpointProps, WS_CONFIG_TYPE)) {
            return null;
        }
        Class<?> iClass = exportedInterfaces[0];
        String address = (String) endpointProps.get(WS_ADDRESS_PROPERTY);
        String alias = address != null ? URI.create(address).getPath() : "/" + iClass.getSimpleName();
        Set<String> intentNames = intentManager.getExported(endpointProps);
        List<Object> intents = intentManager.getRequiredIntents(intentNames);

        Bus bus = createBus((Long) endpointProps.get(RemoteConstants.ENDPOINT_SERVICE_ID), callingContext, null, endpointProps);
        DestinationRegistry registry = new DestinationRegistryImpl();
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setBus(bus);
        factory.setDestinationFactory(new HTTPTransportFactory(registry));
        factory.setServiceClass(iClass);
        factory.setServiceBean(serviceBean);
        factory.setAddress("/");
        factory.setFeatures(intentManager.getIntents(Feature.class, intents));
        Server server = create(factory::create, serviceBean.getClass().getClassLoader());
        CXFNonSpringServlet servlet = new CXFNonSpringServlet(registry, false);
        servlet.setBus(bus);
        try {
            httpService.registerServlet(alias, servlet, new Hashtable<>(), new FilteringContext(httpService.createDefaultHttpContext()));
        } catch (Exception e) {
            server.destroy();
            throw new IllegalStateException("Cannot publish " + iClass.getName() + " at " + alias, e);
        }
        URI served = address != null ? URI.create(address) : null;
        if (served != null && "https".equals(served.getScheme()) && securePort != null) {
            served = URI.create("https://" + served.getHost() + ":" + securePort + alias);
        }
        EndpointDescription description = createEndpointDesc(endpointProps, new String[] {WS_CONFIG_TYPE}, WS_ADDRESS_PROPERTY,
                served != null ? served.toString() : alias, intentNames);
        return new Endpoint() {
            @Override
            public EndpointDescription description() {
                return description;
            }

            @Override
            public void close() {
                httpService.unregister(alias);
                server.destroy();
            }
        };
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Object importEndpoint(ClassLoader consumerLoader, BundleContext consumerContext, Class[] interfaces,
                                 EndpointDescription endpoint) {
        // Intents listed on the imported endpoint are not applied to this client, whereas CXF
        // DOSGi's own provider adds them to the proxy as CXF features.
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(interfaces[0]);
        factory.setAddress((String) endpoint.getProperties().get(WS_ADDRESS_PROPERTY));
        Object proxy = create(factory::create, interfaces[0].getClassLoader());
        TLSClientParameters tls = new TLSClientParameters();
        tls.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        tls.setUseHttpsURLConnectionDefaultHostnameVerifier(true);
        ((HTTPConduit) ClientProxy.getClient(proxy).getConduit()).setTlsClientParameters(tls);
        return proxy;
    }

    /**
     * Builds the endpoint or client with the service's classes first (an endpointInterface named on the
     * implementation, and the types of the interface's methods, must resolve to the classes its methods
     * are written against), then CXF's.
     */
    private static <T> T create(Supplier<T> factory, ClassLoader serviceLoader) {
        ClassLoader caller = Thread.currentThread().getContextClassLoader();
        try {
            Thread.currentThread().setContextClassLoader(new ClassLoader(JaxWsServerFactoryBean.class.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    try {
                        return serviceLoader.loadClass(name);
                    } catch (ClassNotFoundException notTheService) {
                        return super.loadClass(name, resolve);
                    }
                }
            });
            return factory.get();
        } finally {
            Thread.currentThread().setContextClassLoader(caller);
        }
    }

    /**
     * Lets a request through once every filter registered with org.apache.cxf.httpservice.filter
     * has passed it on down its chain.
     */
    private final class FilteringContext implements HttpContext {
        private final HttpContext base;

        FilteringContext(HttpContext base) {
            this.base = base;
        }

        @Override
        public boolean handleSecurity(HttpServletRequest request, HttpServletResponse response) throws IOException {
            ServiceReference<?>[] references;
            try {
                references = context.getServiceReferences(Filter.class.getName(), FILTER);
            } catch (InvalidSyntaxException e) {
                return false;
            }
            for (ServiceReference<?> reference : references == null ? new ServiceReference<?>[0] : references) {
                boolean[] passed = {false};
                try {
                    ((Filter) context.getService(reference)).doFilter(request, response, (req, res) -> passed[0] = true);
                } catch (ServletException e) {
                    return false;
                } finally {
                    context.ungetService(reference);
                }
                if (!passed[0]) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public URL getResource(String name) {
            return base.getResource(name);
        }

        @Override
        public String getMimeType(String name) {
            return base.getMimeType(name);
        }
    }
}
