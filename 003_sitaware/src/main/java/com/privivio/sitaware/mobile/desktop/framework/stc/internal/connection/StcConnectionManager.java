/*
 * Drives the STC connection through the states DISCONNECTED, CONNECTING, CONNECTED and STOPPED,
 * and publishes the 'stc/connection' and 'stc/services' notifications as the state and available
 * services change. The StcConnectionChecker polls the STC and calls back connected or
 * notConnected. Entering CONNECTED connects every proxy; those that fail wait in proxiesToRetry
 * until the StcServiceProxyConnector retries them and reports back through servicesConnected. A
 * refused connection reported by the fault listener while CONNECTED moves to DISCONNECTED, which
 * disconnects all proxies and goes straight on to CONNECTING. Once STOPPED, no further state
 * change is accepted.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ProxyInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The STC connection manager. Responsible for connecting to an STC using
 * proxies created from published STC Services (i.e. routes, personnel
 * management services etc).
 * The connection manager handles changes to the connection state, from
 * trying to connect, to being successfully connected and when disconnected.
 * It also publishes two notifications; one that says if we are connected
 * and to what address, and one that says which remote services are
 * currently available.
 */
public class StcConnectionManager implements com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection.StcServiceProxyConnector.StcServiceProxiesManager, StcConnectionChecker.ReconnectListener {
	private static final Logger logger = LoggerFactory.getLogger(StcConnectionManager.class);
	/**
	 * Delay passed to the checker each time a check is scheduled, so an unreachable STC is polled
	 * about every 10 seconds.
	 */
	private static final long RECONNECT_CHECK_SECONDS = 10;

	private final NotificationService notificationService;
	private final StcConnectionChecker stcConnectionChecker;
	private final List<ProxyInfo<?, ?>> allProxyInfos;
	/**
	 * Proxies that failed to connect during the current CONNECTED period. The retry connector
	 * reads this set from another thread, and disconnect clears it.
	 */
	private final Set<ProxyInfo<?, ?>> proxiesToRetry = new CopyOnWriteArraySet<>();
	private final StcConnectionSetting connectionSetting;
	private final StcServiceProxyConnector stcServiceProxyConnector;

	private ConnectionState state;

	public StcConnectionManager(StcConnectionSetting connectionSetting, NotificationService notificationService,
			List<ProxyInfo<?, ?>> proxies, StcConnectionChecker stcConnectionChecker,
			StcServiceProxyConnector stcServiceProxyConnector) {
		this.connectionSetting = connectionSetting;
		// Gives the shared setting a fault interceptor whose listener reports back into this
		// manager.
		this.connectionSetting.setFaultInterceptor(new ConnectionFaultInterceptor(new ConnectionFaultListener()));

		this.notificationService = notificationService;
		// Nothing happens until startConnecting moves the manager to CONNECTING and the first
		// check is scheduled.
		this.state = ConnectionState.DISCONNECTED;

		this.stcConnectionChecker = stcConnectionChecker;
		this.stcServiceProxyConnector = stcServiceProxyConnector;

		this.allProxyInfos = Collections.unmodifiableList(proxies);

		// These providers answer full-notification requests on the two topics from the current
		// state; the change events are published separately.
		this.notificationService.registerNotificationProvider(new StcConnectionNotificationProvider());
		this.notificationService.registerNotificationProvider(new ConnectedServicesChangesNotificationProvider());
	}

	/**
	 * Change connection state to connecting.
	 */
	public synchronized void startConnecting() {
		// Does nothing when already connected. From DISCONNECTED it schedules a check, and a
		// repeat while CONNECTING is dropped by changeState.
		if (this.state != ConnectionState.CONNECTED) {
			changeState(ConnectionState.CONNECTING);
		}
	}

	/**
	 * Change connection state to stopped.
	 */
	public void stop() {
		// This method is not synchronized, but changeState is. After STOPPED every later state
		// change is ignored.
		changeState(ConnectionState.STOPPED);
	}

