package com.privivio.sitaware.bm.communicationstatus.internal;

import com.privivio.sitaware.bm.communicationstatus.AggregatedConnectionStatusStatusBarComponent;
import com.privivio.sitaware.bm.communicationstatus.ConnectionStatusModel;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Setup and register status of all connection objects
 */
public class ConnectionStatusActivator implements BundleActivator {

	/** Worker for getting connection status. */
	private ConnectionStatusWorker connectionStatusWorker;
	/** Service of connection status. */
	private ServiceRegistration connectionStatusService;

	/**
	 * On starting the connection status, register status of connection objects
	 * @param bundleContext the bundle context
	 */
	@Override
	public void start(BundleContext bundleContext) {
		ConnectionStatusModel connectionStatusModel = new ConnectionStatusModel();

		// The component is annotated to be built on the FX thread, so its creation is posted
		// there. The worker below starts without waiting for it. The component therefore reads the
		// model's status at creation and gets later changes through its listener.
		SwingUtilities.invokeLater(() -> Platform.runLater(() -> {
			setupAggregatedConnectionComponent(connectionStatusModel, bundleContext);
		}));

		connectionStatusWorker = new ConnectionStatusWorker(bundleContext, connectionStatusModel);
		// The worker writes every result into the same model the status bar component listens to.
		connectionStatusWorker.start(5, 5);
	}

	/**
	 * On stopping the connection status bundle
	 *
	 * @param bundleContext the bundle context
	 */
	@Override
	public void stop(BundleContext bundleContext) {
		// The registration is assigned later on the main executor, so it may still be null when
		// the bundle stops.
		if (connectionStatusService != null) {
			connectionStatusService.unregister();
		}
		if (connectionStatusWorker != null) {
			connectionStatusWorker.stop();
		}
	}

	/**
	 * Register status bar component for Aggregated connection
	 * @param model the model
	 * @param bundleContext the bundle context
	 */
	private void setupAggregatedConnectionComponent(ConnectionStatusModel model, BundleContext bundleContext) {
		StatusBarComponent statusBarComponent = new AggregatedConnectionStatusStatusBarComponent(model);

		// Service registration runs on the main executor, off the FX thread.
		// connectionStatusService is assigned from that executor thread.
		ExecutorServiceFactory.getMainExecutorService().execute(() -> {
			DefaultStatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(
					statusBarComponent, ComponentAlignment.RIGHT, new PreferredComponentPosition(4));
			connectionStatusService = BMServiceUtil.registerService(bundleContext, StatusBarComponentProvider.class, provider);
		});
	}
}
