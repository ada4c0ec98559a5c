/*
 * Extends the generic SNMP radio socket factory for the Harris 7850M. Each configuration gets a
 * Harris7850MThrottlingStrategy built with the shared Harris7850mSnmpFactory and a
 * DataFlowRadioStatus for its socket id. Statuses are kept in statusBySocketId, so creating a
 * strategy again for the same id reuses the stored status and registers its RadioStatusProvider
 * only once.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.socket;

import com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings.Harris7850MConfiguration;
import com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings.Harris7850MSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.Harris7850mSnmpFactory;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.socket.SnmpRadioSocketFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.IntegerPlatformId;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatusProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.BundleContext;

/**
 * Creates Harris 7850M sockets which talk to the radio via SNMP. For every socket id a
 * {@link DataFlowRadioStatus} is created once and registered through a {@link RadioStatusProvider}.
 */
class Harris7850MSocketFactory extends SnmpRadioSocketFactory<Harris7850MConfiguration, Harris7850MThrottlingStrategy> {

	private static final String DRIVER_NAME = "Harris7850M";

	private final Harris7850mSnmpFactory snmpFactory;
	private final BundleContext bundleContext;
	/**
	 * Maps socket id to status; this class adds entries but never removes them.
	 */
	private Map<String, DataFlowRadioStatus> statusBySocketId = new HashMap<>();

	// Localized strings used by this driver
	static final StringResourceManager resources = new StringResourceManager(Harris7850MSocketFactory.class);

	Harris7850MSocketFactory(BundleContext bundleContext, ConfigurationService config,
			PlatformInformationService platformMappingService, SnmpMultiplexerService snmpMultiplexerService) {
		// The cast requires the generic platform id to be an IntegerPlatformId; any other type
		// throws ClassCastException while the factory is built.
		super(config, Harris7850MSettings.HARRIS7850M_SOCKET_ARR, Harris7850MConfiguration.class, DRIVER_NAME,
				((IntegerPlatformId) platformMappingService.getGenericPlatformId()).getPlatformId());

		this.bundleContext = bundleContext;
		// One SNMP factory, and through it one multiplexer service, serves every throttling
		// strategy.
		this.snmpFactory = new Harris7850mSnmpFactory(snmpMultiplexerService);
	}

	@Override
	protected Harris7850MThrottlingStrategy createThrottlingStrategy(Harris7850MConfiguration configuration) throws IOException {
		String radioSocketId = configuration.getSocketId();
		
        // Only the first strategy for a socket id creates and registers a status, so one provider
        // per id exists even when strategies are created again.
        if (null == statusBySocketId.get(radioSocketId)) {
          	DataFlowRadioStatus radioStatus = new DataFlowRadioStatus(this, radioSocketId);
                  	
            statusBySocketId.put(radioSocketId, radioStatus);
           
            registerStatusProvider(bundleContext, radioStatus);
         }
    
		// Reads from the map so new and existing ids alike hand the stored status to the strategy.
		return new Harris7850MThrottlingStrategy(configuration, snmpFactory, statusBySocketId.get(radioSocketId));
        }

	private void registerStatusProvider(BundleContext bundleContext, DataFlowRadioStatus radioStatus) {
		// Each provider wraps one status and returns that same object from getRadioStatus.
		RadioStatusProvider radioStatusProvider = new RadioStatusProviderImpl(this, radioStatus);
		BMServiceUtil.registerService(bundleContext, RadioStatusProvider.class, radioStatusProvider);
	}
	}
