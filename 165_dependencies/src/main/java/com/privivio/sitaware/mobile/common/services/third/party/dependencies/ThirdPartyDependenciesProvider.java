/*
 * Serves license components and license terms to callers of ThirdPartyDependenciesService by
 * delegating to two LicenseRepository instances, one per model type. Every method except all()
 * passes straight through to one repository. all() joins the two, pairing each component with each
 * of its terms.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.ThirdPartyDependenciesService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.License;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;

public class ThirdPartyDependenciesProvider implements ThirdPartyDependenciesService {
	private final LicenseRepository<LicenseComponent> licenseRepository;
	private final LicenseRepository<LicenseTerm> termsRepository;
	
	@Inject
	public ThirdPartyDependenciesProvider(LicenseRepository<LicenseComponent> licenseRepository, LicenseRepository<LicenseTerm> termsRepository) {
		this.licenseRepository = licenseRepository;
		this.termsRepository = termsRepository;
	}

	@Override
	public Collection<License> all() {
		// Builds a flat list with one License per component-term pair, looking up terms by the
		// component's id. Example: component A with 2 terms and component B with 0 terms give 2
		// entries, both for A, and B does not appear. Order follows readAll, then read.
		Collection<LicenseComponent> licenses = licenseRepository.readAll();
		// A new ArrayList on each call, so a caller can add or remove entries without changing
		// what later calls return.
		Collection<License> requirements = new ArrayList<>();
		
		licenses.stream().forEach(license -> {
			Collection<LicenseTerm> terms = termsRepository.read(license.getId());
			
			terms.stream().forEach(term -> {
				requirements.add(new License(license, term));
			});
		});
		
		return requirements;
	}

	@Override
	public Collection<LicenseComponent> getLicense(UUID id) {
		// Lookup by UUID yields a collection, while the String overload below yields a single
		// component.
		return licenseRepository.read(id);
	}

	@Override
	public LicenseComponent getLicense(String name) {
		return licenseRepository.read(name);
	}

	@Override
	public Collection<LicenseComponent> getLicenses() {
		return licenseRepository.readAll();
	}

	@Override
	public Collection<LicenseComponent> getLicenses(int index, int range) {
		// index and range are passed through unchanged; what they select is decided by the
		// repository.
		return licenseRepository.readRange(index, range);
	}

	@Override
	public Collection<LicenseTerm> getTerm(UUID id) {
		return termsRepository.read(id);
	}

	@Override
	public LicenseTerm getTerm(String name) {
		return termsRepository.read(name);
	}

	@Override
	public Collection<LicenseTerm> getTerms() {
		return termsRepository.readAll();
	}

	@Override
	public Collection<LicenseTerm> getTerms(int index, int range) {
		// Same pass-through as getLicenses(int, int), but against the terms repository.
		return termsRepository.readRange(index, range);
	}
}
