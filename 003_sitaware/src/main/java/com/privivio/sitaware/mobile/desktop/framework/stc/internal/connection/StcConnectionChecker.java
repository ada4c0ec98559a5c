package com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection;

import com.privivio.sitaware.framework.systeminformation.SystemInformationService;
import com.privivio.sitaware.framework.systeminformation.SystemState;
import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.ext.MessageBodyReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple STC connection checker which when the connection is re-established,
 * reports what version of STC it connect to.
 * 
 */
public class StcConnectionChecker {
	private static final Logger logger = LoggerFactory.getLogger(StcConnectionChecker.class);

	/**
	 * An STC older than this version is ready as soon as it returns a version. From this version
	 * on, getState must also report READY.
	 */
	private static final String STC_NEW_STATE = "21.10.0.0";

	private final SystemInformationService remoteService;
	private final ScheduledExecutorService scheduledExecutorService;
	private ReconnectListener reconnectListener;

	public StcConnectionChecker(StcConnectionSetting connectionSetting,
			ScheduledExecutorService scheduledExecutorService) {
		this.remoteService = ServiceProxyCreator.getRestServiceProxy(connectionSetting, SystemInformationService.class,
				true, new MessageBodyReader[0]);
		this.scheduledExecutorService = scheduledExecutorService;
	}

	public void setReconnectListener(ReconnectListener reconnectListener) {
		this.reconnectListener = reconnectListener;
	}

	/**
	 * Schedule a check for STC being online with a correct version.
	 * 
	 * @param delayInSeconds timeout delay.
	 */
	public void scheduleCheck(long delayInSeconds) {
		// Each call runs exactly one check. Checking only repeats because the listener calls
		// scheduleCheck again from notConnected.
		scheduledExecutorService.schedule(new ConnectRunner(),
				delayInSeconds, TimeUnit.SECONDS);
	}

	private class ConnectRunner implements Runnable {
		@Override
		public void run() {
			try {
				String stcVersion = remoteService.getTechnicalVersion();
				if (isSTCReady(stcVersion)) {
					// The reconnect listener must be set before the first scheduled check runs.
					reconnectListener.connected(stcVersion);
				} else {
					logger.info("STC is not yet ready, retrying later.");
					reconnectListener.notConnected();
				}
			} catch (Exception e) {
				logger.debug("Unable to connect to STC. ", e);
				reconnectListener.notConnected();
			}
		}

		private boolean isSTCReady(String stcVersion) {
			try {
                if (Version.compare(stcVersion, STC_NEW_STATE) < 0) {
					return true; // Pre state
				}

				return remoteService.getState() == SystemState.READY;
			} catch (NotFoundException ignored) {
				// In case a STC with new state behaves unexpected
				logger.error("STC version {} failed to report state as expected.", stcVersion);
				// A NotFoundException from getState counts as ready, so an STC that lacks the
				// state call can still connect.
				return true;
			}
		}
	}

	/**
	 * Listener for the results of STC connection checks.
	 *
	 */
	public interface ReconnectListener {
		/**
		 * Connection with STC has been established.
		 * 
		 * @param stcVersion connected STC version.
		 */
		void connected(String stcVersion);
		/**
		 * Unable to connect to STC.
		 */
		void notConnected();
	}
}
