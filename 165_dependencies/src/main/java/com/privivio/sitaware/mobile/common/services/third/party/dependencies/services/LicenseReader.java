package com.privivio.sitaware.mobile.common.services.third.party.dependencies.services;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseModel;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseWrapper;

import java.io.IOException;
import java.util.Collection;
import java.util.UUID;

/**
 * Interface for reading {@link LicenseModel}'s.
 * @param <T> must implement the {@link LicenseModel} interface.
 * @param <K> must implement the {@link LicenseWrapper} interface.
 */
public interface LicenseReader<T extends LicenseModel, K extends LicenseWrapper> {

    /**
     * Reads a single {@link LicenseModel} specified by the given primary key.
     * @param key the primary key of the model.
     * @return the {@link LicenseModel}.
     */
    T read(String key);

    /**
     * Reads a collection of {@link LicenseModel}'s belonging to the given software.
     * @param software the software dependency.
     * @return an {@link Collection} of {@link LicenseModel}'s.
     */
    Collection<T> read(UUID software);

    /**
     * Reads all available {@link LicenseModel}'s.
     * @return an {@link Collection} of {@link LicenseModel}'s.
     */
    Collection<T> readAll();

    /**
     * Reads a range of {@link LicenseModel}'s.
     * @param start the start index of the range.
     * @param end the end index of the range.
     * @return a {@link Collection} of {@link LicenseModel}'s.
     */
    Collection<T> readRange(int start, int end);

    /**
     * Reads the internal license file.
     * @return the read file as a {@link String}
     * @throws IOException if the license file cannot be read.
     */
    String readFile() throws IOException;

    /**
     * Converts the given {@code json} string to a {@link LicenseWrapper}.
     * @param json the wrapper based on the license file.
     * @return the wrapper as a {@link LicenseWrapper}.
     */
    K convert(String json);
}