	/**
	 * Change connection. Depending on the new state, will connect
	 * or disconnect and schedule future connection checks to STC.
	 * @param newState to change to.
	 */
	private synchronized void changeState(ConnectionState newState) {
		// Dropping same-state requests keeps a second CONNECTING from scheduling a duplicate
		// check.
		if (newState == state || state == ConnectionState.STOPPED) {
			logger.debug("Ignored STC connection state changed from: {} to {}", state, newState);
			return;
		}
		logger.debug("Changing STC Connection state from: {} to: {}", state, newState);
		// The state is set before the actions run, so a nested changeState call from connect() or
		// from the DISCONNECTED case compares against the new state. The lock is reentrant, so
		// nesting does not block.
		this.state = newState;
		switch (newState) {
			case DISCONNECTED:
				disconnect();
				// Trace of a dropped link: CONNECTED to DISCONNECTED (proxies disconnected, events
				// published), then CONNECTING (check scheduled in 10 seconds).
				changeState(ConnectionState.CONNECTING);
				break;
			case CONNECTING:
				scheduleConnectionCheck();
				break;
			case CONNECTED:
				connect();
				break;
			case STOPPED:
				disconnect();
				break;
			default:
				throw new IllegalStateException("Unknown state: " + newState);
		}
	}

	private void connect() {
		try {
			for (ProxyInfo<?, ?> info : allProxyInfos) {
				// A proxy that returns false is queued for retry without failing the whole
				// connect. An exception from any proxy aborts the loop and drops to DISCONNECTED.
				boolean connected = info.getProxy().connect(connectionSetting);
				if (!connected) {
					proxiesToRetry.add(info);
					logger.debug("STC Proxy did not connect: {}", info.getServiceType());
				}
			}
		} catch (Exception e) {
			logger.error("Unable to connect STC proxies", e);
			changeState(ConnectionState.DISCONNECTED);
			return;
		}
		logger.info("Connected to STC with IP: {}", connectionSetting.getStcIp());
		// Events are published only after every proxy was tried, so they exclude proxies queued
		// for retry. For example, with 5 proxies of which 2 fail, 3 service types are listed.
		publishStcConnectionEvent(true);
		publishServicesConnectionChanged(getConnectedServices(),true);
		scheduleRetryProxyConnector();
	}

	/**
	 * Computed as all proxies minus those awaiting retry. Before the first connect and after
	 * disconnect this yields every proxy, so callers pair it with the connected flag.
	 */
	private Set<ProxyInfo<?, ?>> getConnectedServices() {
		HashSet<ProxyInfo<?, ?>> connectedProxies = new HashSet<>(allProxyInfos);
		connectedProxies.removeAll(proxiesToRetry);
		return connectedProxies;
	}

	private void disconnect() {
		logger.info("Disconnecting from STC");
		for (ProxyInfo<?, ?> info: allProxyInfos) {
			info.getProxy().disconnect();
		}
		// Clearing the set drops pending retries. A retry that is already running then matches
		// nothing here, or finds a state other than CONNECTED, in servicesConnected.
		proxiesToRetry.clear();
		publishStcConnectionEvent(false);
		// On disconnect, the services event lists every proxy's type with connected set to false.
		publishServicesConnectionChanged(allProxyInfos, false);
		logger.info("Disconnected from STC");
	}

	private void publishStcConnectionEvent(boolean connected) {
		List<Class<?>> services;
		if(connected) {
			services = getConnectedServices().stream().map(ProxyInfo::getServiceType).collect(Collectors.toList());
		} else {
			services = Collections.emptyList();
		}

		StcConnectionChangeEventImpl stcEvent = new StcConnectionChangeEventImpl(connected, connectionSetting, services);
		notificationService.publish(new StcConnectionChangeNotification(stcEvent));
	}

	private void publishServicesConnectionChanged(Collection<ProxyInfo<?, ?>> proxyInfos, boolean connected) {
		// Service types are collected into a set, so proxies sharing a type appear once. The event
		// covers only the proxies passed in, for example just the newly connected ones from
		// servicesConnected.
		ConnectedStcServicesChangeEvent event = new ConnectedStcServicesChangeEventImpl(connected,
				proxyInfos.stream().map(ProxyInfo::getServiceType).collect(Collectors.toSet()), connectionSetting);
		notificationService.publish(new ConnectedStcServicesChangeNotification(event));
	}

	private void scheduleConnectionCheck() {
		stcConnectionChecker.scheduleCheck(RECONNECT_CHECK_SECONDS);
	}

	private void scheduleRetryProxyConnector() {
		if (!proxiesToRetry.isEmpty()) {
			stcServiceProxyConnector.scheduleProxyConnector();
		}
	}

	@Override
	public synchronized Set<ProxyInfo<?, ?>> getServicesToConnect() {
		// Returns the live set, not a copy; the connector copies it while holding this manager's
		// lock.
		return proxiesToRetry;
	}

