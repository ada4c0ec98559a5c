/*
 * Wires the associater at bundle start. Once the STC manager, QoS management service and network
 * service factory are available, it builds one AssociationController per group of data types and
 * registers a matching network application service with QoS management. Each controller turns QoS
 * settings for its data types into network service associations, but only on networks the STC
 * manager reports as active.
 */
package com.privivio.sitaware.tactical.comms.service.shared.associater;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceIds;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;

import java.util.Arrays;
import java.util.Collection;

@DontObfuscate
public class Activator extends SitawareBundleActivator {
    /**
     * The framework supplies these three services before onStart runs, and onStart fetches each of
     * them with getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(StcManager.class, QosManagementService.class, NetworkServiceFactory.class);
    }

    @Override
    protected void onStart() throws Exception {
        StcManager stcManager = getService(StcManager.class);
        NetworkServiceFactory nsf = getService(NetworkServiceFactory.class);
        QosManagementService qosManagementService = getService(QosManagementService.class);

        //File transfer
        nsf.getFileTransferService();
        // The data type names given here must equal the ones the paired application service
        // reports from getDataTypes. A QoS update for a name this controller does not know makes
        // it throw IllegalArgumentException. The file transfer service obtained just above is not
        // kept.
        AssociationController ftAssociationController = new AssociationController(stcManager, qosManagementService,
                new AssociationController.DataTypeNetworkServiceId("File-Transfer", NetworkServiceIdFactory.create(1)),
                new AssociationController.DataTypeNetworkServiceId("File-Routing", NetworkServiceIdFactory.create(2)));
        FileTransferNetworkApplicationService ftApplicationNetworkService = new FileTransferNetworkApplicationService(ftAssociationController);
        qosManagementService.registerNetworkApplicationService(ftApplicationNetworkService);

        // Fetches the raw network service under the same id that the raw controller maps its
        // single data type to; the returned object is not kept.
        nsf.getRawNetworkService(NetworkServiceIdFactory.create(NetworkServiceIds.RAW_NETWORK_SERVICE));
        AssociationController rawAssociationController = new AssociationController(stcManager, qosManagementService,
                new AssociationController.DataTypeNetworkServiceId("Raw", NetworkServiceIdFactory.create(NetworkServiceIds.RAW_NETWORK_SERVICE)));
        RawDataApplicationService rawApplicationNetworkService = new RawDataApplicationService(rawAssociationController);
        qosManagementService.registerNetworkApplicationService(rawApplicationNetworkService);

        // Each controller adds its own listener to the STC manager, so three listeners are
        // registered in all.
        AssociationController linkStateAssociationController = new AssociationController(stcManager, qosManagementService,
                new AssociationController.DataTypeNetworkServiceId("Link-State", NetworkServiceIdFactory.create(255)));
        LinkStateNetworkApplicationService linkStateNetworkApplicationService = new LinkStateNetworkApplicationService(linkStateAssociationController);
        qosManagementService.registerNetworkApplicationService(linkStateNetworkApplicationService);
    }
}
