/*
 * Each time an HttpService is tracked, the certificate/password check from SecureHTTPContext is
 * placed in front of several entry points. A servlet Filter and a RestAuthenticator are published
 * as OSGi services, with properties that let CXF pick them up. Two static resource aliases are
 * registered directly on the HttpService. Each registration gets its own SecureHTTPContext built
 * from the same HttpService and configuration service. When the service is removed, both aliases
 * are unregistered before the superclass cleanup runs.
 */
package com.privivio.sitaware.framework.webresources.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.registration.AbstractHttpServiceTracker;
import com.privivio.sitaware.framework.webresources.SecureHTTPContext;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestFilter;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the secure HTTP Context to the Isomorphic resource.
 */
public class HttpServiceTracker extends AbstractHttpServiceTracker {

    private static final Logger LOG = LoggerFactory.getLogger(HttpServiceTracker.class);
    private static final String ISOMORPHIC = "/isomorphic";
    private static final String TXML = "/tXml";

    private BundleContext bc;
    private ConfigurationService cs;

    public HttpServiceTracker(BundleContext bc, ConfigurationService cs) {
        super(bc);
        this.bc = bc;
        this.cs = cs;
    }

    @Override
    public Object addingService(ServiceReference sr) {
        HttpService httpService = (HttpService) super.addingService(sr);


        Properties props = new Properties();
        // The Filter is published with this key and value so that a consumer selecting filters by
        // this property finds it.
        props.put("org.apache.cxf.httpservice.filter", "authentification");

        BMServiceUtil.registerService(bc, Filter.class, new SecuredFilter(new SecureHTTPContext(httpService, cs)), props);

        // The same checks for the REST services, as the intent that BMServiceUtil asks them for.
        Properties intent = new Properties();
        // The ContainerRequestFilter is published under this intent name, so REST services
        // requiring the intent get the same security check.
        intent.put("org.apache.cxf.dosgi.IntentName", "SwflRestAuthenticator");
        BMServiceUtil.registerService(bc, ContainerRequestFilter.class, new RestAuthenticator(new SecureHTTPContext(httpService, cs)), intent);

        // Without a service object no aliases can be registered, and returning null means the
        // service is not tracked.
        if (httpService == null) {
            return null;
        }

        try {
            // Bundle content under /webroot/isomorphic and /webroot/tXml is served at /isomorphic
            // and /tXml. A NamespaceException for a taken alias is only logged, and the service is
            // still returned.
            httpService.registerResources(ISOMORPHIC, "/webroot" + ISOMORPHIC, new SecureHTTPContext(httpService, cs));
            httpService.registerResources(TXML, "/webroot" + TXML, new SecureHTTPContext(httpService, cs));
        } catch (NamespaceException ex) {
            LOG.error("Error registering resources", ex);
        }

        return httpService;
    }

    @Override
    public void removedService(ServiceReference sr, Object service) {
        HttpService httpService = (HttpService) service;
        try {
            // Each alias is unregistered in its own try, so an unknown first alias, which makes
            // unregister throw IllegalArgumentException, does not stop removal of the second.
            httpService.unregister(ISOMORPHIC);
        } catch (IllegalArgumentException e) {
            LOG.warn("Alias was not registered: " + ISOMORPHIC, e);
        }
        try {
            httpService.unregister(TXML);
        } catch (IllegalArgumentException e) {
            LOG.warn("Alias was not registered: " + TXML, e);
        }
        
        super.removedService(sr, service);
    }

    // Filter wrapper class for secure HTTP Context class. Checks every request coming to cxf servlet
    private static class SecuredFilter implements Filter {

        private SecureHTTPContext secureHTTPContext;

        public SecuredFilter(SecureHTTPContext secureHTTPContext) {
            this.secureHTTPContext = secureHTTPContext;
        }

        @Override
        public void init(FilterConfig filterConfig) throws ServletException {

        }

        @Override
        public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
            if ((servletRequest instanceof HttpServletRequest) && (servletResponse instanceof HttpServletResponse)) {
                // On false, handleSecurity has already written the 403 or 401 response, so the
                // chain only continues on success. Non-HTTP requests are neither checked nor
                // passed on.
                if (secureHTTPContext.handleSecurity((HttpServletRequest) servletRequest, (HttpServletResponse) servletResponse)) {
                    filterChain.doFilter(servletRequest, servletResponse);
                }
            }
        }

        @Override
        public void destroy() {

        }
    }
}
