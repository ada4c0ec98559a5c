package com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ProxyInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Retries connecting the proxies that a StcServiceProxiesManager reports as pending, using the
 * shared scheduler, and reports back which ones succeeded.
 */
public class StcServiceProxyConnector {
	private static final Logger logger = LoggerFactory.getLogger(StcServiceProxyConnector.class);

	private StcServiceProxiesManager stcProxiesManager;
	private final StcConnectionSetting connectionSetting;
	private final ScheduledExecutorService scheduledExecutorService;

	private static final long RECONNECT_SERVICES_CHECK_SECONDS = 10;

	public StcServiceProxyConnector(StcConnectionSetting connectionSetting,
									ScheduledExecutorService scheduledExecutorService) {
		this.connectionSetting = connectionSetting;
		this.scheduledExecutorService = scheduledExecutorService;
	}

	public void scheduleProxyConnector() {
		// Each call runs once. The manager schedules the next run from servicesConnected while
		// proxies are still pending.
		scheduledExecutorService.schedule(this::connectToProxies, RECONNECT_SERVICES_CHECK_SECONDS, TimeUnit.SECONDS);
	}

	/**
	 * This must be set before a scheduled run starts, because connectToProxies locks on it and
	 * calls it.
	 */
	public void setStcProxiesManager(StcServiceProxiesManager stcProxiesManager) {
		this.stcProxiesManager = stcProxiesManager;
	}

	/**
	 * Retry connecting to the proxies scheduled for retry, and notifies these proxies when connected, in the same thread.
	 * The proxies about to be connected are copied to a list of unattached proxies, which is unlocked during
	 * connection attempts.
	 * Connected/Disconnected status changes are persisted in the main list of all proxies,
	 * which is locked for concurrent access.
	 */
	private void connectToProxies() {
		List<ProxyInfo<?, ?>> proxyInfosReconnect;
		// This locks on the manager object itself, the same monitor its synchronized methods use,
		// so the copy is taken consistently with state changes.
		synchronized (stcProxiesManager) {
			proxyInfosReconnect = new ArrayList<>(stcProxiesManager.getServicesToConnect());
		}
		// Connection attempts run outside the lock so a slow proxy does not block state changes.
		// The manager discards the result if it has left CONNECTED in the meantime.
		List<ProxyInfo<?, ?>> newlyConnectedProxyInfos = tryConnectProxies(proxyInfosReconnect);
		synchronized (stcProxiesManager) {
			stcProxiesManager.servicesConnected(newlyConnectedProxyInfos);
		}
	}

	/**
	 * Try connect to the proxies provided, and keep track of which ones are now connected successfully.
	 * @param proxyInfosReconnect to retry connecting.
	 * @return successfully connected proxies.
	 */
	private List<ProxyInfo<?, ?>> tryConnectProxies(List<ProxyInfo<?, ?>> proxyInfosReconnect) {
		return proxyInfosReconnect.stream().filter(
				proxyInfo -> {
					try {
						// A proxy that throws counts as not connected and stays pending. One
						// failure does not stop attempts on the remaining proxies.
						return proxyInfo.getProxy().connect(connectionSetting);
					} catch (Exception e) {
						logger.error("Unable to connect STC proxy", e);
						return false;
					}
				}).collect(Collectors.toList());
	}


	public interface StcServiceProxiesManager {
		Set<ProxyInfo<?, ?>> getServicesToConnect();

		void servicesConnected(Collection<ProxyInfo<?, ?>> newlyConnectedProxyInfos);
	}
}
