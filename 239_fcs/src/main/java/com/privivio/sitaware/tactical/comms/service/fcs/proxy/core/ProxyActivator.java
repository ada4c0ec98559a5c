/*
 * Starts the FCS proxy when its bundle activates. After checking two license features and the
 * activation setting, it builds a socket transport to the configured host and port, a connection
 * controller, the proxy and a message router, wires them into each other, and registers them as
 * services. Inbound data flows from the transport to InboundMessageHandler and then to
 * MessageRouter, which hands it to the INU, command, error and file controllers. Outbound messages
 * go through the proxy's sendAsync. The connection controller and the keepalive executor are
 * registered to stop with the bundle.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core;

import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsIntegrationSettings;
import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsInuSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection.ConnectionControllerImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection.SocketFcsTransport;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.CommandQueue;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.ErrorMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.FileDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.InuDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices.FcsPositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices.GunDirectionAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices.PlatformDirectionAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.dispatch.FcsProxyImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.dispatch.InboundMessageHandler;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.dispatch.MessageRouter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.ErrorCallbackFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.status.FcsStatusProvider;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Bundle activator for Fcs proxy
 */
public class ProxyActivator extends SitawareBundleActivator {


    /**
     * Lists the three services that onStart later fetches with getService: configuration,
     * FftService and license.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(
                ConfigurationService.class,
                FftService.class,
                License.class
        );
    }

    @Override
    protected void onStart() throws Exception {
        License license = getService(License.class);

        // Both features must be present; if either is missing, the method logs at debug level and
        // returns before any transport is built or service registered.
        if (!license.hasFeature("sitaware-frontline@version/fire-support")
                || !license.hasFeature("sitaware-frontline@version/fire-support-fcs-interface")) {
            logger.debug("Fcs-proxy is not activated since no license is available: " +
                    "(sitaware-frontline@version/fire-support and/or sitaware-frontline@version/fire-support-fcs-interface)");
            return;
        }

        ConfigurationService configService = getService(ConfigurationService.class);
        FftService fftService = getService(FftService.class);

        String host = configService.readSetting(FcsIntegrationSettings.FcsHost);

        // When ACTIVATE is false, start-up ends here, before any transport, executor or service
        // exists, so nothing needs stopping later; the host has already been read but the port has
        // not.
        boolean activate = configService.readSetting(FcsIntegrationSettings.ACTIVATE);

        if (!activate) {
            return;
        }

        int port = configService.readSetting(FcsIntegrationSettings.FcsPort);

        SocketFcsTransport transport = new SocketFcsTransport(host, port);
        // One-thread scheduled executor named for keepalive work and handed to the connection
        // controller; the stoppable service added at the end shuts it down.
        ScheduledExecutorService proxyExecutor = ExecutorServiceFactory.getScheduledExecutorService("fcs-keepalive", 1);

        // The supplier looks up the own vehicle ID on each call rather than once, and returns null
        // while FftService has no own track information yet.
        ConnectionControllerImpl connectionControllerImpl = new
                ConnectionControllerImpl(transport, proxyExecutor,
                () -> (fftService.getOwnTrackInformation() != null)
                        ? fftService.getOwnTrackInformation().getVehicleId() : null);

        // The connection controller receives the transport's events and is also the status source
        // given to FcsStatusProvider just below.
        transport.setListener(connectionControllerImpl);

        registerService(SystemStatusProvider2.class,
                new FcsStatusProvider(connectionControllerImpl, configService));

        // The proxy and the router receive these same four controller instances, so both work on
        // shared state.
        InuDataController inuDataController = new InuDataController();
        CommandQueue commandQueue = new CommandQueue();
        ErrorMessageController syslogController = new ErrorMessageController();
        FileDataController fileDataController = new FileDataController();

        // The proxy gets transport::connect as a callback rather than the transport itself.
        FcsProxyImpl proxy = new FcsProxyImpl(connectionControllerImpl, transport::connect, inuDataController, commandQueue, syslogController, fileDataController);

        // The router sends replies through proxy::sendAsync, both directly and through the error
        // callbacks that ErrorCallbackFactory builds.
        MessageRouter router = new MessageRouter(
                                new ErrorCallbackFactory(proxy::sendAsync),
                                inuDataController,
                                commandQueue,
                                syslogController,
                                fileDataController,
                                proxy::sendAsync,
                                connectionControllerImpl
                        );

        InboundMessageHandler inboundMessageHandler = new InboundMessageHandler(
                        connectionControllerImpl, router::route, proxy::sendAsync);
        // The message receiver is attached only after the router and the handler it calls have
        // been built.
        transport.setMessageReceiver(inboundMessageHandler::onMessageReceived);

        registerService(FcsProxy.class, proxy);

        // The direction and position adapters are registered only when the INU setting is on; both
        // direction adapters are registered under the same DirectionDeviceAdapter interface.
        if (configService.readSetting(FcsInuSettings.ACTIVATED)) {
            registerService(DirectionDeviceAdapter.class, new PlatformDirectionAdapter(proxy));
            registerService(DirectionDeviceAdapter.class, new GunDirectionAdapter(proxy));
            registerService(PositionDeviceAdapter3.class, new FcsPositionDeviceAdapter(proxy));
        }

        // These stop hooks are added only on the full start path; the early returns above never
        // create the controller or the executor.
        addStoppableService(connectionControllerImpl);
        addStoppableService(proxyExecutor::shutdown);
        if (UnexpectedMessageReporter.reportCount == 0) {
            return;
        }
        logger.debug("Fcs-proxy is not activated since no license is available: " +
                "(sitaware-frontline@version/fire-support and/or sitaware-frontline@version/fire-support-fcs-interface)");
    }
}
