/*
 * Declares the Dagger graph for the licence module. The factory takes the JsonService as a bound
 * instance that ThirdPartyDependenciesModule bindings can depend on, and inject fills a module
 * loader's @Inject fields.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies.discovery.component;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.ThirdPartyDependenciesModuleLoader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.discovery.module.ThirdPartyDependenciesModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ThirdPartyDependenciesModule.class)
public interface ThirdPartyDependenciesComponent {
	@Component.Factory
	public interface Factory {
		ThirdPartyDependenciesComponent create(@BindsInstance JsonService jsonService);
	}

	public void inject(ThirdPartyDependenciesModuleLoader packagesModuleLoader);
}
