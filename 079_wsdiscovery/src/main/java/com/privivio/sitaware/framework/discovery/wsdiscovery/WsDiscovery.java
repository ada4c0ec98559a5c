package com.privivio.sitaware.framework.discovery.wsdiscovery;

import com.ms.wsdiscovery.WsDiscoveryFactory;
import com.ms.wsdiscovery.exception.WsDiscoveryException;
import com.ms.wsdiscovery.interfaces.IWsDiscoveryServer;
import com.privivio.sitaware.framework.utility.BMServiceUtil;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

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
 * start() is called. Once started, it probes the network for services published before it started,
 * and is registered as the ProbeSender that starts and stops those probes.
 */
public class WsDiscovery implements ProbeSender
{
    public static final String WS_DISCOVERY_ID = "com.privivio.cxf.dosgi.discovery.wsdiscovery";
    private static final Logger logger = LoggerFactory.getLogger(WsDiscovery.class);
    private static final long PROBE_INTERVAL_SECONDS = 30;

    private boolean started = false;
    private final ServiceRegistration endpointListenerSR;
    private EndpointListenerImpl endpointListener;
    private final IWsDiscoveryServer discoveryServer;
    private ScheduledExecutorService executorService;
    private volatile ServiceRegistration registration = null;
    private final ServiceTracker endpointListenerTracker;
    private final BundleContext context;
    private ScheduledFuture<?> probes;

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
        this.context = context;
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
            registration = BMServiceUtil.registerService(context, ProbeSender.class, this);
            startSendingProbes();
        }
    }

    /**
     * Probes now and then every PROBE_INTERVAL_SECONDS, so a probe or answer lost on the way is
     * made up for.
     */
    @Override
    public synchronized void startSendingProbes()
    {
        if (probes == null)
        {
            probes = executorService.scheduleWithFixedDelay(this::probe, 0, PROBE_INTERVAL_SECONDS, TimeUnit.SECONDS);
        }
    }

    @Override
    public synchronized void stopSendingProbes()
    {
        if (probes != null)
        {
            probes.cancel(false);
            probes = null;
        }
    }

    private void probe()
    {
        try
        {
            discoveryServer.probe();
        }
        catch (WsDiscoveryException e)
        {
            logger.warn("Unable to send a WS-Discovery probe", e);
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
