/*
 * Creates one AlertComponent on bundle start and registers it as the Alert service, keeping both
 * the component and its registration. On stop the service is unregistered before the component is
 * destroyed, so consumers lose access before its alert queue is cleared. The fields are volatile
 * because start and stop may run on different threads.
 */
package com.privivio.sitaware.bm.alert.internal;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.framework.utility.BMServiceUtil;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Alert activator class.
 *
 * This bundle registers the {@link Alert} service.
 */
public class AlertActivator implements BundleActivator {

	private volatile ServiceRegistration alertComponentServiceRegistration;
	private volatile AlertComponent alertComponent;

	@Override
	public void start(BundleContext context) throws Exception {
		alertComponent = new AlertComponent();
		alertComponentServiceRegistration = BMServiceUtil.registerService(context, Alert.class, alertComponent);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// The null check lets stop be called twice without unregistering again.
		if(alertComponentServiceRegistration != null) {
			alertComponentServiceRegistration.unregister();
			alertComponentServiceRegistration = null;
		}
		alertComponent.destroy();
		alertComponent = null;
	}
}
