package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseComponent;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseComponentsWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * The LicenseComponentsReader reads files in the resources folder.
 * The file contains information about license components from third-party dependencies.
 */
public class LicenseComponentsReader extends AbstractLicenseReader<LicenseComponent, LicenseComponentsWrapper> {

    /**
     * Constructor for LicenseComponentReader.
     *
     * @param jsonService the json service for converting json from files in resources to Objects.
     */
    @Inject
    public LicenseComponentsReader(JsonService jsonService) {
        // Fixed resource name, so every instance reads the same file.
        super(jsonService, "components.json");
    }

    /**
     * Reads license component information from file by name.
     *
     * @param name the name of the third-party dependency.
     * @return the read LicenseComponent. May be null if component is not found.
     */
    @Override
    public LicenseComponent read(String name) {
        // Every call reads and parses the whole file again; this reader keeps no cache.
        LicenseComponentsWrapper wrapper = convert(readFile());
        // findAny gives no guarantee which element is returned when several components share a
        // name.
        Optional<LicenseComponent> term = wrapper.getComponents().stream()
                .filter(t -> t.getName().equals(name))
                .findAny();
        return term.orElse(null);
    }

    /**
     * Reads additional LicenseComponent information from file by ID.
     *
     * @param id the license component id.
     * @return the Collection of LicenseComponent.
     */
    @Override
    public Collection<LicenseComponent> read(UUID id) {
        LicenseComponentsWrapper wrapper = convert(readFile());
        // Returns every component with the given id, or an empty list when none match.
        return wrapper.getComponents().stream()
                .filter(t -> t.getId().equals(id))
                .collect(Collectors.toList());
    }

    /**
     * Read all LicenseComponents.
     *
     * @return the Collection of LicenseModel.
     */
    @Override
    public Collection<LicenseComponent> readAll() {
        LicenseComponentsWrapper wrapper = convert(readFile());
        // A missing components list yields a new empty list instead of null.
        return wrapper.getComponents() != null ? wrapper.getComponents() : new ArrayList<>();
    }

    /**
     * Get Collection of LicenseComponent.
     *
     * @param index the index offset.
     * @param range determines the end of the range.
     * @return the Collection of LicenseComponent in the range.
     */
    @Override
    public Collection<LicenseComponent> readRange(int index, int range) {
        LicenseComponentsWrapper wrapper = convert(readFile());
        // range is a count, not an end index: index 10 and range 5 return elements 10 to 14.
        // subList throws IndexOutOfBoundsException when index + range exceeds the list size.
        return wrapper.getComponents() != null ? wrapper.getComponents().subList(index, index + range)
                : new ArrayList<>();
    }

    /**
     * Converts string to JSON object to read the .json file located in resources folder.
     *
     * @param json the string that represents json data.
     * @return the LicenseComponentsWrapper that contains a collection of LicenseComponent.
     */
    @Override
    public LicenseComponentsWrapper convert(String json) {
        try {
            return jsonService.fromJson(json, LicenseComponentsWrapper.class);
        } catch (IOException ex) {
            // On a parse failure the error is logged and an empty wrapper is returned instead of
            // throwing.
            LOGGER.error("Failed to convert string to JSON.", ex);
            return new LicenseComponentsWrapper();
        }
    }
}
