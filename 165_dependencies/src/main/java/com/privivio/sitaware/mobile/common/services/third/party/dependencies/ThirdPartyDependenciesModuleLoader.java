/*
 * Starts the third-party licence service once the framework can supply a JsonService. It builds a
 * Dagger component around that service and lets the component fill the two repository fields. It
 * then wraps those repositories in a ThirdPartyDependenciesProvider and registers it under
 * ThirdPartyDependenciesService.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.ThirdPartyDependenciesService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.discovery.component.DaggerThirdPartyDependenciesComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.discovery.component.ThirdPartyDependenciesComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseRepository;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThirdPartyDependenciesModuleLoader extends BaseModuleLoader {
	private static final Logger LOGGER = LoggerFactory.getLogger(ThirdPartyDependenciesModuleLoader.class);
	
	/**
	 * Package-private so ThirdPartyDependenciesModuleLoader_MembersInjector, in the same package,
	 * can assign it; after inject it holds the instance passed to the component factory.
	 */
	@Inject
	JsonService jsonService;

	@Inject
	LicenseRepository<LicenseComponent> licenseRepository;

	@Inject
	LicenseRepository<LicenseTerm> termsRepository;

	@Override
	protected Class<?>[] getRequiredServices() {
		// JsonService is the only service named here, and it is the one onStart fetches.
		return new Class<?>[] { JsonService.class };
	}

	@Override
	protected void onStart() {
		LOGGER.debug("Starting Third Party Dependencies Activator! ");
		
		// Must run before the factory call, because create rejects a null JsonService with a
		// NullPointerException.
		jsonService = getService(JsonService.class);

		ThirdPartyDependenciesComponent component = DaggerThirdPartyDependenciesComponent.factory().create(jsonService);
		// Fills licenseRepository and termsRepository and reassigns jsonService; without this step
		// the provider below would be given null repositories.
		component.inject(this);

		ThirdPartyDependenciesProvider provider = new ThirdPartyDependenciesProvider(licenseRepository, termsRepository);

		registerService(provider, ThirdPartyDependenciesService.class);
	}
}
