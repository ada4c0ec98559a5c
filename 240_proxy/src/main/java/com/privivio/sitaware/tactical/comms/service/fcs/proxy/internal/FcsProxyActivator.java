/*
 * Builds and wires the FCS integration when the bundle starts, but only if both fire-support
 * license features are present and the ACTIVATE setting is on. Data flows in from the TCP
 * connection to the message controller, then to the dispatcher, and on to four data controllers.
 * The same controller instances are also handed to FcsProxyImpl, so inbound dispatch and the
 * public service share their state. Outbound traffic and error replies go through
 * fcsProxyImpl.sendMessage or fcsConnection.send. The connection controller and the keepalive
 * executor are registered for shutdown.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal;

import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsIntegrationSettings;
import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsInuSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.adapters.FcsGunDirectionAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.adapters.FcsPlatformDirectionAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.adapters.FcsPositionAdapter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection.ConnectionControllerImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection.FcsConnectionTcp;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.ErrorMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FileDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FireGunSupportDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.InuDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.FcsMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.FcsProxyImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.MessageDispatcher;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.MessageErrorCallbackFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.FcsProxySystemStatusProvider;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Activates the FcsProxy bundle with its services and starts the tcp client
 * if the configuration service states that the integration is enabled.
 */
public class FcsProxyActivator extends SitawareBundleActivator {

    /**
     * onStart looks up exactly these three services with getService, so the framework must supply
     * all three before it runs.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(
                ConfigurationService.class, FftService.class, License.class);
    }

    @Override
    protected void onStart() throws Exception {
        // Both license features are required; if either one is missing, the method returns before
        // any service is registered or any connection is created.
        License licenseService = getService(License.class);
        if(!licenseService.hasFeature("sitaware-frontline@version/fire-support")
                || !licenseService.hasFeature("sitaware-frontline@version/fire-support-fcs-interface")) {
            logger.debug("Fcs-proxy is not activated since no license is available: "
                    + "(sitaware-frontline@version/fire-support and/or sitaware-frontline@version/fire-support-fcs-interface)");
            return;
        }

        ConfigurationService configurationService = getService(ConfigurationService.class);
        FftService fftService = getService(FftService.class);

        // The host is read before the ACTIVATE check, but the port is only read once the
        // integration is known to be enabled.
        String host = configurationService.readSetting(FcsIntegrationSettings.FcsHost);
        if(!configurationService.readSetting(FcsIntegrationSettings.ACTIVATE)) {
            return;
        }
        int port = configurationService.readSetting(FcsIntegrationSettings.FcsPort);

        // Only the connection object is constructed here; nothing in this method sends on it or
        // receives from it until the message receiver is attached further down.
        FcsConnectionTcp fcsConnection = new FcsConnectionTcp(host, port);
        // A single-thread scheduled pool is used for keepalive work; the connection controller
        // owns its use, and it is shut down through the stoppable added at the end.
        ScheduledExecutorService keepaliveScheduledExecutorService = ExecutorServiceFactory.getScheduledExecutorService("fcs-keepalive", 1);

        //create controller providing data to the message controller
        ConnectionControllerImpl connectionControllerImpl = new ConnectionControllerImpl(
                fcsConnection, keepaliveScheduledExecutorService,
                () -> fftService.getOwnTrackInformation() != null ? fftService.getOwnTrackInformation().getVehicleId() : null);

        //give controller to connection to be able to report errors
        fcsConnection.setErrorReporter(connectionControllerImpl);

        //Register the status provider
        registerService(SystemStatusProvider2.class, new FcsProxySystemStatusProvider(connectionControllerImpl, configurationService));

        //create the data controllers
        InuDataController inuDataController = new InuDataController();
        // These controllers are shared: the dispatcher writes incoming data into them, and
        // FcsProxyImpl serves listeners and adapters from the same instances.
        FireGunSupportDataController fireGunSupportDataController = new FireGunSupportDataController();
        ErrorMessageController errorMessageController = new ErrorMessageController();
        FileDataController fileDataController = new FileDataController();

        //Create service implementation which will receive data from TcpConnection
        FcsProxyImpl fcsProxyImpl = new FcsProxyImpl(connectionControllerImpl,
                fcsConnection::send,inuDataController, fireGunSupportDataController,
                errorMessageController, fileDataController);

        // Unexpected-message errors and replies both go back through fcsProxyImpl.sendMessage. The
        // connection controller is passed along so the dispatcher can take part in connection
        // handling.
        MessageDispatcher dispatcher = new MessageDispatcher(
                new MessageErrorCallbackFactory(fcsProxyImpl::sendMessage),
                inuDataController,
                fireGunSupportDataController, errorMessageController, fileDataController,
                fcsProxyImpl::sendMessage, connectionControllerImpl);

        //Create message controller
        FcsMessageController fcsMessageController =
                new FcsMessageController(connectionControllerImpl, dispatcher::dispatchMessage, fcsProxyImpl::sendMessage);

        //Add client to connection, so that messages will be received by the client
        fcsConnection.setMessageReceiver(fcsMessageController::messageReceived);

        //Register FcsProxy as service
        registerService(FcsProxy.class, fcsProxyImpl);

        //Register InuProvider as services
        if (configurationService.readSetting(FcsInuSettings.ACTIVATED)) {
            // The direction and position adapters all read from fcsProxyImpl. They are registered
            // only when INU is activated; otherwise fcsProxyImpl still serves FcsProxy clients.
            registerService(DirectionDeviceAdapter.class, new FcsPlatformDirectionAdapter(fcsProxyImpl));
            registerService(DirectionDeviceAdapter.class, new FcsGunDirectionAdapter(fcsProxyImpl));
            registerService(PositionDeviceAdapter3.class, new FcsPositionAdapter(fcsProxyImpl));
        }

        //Add services to be stopped
        addStoppableService(connectionControllerImpl);
        // A method reference to shutdown is used as the stoppable, so stopping the bundle ends the
        // keepalive executor, which stops accepting new tasks.
        addStoppableService(keepaliveScheduledExecutorService::shutdown);
    }
}
