package com.privivio.sitaware.framework.discovery.wsdiscovery;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Bundle activator for CXF DOSGi WS Discovery bundle. The bundle requires the
 * application framework service. Once the application is running the WS
 * Discovery service will be started.
 */
public class CxfDosgiWsDiscoveryActivator extends SitawareBundleActivator
{
    /**
     * Polling task that waits for the framework to reach RUNNING. Cancelled once discovery starts,
     * or by stop().
     */
    private ScheduledFuture<?> future = null;
    private WsDiscovery wsd = null;

    @Override
    protected Collection<Class<?>> getRequiredServices()
    {
        return Arrays.asList(new Class<?>[]
        {
            ApplicationFrameworkService.class
        });
    }
    
    /**
     * cancel(true) interrupts a run that may be sleeping in its 3 second wait. The
     * InterruptedException catch then ends that run before the WsDiscovery is started. wsd.stop() is
     * handed to the main executor and any exception from it is dropped.
     */
    private void stop()
    {
        if (future != null)
        {
            future.cancel(true);
        }
        
        if (wsd != null)
        {
            ExecutorServiceFactory.getMainExecutorService().execute(() ->
            {
                try
                {
                    wsd.stop();
                }
                catch (Exception e)
                {
                    // Do not bother about exception.
                }
            });
        }
    }

    @Override
    protected void onStart()
    {
        // Registered before the task is scheduled. stop reads future and wsd when it runs, so it
        // sees the values assigned later.
        addStoppableService(this::stop);
        
        ApplicationFrameworkService frameworkService = getService(ApplicationFrameworkService.class);

        // The endpoint listener is registered now, while the bundles start and before the web
        // services are exported once the application runs: registered among those exports, the
        // topology manager's dispatch would read its exports as they change and drop the listener.
        // Its publications wait for the start.
        wsd = new WsDiscovery(getContext());

        // Application framework service may not be started from the beginning.
        // Wait until framework is started and than start the WS Discovery. 
		future = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(() -> 
        {
        	try
        	{
                // Returning leaves the task scheduled, so the state is checked again every 100 ms
                // until RUNNING.
                if (frameworkService.getApplicationState() != ApplicationState.RUNNING)
                {
                    return;
                }
                
                // Wait a bit more so all services are registered
                TimeUnit.SECONDS.sleep(3);
            
                wsd.start();
            
                logger.debug("WS Discovery started");
                
                // No need to continue - WsDiscovery running. 
                if (future != null) future.cancel(false);
        	}
        	catch (InterruptedException e1)
                {
                    // Exit when interrupted
                }
        	catch (RuntimeException e)
                {
                    logger.error("Failed to start WS Discovery", e);
                    throw e;
                }
              },
                100, 100, TimeUnit.MILLISECONDS);
    }
}
