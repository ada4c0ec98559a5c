/*
 * Module loader that, once NotificationService is available, creates a PlanFileService subscribed
 * to it and registers it as a service.
 */
package com.privivio.sitaware.mobile.desktop.application.services;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

public class PlanFileServiceLoader extends BaseModuleLoader {
	@Override
	protected Class<?>[] getRequiredServices() {
		return new Class[] { NotificationService.class };
	}

	@Override
	protected void onStart() {
		NotificationService notificationService = getService(NotificationService.class);
		PlanFileService service = new PlanFileService(notificationService);

		// Registered under PlanFileService.class.
		registerService(service, PlanFileService.class);		
	}
}
