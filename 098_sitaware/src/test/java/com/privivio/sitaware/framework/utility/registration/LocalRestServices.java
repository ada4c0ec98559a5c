package com.privivio.sitaware.framework.utility.registration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MediaType;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.jaxrs.lifecycle.SingletonResourceProvider;
import org.apache.cxf.transport.local.LocalConduit;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;

/**
 * The REST services registered in a framework, published as CXF DOSGi publishes them under the web
 * server's /restservices: at the address of their registration, with its providers, while the
 * registration runs (BMServiceUtil hides the interface's @Path meanwhile). Here on CXF's local
 * transport, where a request goes to the service whose address begins its path.
 */
public class LocalRestServices {

    private static final String ROOT = "local://restservices";

    private final Set<String> published = ConcurrentHashMap.newKeySet();

    public LocalRestServices(BundleContext context) throws InvalidSyntaxException {
        context.addServiceListener(event -> {
            if (event.getType() == ServiceEvent.REGISTERED) {
                publish(context, event.getServiceReference());
            }
        }, "(org.apache.cxf.rs.address=*)");
    }

    private void publish(BundleContext context, ServiceReference<?> reference) {
        try {
            String address = (String) reference.getProperty("org.apache.cxf.rs.address");
            Class<?> type = Class.forName(((String[]) reference.getProperty(Constants.OBJECTCLASS))[0]);
            List<Object> providers = new ArrayList<>();
            for (Object name : names(reference.getProperty("org.apache.cxf.rs.provider"))) {
                providers.add(Class.forName((String) name).getConstructor().newInstance());
            }
            JAXRSServerFactoryBean server = new JAXRSServerFactoryBean();
            server.setServiceClass(type);
            server.setResourceProvider(type, new SingletonResourceProvider(context.getService(reference)));
            server.setProviders(providers);
            server.setAddress(ROOT + address);
            server.create();
            published.add(address);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Collection<?> names(Object property) {
        return property == null ? List.of() : property instanceof String ? List.of(property)
                : property instanceof String[] ? Arrays.asList((String[]) property) : (Collection<?>) property;
    }

    /**
     * @param path a path below /restservices
     * @return a request to it, at the published service whose address begins it, in JSON as the
     *         clients write and read it (003 ServiceProxyCreator)
     */
    public WebClient request(String path) {
        String address = published.stream().filter(path::startsWith).max((a, b) -> a.length() - b.length())
                .orElseThrow(() -> new AssertionError("No REST service is published for " + path + " but " + published));
        WebClient client = WebClient.create(ROOT + address, List.of(ServiceProxyCreator.JSON_PROVIDER)).path(path.substring(address.length()))
                .type(MediaType.APPLICATION_JSON);
        WebClient.getConfig(client).getRequestContext().put(LocalConduit.DIRECT_DISPATCH, Boolean.TRUE);
        return client;
    }
}
