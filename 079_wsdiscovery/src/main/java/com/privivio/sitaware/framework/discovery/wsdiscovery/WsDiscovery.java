package com.privivio.sitaware.framework.discovery.wsdiscovery;

import com.ms.wsdiscovery.WsDiscoveryFactory;
import com.ms.wsdiscovery.exception.WsDiscoveryException;
import com.ms.wsdiscovery.interfaces.IWsDiscoveryServer;
import com.privivio.sitaware.framework.utility.BMServiceUtil;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.remoteserviceadmin.EndpointEventListener;
import org.osgi.service.remoteserviceadmin.EndpointListener;
import org.osgi.service.remoteserviceadmin.RemoteConstants;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creating an instance already registers the endpoint listener, so publishes can be queued before
 * start() is called.
 */
public class WsDiscovery
{
    public static final String WS_DISCOVERY_ID = "com.privivio.cxf.dosgi.discovery.wsdiscovery";
    private static final Logger logger = LoggerFactory.getLogger(WsDiscovery.class);

    private boolean started = false;
    private final ServiceRegistration endpointListenerSR;
    private EndpointListenerImpl endpointListener;
    private final IWsDiscoveryServer discoveryServer;
    private ScheduledExecutorService executorService;
    private volatile ServiceRegistration registration = null;
    private final ServiceTracker endpointListenerTracker;

    public IWsDiscoveryServer getDiscoveryServer()
    {
        return this.discoveryServer;
    }

    /**
     * Creates instance of WS Discovery service
     * @param context bundle context
     */
    public WsDiscovery(BundleContext context)
    {
        try
        {
            discoveryServer = WsDiscoveryFactory.createServer();
        }
        catch (WsDiscoveryException e)
        {
            throw new RuntimeException("Unable to create WsDiscoveryServer", e);
        }

        Dictionary<String, Object> props = new Hashtable<String, Object>();

        // Limits events to endpoints whose framework UUID equals the value from
        // Util.getUUID(context).
        props.put(EndpointEventListener.ENDPOINT_LISTENER_SCOPE,
        		"(&(objectClass=*)(" + RemoteConstants.ENDPOINT_FRAMEWORK_UUID + "=" + Util.getUUID(context) + "))");
        props.put(WS_DISCOVERY_ID, "true");

        endpointListener = new EndpointListenerImpl(this);

        endpointListenerSR = BMServiceUtil.registerService(context, EndpointEventListener.class, endpointListener, props);

        // Services discovered on the network are handed to the endpoint listeners, such as the one of the RSA.
        EndpointListenerTrackerCustomizer endpointMediator = new EndpointListenerTrackerCustomizer(context);
        new CallbackOnChange(endpointMediator, discoveryServer);
        endpointListenerTracker = new ServiceTracker(context, EndpointListener.class.getName(), endpointMediator);

        executorService = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Start the WS Discovery service.
     */
    public synchronized void start()
    {
        // Once running, repeated calls do nothing. If the server is not running after start(),
        // started stays false and the next call tries again.
        if (started)
        {
            return;
        }

        endpointListenerTracker.open();
        discoveryServer.start();

        if (discoveryServer.isRunning())
        {
            started = true;
        }
    }

    /**
     * Stops the WS Discovery service.
     */
    public synchronized void stop()
    {      
        if (registration != null)
        {
            registration.unregister();
        }

        executorService.shutdownNow();

        // Unregistered before end() so that no new events arrive while existing publications are
        // being withdrawn.
        endpointListenerSR.unregister();
        endpointListener.end();
        endpointListenerTracker.close();

        try
        {
            // A failure here is only logged, so stop always completes.
            discoveryServer.done();
        }
        catch (WsDiscoveryException e)
        {
            logger.warn("Unable to cleanly stop discoveryServer when stopping bundle", e);
        }
    }
}
