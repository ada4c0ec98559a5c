package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internal.SystemSettingsReader;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.rest.RootPath;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.Version;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for interacting with OSGi service registries. This class provides methods for registering services with
 * standard filter parameters and publish/consume OSGi Web and REST services. When using a {@link BmServiceListener} it
 * is necessary to use a filter parameter which filters on the service name and version. The
 * {@link #getVersionFilter(Class)} method will create such a filter. The version is the version of the bundle
 * containing the service class.
 *
 */
@JapiAnnotations.SDKProvidedService
public class BMServiceUtil
{


    private static final Logger logger = LoggerFactory.getLogger(BMServiceUtil.class);

    /**
     * Property keys written into service registrations. OBJECT_CLASS is the standard OSGi
     * framework key; the service.exported.* keys drive the remote-service export.
     */
    private interface OsgiConstants
    {
        // Key for service registration filters
        String OBJECT_CLASS = "objectClass";

        // Key prefix for service property with version of package containing clazz
        String ENDPOINT_PACKAGE_VERSION = "endpoint.package.version.";
        
        // REST service interface export property; used for both creation and retrieval of REST services 
        String SERVICE_EXPORTED_INTERFACES = "service.exported.interfaces";
        
        // Web service config property, same key for REST: "org.apache.cxf.rs"
        String SERVICE_EXPORTED_CONFIGS = "service.exported.configs";
        
        // Key for the endpoint address of exported Web and REST services
        String ENDPOINT_ID = "endpoint.id";
        
        /**
         * addIntent merges new values into the .extra key when it already holds a String,
         * String[] or List.
         */
        String SERVICE_EXPORTED_INTENTS = "service.exported.intents";
        String SERVICE_EXPORTED_INTENTS_EXTRA = "service.exported.intents.extra";
    }
    
    public static final String RESTSERVICES_URL = "/restservices";
    
    /**
     * Configuration types and address keys for the CXF web service (ws) and REST (rs) exports.
     * Each address key is its prefix plus ".address".
     */
    private static final String WS_CONFIG_PREFIX = "org.apache.cxf.ws";
    private static final String WS_CONFIG_ADDRESS = "org.apache.cxf.ws.address";
    private static final String RS_CONFIG_PREFIX = "org.apache.cxf.rs";
    private static final String RS_CONFIG_ADDRESS = "org.apache.cxf.rs.address";

    private static final String RS_SECURE_PROTOCOL = "https://";
    private static final String RS_PROTOCOL = "http://";

    /**
     * getVersionFilter builds the same prefix from a literal, so the two must stay equal or
     * listeners stop matching distributed registrations.
     */
    private static final String DISTRIBUTED_RESTSERVICES_URL = "/dist-restservices";
    private static final String DISTRIBUTED_RESTSERVICES_KEY = "swfl.distributed.rest.service.context";

    /**
     * Get the version of the package containing a specific class.
     * 
     * @param clazz
     *            Interface or implementation.
     * 
     * @return Version of specified class.
     */
    private static <T> Version getVersion(Class<T> clazz) 
    {
        // Null when clazz was not loaded from an OSGi bundle, e.g. in plain unit tests. The empty
        // version 0.0.0 is used then.
        Bundle bundle = FrameworkUtil.getBundle(clazz);
        
        if (bundle == null) {
            //For some reason not running in osgi, i.e. not un-willing mocking or maven tests
            return Version.emptyVersion;
        }
        
        return bundle.getVersion();
    }
    

    /**
     * Cache for getWebPort. The flags record that a lookup was done, so a missing setting (null)
     * is cached as well and never read again.
     */
    private static volatile boolean isSecurePortSet = false;
    private static volatile boolean isNonSecurePortSet = false;

    private static volatile Integer securePort = null;
    private static volatile Integer nonSecurePort = null;

    /**
     * Returns the web port of the system. Takes the default value from the environment.
     * @return the port nr.
     */
    public static Integer getWebPort()
    {
        return getWebPort(true);
    }


    /**
     * Returns the web port of the system depending on security enabled or not.
     * @return the port nr.
     */
    public static Integer getWebPort(boolean useSecurityEnabledPort)
    {
        // Only the requested port kind is read; the other one stays unread until it is asked for.
        if((!isSecurePortSet && useSecurityEnabledPort) || (!isNonSecurePortSet && !useSecurityEnabledPort) )
        {
            // The default is null, so an absent web.secure.port or web.port yields null. REST
            // registration with a null port registers nothing.
            Integer result = SystemSettingsReader.getSetting(useSecurityEnabledPort ? "web.secure.port" : "web.port",
                    (Integer)null);

            if (useSecurityEnabledPort)
            {
                // The value is stored before its flag. Both are volatile, so a reader that sees
                // the flag as true also sees the value.
                securePort = result;
                isSecurePortSet = true;
            }
            else
            {
                nonSecurePort = result;
                isNonSecurePortSet = true;
            }
        }

        return useSecurityEnabledPort ? securePort : nonSecurePort;
    }

    /**
     * Resolve the host of a service from its web service address property.
     * Return null if service property doesn't not exist.
     * 
     * @param serviceReference {@link ServiceReference}
     * @return resolved host name. Return null if service property doesn't not exist.
     */
    @Deprecated
    public static String resolveServiceHost(ServiceReference<?> serviceReference) {
        // Reads only the web-service (ws) address. registerRestService does not set this key, so
        // REST registrations give null unless the caller added it.
        Object serverAddress = serviceReference.getProperty(WS_CONFIG_ADDRESS);
        return serverAddress != null ? getHostFromServiceAddress(serverAddress.toString()) : null;
    }

    private static String getHostFromServiceAddress(String address) {
        URL url = null;
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            logger.error("Can not get host name from address {}", address, e);
        }
        return url != null ? url.getHost() : null;
    }

    /**
     * Generate the service property with version of package containing specified class.
     * 
     * @param clazz
     *            Interface or implementation.
     * 
     * @return service property key.
     */
    private static <T> String getVersionProperty(Class<T> clazz) 
    {
        // Version is defined on package level, so always use package version
        String packageName = clazz.getName().substring(0,  clazz.getName().lastIndexOf('.'));

        // For example, com.example.api.Foo gives "endpoint.package.version.com.example.api", and a
        // nested class Outer$Inner uses its outer package. A class with no package makes substring
        // throw StringIndexOutOfBoundsException.
        return OsgiConstants.ENDPOINT_PACKAGE_VERSION + packageName;
    }


    /**
     * Create filter string for OSGi service registry from class type and version.
     * <p>
     * Version defines compatibility with client.
     * 
     * @param clazz Interface or implementation.
     * 
     * @return Filter string for OSGi service registry.
     */
    public static <T> String getVersionFilter(Class<T> clazz) 
    {
        // The result matches either plain registrations by interface name or distributed REST
        // registrations by context. For example, com.x.Foo with @Path("foo") gives
        // (|(objectClass=com.x.Foo)(swfl.distributed.rest.service.context=/dist-restservices/foo)).
        String objectClassFilter = String.format("(%s=%s)", OsgiConstants.OBJECT_CLASS, clazz.getName());

        try
        {
            // getHttpContextForService throws IllegalArgumentException when @Path is absent.
            // NoClassDefFoundError is raised when javax.ws.rs cannot be loaded; both fall back to
            // the objectClass-only filter.
            String endpointContext = "/dist-restservices" + getHttpContextForService(clazz, false);
            String endpointContextFilter = String.format("(%s=%s)", DISTRIBUTED_RESTSERVICES_KEY, endpointContext);

            return String.format("(|%s%s)", objectClassFilter, endpointContextFilter);
        }
        catch (IllegalArgumentException | NoClassDefFoundError e) {
            //This exception is thrown if @Path annotation is not present on clazz; this is necessary for distributed rest services;
            //it is allowed to use BmServiceListener for other services without @Path annotation
            return objectClassFilter;
        }
    }
    

    /**
     * Register service in OSGi service registry using specified service properties. Will add service version property.
     * 
     * @param bc
     *            Bundle context.
     * @param clazz
     *            class of service interface.
     * @param obj
     *            Implementation.
     * @param props Service registration properties.
     * 
     * @return A {@link ServiceRegistration} object for use by the bundle registering the service
     *         to update the service's properties or to unregister the service.
     */
    public static <T> ServiceRegistration<?> registerService(BundleContext bc, Class<T> clazz, Object obj, Dictionary props) 
    {
        // Create props we can add service version to
        if (props == null) {
            props = new Hashtable<>();
        }
        
        //Add version of host bundle to service registration
        String versionProperty = getVersionProperty(clazz);
        // A dictionary passed by the caller is modified in place. The key is per package, so
        // interfaces from one package share it.
        props.put(versionProperty, getVersion(clazz).toString());
        
        //Register the clazz.name as service name
        return bc.registerService(clazz.getName(), obj, props);
    }
    
    /**
     * Register service in OSGi service registry.
     * 
     * @param bc
     *            Bundle context.
     * @param clazz
     *            class of service interface.
     * @param obj
     *            Implementation.
     * @return A {@link ServiceRegistration} object for use by the bundle registering the service
     *         to update the service's properties or to unregister the service.
     */
    public static <T> ServiceRegistration<?> registerService(BundleContext bc, Class<T> clazz, Object obj) 
    {
        return registerService(bc, clazz, obj, null);
    }

    /**
     * Get service from the OSGi service registry.
     * 
     * @param bc Bundle context.
     * @param clazz Service interface.
     * 
     * @return Service or null.
     */
    public static <T> T getService(BundleContext bc, Class<T> clazz) 
    {
        // Uses the one reference the framework picks for the interface name, by highest service
        // ranking and then lowest service id.
        ServiceReference<?> ref = bc.getServiceReference(clazz.getName());
        return ref != null ? (T) bc.getService(ref) : null;
    }
    
    // Help methods for getting and comparing version
    
    /**
     * Checks if the second version is greater than or equal to the first version.
     * @param referenceVersion the version to compare against.
     * @param compareVersion the version that is compared.
     * @return true if compareVersion is greater than or equal to referenceVersion.
     */
    public static boolean isVersionGreaterOrEqualTo(String referenceVersion, String compareVersion)
    { 
        // Text from the first '-' onward is dropped. For example, "1.2.0-SNAPSHOT" against "1.3"
        // compares 1.2.0 with 1.3.0 and returns true. Malformed input makes the Version
        // constructor throw IllegalArgumentException.
        referenceVersion = stripSnapshotFromVersion(referenceVersion);
        compareVersion = stripSnapshotFromVersion(compareVersion);
     
        Version reference = new Version(referenceVersion);
        Version compare = new Version(compareVersion);
        
        //greater than or equal to
        return reference.compareTo(compare) <= 0;
    }
    
    /**
     * Strips snapshot from the version string
     * @param version version string, possibly with a "-" suffix.
     * @return Version string without snapshot
     */
    private static String stripSnapshotFromVersion(String version)
    {
        // A null version throws NullPointerException here. Because the check is idx > 0, a leading
        // '-' is kept, and the string then fails Version parsing.
        int idx = version.indexOf('-');
        if(idx > 0)
        {
            version = version.substring(0, idx);
        }
        
        return version;
    }
    

    /**
     * Get version of specified service reference.
     * 
     * @param ref Service reference
     * 
     * @return Version or null.
     */
    public static String getVersion(ServiceReference<?> ref) {
        String key = null;

        // Null for a null reference or one with no endpoint.package.version.* key. If several such
        // keys exist, the first one in getPropertyKeys order wins, and the framework does not
        // define that order.
        if (ref == null || ref.getPropertyKeys() == null) {
            return null;
        }

        // Find endpoint.package.version.* property in OSGi service registry
        for (String propertyKey : ref.getPropertyKeys()) {
            if (propertyKey.startsWith(OsgiConstants.ENDPOINT_PACKAGE_VERSION)) {
                key = propertyKey;
                break;
            }
        }

        // Return version
        return key != null ? ref.getProperty(key).toString() : null;
    }
    
    /**
     * Register service with public web interface in OSGi service registry.
     * <p>
     * Web service interface can be used by BM technology independent clients.
     * 
     * @param bc
     *            Bundle context.
     * @param clazz
     *            Link between interface and implementation.
     * @param obj
     *            Service implementation.
     * 
     * @return A {@link ServiceRegistration} object for use by the bundle registering the service
     *         to update the service's properties or to unregister the service.
     */
    public static ServiceRegistration<?> registerAsWebService(BundleContext bc, Class<?> clazz, Object obj) {
        return registerAsWebService(bc, clazz, obj, null);
    }

    /**
     * Register service with public web interface in OSGi service registry.
     * <p>
     * Web service interface can be used by BM technology independent clients.
     * 
     * @param bc
     *            Bundle context.
     * @param clazz
     *            Link between interface and implementation.
     * @param obj
     *            Service implementation.
     * @param props
     *            Other service properties.
     * 
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     */
    public static ServiceRegistration<?> registerAsWebService(BundleContext bc, Class<?> clazz, Object obj, Dictionary<String, Object> props) {
        return registerAsWebService(bc, clazz, obj, props, true);
    }
    
    /**
     * Register service with public web interface in OSGi service registry.
     * <p>
     * Web service interface can be used by BM technology independent clients.
     * 
     * @param bc
     *            Bundle context.
     * @param clazz
     *            Link between interface and implementation.
     * @param obj
     *            Service implementation.
     * @param props
     *            Other service properties.
     * @param enableSecurity
     * 			  Enable security.
     * 
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     */
    public static ServiceRegistration<?> registerAsWebService(BundleContext bc, Class<?> clazz, Object obj, Dictionary<String, Object> props, boolean enableSecurity) {
        if (props == null) {
            props = new Hashtable<>();
        }
        // Exports every interface of the service under the CXF web service configuration. A
        // dictionary passed by the caller is modified in place.
        props.put(OsgiConstants.SERVICE_EXPORTED_INTERFACES, "*");
        props.put(OsgiConstants.SERVICE_EXPORTED_CONFIGS, WS_CONFIG_PREFIX);

        

        String serviceName = clazz.getSimpleName();
        String serviceAddress = getAddress(getHostName(HttpBindingType.AllInterfaces), serviceName, enableSecurity);
        props.put(WS_CONFIG_ADDRESS, serviceAddress);
        props.put(OsgiConstants.ENDPOINT_ID, serviceAddress);
        
        
        // JAXB data binding with the JAX-WS frontend for the CXF web service export.
        props.put(WS_CONFIG_PREFIX + ".databinding", "jaxb");
        props.put(WS_CONFIG_PREFIX + ".frontend", "jaxws");

        
        // registerService then adds the package version property to the same dictionary.
        return registerService(bc, clazz, obj, props);
    }

    /**
     * Register service with public REST interface in OSGi service registry.
     * @param bc
     *            Bundle context.
     * @param clazz
     *            Link between interface and implementation.
     * @param obj
     *            Service implementation.
     * @param props
     *            Other service properties.
     *
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     * @deprecated Use {@link #registerAsRestServiceSingleContext(BundleContext, Class, Object, Dictionary, boolean)} instead.
     */
    @Deprecated
    public static ServiceRegistration registerAsRestService(BundleContext bc, Class<?> clazz, Object obj, Dictionary<String, Object> props)
    {
        // Secure, all interfaces and the secure web port. A missing web.secure.port gives a null
        // port, so nothing is registered and null is returned.
        return registerAsRestService(bc,
                clazz,
                obj,
                props,
                true,
                getWebPort(true),
                HttpBindingType.AllInterfaces,
                false);
    }

    /**
     * Register service with JSON enabled and public REST interface in OSGi service registry.
     * 
     * @param bc
     *            Bundle context.
     * @param clazz
     *            Link between interface and implementation.
     * @param obj
     *            Service implementation.
     * @param props
     *            Other service properties.
     * @param enableJsonSerialization
     * 			  Enable JSON serialization.
     * 
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     * @deprecated Use {@link #registerAsRestServiceSingleContext(BundleContext, Class, Object, Dictionary, boolean)} instead
     */
    @Deprecated
    public static ServiceRegistration registerAsRestService(BundleContext bc, Class<?> clazz, Object obj, Dictionary<String, Object> props, boolean enableJsonSerialization) {
        return registerAsRestService(bc, clazz, obj, props, true, getWebPort(true), HttpBindingType.AllInterfaces, enableJsonSerialization);
    }

    /**
     * Register service with public REST interface in OSGi service registry.
     * 
     * @param bc
     *            Bundle context.
     * @param clazz
     *            Link between interface and implementation.
     * @param obj
     *            Service implementation.
     * @param props
     *            Other service properties.
     * @param enableSecurity
     * 			  Enable security.
     * @param port
     * 			  Port of the service; if null, nothing is registered.
     * @param bindingType
     * 			  bind to all interfaces or only localhost.
     * @param enableJsonSerialization
     * 			  Enable JSON serialization.
     * 
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     * @deprecated Use {@link #registerAsRestServiceSingleContext(BundleContext, Class, Object, Dictionary, boolean, Integer, HttpBindingType, boolean)} instead
     */
    @Deprecated
    public static ServiceRegistration registerAsRestService(
            BundleContext bc,
            Class<?> clazz,
            Object obj,
            Dictionary<String, Object> props,
            boolean enableSecurity,
            Integer port,
            HttpBindingType bindingType,
            boolean enableJsonSerialization)
    {
        // Legacy double context: @Path("foo") is served under /restservices/foo/foo.
        return registerRestService(bc,
                clazz,
                obj,
                props,
                enableSecurity,
                port,
                bindingType,
                enableJsonSerialization,
                true);
    }

    /**
     * Register service with public REST interface in OSGi service registry, bound to localhost only.
     * @param enableSecurity
     * 			  Enable security.
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     */
    public static ServiceRegistration<?> registerAsRestServiceSingleContextLocalhost(BundleContext bc, Class<?> clazz, Object obj, boolean enableSecurity, boolean enableJsonSerialization) {
        // Binds to localhost, so the endpoint id carries "localhost" instead of 0.0.0.0. No caller
        // properties are passed.
        return registerAsRestServiceSingleContext(bc, clazz, obj, null, enableSecurity, getWebPort(true), HttpBindingType.LocalOnly, enableJsonSerialization);
    }

    /**
     * Secure, all interfaces, the configured secure web port and a single context.
     */
    public static ServiceRegistration<?> registerAsRestServiceSingleContext(BundleContext bc, Class<?> clazz, Object obj, Dictionary<String, Object> props, boolean enableJsonSerialization) {
        return registerRestService(bc,
                clazz,
                obj,
                props,
                true,
                getWebPort(true),
                HttpBindingType.AllInterfaces,
                enableJsonSerialization,
                false);
    }

    /**
     * Register service with JSON enabled and public REST interface in OSGi service registry. Security will be enabled
     *
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     */
    public static ServiceRegistration<?> registerAsRestServiceSingleContextJson(BundleContext bc, Class<?> clazz, Object obj) {
        // Both overloads use the same defaults: secure, all interfaces, the secure web port and a
        // JSON provider.
        return registerAsRestServiceSingleContext(bc,
                clazz,
                obj,
                null,
                true,
                getWebPort(true),
                HttpBindingType.AllInterfaces,
                true);
    }

    /**
     * Register service with JSON enabled and public REST interface in OSGi service registry.
     * Security will also be enabled.
     *
     * @return A {@link ServiceRegistration} object; this registration can be used to alter service properties.
     */
    public static ServiceRegistration<?> registerAsRestServiceSingleContextJson(BundleContext bc, Class<?> clazz, Object obj, Dictionary<String, Object> props) {
        return registerAsRestServiceSingleContext(bc,
                clazz,
                obj,
                props,
                true,
                getWebPort(true),
                HttpBindingType.AllInterfaces,
                true);
    }

    /**
     * Secure and single context, with no JSON provider and no extra properties.
     */
    public static ServiceRegistration<?> registerAsRestServiceSingleContext(BundleContext bc, Class<?> clazz, Object obj) {
        return registerRestService(bc,
                clazz,
                obj,
                null,
                true,
                getWebPort(true),
                HttpBindingType.AllInterfaces,
                false,
                false);
    }

    public static ServiceRegistration<?> registerAsRestServiceSingleContext(BundleContext bc, Class<?> clazz, Object obj, Dictionary<String, Object> props, boolean enableSecurity, Integer port, HttpBindingType bindingType, boolean enableJsonSerialization) {
        return registerRestService(bc,
                clazz,
                obj,
                props,
                enableSecurity,
                port,
                bindingType,
                enableJsonSerialization,
                false);
    }

    private static ServiceRegistration<?> registerRestService(BundleContext bc,
                                                          Class<?> clazz,
                                                          Object obj,
                                                          Dictionary<String, Object> props,
                                                          boolean enableSecurity,
                                                          Integer port,
                                                          HttpBindingType bindingType,
                                                          boolean enableJsonSerialization,
                                                          boolean useDoubleContext)
    {
        if (port == null)
        {
            return null;
        }
        
        if (props == null) {
            props = new Hashtable<>();
        }
        
        // Must run before removePathAnnotation below, because it reads @Path. With
        // useDoubleContext, @Path("foo") gives "/foo/foo".
        String context = getHttpContextForService(clazz, useDoubleContext);

        props.put(OsgiConstants.SERVICE_EXPORTED_INTERFACES, "*");
        props.put(OsgiConstants.SERVICE_EXPORTED_CONFIGS, RS_CONFIG_PREFIX);

        //Add version of host bundle to service registration
        props.put(getVersionProperty(clazz), getVersion(clazz).toString());
        
        // The CXF address is only the context path; endpoint.id below carries the full URL.
        props.put(RS_CONFIG_ADDRESS, context);
        
        String protocol = enableSecurity ? RS_SECURE_PROTOCOL : RS_PROTOCOL;
        String serviceAddress = protocol + getHostName(bindingType) + ":" + port + RESTSERVICES_URL + context;
        props.put(OsgiConstants.ENDPOINT_ID, serviceAddress);
        

        
        // The JSON intent is added before the authenticator intent. With no caller value under the
        // extra-intents key, both present leaves a List of the two names; security alone leaves a
        // single String.
        if (enableJsonSerialization)
        {
            appendJsonProvider(props);
        }
        
        

        if(enableSecurity) {
            addIntent(props, OsgiConstants.SERVICE_EXPORTED_INTENTS_EXTRA, "SwflRestAuthenticator");
        }

        // @Path is hidden only while registerService runs. The finally block puts it back even if
        // registration throws, but other threads reading clazz annotations during that window do
        // not see @Path.
        Annotation path = null;

        try {
            // Remove @Path annotation from REST interface. If annotation exists it will be used in new context.
            path = removePathAnnotation(clazz);

            return registerService(bc, clazz, obj, props);
        }finally {
            restorePathAnnotation(clazz, path);
        }

    }

    @Deprecated
    public static ServiceRegistration<?> registerDistributedRestService(BundleContext bc, Class<?> clazz, Object obj,
                                                                        boolean enableJsonSerialization)
    {
        // Both overloads: all interfaces, and secure https is always used.
        return registerDistributedRestService(bc, clazz, obj, null, HttpBindingType.AllInterfaces, enableJsonSerialization);
    }

    @Deprecated
    public static ServiceRegistration<?> registerDistributedRestService(BundleContext bc, Class<?> clazz, Object obj,
                                                                        boolean enableJsonSerialization, Dictionary<String, Object> props)
    {
        return registerDistributedRestService(bc, clazz, obj, props, HttpBindingType.AllInterfaces, enableJsonSerialization);
    }

    /**
     * The distributed address always uses https and the fixed port 9090, ignoring the web port
     * settings.
     */
    private static ServiceRegistration<?> registerDistributedRestService(BundleContext bc,
                                                                        Class<?> clazz,
                                                                        Object obj,
                                                                        Dictionary<String, Object> props,
                                                                        HttpBindingType bindingType,
                                                                        boolean enableJsonSerialization) {
        if (props == null) {
            props = new Hashtable<>();
        }

        // Read before removePathAnnotation below hides @Path.
        String context = getHttpContextForService(clazz, false);
        String distributedRestServiceContext = DISTRIBUTED_RESTSERVICES_URL + context;
        String serviceAddress = RS_SECURE_PROTOCOL
                + getHostName(bindingType)
                + ":" + 9090
                + distributedRestServiceContext;

        // Key and value must equal the second term of getVersionFilter, e.g.
        // /dist-restservices/foo.
        props.put(DISTRIBUTED_RESTSERVICES_KEY, distributedRestServiceContext);

        props.put(OsgiConstants.SERVICE_EXPORTED_INTERFACES, "*");
        props.put(OsgiConstants.SERVICE_EXPORTED_CONFIGS, RS_CONFIG_PREFIX);
        // Unlike registerRestService, the CXF address here is the full URL. The version property
        // comes from registerService, not from this method.
        props.put(RS_CONFIG_ADDRESS, serviceAddress);
        props.put(OsgiConstants.ENDPOINT_ID, serviceAddress);


        if (enableJsonSerialization)
        {
            appendJsonProvider(props);
        }

        Annotation path = null;
        try {
            // Remove @Path annotation from REST interface. If annotation exists it will be used in new context.
            path = removePathAnnotation(clazz);
            return registerService(bc, clazz, obj, props);
        }
        finally {
            restorePathAnnotation(clazz, path);
        }
    }

    /**
     * Adds the JSON intent and the provider class name, merging each with any value already under
     * its key.
     */
    private static void appendJsonProvider(Dictionary<String, Object> props)
    {
        //CXF intent for adding provider
        addIntent(props, OsgiConstants.SERVICE_EXPORTED_INTENTS_EXTRA, "SwflJsonProvider");

        // Add provider class
        addIntent(props, "org.apache.cxf.rs.provider",
                  "com.privivio.sitaware.framework.utility.registration.JsonProvider");

    }

    /**
     * An existing String[] gets the value appended in a new array, and an existing String becomes
     * a two-element List, and an existing List is copied with the value appended. Anything else,
     * including no value, is replaced by the single new String. Duplicates are not checked.
     */
    private static void addIntent(Dictionary<String, Object> props, String serviceExportedIntentsExtra,
                                  String intentValue)
    {
        //CXF intent for adding provider
        Object intentExtra = props.get(serviceExportedIntentsExtra);
        if(intentExtra instanceof String[]) {
            // Append new value to the array
            props.put(serviceExportedIntentsExtra, appendToArray((String[]) intentExtra, intentValue));
        } else if (intentExtra instanceof String) {
            // Create a list with both previous and new value and append into the intent extra
            props.put(serviceExportedIntentsExtra, Arrays.asList(intentExtra, intentValue));
        } else if (intentExtra instanceof List) {
            // Copy the existing list and append the new value
            List<Object> newList = new ArrayList<>((List<?>) intentExtra);
            newList.add(intentValue);
            props.put(serviceExportedIntentsExtra, newList);
        } else {
            // Nether array or string so overwrite the entire value
            props.put(serviceExportedIntentsExtra, intentValue);
        }
    }

    /**
     * Returns a new array one element longer and leaves the input unchanged. For example, {a, b}
     * plus c gives {a, b, c}.
     */
    private static String[] appendToArray(String[] array, String value)
    {
        String[] newArray = new String[array.length + 1];

        // Copy all elements from original array
        System.arraycopy(array, 0, newArray, 0, array.length);

        // Add new element to the end of the new array
        newArray[newArray.length - 1] = value;

        return newArray;
    }

    

    /**
     * Use @Path annotation to get context.
     *
     * @return context for specified service.
     * @throws IllegalArgumentException if @Path is missing in clazz
     */
    private static String getHttpContextForService(Class<?> clazz, boolean duplicate)
    {
        // Must be called before removePathAnnotation hides the annotation, or this throws.
        Path path = clazz.getAnnotation(Path.class);
        // Older REST interfaces name their root with the deprecated @RootPath instead.
        RootPath rootPath = clazz.getAnnotation(RootPath.class);

        if (path == null && rootPath == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " must use @Path as class annotation");
        }

        // A leading slash is added when missing, so "foo" and "/foo" both give "/foo", and
        // duplicate gives "/foo/foo". Trailing slashes are kept as written.
        String context = prefixWithSlash(path != null ? path.value() : rootPath.value());

        if (duplicate) {
            return context + context;
        } else {
            return context;
        }
    }

    private static String prefixWithSlash(String value) {
        if (!value.startsWith("/")) {
            return "/" + value;
        }
        return value;
    }

    public static String getAddress(String host, String lastAddressPart, boolean applySecurity) {

        String DEFAULT_SECURE_PORT = "9090";
        String DEFAULT_PORT = "8282";
        String port = applySecurity ? getWsSecurePort() : getWsPort();
        String defaultPort = applySecurity ? DEFAULT_SECURE_PORT : DEFAULT_PORT;
        String protocol = applySecurity ? "https://" : "http://";
        port = port != null ? port : defaultPort;
        String portString = ":" + port + "/";
        return protocol + host + portString + lastAddressPart;
    }
    
    /**
     * Read lazily. Unlike the web port cache, a null result is not cached, so an absent setting is
     * read again on every call.
     */
    private static String wsSecurePort;
    
    private static String wsPort;
    
    private static String getWsSecurePort() {
    	if(wsSecurePort == null ) {
    		wsSecurePort = SystemSettingsReader.readSetting("web.service.secure.port");
    	}    	
    	return wsSecurePort;
    }
    
    private static String getWsPort() {
    	if(wsPort == null ) {
    		wsPort = SystemSettingsReader.readSetting("web.service.port");
    	}    	
    	return wsPort;
    }

    public static String getHostName()
    {
        return getHostName(HttpBindingType.AllInterfaces);
    }

	public static String getHostName(HttpBindingType bindingType)
	{
	    // Every binding except LocalOnly maps to all interfaces. A null bindingType throws
	    // NullPointerException from the switch.
	    switch (bindingType) {
	    case LocalOnly:
	        return "localhost";
	    default:
	        return "0.0.0.0";
	    }
	}

    /**
     * Returns true if multi STC is enabled
     *
     * @return true if multi STC is enabled
     */
	@Deprecated
    public static boolean isMultiStcEnabled()
    {
        // Constant result; no setting is consulted.
        return false;
    }

    /**
     * Remove @Path annotation from class.
     *
     * NOTE: Call {@link #restorePathAnnotation(Class, Annotation)} to restore the Path annotation when you are done.
     * @param clazz class to remove the annotation from.
     * @return Path annotation or null.
     */
    private static Annotation removePathAnnotation(Class<?> clazz) {
        // Edits the live annotation map of clazz. Returns null when clazz has no @Path or the map
        // cannot be reached, and then nothing is removed.
        Map<Class<? extends Annotation>, Annotation> annotations = extractAnnotationMap(clazz);

        if (annotations != null) {
            return annotations.remove(Path.class);
        }

        return null;
    }

    /**
     * Insert @Path annotation in class.
     *
     * @param clazz class to restore the annotation on.
     * @param path annotation previously removed, or null.
     */
    private static void restorePathAnnotation(Class<?> clazz, Annotation path) {

        // Nothing to restore if we didn't remove it
        if (path == null) {
            return;
        }

        // Puts back the same instance that was removed, so getAnnotation returns it again.
        Map<Class<? extends Annotation>, Annotation> annotations = extractAnnotationMap(clazz);

        if (annotations != null) {
            annotations.put(Path.class, path);
        }
    }

    /**
     * Reads the internal annotation map of a class by reflection on {@code Class.annotationData}.
     * @param clazz class whose annotation map is read.
     * @return Map or null.
     */
    @SuppressWarnings("unchecked")
    private static Map<Class<? extends Annotation>, Annotation> extractAnnotationMap(Class<?> clazz) {

        // Reflects into the JDK-internal Class.annotationData to reach the map that getAnnotation
        // reads; changes to it change what clazz reports. Any of the caught reflective failures
        // yields null, which makes removal and restore no-ops.
        Method annotationDataMethod = null;
        Field annotationsField = null;

        try {
            annotationDataMethod = Class.class.getDeclaredMethod("annotationData", (Class[])null);
            annotationDataMethod.setAccessible(true);

            Object annotationData = annotationDataMethod.invoke(clazz);

            // Get declared annotations for class (we are only interested in @Path and that one may be cached)
            annotationsField = annotationData.getClass().getDeclaredField("annotations");
            annotationsField.setAccessible(true);

            return (Map<Class<? extends Annotation>, Annotation>) annotationsField.get(annotationData);

        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | NoSuchFieldException | ClassCastException e) {
            return null;
        }
        finally {
            // Resets the accessible flag on the Method and Field objects obtained here.
            if (annotationDataMethod != null) {
                annotationDataMethod.setAccessible(false);
            }

            if (annotationsField != null) {
                annotationsField.setAccessible(false);
            }
        }
    }
}
