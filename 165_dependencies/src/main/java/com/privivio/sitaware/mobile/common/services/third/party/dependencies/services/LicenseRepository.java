package com.privivio.sitaware.mobile.common.services.third.party.dependencies.services;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseModel;

import java.util.Collection;
import java.util.UUID;

/**
 * Interface for read/remove actions for {@link LicenseModel}'s.
 * @param <T> must implement the {@link LicenseModel} interface.
 */
public interface LicenseRepository<T extends LicenseModel> {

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
     * Reads a single {@link LicenseModel} specified by the given primary key.
     * @param key the primary key of the model.
     * @return the {@link LicenseModel}.
     */
    T read(String key);

    /**
     * Removes the {@link LicenseModel}'s bound to the given software from the repository.
     * @param software the given software which the models are bound to.
     * @return {@code true} if the removal was successful, {@code false} otherwise.
     */
    boolean remove(UUID software);
}
