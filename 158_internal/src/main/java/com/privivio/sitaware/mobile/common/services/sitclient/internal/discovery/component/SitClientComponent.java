/*
 * Declares a singleton-scoped Dagger component that uses SitClientModule and takes four services
 * as bound instances through its Factory. Its only entry point fills the injected members of
 * SitClientActivator, so a caller must create the component through the factory first and then
 * call inject on it.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitClientActivator;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.discovery.module.SitClientModule;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {SitClientModule.class})
public interface SitClientComponent {
	void inject(SitClientActivator activator);

	@Component.Factory
	interface Factory {
		SitClientComponent create(
				@BindsInstance NotificationService notificationService,
				@BindsInstance ConfigurationService configurationService,
				@BindsInstance SitService sitService,
				@BindsInstance SitSearchService sitSearchService
		);
	}
}