	@Override
	public synchronized void servicesConnected(Collection<ProxyInfo<?, ?>> newlyConnectedProxyInfos) {
		if (state != ConnectionState.CONNECTED) {
			// Connection state has changed while the stc services were connecting again in background threads.
			// The services were all disconnected in method disconnect(), including the services connected in background.
			return;
		}
		// Only proxies still awaiting retry count. For example, with a retry set of {A,B} and
		// newly connected {B,C}, only B moves and is published.
		Set<ProxyInfo<?, ?>> proxiesMovedToConnected = newlyConnectedProxyInfos.stream()
				.filter(proxiesToRetry::contains)
				.collect(Collectors.toSet());

		if (!proxiesMovedToConnected.isEmpty()) {
			proxiesToRetry.removeAll(proxiesMovedToConnected);
			publishServicesConnectionChanged(proxiesMovedToConnected, true);
		}

		// Reschedules while any proxy is still unconnected, so retries repeat every 10 seconds
		// until the set is empty. If the state has left CONNECTED, the early return ends the loop.
		scheduleRetryProxyConnector();
	}

	@Override
	public void connected(String stcVersion) {
		// The version is stored on the shared setting before the state switch, so the events built
		// in connect() carry it.
		connectionSetting.setStcVersion(stcVersion);
		changeState(ConnectionState.CONNECTED);
	}

	@Override
	public synchronized void notConnected() {
		// While CONNECTING, a failed check just schedules another. Otherwise CONNECTING is
		// requested and changeState schedules the check; when STOPPED the request is ignored, so
		// polling ends.
		if (state == ConnectionState.CONNECTING) {
			scheduleConnectionCheck();
		} else {
			changeState(ConnectionState.CONNECTING);
		}
	}

	/**
	 * Connection fault listener. Will try to start automatic reconnect attempts on connection refused.
	 */
	private class ConnectionFaultListener implements ConnectionFaultInterceptor.FaultListener {

		@Override
		public void connectionRefused() {
			synchronized (StcConnectionManager.this) {
				// Refusals seen in any other state change nothing.
				if (state == ConnectionState.CONNECTED) {
					changeState(ConnectionState.DISCONNECTED);
				}
			}

		}

		@Override
		public void resourceNotFound() {
			// Not-found faults are only logged and leave the state unchanged.
			logger.error("Resource not found on remote");
		}
	}

	private class StcConnectionNotificationProvider implements NotificationProvider<StcConnectionChangeNotification> {
		@Override
		public boolean canHandle(String topic) {
			return "stc/connection".equals(topic);
		}

		@Override
		public StcConnectionChangeNotification buildFullNotification(String topic) {
			// Built under the manager lock so that the state and the retry set are read together.
			synchronized (StcConnectionManager.this) {
				List<Class<?>> services = getConnectedServices().stream()
						.map(ProxyInfo::getServiceType)
						.collect(Collectors.toList());
				// When not CONNECTED, this event's service getter returns an empty list, even
				// though getConnectedServices then yields every proxy.
				StcConnectionChangeEventImpl stcConnectionEvent = new StcConnectionChangeEventImpl(
						state == ConnectionState.CONNECTED, connectionSetting, services);
				return new StcConnectionChangeNotification(stcConnectionEvent);
			}
		}

		@Override
		public void onSubscribe(String topic) {
			// not used
		}

		@Override
		public void onUnsubscribe(String topic) {
			// not used
		}
	}

	private class ConnectedServicesChangesNotificationProvider implements NotificationProvider<ConnectedStcServicesChangeNotification> {
		@Override
		public boolean canHandle(String topic) {
			return "stc/services".equals(topic);
		}

		@Override
		public ConnectedStcServicesChangeNotification buildFullNotification(String topic) {
			synchronized (StcConnectionManager.this) {
				Set<Class<?>> services = getConnectedServices().stream()
						.map(ProxyInfo::getServiceType)
						.collect(Collectors.toSet());
				// Unlike the connection event, this one exposes the full set of types even when
				// disconnected, paired with connected set to false.
				ConnectedStcServicesChangeEvent event = new ConnectedStcServicesChangeEventImpl(
						state == ConnectionState.CONNECTED, services, connectionSetting);
				return new ConnectedStcServicesChangeNotification(event);
			}
		}

		@Override
		public void onSubscribe(String topic) {
			// not used
		}

		@Override
		public void onUnsubscribe(String topic) {
			// not used
		}
	}
}
