package com.privivio.sitaware.mobile.common.services.third.party.dependencies.discovery.module;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseComponentsWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseTermsWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseComponentsReader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseRepositoryProvider;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers.LicenseTermsReader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseReader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseRepository;

import dagger.Binds;
import dagger.Module;

/**
 * Binding for the components and terms repositories and readers.
 */
@Module
public interface ThirdPartyDependenciesModule {
    /**
     * Bind the JSON reader for all license components.
     *
     * @param reader the JSON reader.
     *
     * @return the license reader.
     */
    @Binds
    LicenseReader<LicenseComponent, LicenseComponentsWrapper>
            licenseReader(LicenseComponentsReader reader);

    /**
     * Bind the JSON reader for all license terms.
     *
     * @param reader the JSON reader.
     *
     * @return the license reader.
     */
    @Binds
    LicenseReader<LicenseTerm, LicenseTermsWrapper>
            termsReader(LicenseTermsReader reader);

    /**
     * Bind the license components repository provider.
     *
     * @param repository repository provider for the components.
     *
     * @return the repository to be used by the license components.
     */
    @Binds
    LicenseRepository<LicenseComponent>
            licenseRepository(LicenseRepositoryProvider<LicenseComponent, LicenseComponentsWrapper> repository);

    /**
     * Bind the license terms repository provider.
     *
     * @param repository repository provider for the license terms.
     *
     * @return the repository to be used by the license terms.
     */
    @Binds
    LicenseRepository<LicenseTerm>
            termsRepository(LicenseRepositoryProvider<LicenseTerm, LicenseTermsWrapper> repository);
}
