package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseTerm;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseTermsWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * The LicenseTermsReader reads files in the resources folder.
 * The file contains information about LicenseTerm from third-party dependencies.
 */
public class LicenseTermsReader extends AbstractLicenseReader<LicenseTerm, LicenseTermsWrapper> {

    /**
     * Constructor for the LicenseTermsReader.
     *
     * @param jsonService the json service for converting json from files in resources to Objects.
     */
    @Inject
    public LicenseTermsReader(JsonService jsonService) {
        // Fixed resource name; every instance reads the same terms file.
        super(jsonService, "license-terms.json");
    }

    /**
     * Reads LicenseTerm information from file by name.
     *
     * @param name the name of the third-party dependency.
     * @return the read LicenseTerm. May be null if term is not found.
     */
    @Override
    public LicenseTerm read(String name) {
        // The whole file is read and parsed again on each call; nothing is cached here.
        LicenseTermsWrapper wrapper = convert(readFile());
        // When several terms share a name, findAny may return any one of them.
        Optional<LicenseTerm> term = wrapper.getLicenseTerms().stream()
                .filter(t -> t.getName().equals(name))
                .findAny();
        return term.orElse(null);
    }

    /**
     * Reads additional license term information from file by ID.
     *
     * @param id the license term id.
     * @return the Collection of LicenseTerm.
     */
    @Override
    public Collection<LicenseTerm> read(UUID id) {
        LicenseTermsWrapper wrapper = convert(readFile());
        // Collects all terms with this id; an empty list means none matched.
        return wrapper.getLicenseTerms().stream()
                .filter(t -> t.getId().equals(id))
                .collect(Collectors.toList());
    }

    /**
     * Read all LicenseTerms.
     *
     * @return the Collection of LicenseModel.
     */
    @Override
    public Collection<LicenseTerm> readAll() {
        LicenseTermsWrapper wrapper = convert(readFile());
        // A missing terms list is replaced by a new empty list rather than returned as null.
        return wrapper.getLicenseTerms() != null ? wrapper.getLicenseTerms() : new ArrayList<>();
    }

    /**
     * Get Collection of LicenseTerm.
     *
     * @param index the index offset.
     * @param range determines the end of the range.
     * @return the Collection of LicenseTerm in the range.
     */
    @Override
    public Collection<LicenseTerm> readRange(int index, int range) {
        LicenseTermsWrapper wrapper = convert(readFile());
        // range counts elements from index: index 0 and range 3 give elements 0, 1 and 2. subList
        // throws IndexOutOfBoundsException if index + range is past the end.
        return wrapper.getLicenseTerms() != null ? wrapper.getLicenseTerms().subList(index, index + range)
                : new ArrayList<>();
    }

    /**
     * Converts string to JSON object to read the .json file located in resources folder.
     *
     * @param json the string that represents json data.
     * @return the LicenseTermsWrapper that contains a collection of LicenseTerms.
     */
    @Override
    public LicenseTermsWrapper convert(String json) {
        try {
            return jsonService.fromJson(json, LicenseTermsWrapper.class);
        } catch (IOException ex) {
            // Parse errors are logged and answered with an empty wrapper, so callers never see the
            // IOException.
            LOGGER.error("Failed to convert string to JSON.", ex);
            return new LicenseTermsWrapper();
        }
    }
}
