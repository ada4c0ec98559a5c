/*
 * Exposes application lifecycle control as an OSGi service on top of SWFLFramework and keeps a set
 * of shutdown listeners that run at most once. The constructor records the system bundle as the
 * framework and installs a JVM shutdown hook. Stopping the application, through stopApplication or
 * through JVM exit, marks the state STOPPING and drains the listener set. A shared lock on that
 * set orders listener registration against draining.
 */
package com.privivio.sitaware.framework.application.internal;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.HashSet;

import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * OSGI service implementation of the functionality in SWFLFramework.java
 * 
 *
 */
public class ApplicationFrameworkServiceImpl implements ApplicationFrameworkService {

	private final HashSet<Runnable> shutdownListeners = new HashSet<>();

	public ApplicationFrameworkServiceImpl(BundleContext context) {
		SWFLFramework.setFramework((Framework) context.getBundle(0));

		synchronized (shutdownListeners) {
			try {
				Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Holding the lock while the state turns STOPPING makes a concurrent
							// addApplicationShutdownListener either enter the set before the drain
							// or run its listener directly.
							synchronized (shutdownListeners) {
								BmServiceListener.setShuttingDown();
								SWFLFramework.setApplicationState(ApplicationState.STOPPING);
								callShutdownListeners();
							}
						} catch (Exception ignored) {
						}
					}
				}));
			} catch (IllegalStateException e) {
				// Already shutting down
				SWFLFramework.setApplicationState(ApplicationState.STOPPING);
			}
		}
	}

	private void callShutdownListenersAsync() {
		// Nothing is scheduled when no listener is registered or the executor has begun shutting
		// down.
		if (!shutdownListeners.isEmpty() && !ExecutorServiceFactory.isShutdownInitiated()) {
			ExecutorServiceFactory.getMainExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					callShutdownListeners();
				}
			});
		}
	}

	private void callShutdownListeners() {
		synchronized (shutdownListeners) {
			for (Runnable r : shutdownListeners) {
				try {
					r.run();
				} catch (Exception ignore) {
				}
			}

			// Clearing after the run means a later drain, such as the hook after an async drain,
			// finds nothing and runs no listener twice.
			shutdownListeners.clear();
		}
	}

	@Override
	public void stopApplication() {
		stopApplication(0, null);
	}

	@Override
	public void stopApplication(int exitCode, String shutdownReason) {
		callShutdownListenersAsync();
		SWFLFramework.stopFramework(exitCode, shutdownReason);
	}

	@Override
	public ApplicationState getApplicationState() {
		return ApplicationState.getState();
	}

	@Override
	public void addApplicationShutdownListener(Runnable listener) {
		synchronized (shutdownListeners) {
			// A listener added while STOPPING runs at once on the caller's thread, holding the
			// lock, and is not kept in the set.
			if (ApplicationState.getState() == ApplicationState.STOPPING) {
				listener.run();
			} else {
				shutdownListeners.add(listener);
			}
		}
	}
}
