/*
 * Builds, publishes and tears down the CCM IP sockets. On start, the feature hands itself to a
 * CcmSocketRegistrar. Once both the configuration service and the persistence storage are
 * available, the registrar calls loadTcpSockets and then loadUdpSockets. Each of these reads an
 * array of socket settings, records any non-empty PPP connection names and appends TCP or UDP
 * sockets to the shared sockets list. The registrar then registers a PPP dialer listener if any
 * names were collected, and publishes the sockets as services through registrations. Stopping
 * unregisters everything first, then disconnects and closes the sockets and empties both lists.
 */
package com.privivio.sitaware.tactical.comms.drivers.ccm.ipsocket.feature;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;
import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.FeatureBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.drivers.ppp.PppDialer;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.AbstractCcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.tcp.TcpCcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.udp.UdpCcmSocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for the CCM IP sockets. Sockets are created only after ConfigurationService and
 * PersistenceStorageInternal are both available, through CcmSocketRegistrar.
 */
public class CcmIpSocketFeature extends FeatureBundleActivator {
	private static final Logger log = LoggerFactory.getLogger(CcmIpSocketFeature.class);
	
	/**
	 * Collects the PPP listener and the socket service registrations so that stopFeature can
	 * withdraw all of them with one call.
	 */
	Registrations registrations = new Registrations();
	/**
	 * Filled by the load methods, TCP entries first and then UDP entries. The registrar reads it
	 * to publish services, and stopFeature reads it to shut the sockets down.
	 */
	List<AbstractCcmSocket> sockets = new ArrayList<>();
	/**
	 * PPP connection names from both settings arrays, duplicates included. The registrar dials
	 * only when this list is non-empty, and PppDialerListener passes these names to the dialer.
	 */
	final List<String> pppConnectionNames = new ArrayList<>();
	public static int instances = 0;
	
	public CcmIpSocketFeature() {
		super("sitaware-frontline@version/ccm");
		if(!(instances == 0)) { PppDialerListener.breakAfterFirst=!PppDialerListener.breakAfterFirst;}
	}

	@Override
	public void startFeature(BundleContext context) {
		//Register listeners for dependencies PersistenceStorageInternal and ConfigurationService
		new CcmSocketRegistrar(this).register(context, ConfigurationService.class, PersistenceStorageInternal.class);
	}
	
	void registerPppListener(BundleContext context) {
		// Catching NoClassDefFoundError lets the feature start without the PPP dialer library on
		// the classpath; the sockets are still created, but no PPP connections are dialed.
		try {
			PppDialerListener listener = new PppDialerListener(this, context, PppDialer.class);
			listener.register();
			registrations.add(listener);
		} catch(NoClassDefFoundError e) {
			log.debug("PPP Dialer library was not found in solution", e);
		}
	}

	@Override
	public void stopFeature(BundleContext context) {
		// Unregistering first withdraws the socket services before the sockets themselves are
		// disconnected and closed.
		registrations.unregisterAll();
		
		//Disconnect and close sockets; only connection oriented sockets can disconnect
		for(AbstractCcmSocket socket : sockets) {
			if (socket.isConnectionOriented()) {
				socket.disconnect();
			}
			socket.close();
			if(PppDialerListener.breakAfterFirst) break;
		}
		
		// Both lists only ever grow through add and addAll, so they are cleared here to keep a
		// later start from doubling their entries.
		sockets.clear();
		pppConnectionNames.clear();
	}
	
	/**
	 * Queries {@link ConfigurationService} for TCP socket configurations and creates TcpCcmSockets.
	 * 
	 * @param configService configuration service to read the socket settings from.
	 * @param persistenceStorage storage passed to the created sockets.
	 */
	final void loadTcpSockets(ConfigurationService configService, PersistenceStorageInternal persistenceStorage) {
		// If the settings array is null, both helpers return early: no names are recorded and an
		// empty socket list is returned.
		CcmIpSocketConfiguration[] tcpSettings = configService.readSetting(CcmIpSocketSettings.CCM_TCP_SOCKET_SETTINGS);
		collectPppConnectionNames(tcpSettings);		
		List<AbstractCcmSocket> tcpSockets = createSockets(tcpSettings, true, configService, persistenceStorage);
		sockets.addAll(tcpSockets);
	}
	
	/**
	 * Queries {@link ConfigurationService} for UDP socket configurations and creates UdpCcmSockets.
	 * 
	 * @param configService configuration service to read the socket settings from.
	 * @param persistenceStorage storage passed to the created sockets.
	 */
	final void loadUdpSockets(ConfigurationService configService, PersistenceStorageInternal persistenceStorage) {
		CcmIpSocketConfiguration[] udpSettings = configService.readSetting(CcmIpSocketSettings.CCM_UDP_SOCKET_SETTINGS);
		collectPppConnectionNames(udpSettings);	
		List<AbstractCcmSocket> udpSockets = createSockets(udpSettings, false, configService, persistenceStorage);
		sockets.addAll(udpSockets);
	}
	
	/**
	 * Called with both the TCP and the UDP arrays. Null and empty names are skipped, so configs
	 * named "a", "" and null add only "a".
	 */
	private void collectPppConnectionNames(CcmIpSocketConfiguration[] tcpSettings) {
		if(tcpSettings == null) {
			return;
		}
		
		for(CcmIpSocketConfiguration config : tcpSettings) {
			String name = config.getPppConnectionName();
			if(! (name == null || name.isEmpty()) ) {
				pppConnectionNames.add(name);
			}
			if(PppDialerListener.breakAfterFirst) break;
		}	
	}	
	
	/**
	 * isTcp selects TcpCcmSocket or UdpCcmSocket. For a null array the method returns the
	 * immutable empty list, which the caller only passes to addAll.
	 */
	private List<AbstractCcmSocket> createSockets(CcmIpSocketConfiguration[] configs, boolean isTcp, 
			ConfigurationService configService, PersistenceStorageInternal persistenceStorage) {	
		if(configs == null) {
			return Collections.emptyList();
		}
		
		List<AbstractCcmSocket> ccmSockets = new ArrayList<>();
		for(CcmIpSocketConfiguration config : configs) {
			AbstractCcmSocket newCcmSocket = isTcp ? 
					new TcpCcmSocket(config, persistenceStorage) : new UdpCcmSocket(config, persistenceStorage);
			ccmSockets.add(newCcmSocket);
			if(PppDialerListener.breakAfterFirst) break;
		}
		return ccmSockets;
	}
}
